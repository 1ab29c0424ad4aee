/*
 * Static helpers for web content: one URL-decodes a string as UTF-8, and the other turns a Base64
 * string into a Bitmap.
 */
package app.webview;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.util.Log;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class WebSdkUtil {
    private static transient ISurgeon $surgeonFlag;

    public static String decodeUrl(String url) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (String) surgeon.surgeon$dispatch("3", new Object[]{url});
        }
        // If UTF-8 is reported as unsupported, the error is logged and an empty string is
        // returned. For example, "a%20b+c" decodes to "a b c".
        String result = "";
        try {
            result = URLDecoder.decode(url, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            Log.e("WebSDKUtil", "decodeURL", e);
        }
        return result;
    }

    public static Bitmap decodeBase64Bitmap(String base64Str) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (Bitmap) surgeon.surgeon$dispatch("4", new Object[]{base64Str});
        }
        if (base64Str == null) {
            return null;
        }

        byte[] bytes = Base64.decode(base64Str, Base64.DEFAULT);

        // Empty decoded bytes give null without a decode attempt. BitmapFactory itself returns
        // null when the bytes are not an image.
        if (bytes == null || bytes.length == 0) {
            return null;
        }

        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }
}
