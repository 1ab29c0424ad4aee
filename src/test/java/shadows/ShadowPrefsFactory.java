package shadows;

import android.content.Context;
import android.content.SharedPreferences;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import app.prefs.PrefsFactory;

/**
 * The app's MMKV-backed preferences on the JVM, where MMKV's native store cannot open: the
 * platform's preferences of the same name.
 */
@Implements(PrefsFactory.class)
public class ShadowPrefsFactory {

    @Implementation
    protected static SharedPreferences getPrefs(Context context, String name, int mode) {
        return context.getSharedPreferences(name, mode);
    }
}
