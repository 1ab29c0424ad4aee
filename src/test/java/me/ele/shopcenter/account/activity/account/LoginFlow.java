package me.ele.shopcenter.account.activity.account;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;

import org.junit.function.ThrowingRunnable;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import account.service.AccountServiceImpl;
import app.config4.AppContext2;
import app.env.AppConfig;
import app.http.HttpCallBack;
import app.http.RequestTracker;
import app.merchant.api.MerchantApi;
import app.resources.ViewIds;
import me.ele.shopcenter.accountservice.model.UserInfoModel;
import me.ele.router.RouteInterceptor;
import me.ele.router.RouteRequest;
import me.ele.router.Router2;
import server.AppServer;
import server.account.Accounts;
import storage.UserPreferences;

/**
 * What the login tests share: the server stand-in, the app's context holders, and the router's
 * interceptor keeping the route asked for (the screen it would open is not part of these tests).
 */
public class LoginFlow {

    public final AppServer server;
    public RouteRequest routed;

    public LoginFlow() throws Exception {
        AppContext2.setApplication(RuntimeEnvironment.getApplication());
        AppContext2.setContext(RuntimeEnvironment.getApplication());
        server = AppServer.startLocal();
        // A fresh start waits for no answer (a test without this flow may have left calls behind).
        RequestTracker.getRequestMap().clear();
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
        // A call still waiting for its answer would get it in the next test, from that test's
        // server and against its session.
        await(() -> RequestTracker.getRequestMap().isEmpty());
        new AccountServiceImpl().setLoginState(false);
        // The preferences singleton keeps its first file in memory: a fresh start has seen no guide.
        java.lang.reflect.Field prefs = UserPreferences.class.getDeclaredField("preferences");
        prefs.setAccessible(true);
        ((SharedPreferences) prefs.get(UserPreferences.getInstance())).edit().remove("app_has_guide").commit();
        Router2.setInterceptor(RouteInterceptor.NO_OP);
        server.stop();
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

    /**
     * Runs the call while the app's server setting points at a server that answers it with only
     * the first bytes of a 100-byte body and then closes the connection; points it back after.
     */
    public static void answerCutShort(AppServer server, String firstBytes, ThrowingRunnable call) throws Throwable {
        try (ServerSocket cut = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            Thread answer = new Thread(() -> {
                try (Socket socket = cut.accept()) {
                    BufferedReader in = new BufferedReader(
                            new InputStreamReader(socket.getInputStream(), StandardCharsets.ISO_8859_1));
                    int length = 0;
                    for (String line; (line = in.readLine()) != null && !line.isEmpty(); ) {
                        if (line.toLowerCase().startsWith("content-length:")) {
                            length = Integer.parseInt(line.substring(15).trim());
                        }
                    }
                    in.skip(length);
                    OutputStream out = socket.getOutputStream();
                    out.write(("HTTP/1.1 200 OK\r\nContent-Type: application/json\r\nContent-Length: 100\r\n\r\n"
                            + firstBytes).getBytes(StandardCharsets.ISO_8859_1));
                    out.flush();
                } catch (Exception ignored) {
                }
            });
            answer.start();
            System.setProperty(AppConfig.SERVER_URL_PROPERTY, "http://127.0.0.1:" + cut.getLocalPort());
            try {
                call.run();
            } finally {
                System.setProperty(AppConfig.SERVER_URL_PROPERTY, server.url());
                answer.join(5000);
            }
        }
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
                                // What the session's refresh has the account service do.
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
    public static Intent nextScreen(Activity from) throws InterruptedException {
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
