package me.ele.hb.scanlib.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;

import app.resources.ViewIds;
import me.ele.hb.hybird.helper.HybridInitializer;
import me.ele.shopcenter.web.zenlarex.PTWVBaseWebActivity;

/**
 * A page asks to scan a code (hb.scan, registered by HybridInitializer): the scan screen opens,
 * the code is read from a picture chosen from the album, and the page gets the code.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanCodeTest {

    @Test
    public void thePageGetsTheCodeOfAPicture() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ARouter.init(app);
        HybridInitializer.registerJsBridges();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        PTWVBaseWebActivity web = Robolectric.buildActivity(PTWVBaseWebActivity.class,
                new Intent(app, PTWVBaseWebActivity.class).putExtra("url", "https://h5.delivery.example/pickup.html"))
                .setup().get();
        ShadowWebView page = shadowOf((WebView) ((com.uc.webview.export.WebView) web.getWebViewInterface()).getCoreView());

        Object bridge = page.getJavascriptInterface("__windvane__");
        Method call = bridge.getClass().getMethod("call", String.class, String.class, String.class, String.class);
        call.setAccessible(true);
        call.invoke(bridge, "hb", "scan", "{\"type\":\"QR\"}", "3");
        ShadowLooper.idleMainLooper();
        ShadowActivity.IntentForResult scan = shadowOf(web).getNextStartedActivityForResult();
        assertEquals(HBScanActivity.class.getName(), scan.intent.getComponent().getClassName());

        // On the scan screen the user picks a picture of the code from the album.
        HBScanActivity scanScreen = Robolectric.buildActivity(HBScanActivity.class, scan.intent).setup().get();
        scanScreen.findViewById(ViewIds.album).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(scanScreen).getNextStartedActivityForResult();
        shadowOf(scanScreen).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(codePicture(app, "PICKUP-7731"))));
        for (int i = 0; i < 200 && !scanScreen.isFinishing(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(scanScreen.isFinishing());

        ShadowActivity scanResult = shadowOf(scanScreen);
        shadowOf(web).receiveResult(scan.intent, scanResult.getResultCode(), scanResult.getResultIntent());
        ShadowLooper.idleMainLooper();

        String answer = page.getLastEvaluatedJavascript();
        assertTrue(answer, answer.contains("onSuccess(\"3\""));
        String quoted = answer.substring(answer.indexOf("\"3\",") + 4, answer.indexOf(");}"));
        JSONObject result = new JSONObject((String) new JSONTokener(quoted).nextValue());
        assertEquals("PICKUP-7731", result.getString("code"));
        assertEquals("QR", result.getString("type"));
    }

    private static File codePicture(Application app, String text) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        Bitmap bitmap = Bitmap.createBitmap(matrix.getWidth(), matrix.getHeight(), Bitmap.Config.ARGB_8888);
        for (int y = 0; y < matrix.getHeight(); y++) {
            for (int x = 0; x < matrix.getWidth(); x++) {
                bitmap.setPixel(x, y, matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF);
            }
        }
        File file = new File(app.getCacheDir(), "code.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
