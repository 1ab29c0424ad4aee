package me.ele.shopcenter.account.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import app.resources.ViewIds;
import me.ele.shopcenter.account.activity.account.LoginFlow;
import permission.PermissionDialogManager;

/**
 * A photo for the merchant verification (lpd://merchantCa) picked from the album while the app may
 * not read it: a banner over the screen says why the permission is asked, and the system is asked.
 */
@RunWith(RobolectricTestRunner.class)
public class VerifyPhotoPermissionTest {

    private LoginFlow flow;

    @Before
    public void logIn() throws Exception {
        flow = new LoginFlow();
        flow.login("13800138000");
    }

    @After
    public void tearDown() throws Exception {
        // As the system's answer does: the banner goes.
        PermissionDialogManager.getInstance().dismiss();
        flow.stop();
    }

    @Test
    public void theAlbumAskedForWithoutPermissionSaysWhy() throws Exception {
        MerchantVerifyActivity screen = Robolectric.buildActivity(MerchantVerifyActivity.class).setup().get();
        screen.findViewById(ViewIds.shop_verify_user_id_ahead).performClick();
        ShadowDialog.getLatestDialog().findViewById(ViewIds.tv_album).performClick();
        // The banner comes a moment after the system is asked (a prompt answered at once shows none).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        Dialog banner = ShadowDialog.getLatestDialog();
        assertEquals("图片储存权限使用说明", ((TextView) banner.findViewById(ViewIds.tvAlertTitle)).getText().toString());
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(screen).getLastRequestedPermission().requestedPermissions);
    }
}
