package me.ele.shopcenter.account.activity.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import com.alibaba.android.arouter.launcher.ARouter;

import java.net.URLEncoder;

import app.resources.ViewIds;
import me.ele.shopcenter.sendorder.activity.EBaiBindPhoneActivity;
import me.ele.shopcenter.sendorder.activity.PTWVEBaiLoginActivity;
import me.ele.shopcenter.sendorder.activity.PTWVElemeLoginActivity;
import me.ele.shopcenter.web.zenlarex.PTWVWebView;
import server.account.Accounts;
import server.account.Partners;

/**
 * Logging in with a store account of a partner platform: the login type sheet opens the partner's
 * sign-in page (its end a stand-in); what the page hands back logs the store's account in, or,
 * for a store bound to no account yet, has a phone bound to it by SMS code.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PartnerLoginTest {

    private static final String PHONE = "13700001111";

    private LoginFlow flow;
    private Accounts accounts;
    private Partners partners;

    @Before
    public void setUp() throws Exception {
        flow = new LoginFlow();
        // What the cold start does for the web screens: the router that injects their extras.
        ARouter.init(RuntimeEnvironment.getApplication());
        accounts = flow.server.state(Accounts.class);
        partners = flow.server.state(Partners.class);
    }

    @After
    public void tearDown() throws Exception {
        flow.stop();
    }

    /** The login type sheet ("store account") opened from the login type screen, agreement accepted. */
    private PTLoginTypeSelectActivity openSheet() {
        PTLoginTypeSelectActivity typeScreen = Robolectric.buildActivity(PTLoginTypeSelectActivity.class).setup().get();
        ((CheckBox) typeScreen.findViewById(ViewIds.login_type_protocal_check)).setChecked(true);
        typeScreen.findViewById(ViewIds.login_type_ele).performClick();
        return typeScreen;
    }

    private static Partners.Shop shop(String name) {
        Partners.Shop shop = new Partners.Shop();
        shop.name = name;
        shop.address = "上海市静安区南京西路1号";
        return shop;
    }

    @Test
    public void unboundElemeStoreIsBoundToAPhoneAndGetsItsMerchant() throws Exception {
        PTLoginTypeSelectActivity typeScreen = openSheet();
        ShadowDialog.getLatestDialog().findViewById(ViewIds.tv_eleme_shop).performClick();
        Intent next = LoginFlow.nextScreen(typeScreen);
        assertEquals(PTWVElemeLoginActivity.class.getName(), next.getComponent().getClassName());

        PTWVElemeLoginActivity authScreen = Robolectric.buildActivity(PTWVElemeLoginActivity.class, next).setup().get();
        PTWVWebView page = authScreen.findViewById(ViewIds.ptwvwb_webview);
        LoginFlow.await(() -> page.getUrl() != null && page.getUrl().startsWith(flow.server.url() + "/partner/eleme/authorize"));

        // The store signs in on the partner's page, which returns to the app with a code.
        Partners.Shop shop = shop("街角面馆");
        String code = partners.signIn(shop);
        page.getWebViewClient().shouldOverrideUrlLoading(page, "https://app.local/eleme/callback?state=xyz&code=" + code);

        next = LoginFlow.nextScreen(authScreen);
        assertEquals(EBaiBindPhoneActivity.class.getName(), next.getComponent().getClassName());
        EBaiBindPhoneActivity bindScreen = Robolectric.buildActivity(EBaiBindPhoneActivity.class, next).setup().get();
        ((EditText) bindScreen.findViewById(ViewIds.bind_phone_input)).setText(PHONE);
        bindScreen.findViewById(ViewIds.verification_code_fetch).performClick();
        LoginFlow.await(() -> accounts.sentCode(PHONE) != null);
        ((EditText) bindScreen.findViewById(ViewIds.verification_code_input)).setText(accounts.sentCode(PHONE));
        bindScreen.findViewById(ViewIds.bind_submit).performClick();

        // The server made the merchant from the partner's store, so the app goes home.
        LoginFlow.await(() -> flow.routed != null);
        assertEquals("lpd://home_page", flow.routed.getOrigin());
        Accounts.Account account = accounts.find(PHONE);
        assertSame(account, shop.account);
        assertEquals("街角面馆", account.merchant.stores.get(account.chainstoreId).name);
    }

    @Test
    public void boundEBaiStoreLogsInAndIsSentToTheMerchantStore() throws Exception {
        Partners.Shop shop = shop("便利小铺");
        shop.account = accounts.find("13800138000");

        PTLoginTypeSelectActivity typeScreen = openSheet();
        ShadowDialog.getLatestDialog().findViewById(ViewIds.tv_ebai_new_shop).performClick();
        Intent next = LoginFlow.nextScreen(typeScreen);
        assertEquals(PTWVEBaiLoginActivity.class.getName(), next.getComponent().getClassName());
        PTWVEBaiLoginActivity authScreen = Robolectric.buildActivity(PTWVEBaiLoginActivity.class, next).setup().get();
        PTWVWebView page = authScreen.findViewById(ViewIds.ptwvwb_webview);

        // The partner's page ends at the app's websdk scheme with the store's token.
        String param = URLEncoder.encode("{\"pt_token\":\"" + partners.token(shop) + "\"}", "UTF-8");
        page.getWebViewClient().shouldOverrideUrlLoading(page, "wmins://websdk?action=ebaiLogin&param=" + param);

        LoginFlow.await(() -> flow.routed != null);
        assertEquals("lpd://login_merchant_store", flow.routed.getOrigin());
        LoginFlow.await(authScreen::isFinishing);
    }

    @Test
    public void aLinkThatIsNoWebAddressLeavesTheElemeSignInOpen() throws Exception {
        PTLoginTypeSelectActivity typeScreen = openSheet();
        ShadowDialog.getLatestDialog().findViewById(ViewIds.tv_eleme_shop).performClick();
        PTWVElemeLoginActivity authScreen = Robolectric.buildActivity(PTWVElemeLoginActivity.class, LoginFlow.nextScreen(typeScreen)).setup().get();
        PTWVWebView page = authScreen.findViewById(ViewIds.ptwvwb_webview);
        LoginFlow.await(() -> page.getUrl() != null && page.getUrl().startsWith(flow.server.url() + "/partner/eleme/authorize"));

        page.getWebViewClient().shouldOverrideUrlLoading(page, "about:blank");
        assertFalse(authScreen.isFinishing());
    }
}
