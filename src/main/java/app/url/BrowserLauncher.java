/*
 * Asks the system to open a URL through a VIEW intent.
 */
package app.url;

import app.toast.ToastHelper;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class BrowserLauncher {
    private static transient ISurgeon $surgeonFlag;

    public static void openInBrowser(Context context, String url) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1")) {
            iSurgeon.surgeon$dispatch("1", new Object[]{context, url});
            return;
        }
        try {
            // Any failure, such as no app able to handle the intent, is caught and shown as a
            // short toast instead of reaching the caller.
            context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
        } catch (Throwable throwable) {
            ToastHelper.showShort("无法打开浏览器！");
        }
    }
}
