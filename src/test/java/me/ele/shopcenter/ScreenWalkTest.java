package me.ele.shopcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.resources.ViewIds;
import me.ele.router.RouteInterceptor;
import me.ele.router.RouteRequest;
import me.ele.router.Router2;
import me.ele.shopcenter.account.activity.account.LoginFlow;
import me.ele.shopcenter.account.activity.account.PTLoginCodeVerifyActivity;
import me.ele.shopcenter.account.activity.account.PTLoginTypeSelectActivity;
import me.ele.shopcenter.account.activity.account.PTPhoneLoginActivity;
import me.ele.shopcenter.activity.GuideActivity;
import me.ele.shopcenter.activity.SplashActivity;
import me.ele.shopcenter.biz.HomeActivity;
import me.ele.shopcenter.biz.widget.HomeTabLayout;
import server.account.Accounts;

/**
 * A new user's way in on a phone of 360 by 740 dp, by touch from the first screen to each home tab:
 * every control touched has a size, lies on the screen and is the view that a finger on it reaches.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class ScreenWalkTest {

    private static final String PHONE = "13800138000";

    private LoginFlow flow;

    @After
    public void tearDown() throws Exception {
        if (flow != null) {
            flow.stop();
        }
    }

    @Test
    public void newUserWalksFromSplashToEveryHomeTab() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AlertDialog privacy = (AlertDialog) ShadowDialog.getLatestDialog();
        tap(privacy.getWindow().getDecorView(), privacy.getButton(DialogInterface.BUTTON_POSITIVE));

        GuideActivity guide = open(shadowOf(splash).getNextStartedActivity(), GuideActivity.class);
        View pager = guide.findViewById(ViewIds.view_pager);
        for (int page = 0; page < 3; page++) {
            swipeLeft(guide.getWindow().getDecorView(), pager);
        }
        tap(guide, guide.findViewById(ViewIds.guid_enter_bussiness_user_btn));

        flow = new LoginFlow();
        PTLoginTypeSelectActivity type = open(next(), PTLoginTypeSelectActivity.class);
        CheckBox agree = type.findViewById(ViewIds.login_type_protocal_check);
        tap(type, agree);
        assertTrue(agree.isChecked());
        tap(type, type.findViewById(ViewIds.login_type_phone));

        PTPhoneLoginActivity phone = open(next(), PTPhoneLoginActivity.class);
        ((EditText) phone.findViewById(ViewIds.ac_activity_phone_login_account)).setText(PHONE);
        tap(phone, phone.findViewById(ViewIds.tv_phone_login));

        PTLoginCodeVerifyActivity code = open(LoginFlow.nextScreen(phone), PTLoginCodeVerifyActivity.class);
        String sent = flow.server.state(Accounts.class).sentCode(PHONE);
        ViewGroup boxes = code.findViewById(ViewIds.ll_edit_container);
        for (int i = 0; i < boxes.getChildCount(); i++) {
            View box = boxes.getChildAt(i);
            assertOnScreen(code.getWindow().getDecorView(), box);
            ((EditText) box).setText(sent.substring(i, i + 1));
        }
        LoginFlow.await(() -> flow.routed != null);
        assertEquals("lpd://home_page", flow.routed.getOrigin());

        Router2.setInterceptor(RouteInterceptor.NO_OP);
        RouteRequest.newBuilder(RuntimeEnvironment.getApplication(), flow.routed.getOrigin()).open();
        Intent[] started = new Intent[1];
        LoginFlow.await(() -> (started[0] = next()) != null);
        HomeActivity home = open(started[0], HomeActivity.class);
        HomeTabLayout tabs = home.findViewById(ViewIds.home_tab);
        for (int position = 4; position >= 0; position--) {
            tap(home, tabs.getTab(position));
            assertTrue(tabs.getTab(position).isSelected());
        }
    }

    private static <T extends Activity> T open(Intent intent, Class<T> screen) {
        assertNotNull(intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static void tap(Activity screen, View control) {
        tap(screen.getWindow().getDecorView(), control);
    }

    /** A finger on the centre of the control: it must be the touchable view found there. */
    private static void tap(View window, View control) {
        float[] centre = assertOnScreen(window, control);
        View touched = touchableAt(window, centre[0], centre[1]);
        assertTrue(describe(control) + " is covered by " + touched, isWithin(touched, control));
        long time = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, centre[0], centre[1], 0));
        window.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, centre[0], centre[1], 0));
        ShadowLooper.idleMainLooper();
    }

    private static void swipeLeft(View window, View pager) {
        float[] centre = assertOnScreen(window, pager);
        long time = SystemClock.uptimeMillis();
        float x = centre[0] + pager.getWidth() / 3f;
        window.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, centre[1], 0));
        for (int step = 1; step <= 10; step++) {
            x -= pager.getWidth() / 15f;
            window.dispatchTouchEvent(MotionEvent.obtain(time, time + step * 10, MotionEvent.ACTION_MOVE, x, centre[1], 0));
        }
        window.dispatchTouchEvent(MotionEvent.obtain(time, time + 110, MotionEvent.ACTION_UP, x, centre[1], 0));
        // The page settles by animation, a frame drawn after its end.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        window.draw(new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    /** The control's centre in the window, after checking that it has a size and lies within the window. */
    private static float[] assertOnScreen(View window, View control) {
        assertTrue(describe(control) + " is not shown", control.isShown());
        int[] origin = new int[2];
        window.getLocationOnScreen(origin);
        int[] place = new int[2];
        control.getLocationOnScreen(place);
        int left = place[0] - origin[0];
        int top = place[1] - origin[1];
        String where = describe(control) + " at " + left + "," + top + " " + control.getWidth() + "x" + control.getHeight();
        assertTrue(where + " has no size", control.getWidth() > 0 && control.getHeight() > 0);
        assertTrue(where + " is off the " + window.getWidth() + "x" + window.getHeight() + " screen",
                left >= 0 && top >= 0 && left + control.getWidth() <= window.getWidth()
                        && top + control.getHeight() <= window.getHeight());
        return new float[]{left + control.getWidth() / 2f, top + control.getHeight() / 2f};
    }

    /** The topmost shown view at the point that takes a click, the way a touch is handed down. */
    private static View touchableAt(View view, float x, float y) {
        if (view.getVisibility() != View.VISIBLE || x < 0 || y < 0 || x >= view.getWidth() || y >= view.getHeight()) {
            return null;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                View found = touchableAt(child, x + group.getScrollX() - child.getLeft(), y + group.getScrollY() - child.getTop());
                if (found != null) {
                    return found;
                }
            }
        }
        return view.isClickable() || view.isLongClickable() ? view : null;
    }

    private static boolean isWithin(View view, View control) {
        View v = view;
        while (v != null && v != control) {
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        return v != null;
    }

    private static String describe(View control) {
        return control.getId() == View.NO_ID ? control.getClass().getSimpleName()
                : control.getResources().getResourceEntryName(control.getId());
    }
}
