package me.ele.shopcenter.account.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.resources.ViewIds;
import me.ele.shopcenter.account.activity.account.LoginFlow;
import me.ele.shopcenter.web.zenlarex.PTWVBaseWebActivity;

/**
 * The personal centre of a verified merchant: its level is shown and opens the level and benefits
 * page; the savings, coupons, help and feedback open their pages in the web container.
 */
@RunWith(RobolectricTestRunner.class)
public class MyCenterTest {

    private LoginFlow flow;
    private MyCenterActivity centre;

    @Before
    public void logIn() throws Exception {
        flow = new LoginFlow();
        flow.login("13800138000");
        centre = Robolectric.buildActivity(MyCenterActivity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        flow.stop();
    }

    /** Clicks the entry; the web page it opens. */
    private String open(int id) {
        centre.findViewById(id).performClick();
        return startedPage();
    }

    /** The URL of the web page just opened. */
    private static String startedPage() {
        shadowOf(Looper.getMainLooper()).idle();
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PTWVBaseWebActivity.class.getName(), page.getComponent().getClassName());
        return page.getStringExtra(PTWVBaseWebActivity.URL_KEY);
    }

    @Test
    public void theLevelAndBenefitsOpenTheirPages() throws Exception {
        ViewGroup header = (ViewGroup) ((ViewGroup) centre.findViewById(ViewIds.lin_at_me_header)).getChildAt(0);
        TextView level = (TextView) header.getChildAt(header.getChildCount() - 1);
        LoginFlow.await(() -> level.getText().toString().startsWith("Lv1"));
        level.performClick();
        assertTrue(startedPage().endsWith("static/fnsj/levelRight"));

        assertTrue(open(ViewIds.my_center_reduce).contains("longitude="));
    }

    @Test
    public void couponsHelpAndFeedbackOpenTheirPages() {
        assertTrue(open(ViewIds.my_center_couponnumb).contains("coupon"));
        assertTrue(open(ViewIds.my_center_helpcenter).endsWith("/static/fnsj/customerService"));
        assertTrue(open(ViewIds.my_center_feedback).endsWith("/static/fnsj/customerService"));
    }
}
