package me.ele.shopcenter.debugtool;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


import app.resources.ViewIds;
import me.ele.shopcenter.biz.ClearBackgroundColorWeexActivity;

/** The developer tools open the message centre as a Weex layer. */
@RunWith(RobolectricTestRunner.class)
public class DebugToolTest {

    @Test
    public void messageLayerOpensTheMessageCentre() throws Exception {
        DebugToolActivity tools = Robolectric.buildActivity(DebugToolActivity.class).setup().get();
        tools.findViewById(ViewIds.tv_weex_layer_msg).performClick();

        Intent layer = shadowOf(tools).getNextStartedActivity();
        assertEquals(ClearBackgroundColorWeexActivity.class.getName(), layer.getComponent().getClassName());
        assertEquals("https://pre-er.example/w/1/message-center/index?wh_weex=true&weex_mode=dom",
                layer.getStringExtra("weexUrl"));
    }
}
