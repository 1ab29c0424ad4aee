package me.ele.shopcenter.account.activity.account;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import account.service.AccountServiceImpl;
import app.config4.AppContext2;
import app.config4.AppInfo2;
import app.http.HttpCallBack;
import app.merchant.api.MerchantApi;
import app.resources.ViewIds;
import hostimpl.HostContractImpl;
import me.ele.shopcenter.accountservice.model.UserInfoModel;
import me.ele.router.RouteInterceptor;
import me.ele.router.RouteRequest;
import me.ele.router.Router2;
import server.AppServer;
import server.account.Accounts;

/**
 * What the login tests share: the server stand-in, the app's context holders, and the router's
 * interceptor keeping the route asked for (the route table is not in the build).
 */
public class LoginFlow {

    public final AppServer server;
    public RouteRequest routed;

    public LoginFlow() throws Exception {
        AppContext2.setApplication(RuntimeEnvironment.getApplication());
        AppContext2.setContext(RuntimeEnvironment.getApplication());
        server = AppServer.startLocal();
        // The app key that IApp gives (HostContractImpl, bound in the route table, which is not in
        // the build yet); the screens' startActivity reads it.
        appKey().set(null, new HostContractImpl().getAppKey());
        Router2.setInterceptor(new RouteInterceptor() {
            @Override
            public void onAttach(Context context) {
            }

            @Override
            public boolean onIntercept(Context context, RouteRequest request) {
                routed = request;
                return true;
            }

            @Override
            public void onError(RouteRequest request, Throwable t) {
            }

            @Override
            public RouteRequest onRewrite(RouteRequest request) {
                return request;
            }
        });
    }

    public void stop() throws Exception {
        // The app's static state goes back to that of a logged-out start for the tests after;
        // pending posts run (ButterKnife lets clicks through again only from one).
        shadowOf(Looper.getMainLooper()).idle();
        appKey().set(null, null);
        new AccountServiceImpl().setLoginState(false);
        Router2.setInterceptor(RouteInterceptor.NO_OP);
        server.stop();
    }

    private static Field appKey() throws NoSuchFieldException {
        Field appKey = AppInfo2.class.getDeclaredField("appKey");
        appKey.setAccessible(true);
        return appKey;
    }

    /** Runs the main looper until the condition holds (the server answers on OkHttp's threads). */
    public static void await(BooleanSupplier done) throws InterruptedException {
        boolean ok = false;
        for (int i = 0; i < 500 && !(ok = done.getAsBoolean()); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(ok);
    }

    /** Logs the phone in through the app's API (code sent, code login, account loaded). */
    public void login(String phone) throws InterruptedException {
        boolean[] done = new boolean[1];
        MerchantApi.sendCode(phone, 1, new HttpCallBack<Object>() {
            @Override
            public void onSuccess(Object data) {
                MerchantApi.loginWithCode(phone, server.state(Accounts.class).sentCode(phone), new HttpCallBack<Object>() {
                    @Override
                    public void onSuccess(Object data) {
                        MerchantApi.getAccountInfo(new HttpCallBack<UserInfoModel>() {
                            @Override
                            public void onSuccess(UserInfoModel info) {
                                // What the session's refresh has the account service do (the
                                // service map that binds it is in the route table, not built yet).
                                new AccountServiceImpl().refresh(RuntimeEnvironment.getApplication());
                                done[0] = true;
                            }
                        });
                    }
                });
            }
        });
        await(() -> done[0]);
    }

    /** The next screen the activity starts, waiting for the server's answer. */
    static Intent nextScreen(Activity from) throws InterruptedException {
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Types the code into the SMS code sheet that the account screens open. */
    static void typeSheetCode(String code) {
        ViewGroup codeBoxes = ShadowDialog.getLatestDialog().findViewById(ViewIds.pwl_sms_code);
        ((EditText) codeBoxes.getChildAt(0)).setText(code);
    }

    /** Types the code into the boxes of the code screen, one digit a box. */
    static void typeCode(PTLoginCodeVerifyActivity codeScreen, int boxesId, String code) {
        ViewGroup boxes = codeScreen.findViewById(boxesId);
        for (int i = 0; i < boxes.getChildCount(); i++) {
            ((EditText) boxes.getChildAt(i)).setText(code.substring(i, i + 1));
        }
    }
}
