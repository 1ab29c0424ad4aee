// Stand-in for the SoulPermission library's settings-page callback (not served), under the shipped package.
package callback;

import android.content.Intent;

public interface SettingsReturnCallback {
    void onBackFromSettings(Intent intent);
}
