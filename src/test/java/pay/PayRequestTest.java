package pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.function.BooleanSupplier;

import app.config4.AppContext2;
import app.envparams.ClientConfig;
import app.envparams.NetworkInitializer;
import app.network2.NetworkFactorySelector;
import app.network2.RequestInfoProvider;
import app.resources.ViewIds;
import me.ele.lpdfoundation.network.TalarisEnv;
import me.ele.talariskernel.network.TalarisNetConfig;
import me.ele.pay.ui.PayFragment;
import me.ele.shopcenter.base.pay.PTPayActivity;
import server.AppServer;
import server.pay.Cashier;

/**
 * Paying an order at the cashier: PayRequest opens PTPayActivity, whose PayFragment loads the
 * merged cashier from the server; paying with the balance asks for the payment password.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PayRequestTest {

    // One server for the class: the pay services keep the address they were first made with.
    private static AppServer server;
    private static int orders;
    private Cashier cashier;
    private String order;
    private String user;

    @Before
    public void setUp() throws Exception {
        if (server == null) {
            // The holders of the app's context, as the app's Application fills them.
            AppContext2.setApplication(RuntimeEnvironment.getApplication());
            AppContext2.setContext(RuntimeEnvironment.getApplication());
            me.ele.foundation.Application.setApplicationContext(RuntimeEnvironment.getApplication());
            server = AppServer.startLocal();
            // The app's network setup (as the start-up sets it): the platform call factories and
            // the service hosts of each environment.
            TalarisNetConfig.initUrls();
            ClientConfig.Builder builder = new ClientConfig.Builder()
                    .setChannel("errands")
                    .setStrategy(new NetworkFactorySelector())
                    .setMonitor(new RequestInfoProvider());
            builder.getSchedulerBuilder()
                    .putParams(TalarisEnv.DAILY, TalarisNetConfig.alphaUrls)
                    .putParams(TalarisEnv.ALTC, TalarisNetConfig.altcUrls)
                    .putParams(TalarisEnv.PPE, TalarisNetConfig.ppeUrls)
                    .putParams(TalarisEnv.RELEASE_HTTPS, TalarisNetConfig.prodUrls);
            NetworkInitializer.setConfig(builder.build());
        }
        cashier = server.state(Cashier.class);
        orders++;
        order = "order-" + orders;
        user = "user-" + orders;
        cashier.openBill("partner-1", order, "跑腿订单", 1500);
        Cashier.Wallet wallet = cashier.wallet(user);
        wallet.balanceFen = 5000;
        wallet.password = "123456";
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private Intent cashierIntent() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PayRequest request = new PayRequest(host);
        request.setOrderId("partner-1");
        request.setAmount(order);
        request.setOrderNo("merchant-1");
        request.setTitle(user);
        request.setShard("1");
        request.pay();
        return shadowOf(host).getNextStartedActivityForResult().intent;
    }

    private PTPayActivity openCashier() throws Exception {
        final PTPayActivity pay = Robolectric.buildActivity(PTPayActivity.class, cashierIntent()).setup().get();
        await(() -> pay.findViewById(ViewIds.pay_confirm).isEnabled());
        return pay;
    }

    @Test
    public void balancePayWithThePasswordPaysTheOrder() throws Exception {
        final PTPayActivity pay = openCashier();
        assertEquals("¥15.00", ((TextView) pay.findViewById(ViewIds.pay_amount)).getText().toString());

        pay.findViewById(ViewIds.pay_confirm).performClick();
        await(() -> pay.getSupportFragmentManager().findFragmentByTag("confirmPassword") != null);
        DialogFragment dialog = (DialogFragment) pay.getSupportFragmentManager().findFragmentByTag("confirmPassword");
        ((TextView) dialog.getView().findViewById(ViewIds.password)).setText("123456");
        await(pay::isFinishing);

        assertEquals(1272, shadowOf(pay).getResultCode());
        assertTrue(cashier.bill(order).paid);
        assertEquals(3500, cashier.wallet(user).balanceFen);
    }

    /** Turning the phone at the cashier keeps the one cashier it shows, the one the pay callbacks are on. */
    @Test
    public void turningThePhoneKeepsOneCashier() throws Exception {
        ActivityController<PTPayActivity> controller = Robolectric.buildActivity(PTPayActivity.class, cashierIntent()).setup();
        await(() -> controller.get().findViewById(ViewIds.pay_confirm).isEnabled());
        PTPayActivity pay = controller.recreate().get();

        assertEquals(1, pay.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof PayFragment).count());
    }

    @Test
    public void alipayWithoutTheAlipayAppLeavesTheOrderUnpaid() throws Exception {
        final PTPayActivity pay = openCashier();
        RecyclerView methods = (RecyclerView) ((ViewGroup) pay.findViewById(ViewIds.pay_methods_thirdparty)).getChildAt(0);
        // The pay codes in the server's order: balance, Alipay, WeChat.
        methods.findViewHolderForAdapterPosition(1).itemView.performClick();
        pay.findViewById(ViewIds.pay_confirm).performClick();
        await(() -> shadowOf(pay).getResultCode() == 1271);

        assertFalse(pay.isFinishing());
        assertFalse(cashier.bill(order).paid);
        assertEquals(5000, cashier.wallet(user).balanceFen);
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
