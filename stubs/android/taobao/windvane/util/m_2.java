// Stand-in for WindVane's url helper under its shipped short name (Taobao WindVane SDK, not served).
package android.taobao.windvane.util;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.util.Locale;

public class m_2 {

    /** Whether the text is an http(s) url. */
    public static boolean i(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String lower = url.trim().toLowerCase(Locale.ROOT);
        return lower.startsWith("http://") || lower.startsWith("https://") || lower.startsWith("//");
    }

    /** Whether the url names an image file. */
    public static boolean j(String url) {
        String extension = extension(url);
        return "png".equals(extension) || "jpg".equals(extension) || "jpeg".equals(extension)
                || "gif".equals(extension) || "webp".equals(extension) || "bmp".equals(extension);
    }

    /** The index of the url in the offline packages; -1 as none are installed. */
    public static int f(String url) {
        return -1;
    }

    /** The mime type of the url's file. */
    public static String d(String url) {
        String extension = extension(url);
        String type = extension == null ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        if (type == null && "webp".equals(extension)) {
            type = "image/webp";
        }
        return type == null ? "text/html" : type;
    }

    /** The url without its query and fragment. */
    public static String l(String url) {
        if (url == null) {
            return null;
        }
        int end = url.length();
        int query = url.indexOf('?');
        int fragment = url.indexOf('#');
        if (query >= 0) {
            end = Math.min(end, query);
        }
        if (fragment >= 0) {
            end = Math.min(end, fragment);
        }
        return url.substring(0, end);
    }

    private static String extension(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        String path = Uri.parse(url).getPath();
        if (path == null) {
            return null;
        }
        int dot = path.lastIndexOf('.');
        return dot < 0 ? null : path.substring(dot + 1).toLowerCase(Locale.ROOT);
    }
}
