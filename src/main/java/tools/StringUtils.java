package tools;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import app.crypto.Md5Util;

/**
 * Text helpers of the card pages: copy to the clipboard, MD5 digest.
 */
public class StringUtils {

    public static void copyToClipboard(Context context, String text) {
        if (context == null) {
            return;
        }
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
        }
    }

    public static String md5(String text) {
        return Md5Util.md5(text);
    }
}
