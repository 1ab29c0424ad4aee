/*
 * Computes geometry for linear gradients: start and end points from an angle or from a
 * GradientDrawable orientation, and color stop positions from encoded flex lengths. Angle vectors
 * are worked out with the view center as the origin and y pointing up. toScreenCoords then moves
 * them into top-left screen space, and negate gives the opposite end. resolveStops turns dimension
 * or percent stops into fractions of the gradient length and fills in unset stops.
 */
package com.lorrezo.android.mist.util;

import android.graphics.drawable.GradientDrawable;

import com.lorrezo.android.mist.flex.node.FlexValue;

import java.util.Arrays;

public class GradientGeometry {


    /**
     * 根据渐变角度和控件的Rect来计算渐变起始点和结束点，用于LinearGradient构造
     */
    public static Vector2 computeGradientVector(double w, double h, double angle) {

        // Picks the corner of the box that lies in the same quadrant as the angle.
        Vector2 unitCenter;
        if (angle < 90) {
            unitCenter = new Vector2(w / 2, h / 2);
        } else if (angle < 180) {
            unitCenter = new Vector2(-w / 2, h / 2);
        } else if (angle < 270) {
            unitCenter = new Vector2(-w / 2, -h / 2);
        } else {
            unitCenter = new Vector2(w / 2, -h / 2);
        }

        double mangle = Math.toRadians(angle);

        Vector2 unitGradient = new Vector2(
                Math.cos(mangle),
                Math.sin(mangle)
        );

        // Because unitGradient has length 1, value equals the dot product, so the result is the
        // corner projected onto the direction. For example, with w=h=100, angle 0 gives corner
        // (50,50), direction (1,0), value 50 and result (50,0), while angle 45 gives (50,50).
        double cosAngle = dot(unitCenter, unitGradient) / length(unitCenter) * length(unitGradient);
        double value = length(unitCenter) * cosAngle;
        Vector2 finalGradient = scale(unitGradient, value);

        return finalGradient;
    }

    /**
     * 将以中心为原点、y轴向上的坐标转换为屏幕坐标
     */
    public static Vector2 toScreenCoords(double w, double h, Vector2 point) {

        // For example, with w=h=100, (50,0) maps to (100,50), the middle of the right edge.
        return new Vector2(point.x + w / 2, -point.y + h / 2);
    }

    private static double dot(Vector2 a, Vector2 b) {


        return a.x * b.x + a.y * b.y;
    }

    private static double length(Vector2 vector) {


        return Math.sqrt(vector.x * vector.x + vector.y * vector.y);
    }

    private static Vector2 scale(Vector2 vector, double factor) {


        return new Vector2(vector.x * factor, vector.y * factor);
    }

    public static Vector2 negate(double width, double height, Vector2 vector) {
        // Mirrors the vector through the center origin, so (50,0) becomes (-50,0).
        return new Vector2(-vector.x, -vector.y);
    }

    /**
     * The fields are mutable, and setOrientationPoints writes into instances supplied by the
     * caller.
     */
    public static class Vector2 {

        double x;

        double y;


        Vector2(double x, double y) {


            this.x = x;

            this.y = y;
        }


    }

    /**
     * Points are in screen coordinates and run from start to end as the orientation name reads, so
     * TL_BR runs from (0,0) to (width,height).
     */
    public static void setOrientationPoints(Vector2 start, Vector2 end, GradientDrawable.Orientation oriention, int width, int height) {


        switch (oriention) {


            case TL_BR:


                start.x = 0;

                start.y = 0;

                end.x = width;

                end.y = height;

                break;


            case TOP_BOTTOM:


                // width / 2 is integer division, so a width of 101 gives 50.
                start.x = width / 2;

                start.y = 0;

                end.x = width / 2;

                end.y = height;

                break;


            case TR_BL:


                start.x = width;

                start.y = 0;

                end.x = 0;

                end.y = height;

                break;


            case RIGHT_LEFT:


                start.x = width;

                start.y = height / 2;

                end.x = 0;

                end.y = height / 2;

                break;


            case BR_TL:


                start.x = width;

                start.y = height;

                end.x = 0;

                end.y = 0;

                break;


            case BOTTOM_TOP:


                start.x = width / 2;

                start.y = height;

                end.x = width / 2;

                end.y = 0;

                break;


            case BL_TR:

                start.x = 0;

                start.y = height;

                end.x = width;

                end.y = 0;

                break;


            case LEFT_RIGHT:


                start.x = 0;

                start.y = height / 2;

                end.x = width;

                end.y = height / 2;

                break;
        }

    }

    public static float[] resolveStops(long[] stops, double split) {

        float[] result = null;

        for (int i = 0; i < stops.length; i++) {


            final int type = FlexValue.getType(stops[i]);

            // 1: 尺寸值，2: 百分比
            if (type == 1 || type == 2) {


                // The array is created only once a usable stop is seen, so input with none returns
                // null; -1 marks unset slots.
                if (result == null) {


                    result = new float[stops.length];

                    Arrays.fill(result, -1);
                }

                if (type == 1) {


                    // Dimension stops are converted to pixels at the current density and divided
                    // by split, giving a fraction of that length.
                    result[i] = (float) (FlexValue.toInt(stops[i], FlexParseUtil.getDensity()) / split);

                } else if (type == 2) {


                    result[i] = (float) (FlexValue.decodeValue(stops[i], type) / 100d);
                }
            }
        }

        if (result != null) {


            int lastStop = 0;

            for (int i = 0; i < result.length; i++) {


                // Unset ends default to 0 and 1, and each unset run between two set stops is
                // filled by interpolateStops. For example, [unset, 50%, unset, unset] becomes [0,
                // 0.5, 0.75, 1].
                if (i == 0 && Float.compare(result[i], -1) == 0) {


                    result[i] = 0;

                } else if (Float.compare(result[i], -1) != 0 || i == result.length - 1) {


                    if (i == result.length - 1 && Float.compare(result[i], -1) == 0) {


                        result[i] = 1;
                    }

                    if ((i - lastStop) > 1) {


                        interpolateStops(result, lastStop, i);
                    }

                    lastStop = i;
                }
            }
        }

        return result;
    }

    private static void interpolateStops(float[] stops, int start, int end) {


        // Fills in equal steps from stops[start] up to stops[end], so both ends must already be
        // set.
        final float step = (stops[end] - stops[start]) / (end - start);

        for (int i = start + 1; i < end; i++) {


            stops[i] = stops[i - 1] + step;
        }
    }

    public static double distance(Vector2 start, Vector2 end) {


        return Math.sqrt(Math.pow(start.x - end.x, 2) + Math.pow(start.y - end.y, 2));
    }

}
