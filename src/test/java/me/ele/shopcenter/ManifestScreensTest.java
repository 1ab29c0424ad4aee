package me.ele.shopcenter;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.alibaba.dingtalk.accs.connection.AccsBridgeService;
import com.ralrolia.android.ltracker.adapter.MediaProjectionService;
import com.ralrolia.android.ltracker.logtools.screenshot.ScreenshotPermissionActivity;

import me.ele.im.uikit.camera.LCameraActivity;
import me.ele.im.uikit.message.ReadStatusDialog;
import me.ele.shopcenter.biz.act.ShadowActivity;
import me.ele.shopcenter.systemwebview.SystemWebviewActivity;
import pay2.PromotionPayApi;

/** The screens and services that the code starts resolve from the manifest (else a device throws). */
@RunWith(RobolectricTestRunner.class)
public class ManifestScreensTest {

    @Test
    public void startedScreensAndServicesAreDeclared() {
        Application app = RuntimeEnvironment.getApplication();
        Activity host = Robolectric.buildActivity(Activity.class).create().get();

        ShadowActivity.launchForResult(app, 1, new Intent());
        assertActivity(shadowOf(app).getNextStartedActivity());
        ScreenshotPermissionActivity.tryStartScreenshot(app);
        assertActivity(shadowOf(app).getNextStartedActivity());
        new PromotionPayApi().payByUrl(host, "PROMOTION", "https://pay.invalid/", "");
        assertActivity(shadowOf(host).getNextStartedActivity());
        assertActivity(new Intent(app, SystemWebviewActivity.class));
        assertActivity(new Intent(app, ReadStatusDialog.class));

        MediaProjectionService.start(host, Activity.RESULT_OK, new Intent());
        assertService(shadowOf(host).getNextStartedService());
        assertService(new Intent(app, AccsBridgeService.class));

        // The pay apps start the callbacks from outside: each is exported, WeChat's under the app's package.
        for (String callback : new String[]{"me.ele.pay.alipayapi.CallbackActivity",
                "me.ele.pay.qqapi.CallbackActivity", app.getPackageName() + ".wxapi.WXPayEntryActivity"}) {
            ResolveInfo info = assertActivity(new Intent().setComponent(new ComponentName(app, callback)));
            assertTrue(callback, info.activityInfo.exported);
        }
    }

    @Test
    public void chatCameraHandsTheCameraAnAddressOfTheAppsProvider() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA);
        Intent capture = new Intent("android.media.action.IMAGE_CAPTURE");
        ResolveInfo cameraApp = new ResolveInfo();
        cameraApp.activityInfo = new android.content.pm.ActivityInfo();
        cameraApp.activityInfo.packageName = "com.example.camera";
        cameraApp.activityInfo.name = "com.example.camera.Capture";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(capture, cameraApp);

        LCameraActivity camera = Robolectric.buildActivity(LCameraActivity.class).create().get();

        Uri output = shadowOf(camera).getNextStartedActivity().getParcelableExtra("output");
        assertTrue(String.valueOf(output), output.getAuthority().endsWith(".limoo.fileProvider"));
    }

    private static ResolveInfo assertActivity(Intent intent) {
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        assertNotNull(String.valueOf(intent), info);
        return info;
    }

    private static void assertService(Intent intent) {
        assertNotNull(String.valueOf(intent),
                RuntimeEnvironment.getApplication().getPackageManager().resolveService(intent, 0));
    }
}
