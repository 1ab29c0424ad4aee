package app.transition;

import android.graphics.Path;

/**
 * Generates a path between a start point and an end point.
 */
public abstract class PathMotionBase {
    /**
     * Returns a new Path that represents the motion between the start point and end point.
     */
    public abstract Path createPath(float startX, float startY, float endX, float endY);
}
