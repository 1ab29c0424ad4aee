package me.ele.im.uikit.video;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The video surface keeps the video's shape when measured.
 */
@RunWith(RobolectricTestRunner.class)
public class LimooSurfaceViewTest {

    @Test
    public void portraitVideoKeepsItsShape() {
        LimooSurfaceView view = new LimooSurfaceView(RuntimeEnvironment.getApplication());
        view.setVideoHeightWidth(1920, 1080);

        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1500, View.MeasureSpec.EXACTLY));

        assertEquals(1080, view.getMeasuredWidth());
        assertEquals(1920, view.getMeasuredHeight());
    }
}
