package app.mist.border;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * A card's border with one rounded corner and sides of different widths is drawn in segments:
 * the rounded corner stays round and the others square.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RoundedBorderTest {

    @Test
    public void onlyTheRoundedCornerOfASegmentedBorderIsCut() {
        BorderRenderer border = new BorderRenderer();
        border.setBorder(new int[]{4, 8, 4, 8}, new int[]{Color.RED, Color.RED, Color.RED, Color.RED},
                true, null, false);
        // An x and a y radius per corner (top-left, top-right, bottom-right, bottom-left), as the
        // nodes compute them: only the bottom-right corner is rounded.
        border.setRoundedRadius(new float[]{0, 0, 0, 0, 40, 40, 0, 0});
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);

        border.drawBorderInRect(new Canvas(bitmap), new RectF(0, 0, 100, 100));

        assertEquals(Color.TRANSPARENT, bitmap.getPixel(99, 99));
        assertEquals(Color.RED, bitmap.getPixel(2, 97));
    }
}
