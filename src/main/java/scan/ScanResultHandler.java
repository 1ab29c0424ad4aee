package scan;

import android.content.Context;
import android.text.TextUtils;

import app.util10.ToastUtil;
import me.ele.router.Router2;

/**
 * Acts on the text of a scanned code: a link (web or app route) is opened, other text is shown.
 */
public class ScanResultHandler {

    public static void handleResult(Context context, String result) {
        if (TextUtils.isEmpty(result)) {
            return;
        }
        if (result.startsWith("http://") || result.startsWith("https://")
                || result.startsWith("lpd://") || result.startsWith("eleme-lpd://")) {
            Router2.open(context, result);
        } else {
            ToastUtil.showToast(result);
        }
    }
}
