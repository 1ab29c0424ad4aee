package common;

import android.net.Uri;
import android.text.TextUtils;

/**
 * The form of a page address the prefetch caches and tasks are keyed by.
 */
public class ExpressionUrls {

    /** The address without its query and fragment: "https://a.b/p?x=1#t" gives "https://a.b/p". */
    public static String normalize(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        try {
            return Uri.parse(url).buildUpon().clearQuery().fragment(null).build().toString();
        } catch (Exception e) {
            return url;
        }
    }
}
