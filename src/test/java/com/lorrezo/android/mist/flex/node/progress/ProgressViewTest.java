package com.lorrezo.android.mist.flex.node.progress;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * A card's progress bar is drawn with the border its node sets.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProgressViewTest {

    @Test
    public void theBorderOfAProgressBarIsDrawn() {
        ProgressView view = new ProgressView(RuntimeEnvironment.getApplication());
        view.setLayoutParams(new ViewGroup.MarginLayoutParams(100, 30));
        view.updateBounds();
        view.setBorder(new int[]{4, 4, 4, 4}, new int[]{Color.RED, Color.RED, Color.RED, Color.RED},
                true, null, false);
        Bitmap bitmap = Bitmap.createBitmap(100, 30, Bitmap.Config.ARGB_8888);

        view.onDraw(new Canvas(bitmap));

        assertEquals(Color.RED, bitmap.getPixel(1, 15));
    }
}
