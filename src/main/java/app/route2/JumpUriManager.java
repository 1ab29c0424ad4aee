package app.route2;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.socks.library.KLog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import app.hybird.router.HyBirdRouter;
import me.ele.router.Router2;

public class JumpUriManager {
    private static transient ISurgeon $surgeonFlag;
    /**
     * Public shared state; clearPendingUri resets it to null.
     */
    public static Uri pendingUri;

    public static String encodeUtf8(String text) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            return (String) surgeon.surgeon$dispatch("6", new Object[]{text});
        }
        return encodeWith(text, "UTF-8");
    }

    public static String encodeUrlSafe(String url) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (String) surgeon.surgeon$dispatch("5", new Object[]{url});
        }
        // Any Throwable from encoding is logged and turned into an empty string, so callers never
        // get an exception from here.
        try {
            return encodeUtf8(url);
        } catch (Throwable t) {
            Log.e("JumpUriManager", "encodeUrl", t);
            return "";
        }
    }

    public static String encodeWith(String text, String charset) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            return (String) surgeon.surgeon$dispatch("7", new Object[]{text, charset});
        }
        // Null or empty text yields "" without calling URLEncoder. URLEncoder turns spaces into +
        // and escapes reserved characters; for example, "a b&c" becomes "a+b%26c".
        if (text == null || text.length() == 0) return "";
        try {
            return URLEncoder.encode(text, charset);
        } catch (UnsupportedEncodingException e) {
            // An unknown charset name surfaces as an AssertionError, which encodeUrlSafe's
            // Throwable catch absorbs. UTF-8 is always available, so that path does not fail this
            // way.
            throw new AssertionError(e);
        }
    }

    private static void openWebUrl(Context context, Uri uri) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{context, uri});
            return;
        }
        // Opens only when absoluteURL is present, and then passes the whole uri, not just that
        // parameter, to HyBirdRouter.
        String weexUrl = uri.getQueryParameter("absoluteURL");
        if (!TextUtils.isEmpty(weexUrl)) {
            HyBirdRouter.openUri(context, uri);
        }
    }

    private static boolean dispatchLegacy(Context context, Uri uri) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (Boolean) surgeon.surgeon$dispatch("3", new Object[]{context, uri});
        }
        KLog.d("JumpUriManager", "handleOldDispatch");
        String host = uri.getHost();
        String openType = uri.getQueryParameter("openType");

        // Any other host, an unknown openType, or a branch whose check fails falls through to
        // false.
        if ("paotui".equals(host)) {
            if ("web".equals(openType)) {
                openWebUrl(context, uri);
                // The web branch returns true even when openWebUrl found no absoluteURL and opened
                // nothing.
                return true;
            } else if ("app".equals(openType)) {
                String uriString = uri.getQueryParameter("appid");
                // Only appid values starting with one of the two route schemes are opened;
                // anything else falls through to false.
                if (uriString != null && (uriString.startsWith("eleme-lpd://") || uriString.startsWith("lpd://"))) {
                    Router2.open(context, uriString);
                    return true;
                }
            } else if ("weex".equals(openType)) {
                String weexUrl = uri.getQueryParameter("absoluteURL");
                if (!TextUtils.isEmpty(weexUrl)) {
                    Router2.open(context, "lpd://weex?url=" + encodeUrlSafe(weexUrl));
                    return true;
                }
            }
        }
        return false;
    }

    public static void clearPendingUri() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[0]);
            return;
        }
        pendingUri = null;
    }

    public static boolean jumpToUri(Context context, Uri uri) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (Boolean) surgeon.surgeon$dispatch("1", new Object[]{context, uri});
        }
        // A null uri returns false before the try, so pendingUri is not cleared on this path.
        if (uri == null) {
            return false;
        }
        try {
            KLog.d("JumpUriManager", uri.toString());
            return dispatchLegacy(context, uri);
        } catch (Throwable t) {
            // Exceptions from routing are logged, and the method then returns false.
            Log.e("JumpUriManager", "jumpUriActivity", t);
        } finally {
            // Clears pendingUri for every non-null uri, whether dispatch succeeded, returned false
            // or threw.
            clearPendingUri();
        }
        return false;
    }
}
