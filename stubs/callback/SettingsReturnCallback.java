// Stand-in for SoulPermission's callback on return from the app's settings page (SoulPermission, not served).
package callback;

import android.content.Intent;

public interface SettingsReturnCallback {

    void onBackFromSettings(Intent intent);
}
