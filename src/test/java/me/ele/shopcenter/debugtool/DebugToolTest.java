package me.ele.shopcenter.debugtool;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import app.config4.AppInfo2;
import app.resources.ViewIds;
import hostimpl.HostContractImpl;
import me.ele.shopcenter.biz.ClearBackgroundColorWeexActivity;

/** The developer tools open the message centre as a Weex layer. */
@RunWith(RobolectricTestRunner.class)
public class DebugToolTest {

    @Test
    public void messageLayerOpensTheMessageCentre() throws Exception {
        // The app key that IApp gives (HostContractImpl, bound in the route table, which is not in
        // the build yet); the screen's startActivity reads it.
        Field appKey = AppInfo2.class.getDeclaredField("appKey");
        appKey.setAccessible(true);
        appKey.set(null, new HostContractImpl().getAppKey());

        DebugToolActivity tools = Robolectric.buildActivity(DebugToolActivity.class).setup().get();
        tools.findViewById(ViewIds.tv_weex_layer_msg).performClick();

        Intent layer = shadowOf(tools).getNextStartedActivity();
        assertEquals(ClearBackgroundColorWeexActivity.class.getName(), layer.getComponent().getClassName());
        assertEquals("https://pre-er.example/w/1/message-center/index?wh_weex=true&weex_mode=dom",
                layer.getStringExtra("weexUrl"));
    }
}
