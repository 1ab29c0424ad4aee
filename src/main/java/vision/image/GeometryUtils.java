/*
 * Static helpers that apply an android.graphics.Matrix in place to integer points and rectangles,
 * and turn a rotation in degrees into a quarter-turn index.
 */
package vision.image;

import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;

import androidx.annotation.NonNull;

import com.google.android.gms.common.annotation.KeepForSdk;

/**
 * GeometryUtils is a utility class over geometric functions.
 */
@KeepForSdk
public class GeometryUtils {
    @KeepForSdk
    public static void transformPoints(@NonNull Point[] points, @NonNull Matrix matrix) {
        // Points are flattened into x,y pairs because Matrix.mapPoints works on a float array.
        // Results are cast back to int, truncating toward zero, so 2.7 becomes 2.
        float[] fs = new float[points.length * 2];
        for (int i = 0; i < points.length; ++i) {
            int n = i * 2;
            Point point = points[i];
            fs[n] = point.x;
            fs[n + 1] = point.y;
        }
        matrix.mapPoints(fs);
        for (int k = 0; k < points.length; ++k) {
            int m = k * 2;
            points[k].set((int) fs[m], (int) fs[m + 1]);
        }
    }

    @KeepForSdk
    public static void transformRect(@NonNull Rect rect, @NonNull Matrix matrix) {
        RectF rectF = new RectF(rect);
        matrix.mapRect(rectF);
        // mapRect leaves the bounding box of the transformed corners, so a rotated rectangle comes
        // back axis-aligned, with its edges truncated to int.
        rect.set((int) rectF.left, (int) rectF.top, (int) rectF.right, (int) rectF.bottom);
    }

    @KeepForSdk
    public static int degreesToRotationIndex(int rotation) {
        switch (rotation) {
            case 0:
                return 0;
            case 90:
                return 1;
            case 180:
                return 2;
            case 270:
                return 3;
            default:
                // Equivalent angles such as -90 or 360 are rejected too.
                throw new IllegalArgumentException(new StringBuilder(29).append("Invalid rotation: ").append(rotation).toString());
        }
    }
}
