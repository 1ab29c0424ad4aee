/*
 * Builds Android background drawables and color lists from style values. parseGradientAngle and
 * parseGradientOrientation turn text such as "45deg" or "to right bottom" into an angle in [0,
 * 360) or a GradientDrawable orientation, and createLinearGradient uses either one to compute
 * shader end points each time the drawable is resized. StateColor pairs a state set with an
 * Integer color or a Drawable. createColorStateList and createStateListDrawable turn lists of
 * StateColor into state-driven colors or drawables, and createRoundedDrawable clips a color or
 * drawable to given corner radii.
 */
package com.lorrezo.android.mist.util;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.text.TextUtils;
import android.util.SparseArray;

import java.util.HashMap;
import java.util.List;

/**
 * some background helping method
 *
 */
public final class BackgroundUtil {
    /**
     * One bit per side, so that two sides can be OR-ed into a key for ORIENTATIONS_BY_SIDES: right
     * 8, bottom 4, left 2, top 1. These are not final, so they must stay declared before the maps
     * below, whose static initializers read them.
     */
    private static int SIDE_RIGHT = 0x1 << 3;
    private static int SIDE_BOTTOM = 0x1 << 2;
    private static int SIDE_LEFT = 0x1 << 1;
    private static int SIDE_TOP = 0x1;

    /**
     * Side names match case-sensitively, in lower case only.
     */
    private static HashMap<String, Integer> SIDE_BITS_BY_NAME = new HashMap<String, Integer>() {
        {
            put("right", SIDE_RIGHT);
            put("bottom", SIDE_BOTTOM);
            put("left", SIDE_LEFT);
            put("top", SIDE_TOP);
        }
    };

    /**
     * Keys are single sides or adjacent pairs, and the orientation points toward the named sides;
     * for example right|bottom = 12 gives TL_BR. Opposite pairs such as left|right = 10, and the
     * empty set 0, have no entry.
     */
    private static SparseArray<GradientDrawable.Orientation> ORIENTATIONS_BY_SIDES = new SparseArray<GradientDrawable.Orientation>(8) {
        {
            put(SIDE_RIGHT, GradientDrawable.Orientation.LEFT_RIGHT);
            put(SIDE_BOTTOM, GradientDrawable.Orientation.TOP_BOTTOM);
            put(SIDE_LEFT, GradientDrawable.Orientation.RIGHT_LEFT);
            put(SIDE_TOP, GradientDrawable.Orientation.BOTTOM_TOP);

            put(SIDE_RIGHT | SIDE_BOTTOM, GradientDrawable.Orientation.TL_BR);
            put(SIDE_BOTTOM | SIDE_LEFT, GradientDrawable.Orientation.TR_BL);
            put(SIDE_LEFT | SIDE_TOP, GradientDrawable.Orientation.BR_TL);
            put(SIDE_TOP | SIDE_RIGHT, GradientDrawable.Orientation.BL_TR);
        }
    };

    /**
     * value holds either an Integer color or a Drawable; which of the two is accepted depends on
     * the method it is passed to.
     */
    public static final class StateColor {
        int[] stateSet;
        Object value;

        public StateColor(int[] stateSet, Object value) {
            this.stateSet = stateSet;
            this.value = value;
        }
    }

    /**
     * Each value must be an Integer, or the cast throws ClassCastException. Order matters, because
     * ColorStateList uses the first state set that matches the view's state.
     */
    public static ColorStateList createColorStateList(List<StateColor> colorStateList) {
        int[][] stateSets = new int[colorStateList.size()][];
        int[] colors = new int[colorStateList.size()];

        for (int i = 0; i < colorStateList.size(); i++) {
            StateColor stateColor = colorStateList.get(i);
            stateSets[i] = stateColor.stateSet;
            colors[i] = (Integer) stateColor.value;
        }

        ColorStateList sl = new ColorStateList(stateSets, colors);
        return sl;
    }

    /**
     * Paired by index with STATE_COLOR_SETS, so both arrays must keep the same length and order.
     */
    static String[] STATE_NAMES = {"normal", "active", "disable", "highlighted"};

    /**
     * A negative attribute means the state must be absent: normal is enabled and not pressed,
     * disable is not enabled, and active and highlighted share the same enabled-and-pressed set.
     */
    static int[][] STATE_COLOR_SETS = {
        {android.R.attr.state_enabled, -android.R.attr.state_pressed},
        {android.R.attr.state_enabled, android.R.attr.state_pressed},
        {-android.R.attr.state_enabled},
        {android.R.attr.state_enabled, android.R.attr.state_pressed}
    };

    /**
     * Built in a static initializer that reads the two arrays above, so they must stay declared
     * before it.
     */
    public static final HashMap<String, int[]> STATE_SETS_BY_NAME = new HashMap<String, int[]>() {
        {
            for (int i = 0, size = STATE_NAMES.length; i < size; i++) {
                put(STATE_NAMES[i], STATE_COLOR_SETS[i]);
            }
        }
    };

    public static Drawable createLinearGradient(final GradientDrawable.Orientation orientation,
                                                final double angle,
                                                final int[] colors,
                                                final long[] stops) {

        // The shader is rebuilt on every resize, so the end points follow the drawable's current
        // width and height.
        ShapeDrawable.ShaderFactory sf = new ShapeDrawable.ShaderFactory() {
            @Override
            public Shader resize(int width, int height) {
                GradientGeometry.Vector2 startPoint;
                GradientGeometry.Vector2 endPoint;
                if (null != orientation) {
                    startPoint = new GradientGeometry.Vector2(0.0d, 0.0d);
                    endPoint = new GradientGeometry.Vector2(0.0d, 0.0d);
                    GradientGeometry.setOrientationPoints(startPoint, endPoint, orientation, width, height);
                } else {
                    // Maps the input as 450 minus the angle, then subtracts 360 until the result
                    // is below 360; for example 90 becomes 360 and then 0, while 0 becomes 90. For
                    // angles in [0, 360), as parseGradientAngle returns, the result lands in [0,
                    // 360).
                    double appAngle = 450.0d - angle;
                    while (appAngle >= 360) {
                        appAngle = appAngle - 360.0;
                    }
                    GradientGeometry.Vector2 gradientLine = GradientGeometry.computeGradientVector(width, height, appAngle);
                    endPoint = GradientGeometry.toScreenCoords(width, height, gradientLine);
                    // The end point comes from the vector itself and the start point from its
                    // negation, both mapped through toScreenCoords.
                    startPoint = GradientGeometry.toScreenCoords(width, height, GradientGeometry.negate(width, height, gradientLine));
                }

                double lineLength = GradientGeometry.distance(startPoint, endPoint);
                float[] resloveStops = null;
                // Without stops, null positions make LinearGradient space the colors evenly.
                if (null != stops && stops.length > 0) {
                    resloveStops = GradientGeometry.resolveStops(stops, lineLength);
                }
                // A NaN point makes this return no shader after logging, so NaN coordinates never
                // reach LinearGradient.
                if (Double.isNaN(startPoint.x) || Double.isNaN(startPoint.y) || Double.isNaN(endPoint.x) || Double.isNaN(endPoint.y)) {
                    LogUtil.warn("createLinearGradientDrawable startPoint or endPoint is NaN");
                    return null;
                }
                // CLAMP repeats the first and last colors beyond the end points.
                return new LinearGradient((float) startPoint.x, (float) startPoint.y, (float) endPoint.x, (float) endPoint.y, colors, resloveStops, Shader.TileMode.CLAMP);
            }
        };

        // The RectShape fills the whole bounds, and the shader factory supplies the paint's
        // shader.
        ShapeDrawable result = new PaintDrawable();
        result.setShape(new RectShape());
        result.setShaderFactory(sf);
        return result;
    }

    /**
     * size holds width then height. radii follows Path.addRoundRect: eight values, an x and a y
     * radius per corner. A Drawable origin is redrawn into a bitmap clipped to the rounded path,
     * and its own bounds are overwritten as a side effect. A zero width or height makes
     * Bitmap.createBitmap throw.
     */
    public static Drawable createRoundedDrawable(Context context, int[] size, Object origin, float[] radii) {
        if (origin instanceof Drawable) {
            Drawable drawable = (Drawable) origin;
            drawable.setBounds(0, 0, size[0], size[1]);
            RectF rect = new RectF(0, 0, size[0], size[1]);
            Path path = new Path();
            path.addRoundRect(rect, radii, Path.Direction.CW);
            Bitmap bitmap = Bitmap.createBitmap(size[0], size[1], Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.clipPath(path);
            drawable.draw(canvas);
            return new BitmapDrawable(context.getResources(), bitmap);
        } else if (origin instanceof Integer) {
            GradientDrawable gradient = new GradientDrawable();
            gradient.setShape(GradientDrawable.RECTANGLE);
            gradient.setColor((Integer) origin);
            gradient.setCornerRadii(radii);
            return gradient;
        } else {
            LogUtil.warn("unknown type of origin object[" + origin + "].");
            return null;
        }
    }

    /**
     * Entries are added in list order and StateListDrawable picks the first set that matches, so
     * more specific sets must come first. A value that is neither Integer nor Drawable adds its
     * state with a null drawable.
     */
    public static Drawable createStateListDrawable(Context context, int[] size, List<StateColor> colorStateList, float[] radiis) {
        StateListDrawable stateList = new StateListDrawable();


        for (int i = 0; i < colorStateList.size(); i++) {
            StateColor stateColor = colorStateList.get(i);
            Drawable newDraw = null;
            if (stateColor.value instanceof Integer) {
                GradientDrawable gradient = new GradientDrawable();
                gradient.setShape(GradientDrawable.RECTANGLE);
                gradient.setColor((Integer) stateColor.value);
                gradient.setCornerRadii(radiis);
                newDraw = gradient;
            } else if (stateColor.value instanceof Drawable) {
                newDraw = createRoundedDrawable(context, size, stateColor.value, radiis);
            }
            stateList.addState(stateColor.stateSet, newDraw);
        }
        return stateList;
    }

    /**
     * Returns NaN unless the trimmed text is a number followed by a "deg" suffix in any letter
     * case; "deg" alone or "45px" both give NaN.
     */
    public static double parseGradientAngle(String angle) {
        angle = angle.trim();
        if (TextUtils.isEmpty(angle) || angle.length() <= 3 || !"deg".equalsIgnoreCase(angle.substring(angle.length() - 3, angle.length()))) {
            return Double.NaN;
        }

        String degree = angle.substring(0, angle.length() - 3);
        double realDegree = Double.NaN;
        try {
            realDegree = Double.parseDouble(degree);
        } catch (NumberFormatException exp) {
            return Double.NaN;
        }
        // Example: "-30deg" gives q = -1 and 30, stays 30 after the modulo, becomes -30 and then
        // 330; "450.5deg" keeps its .5 fraction and reduces to 90.5.
        int q = realDegree >= 0 ? 1 : -1;
        realDegree = Math.abs(realDegree);
        // reduce the angle to [0, 360) while keeping its fractional part
        realDegree = q * ((Math.floor(realDegree) % 360 + (realDegree - Math.floor(realDegree))));
        realDegree = realDegree < 0 ? realDegree + 360 : realDegree;
        return realDegree;
    }

    /**
     * Requires a leading "to", with no space needed after it. Unknown words are ignored and a
     * repeated side counts once, so "to right right" gives LEFT_RIGHT and "to up" gives null.
     */
    public static GradientDrawable.Orientation parseGradientOrientation(String direction) {
        direction = direction.trim();

        if (TextUtils.isEmpty(direction) || !direction.startsWith("to")) {
            return null;
        }

        direction = direction.substring(2, direction.length()).trim();
        String[] res = direction.split("\\s+");
        int sides = 0;
        for (String s : res) {
            if (SIDE_BITS_BY_NAME.get(s) != null) {
                sides |= SIDE_BITS_BY_NAME.get(s);
            }
        }

        // SparseArray.get returns null for any combination without an entry, such as opposite
        // sides.
        return ORIENTATIONS_BY_SIDES.get(sides);
    }
}
