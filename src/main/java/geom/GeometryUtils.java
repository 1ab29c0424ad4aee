/*
 * Small float geometry helpers: straight-line distance between two points, the farthest corner of
 * a rectangle from a point, and linear interpolation.
 */
package geom;

public final class GeometryUtils {
    /**
     * Return the maximum distance from a point to the corners of a rect (defined by a left, top,
     * right, bottom)
     */
    public static float maxCornerDistance(float x, float y, float left, float top,
                                          float right, float bottom) {
        float dist1 = distance(x, y, left, top);
        float dist2 = distance(x, y, right, top);
        float dist3 = distance(x, y, right, bottom);
        float dist4 = distance(x, y, left, bottom);
        return max(dist1, dist2, dist3, dist4);
    }

    public static float distance(float x, float y, float left, float top) {
        // Computed in double with Math.hypot, which avoids overflow in the intermediate squares,
        // then narrowed to float.
        return (float)Math.hypot(left - x, top - y);
    }

    /**
     * For example, p=0 gives a, p=1 gives b, and a=0, b=8, p=0.25 gives 2. Values of p outside
     * 0..1 extrapolate.
     */
    public static float lerp(float a, float b, float p) {
        return (1.0F - p) * a + p * b;
    }

    private static float max(float a, float b, float c, float d) {
        // Ties fall through to a later argument; for example, max(5,5,1,1) returns b. The value is
        // the same either way.
        if (a > b && a > c && a > d) {
            return a;
        }
        if (b > c && b > d) {
            return b;
        }
        if (c > d) {
            return c;
        }
        return d;
    }
}
