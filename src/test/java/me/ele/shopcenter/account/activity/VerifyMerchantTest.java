package me.ele.shopcenter.account.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import app.envparams.NetworkInitializer;
import app.network2.TalarisClientHolder;
import app.resources.ViewIds;
import me.ele.lpdfoundation.network.NetworkManager;
import me.ele.router.RouteInterceptor;
import me.ele.router.RouteRequest;
import me.ele.router.Router2;
import me.ele.shopcenter.account.activity.account.LoginFlow;
import me.ele.shopcenter.account.view.UploadPhotoView;
import server.account.Accounts;

/**
 * Verifying the merchant (lpd://merchantCa): the ID card and licence photos picked from the
 * album are uploaded as they are picked; the verification sent with them waits for audit, and the
 * screen shows it so.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VerifyMerchantTest {

    private static final String PHONE = "13800138000";

    private LoginFlow flow;
    private Accounts.Merchant merchant;

    @Before
    public void setUp() throws Exception {
        flow = new LoginFlow();
        // As the cold start does: the app's client settings, read by the services it builds.
        NetworkInitializer.setConfig(TalarisClientHolder.getClient());
        NetworkManager.getInstance().initEnvManager();
        merchant = flow.server.state(Accounts.class).find(PHONE).merchant;
        flow.login(PHONE);
        Router2.setInterceptor(RouteInterceptor.NO_OP);
    }

    @After
    public void tearDown() throws Exception {
        flow.stop();
    }

    /** A photo as the album hands it back. */
    private static Intent pickedPhoto(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".png");
        ImageIO.write(new BufferedImage(64, 40, BufferedImage.TYPE_INT_RGB), "png", file);
        return new Intent().setData(Uri.fromFile(file));
    }

    @Test
    public void merchantSendsItsPhotosAndWaitsForAudit() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        RouteRequest.newBuilder(app, "lpd://merchantCa").open();
        Intent[] started = new Intent[1];
        LoginFlow.await(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(MerchantVerifyActivity.class.getName(), started[0].getComponent().getClassName());
        MerchantVerifyActivity screen = Robolectric.buildActivity(MerchantVerifyActivity.class, started[0]).setup().get();
        TextView next = screen.findViewById(ViewIds.btn_next);
        LoginFlow.await(() -> "认证".contentEquals(next.getText()));

        // The album's request codes of the three photos (ID front, ID back, licence).
        screen.onActivityResult(257, Activity.RESULT_OK, pickedPhoto("id_front"));
        screen.onActivityResult(513, Activity.RESULT_OK, pickedPhoto("id_back"));
        screen.onActivityResult(769, Activity.RESULT_OK, pickedPhoto("licence"));
        int[] photos = {ViewIds.shop_verify_user_id_ahead, ViewIds.shop_verify_user_id_behind, ViewIds.shop_verify_license_photo};
        for (int id : photos) {
            UploadPhotoView photo = screen.findViewById(id);
            LoginFlow.await(() -> !android.text.TextUtils.isEmpty(photo.getPicUrl()));
        }

        ((EditText) screen.findViewById(ViewIds.shop_verify_social_credit_code)).setText("91310000MA1FL0000X");
        ((EditText) screen.findViewById(ViewIds.shop_verify_social_credit_name)).setText("示例餐饮有限公司");
        ((EditText) screen.findViewById(ViewIds.shop_verify_user_name)).setText("张三");
        ((EditText) screen.findViewById(ViewIds.shop_verify_user_id)).setText("310101199001010000");
        next.performClick();

        TextView status = screen.findViewById(ViewIds.tv_verify_status_name);
        LoginFlow.await(() -> "商户认证审核中".contentEquals(status.getText()));
        assertEquals("VERIFY_AUDIT", merchant.caStatus);
        assertEquals("张三", merchant.caInfo.get("legalName"));
        assertEquals("撤销认证", next.getText().toString());
    }
}
