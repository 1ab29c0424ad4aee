package resource;

import app.config4.AppContext2;

/** The path that loads an app resource by id like a url. */
public class ResourceUtils {

    public static String getResPath(int resId) {
        return "android.resource://" + AppContext2.getContext().getPackageName() + "/" + resId;
    }
}
