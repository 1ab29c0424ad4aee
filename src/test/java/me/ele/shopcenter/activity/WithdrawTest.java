package me.ele.shopcenter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import app.config4.AppContext2;
import me.ele.shopcenter.account.AccountManager;
import server.AppServer;
import server.bd.Shops;

/** The BD wallet's withdrawal: the whole balance is asked for, and the status screen shows it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WithdrawTest {

    private AppServer server;

    @Before
    public void startServer() throws Exception {
        AppContext2.setApplication(RuntimeEnvironment.getApplication());
        AppContext2.setContext(RuntimeEnvironment.getApplication());
        server = AppServer.startLocal();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void withdrawingTakesTheBalanceAndShowsItsStatus() throws Exception {
        Shops shops = server.state(Shops.class);
        String token = shops.signIn("13800000001");
        shops.byToken(token).balanceCents = 5000;
        AccountManager.getInstance().setToken(token);

        final PTWithDrawActivity withdraw = Robolectric.buildActivity(PTWithDrawActivity.class).setup().get();
        waitFor(() -> "50.00".equals(withdraw.balance.getText().toString()));

        withdraw.reasonInput.setText("月底结算");
        withdraw.withdrawApply.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertNotNull("no confirm dialog", confirm);
        assertTrue("no OK button", click(confirm.getWindow().getDecorView(), "确定"));
        waitFor(() -> !shops.byToken(token).withdrawals.isEmpty());

        assertTrue("withdrawal screen still open", waitFinished(withdraw));
        Intent started = shadowOf(withdraw).getNextStartedActivity();
        while (started != null && !PTWithDrawStatusActivity.class.getName().equals(started.getComponent().getClassName())) {
            started = shadowOf(withdraw).getNextStartedActivity();
        }
        assertNotNull("no status screen", started);
        assertEquals(0, shops.byToken(token).balanceCents);
        assertEquals("月底结算", shops.byToken(token).withdrawals.get(0).reason);

        final PTWithDrawStatusActivity status = Robolectric.buildActivity(PTWithDrawStatusActivity.class, started)
                .setup().get();
        waitFor(() -> "50.00元".equals(status.money.getText().toString()));
        assertEquals("月底结算", status.reason.getText().toString());
    }

    @Test
    public void aReasonOfSpacesOnlyBlocksTheWithdrawal() throws Exception {
        Shops shops = server.state(Shops.class);
        String token = shops.signIn("13800000011");
        shops.byToken(token).balanceCents = 5000;
        AccountManager.getInstance().setToken(token);

        final PTWithDrawActivity withdraw = Robolectric.buildActivity(PTWithDrawActivity.class).setup().get();
        waitFor(() -> "50.00".equals(withdraw.balance.getText().toString()));
        withdraw.reasonInput.setText("   ");
        assertFalse(withdraw.withdrawApply.isEnabled());

        withdraw.withdrawApply.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请填写申请理由，申请理由不能为空", ShadowToast.getTextOfLatestToast());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("confirm dialog shown", dialog == null || !dialog.isShowing());
        assertEquals(5000, shops.byToken(token).balanceCents);
    }

    /** The server refuses a balance that changed since the screen loaded it (800105): the screen reloads it. */
    @Test
    public void aRefusedAmountReloadsTheBalance() throws Exception {
        Shops shops = server.state(Shops.class);
        String token = shops.signIn("13800000012");
        shops.byToken(token).balanceCents = 5000;
        AccountManager.getInstance().setToken(token);

        final PTWithDrawActivity withdraw = Robolectric.buildActivity(PTWithDrawActivity.class).setup().get();
        waitFor(() -> "50.00".equals(withdraw.balance.getText().toString()));
        shops.byToken(token).balanceCents = 2000;
        withdraw.reasonInput.setText("月底结算");
        withdraw.withdrawApply.performClick();
        assertTrue("no OK button", click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));

        waitFor(() -> "20.00".equals(withdraw.balance.getText().toString()));
        assertTrue(shops.byToken(token).withdrawals.isEmpty());
        assertFalse(withdraw.isFinishing());
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out; last toast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    private static boolean waitFinished(android.app.Activity activity) throws InterruptedException {
        for (int i = 0; i < 300 && !activity.isFinishing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity.isFinishing();
    }

    private static boolean click(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            view.performClick();
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (click(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
