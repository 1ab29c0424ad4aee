/*
 * Draws view borders and rounded-corner clips on an Android Canvas from per-side widths and
 * colors, indexed left, top, right, bottom, and eight corner radii in Path.addRoundRect order.
 * setBorder and then setRoundedRadius load the state, since the inner radii depend on the widths
 * already stored. drawBorderInRect draws one stroked path when all widths match and share a color,
 * and otherwise per-side filled quadrilaterals, clipped to a ring when corners are rounded.
 * applyRoundedClip either hands a ViewOutlineProvider to the view or clips the canvas. Paths,
 * rects and the bounds field are reused across calls, so each call overwrites what an earlier one
 * returned.
 */
package app.mist.border;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.Build;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.lorrezo.android.mist.flex.border.BorderStyle;
import com.lorrezo.android.mist.util.FlexParseUtil;
import com.lorrezo.android.mist.util.LogUtil;

import java.util.Arrays;

public class BorderRenderer implements BorderTarget {

    /**
     * Three density-independent pixels rounded up to whole pixels, e.g. density 2.75 gives
     * ceil(8.25) = 9; used when a reset finds uniform non-positive widths.
     */
    private static final int DEFAULT_BORDER_WIDTH = (int) Math.ceil(3 * FlexParseUtil.getDensity());

    /**
     * Clears no flags and adds anti-aliasing and bitmap filtering to everything drawn on a canvas
     * it is set on; applyDrawFilter installs it only when corners are rounded.
     */
    public static final PaintFlagsDrawFilter SMOOTH_DRAW_FILTER =
            new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    /**
     * Per-side colors indexed left, top, right, bottom; setBorder stores the caller's array
     * itself, so later changes to that array show up in drawing.
     */
    protected int[] borderColors;

    /**
     * Per-side widths in pixels in the same order; null until setBorder runs, and emptied when a
     * reset gets a null style, which makes drawBorderInRect draw nothing.
     */
    protected int[] borderWidths;

    // 填充路径和边框路径所复用的画笔实例
    protected Paint fillPaint = new Paint();

    protected Paint borderPaint = new Paint();

    protected Path backgroundPath = new Path();

    /**
     * Eight values, an x and a y radius per corner clockwise from top-left, as Path.addRoundRect
     * expects; null means square corners and turns off both clipping and the draw filter.
     */
    protected float[] cornerRadii;

    /**
     * Radii used for the stroked and filled paths; set by setRoundedRadius, and equal to
     * cornerRadii unless the widths are uniform and positive.
     */
    protected float[] innerCornerRadii;

    /**
     * Shared scratch rectangle: resolveBounds and resolveStrokeBounds both write and return it, so
     * each call overwrites what an earlier caller holds.
     */
    protected RectF bounds = new RectF();

    /**
     * Set only by updateOutlineProvider; when present on a supported platform with a host view, it
     * replaces canvas clipping.
     */
    protected ViewOutlineProvider outlineProvider;

    private Path cornerPath;

    /**
     * Fills the closed quadrilateral through the four points in order, and skips drawing when the
     * color int is 0; both callers set the paint style to FILL first.
     */
    private void drawBorderSegment(Canvas canvas, int color, float x1, float y1, float x2, float y2,
                                   float x3, float y3, float x4, float y4) {

        if (color == Color.TRANSPARENT) {
            return;
        }

        if (cornerPath == null) {
            cornerPath = new Path();
        }

        borderPaint.setColor(color);
        cornerPath.reset();
        cornerPath.moveTo(x1, y1);
        cornerPath.lineTo(x2, y2);
        cornerPath.lineTo(x3, y3);
        cornerPath.lineTo(x4, y4);
        cornerPath.lineTo(x1, y1);
        canvas.drawPath(cornerPath, borderPaint);
    }

    /**
     * Draws a square-cornered border whose widths or colors differ. With differing colors, each
     * side becomes a trapezoid cut along the corner diagonals. For example, with rect (0,0,100,50)
     * and widths left 4, top 2 and bottom 2, the left trapezoid runs (0,0), (4,2), (4,48), (0,50).
     * With one shared color, it draws four rectangles laid out like a pinwheel, so no corner pixel
     * is painted twice.
     */
    private void drawRectBorder(Canvas canvas, RectF rectF) {

        int borderLeft = borderWidths[0];
        int borderTop = borderWidths[1];
        int borderRight = borderWidths[2];
        int borderBottom = borderWidths[3];

        // No side has a positive width, so there is nothing to draw.
        if (borderLeft <= 0 && borderRight <= 0 && borderTop <= 0 && borderBottom <= 0) {
            return;
        }

        int borderColorLeft = borderColors[0];
        int borderColorTop = borderColors[1];
        int borderColorRight = borderColors[2];
        int borderColorBottom = borderColors[3];

        final float l = rectF.left;
        final float t = rectF.top;

        // 快速判断
        int commonColor = resolveCornerColor(
                borderLeft,
                borderTop,
                borderRight,
                borderBottom,
                borderColorLeft,
                borderColorTop,
                borderColorRight,
                borderColorBottom);

        // resolveCornerColor returns 0 both when the visible sides disagree and when they all
        // share color 0; either way the trapezoids are tried, and sides with color 0 are skipped
        // inside drawBorderSegment.
        if (commonColor == Color.TRANSPARENT) {

            // 处理四个颜色不一致，或其中部分颜色为透明颜色
            borderPaint.setAntiAlias(false);

            // Anti-aliasing is off while filling and is afterwards set to true, not back to its
            // earlier value; the paint style, by contrast, is saved and restored exactly.
            Style style = borderPaint.getStyle();
            borderPaint.setStyle(Style.FILL);

            final float w = rectF.width();
            final float h = rectF.height();

            if (borderLeft > 0) {
                drawBorderSegment(canvas, borderColorLeft,
                        l, t,
                        l + borderLeft, t + borderTop,
                        l + borderLeft, t + h - borderBottom,
                        l, t + h);
            }

            if (borderTop > 0) {

                drawBorderSegment(canvas, borderColorTop,
                        l, t,
                        l + borderLeft, t + borderTop,
                        l + w - borderRight, t + borderTop,
                        l + w, t);
            }

            if (borderRight > 0) {

                drawBorderSegment(canvas, borderColorRight,
                        l + w, t,
                        l + w, t + h,
                        l + w - borderRight, t + h - borderBottom,
                        l + w - borderRight, t + borderTop);
            }

            if (borderBottom > 0) {

                drawBorderSegment(canvas, borderColorBottom,
                        l, t + h,
                        l + w, t + h,
                        l + w - borderRight, t + h - borderBottom,
                        l + +borderLeft, t + h - borderBottom);
            }

            borderPaint.setAntiAlias(true);
            borderPaint.setStyle(style);

        } else if (Color.alpha(commonColor) != Color.TRANSPARENT) {
            // Reached when all visible sides share one nonzero color; if that color's alpha is 0,
            // nothing is drawn. The left side stops above the bottom band, the top starts right of
            // the left band, the right starts below the top band, and the bottom stops before the
            // right band.
            final float r = rectF.right;
            final float b = rectF.bottom;
            borderPaint.setColor(commonColor);
            // The int casts truncate those inner edges, e.g. left 10.5 with width 3 ends at 13.
            if (borderLeft > 0) {
                // 左边
                canvas.drawRect(l, t, (int) (l + borderLeft), b - borderBottom, borderPaint);
            }
            if (borderTop > 0) {
                // 上边
                canvas.drawRect(l + borderLeft, t, r, (int) (t + borderTop), borderPaint);
            }
            if (borderRight > 0) {
                // 右边
                canvas.drawRect((int) (r - borderRight), t + borderTop, r, b, borderPaint);
            }
            if (borderBottom > 0) {
                // 底边
                canvas.drawRect(l, (int) (b - borderBottom), r - borderRight, b, borderPaint);
            }
        }
    }

    /**
     * Reused scratch state for rounded borders: the insets mirror the widths, roundedRadii holds
     * one rounded x radius per corner, and the four points are where each corner's dividing line
     * meets the inner ellipse.
     */
    RectF borderInsets = null;
    int[] roundedRadii = null;
    private Path innerPath;
    private Path outerPath;
    private RectF innerRect;
    private RectF outerRect;
    private PointF topLeftPoint;
    private PointF bottomLeftPoint;
    private PointF topRightPoint;
    private PointF bottomRightPoint;

    /**
     * Clips the canvas to the ring between the outer rounded rect and the inset inner one. It then
     * fills one quadrilateral per visible side, from the outer corners to the computed inner
     * points, and the clip shapes the curves. save and restore keep the clip from reaching later
     * drawing; with all insets zero, only the save and restore run.
     */
    private void drawRoundedBorder(Canvas canvas, RectF rectF) {

        if (borderInsets == null) {
            borderInsets = new RectF();
        }
        borderInsets.set(borderWidths[0], borderWidths[1], borderWidths[2], borderWidths[3]);

        if (roundedRadii == null) {
            roundedRadii = new int[4];
        }
        Arrays.fill(roundedRadii, 0);

        if (cornerRadii != null) {
            // cornerRadii holds an x and a y radius per corner; each corner takes its x radius.
            final int limit = Math.min(roundedRadii.length, cornerRadii.length / 2);
            for (int i = 0; i < limit; i++) {
                // Index order follows cornerRadii, so 0 is top-left, 1 top-right, 2 bottom-right
                // and 3 bottom-left; e.g. an x radius of 7.6 becomes 8.
                roundedRadii[i] = Math.round(cornerRadii[i * 2]);
            }
        }
        // 生成内圈和外圈的路径，用于clip绘制
        buildRoundedPaths(rectF, borderInsets, roundedRadii);

        canvas.save();

        // 避免无谓的处理
        if (borderInsets.top > 0
                || borderInsets.bottom > 0
                || borderInsets.left > 0
                || borderInsets.right > 0) {

            // The paint is left with style FILL after this method returns.
            borderPaint.setStyle(Style.FILL);

            // 开始clip
            canvas.clipPath(outerPath, Region.Op.INTERSECT);
            // Subtracting the inner path after intersecting with the outer one leaves only the
            // ring, so quadrilaterals reaching past it are trimmed.
            canvas.clipPath(innerPath, Region.Op.DIFFERENCE);

            // 获取4条边的颜色
            int borderColorLeft = borderColors[0];
            int borderColorTop = borderColors[1];
            int borderColorRight = borderColors[2];
            int borderColorBottom = borderColors[3];

            float left = outerRect.left;
            float right = outerRect.right;
            float top = outerRect.top;
            float bottom = outerRect.bottom;

            // 左侧边框
            if (borderInsets.left > 0) {
                drawBorderSegment(canvas, borderColorLeft,
                        left, top,
                        topLeftPoint.x, topLeftPoint.y,
                        bottomLeftPoint.x, bottomLeftPoint.y,
                        left, bottom);
            }

            // 顶部边框
            if (borderInsets.top > 0) {
                drawBorderSegment(canvas, borderColorTop,
                        left, top,
                        topLeftPoint.x, topLeftPoint.y,
                        topRightPoint.x, topRightPoint.y,
                        right, top);
            }

            // 右侧边框
            if (borderInsets.right > 0) {
                drawBorderSegment(canvas, borderColorRight,
                        right, top,
                        topRightPoint.x, topRightPoint.y,
                        bottomRightPoint.x, bottomRightPoint.y,
                        right, bottom);
            }

            // 底部边框
            if (borderInsets.bottom > 0) {
                drawBorderSegment(canvas, borderColorBottom,
                        left, bottom,
                        bottomLeftPoint.x, bottomLeftPoint.y,
                        bottomRightPoint.x, bottomRightPoint.y,
                        right, bottom);
            }
        }
        canvas.restore();
    }

    /**
     * 计算从(c1,c2)到(x3,y3)的直线与以(x1,y1,x2,y2)为外接矩形的椭圆的交点
     */
    private void computeEllipseIntersection(double x1,
                                            double y1,
                                            double x2,
                                            double y2,
                                            double c1,
                                            double c2,
                                            double x3,
                                            double y3,
                                            PointF result) {
        // 椭圆圆心

        double da = (x1 + x2) / 2;
        // Shifts to coordinates centred on the ellipse, so that it reads x²/a² + y²/b² = 1 with a
        // = de and b = df.
        double db = (y1 + y2) / 2;

        // 起始点
        double dc = c1 - da;
        double dd = c2 - db;

        // x 方向半轴
        double de = Math.abs(x2 - x1) / 2;
        // y 方向半轴
        double df = Math.abs(y2 - y1) / 2;

        // 末端点
        double dg = x3 - da;
        double dh = y3 - db;

        // 直线系数
        double direction = (dh - dd) / (dg - dc);
        // The line becomes y = m·x + k, with m = direction and k = directionB; a vertical line
        // divides by zero here and ends as NaN below.
        double directionB = dd - dc * direction;

        // Substituting the line into the ellipse gives A·x² + B·x + C = 0, with A = b² + a²m², B =
        // 2a²mk and C = a²(k² − b²); the root taken next is the one with the smaller x, the minus
        // branch of the square root.
        double denominator = df * df + de * de * direction * direction;
        double directionA = de * 2 * de * directionB * direction;
        // Example: box (0,0,20,20) gives center (10,10) and a = b = 10; a line from (−5,−5) to
        // (0,0) gives m = 1, k = 0, A = 200 and B = 0, so x = −√50 ≈ −7.07 and the result is about
        // (2.93, 2.93).
        directionA = -(directionA / denominator / 2) - Math.sqrt(-(de * de * (directionB * directionB - df * df)) / denominator + Math.pow(directionA / denominator / 2, 2));
        double center1 = directionA + da;
        double center2 = direction * directionA + directionB + db;

        // No real intersection, a vertical line, or a zero-sized ellipse (A = 0, B = 0) yields
        // NaN, and result then keeps what the caller placed there, which is the inner corner.
        if (!Double.isNaN(center1) && !Double.isNaN(center2)) {
            result.x = (float) center1;
            result.y = (float) center2;
        }
    }

    /**
     * Builds the outer path from the rect and roundedRadii, and the inner path from the rect
     * shrunk by the insets. Each inner radius is the outer radius minus the adjacent inset on that
     * axis, floored at 0. For example, a top-left radius of 10 with left 4 and top 2 gives inner
     * radii (6, 8). It then finds the four inner corner points that drawRoundedBorder uses.
     */
    private void buildRoundedPaths(RectF rectF, RectF borderInsets, int[] roundedRadii) {
        if (innerPath == null) {
            innerPath = new Path();
        }

        if (outerPath == null) {
            outerPath = new Path();
        }

        if (innerRect == null) {
            innerRect = new RectF();
        }

        if (outerRect == null) {
            outerRect = new RectF();
        }

        innerPath.reset();
        outerPath.reset();

        innerRect.set(rectF);
        outerRect.set(rectF);

        //边框部分
        innerRect.top += borderInsets.top;
        innerRect.bottom -= borderInsets.bottom;
        innerRect.left += borderInsets.left;
        innerRect.right -= borderInsets.right;

        float cornerTopRect1 = roundedRadii[0];
        float cornerTopRect2 = roundedRadii[1];

        // Entry 3 is bottom-left and entry 2 is bottom-right, matching the clockwise order of
        // cornerRadii.
        float cornerBottomRect1 = roundedRadii[3];
        float cornerBottomRect2 = roundedRadii[2];

        float radius1 = Math.max(cornerTopRect1 - borderInsets.left, 0);
        float radius2 = Math.max(cornerTopRect1 - borderInsets.top, 0);

        float radius3 = Math.max(cornerTopRect2 - borderInsets.right, 0);
        float radius4 = Math.max(cornerTopRect2 - borderInsets.top, 0);

        float radius5 = Math.max(cornerBottomRect2 - borderInsets.right, 0);
        float radius6 = Math.max(cornerBottomRect2 - borderInsets.bottom, 0);

        float radius7 = Math.max(cornerBottomRect1 - borderInsets.left, 0);
        float radius8 = Math.max(cornerBottomRect1 - borderInsets.bottom, 0);

        float[] innerRadii = new float[]{radius1, radius2, radius3, radius4, radius5, radius6, radius7, radius8};
        // 每个角的 x、y 方向半径
        innerPath.addRoundRect(innerRect, innerRadii, Path.Direction.CW);

        // The outer corners are circular: each uses its single radius for both x and y.
        float[] outerRadii = new float[]{cornerTopRect1, cornerTopRect1, cornerTopRect2, cornerTopRect2,
                cornerBottomRect2, cornerBottomRect2, cornerBottomRect1, cornerBottomRect1};
        outerPath.addRoundRect(outerRect, outerRadii, Path.Direction.CW);

        // 生成内外圈的椭圆交点，用于计算绘制路径
        // 左上角
        if (topLeftPoint == null) {
            topLeftPoint = new PointF();
        }
        // Seeded with the inner corner so that a failed intersection falls back to it; the ellipse
        // box spans twice the inner radii from that corner.
        topLeftPoint.x = innerRect.left;
        topLeftPoint.y = innerRect.top;
        computeEllipseIntersection(
                innerRect.left,
                innerRect.top,
                innerRect.left + radius1 * 2,
                innerRect.top + radius2 * 2,
                outerRect.left,
                outerRect.top,
                innerRect.left,
                innerRect.top,
                topLeftPoint);

        // 左下角
        if (bottomLeftPoint == null) {
            bottomLeftPoint = new PointF();
        }
        bottomLeftPoint.x = innerRect.left;
        bottomLeftPoint.y = innerRect.bottom;
        computeEllipseIntersection(
                innerRect.left,
                innerRect.bottom - radius8 * 2,
                innerRect.left + radius7 * 2,
                innerRect.bottom,
                outerRect.left,
                outerRect.bottom,
                innerRect.left,
                innerRect.bottom,
                bottomLeftPoint);

        // 右上角
        if (topRightPoint == null) {
            topRightPoint = new PointF();
        }
        topRightPoint.x = innerRect.right;
        topRightPoint.y = innerRect.top;
        computeEllipseIntersection(
                innerRect.right - radius3 * 2,
                innerRect.top,
                innerRect.right,
                innerRect.top + radius4 * 2,
                outerRect.right,
                outerRect.top,
                innerRect.right,
                innerRect.top,
                topRightPoint);

        // 右下角
        if (bottomRightPoint == null) {
            bottomRightPoint = new PointF();
        }
        bottomRightPoint.x = innerRect.right;
        bottomRightPoint.y = innerRect.bottom;
        computeEllipseIntersection(
                innerRect.right - radius5 * 2,
                innerRect.bottom - radius6 * 2,
                innerRect.right,
                innerRect.bottom,
                outerRect.right,
                outerRect.bottom,
                innerRect.right,
                innerRect.bottom,
                bottomRightPoint);
    }

    /**
     * Copies the integer rect into the shared bounds and applies the rounded clip; a non-null
     * result is a save count for the caller to restore.
     */
    public Integer clipToBounds(Canvas canvas, Rect rect, View view) {
        bounds.set(rect);
        return applyRoundedClip(canvas, bounds, view);
    }

    /**
     * Stores widths and colors and picks the paint's path effect. With shouldReset, uniform
     * non-positive widths become the default width on all sides, an incomplete color set becomes
     * black on all sides, and a null style empties the widths. The path effect is chosen from the
     * width argument, not from the replaced widths, so all-zero widths with a style draw the
     * default width with no effect.
     */
    @Override
    public void setBorder(int[] width, int[] color, boolean complete, BorderStyle style, boolean shouldReset) {

        borderWidths = width;
        borderColors = color;

        borderPaint.setAntiAlias(true);
        borderPaint.setFlags(borderPaint.getFlags() | Paint.ANTI_ALIAS_FLAG);

        if (shouldReset) {

            if (isUniform(width) && width[0] <= 0) {
                borderWidths = new int[4];
                borderWidths[0] = DEFAULT_BORDER_WIDTH;
                borderWidths[1] = DEFAULT_BORDER_WIDTH;
                borderWidths[2] = DEFAULT_BORDER_WIDTH;
                borderWidths[3] = DEFAULT_BORDER_WIDTH;
            }

            if (!complete) {
                borderColors = new int[]{Color.BLACK, Color.BLACK, Color.BLACK, Color.BLACK};
            }

            if (style == null) {
                borderWidths = new int[]{};
                borderPaint.setPathEffect(null);
            } else if (isUniform(width)) {

                int w = width[0];
                if (w <= 0) {
                    borderPaint.setPathEffect(null);
                } else {
                    borderPaint.setPathEffect(style.getPathEffect(w));
                }
            } else {
                borderPaint.setPathEffect(null);
            }
        } else {
            // Without a reset the arrays are used as given, and a style's path effect applies only
            // to uniform positive widths.
            if (style == null || !isUniform(width) || width[0] <= 0) {
                borderPaint.setPathEffect(null);
            } else {
                borderPaint.setPathEffect(style.getPathEffect(width[0]));
            }
        }
    }

    /**
     * Returns null when there is nothing to restore: either no radii are set, or the view clips
     * itself through the outline provider. Otherwise it clips the canvas to the rounded bounds,
     * where a null rect means the canvas clip bounds. It returns the save count from before the
     * clip, so the caller can restoreToCount.
     */
    public Integer applyRoundedClip(Canvas canvas, RectF rectF, View outlineHost) {
        if (cornerRadii == null) {
            return null;
        }

        // 支持 Outline Provider 的系统，通过 Outline Provider 实现
        if (outlineHost != null && isOutlineSupported() && outlineProvider != null) {
            outlineHost.setOutlineProvider(outlineProvider);
        } else {
            RectF bounds = resolveBounds(canvas, rectF);
            backgroundPath.reset();
            backgroundPath.addRoundRect(bounds, cornerRadii, Path.Direction.CW);
            applyDrawFilter(canvas);
            Integer saveCount = canvas.save();
            canvas.clipPath(backgroundPath);
            canvas.drawARGB(0, 0, 0, 0);
            return saveCount;
        }
        return null;
    }

    /**
     * Draws nothing unless four widths and four colors exist and the widths are not all zero or
     * less.
     */
    public void drawBorderInRect(Canvas canvas, RectF rectF) {
        if (borderWidths == null || borderWidths.length < 4 || borderColors == null || borderColors.length < 4) {
            return;
        }
        if (isUniform(borderWidths) && borderWidths[0] <= 0) {
            return;
        }

        // 重置路径
        backgroundPath.reset();

        // 设置绘制/裁切路径抗锯齿
        applyDrawFilter(canvas);

        int borderLeft = borderWidths[0];
        int borderTop = borderWidths[1];
        int borderRight = borderWidths[2];
        int borderBottom = borderWidths[3];
        int borderColorLeft = borderColors[0];
        int borderColorTop = borderColors[1];
        int borderColorRight = borderColors[2];
        int borderColorBottom = borderColors[3];

        // 快速判断
        int commonColor = resolveCornerColor(
                borderLeft,
                borderTop,
                borderRight,
                borderBottom,
                borderColorLeft,
                borderColorTop,
                borderColorRight,
                borderColorBottom);

        // Equal positive widths with one shared nonzero color become a single stroke, so the
        // style's path effect runs along the whole outline.
        if (isUniform(borderWidths) && (borderWidths[0]) > 0 && commonColor != Color.TRANSPARENT) {
            borderPaint.setColor(commonColor);
            borderPaint.setStyle(Style.STROKE);
            borderPaint.setStrokeWidth(borderWidths[0]);

            // 调整绘制区域，让画笔中心线位于边界上
            RectF r = resolveStrokeBounds(canvas, rectF, true);

            // A failure while building the path is logged, and whatever path results is still
            // drawn.
            try {
                if (cornerRadii != null) {
                    backgroundPath.addRoundRect(r, innerCornerRadii, Path.Direction.CW);
                } else {
                    backgroundPath.addRect(r,Path.Direction.CW);
                }
            } catch (Throwable throwable) {
                LogUtil.error("error occur while update Path.", throwable);
            }
            canvas.drawPath(backgroundPath, borderPaint);
        } else {
            // 注意: 边框的路径(内外圈)都是按照 RectF 得到的矩形计算的，这里不按照边框的宽度对 RectF 进行调整
            RectF bounds = resolveStrokeBounds(canvas, rectF, false);
            // Mixed widths or colors fall back to per-side drawing.
            if (cornerRadii != null) {
                drawRoundedBorder(canvas, bounds);
            } else {
                drawRectBorder(canvas, bounds);
            }
        }
    }

    /**
     * Clears widths, colors and both radius arrays; outlineProvider and the paint settings stay
     * until updateOutlineProvider or setBorder run again.
     */
    public void reset() {
        borderWidths = null;
        borderColors = null;
        cornerRadii = null;
        innerCornerRadii = null;
    }

    /**
     * Writes the rect, or the canvas clip bounds when it is null, into the shared bounds and
     * returns that same object.
     */
    protected RectF resolveBounds(Canvas canvas, RectF rectF) {
        if (rectF != null) {
            bounds.set(rectF);
        } else {
            bounds.set(canvas.getClipBounds());
        }
        return bounds;
    }

    /**
     * With offset set, every edge moves inward by round(w/2 − 0.5) for the first border width w: w
     * = 1 gives 0, w = 2 gives 1, w = 3 gives 1 and w = 4 gives 2.
     */
    protected RectF resolveStrokeBounds(Canvas canvas, RectF rectF, boolean offset) {
        float offsetValue = 0;
        if (borderWidths != null && offset) {
            offsetValue = Math.round((borderWidths[0] * 1.0 / 2) - 0.5);
        }

        if (rectF != null) {
            bounds.set(
                    rectF.left + offsetValue,
                    rectF.top + offsetValue,
                    rectF.right - offsetValue,
                    rectF.bottom - offsetValue);
        } else {
            Rect clipBounds = canvas.getClipBounds();
            bounds.set(
                    clipBounds.left + offsetValue,
                    clipBounds.top + offsetValue,
                    clipBounds.right - offsetValue,
                    clipBounds.bottom - offsetValue);
        }
        return bounds;
    }

    /**
     * Keeps a provider only when every radius value is equal: missing radii or any differing value
     * clear it, and an unsupported platform leaves the previous provider in place.
     */
    public void updateOutlineProvider() {
        if (cornerRadii == null || cornerRadii.length == 0) {
            this.outlineProvider = null;
            return;
        }
        if (!isOutlineSupported()) {
            return;
        }
        if (cornerRadii != null && cornerRadii.length > 0) {
            // 不处理四角不一致的情况
            for (int i = 1; i < cornerRadii.length; ++i) {
                if (cornerRadii[0] != cornerRadii[i]) {
                    this.outlineProvider = null;
                    return;
                }
            }
        }

        // The outline reads cornerRadii each time the view asks, so it uses whatever the first
        // radius is at that moment, and it also turns on clip-to-outline for the view.
        this.outlineProvider = new ViewOutlineProvider() {
            final Rect clipRect = new Rect();

            @Override
            public void getOutline(View view, Outline outline) {
                clipRect.set(0, 0, view.getWidth(), view.getHeight());
                float radius = 0;
                if (cornerRadii != null && cornerRadii.length > 0) {
                    radius = cornerRadii[0];
                }
                outline.setRoundRect(clipRect, radius);
                view.setClipToOutline(true);
            }
        };
    }

    /**
     * The filter stays on the canvas after the call; nothing in this class removes it.
     */
    protected void applyDrawFilter(Canvas canvas) {
        if (cornerRadii != null) {
            // 只有在同时设置了圆角的情况下才给画布设置"抗锯齿"属性
            canvas.setDrawFilter(SMOOTH_DRAW_FILTER);
        }
    }

    /**
     * Derives innerCornerRadii by subtracting ceil(w/2) from every value when the widths are
     * uniform and positive, e.g. radius 10 with width 3 gives 8. It reads borderWidths, so
     * setBorder must run first for the inset to count.
     */
    @Override
    public void setRoundedRadius(float[] radius) {
        cornerRadii = radius;

        if (borderWidths != null && isUniform(borderWidths) && borderWidths[0] > 0 && radius != null) {
            float offsetValue = (float) Math.ceil(borderWidths[0] * 1.0f / 2);
            innerCornerRadii = new float[8];
            for (int i = 0, k = radius.length; i < k; i++) {
                innerCornerRadii[i] = radius[i] - offsetValue;
            }
        } else {
            innerCornerRadii = radius;
        }
        borderPaint.setFlags(borderPaint.getFlags() | Paint.ANTI_ALIAS_FLAG);
    }

    /**
     * All entries are equal exactly when their bitwise AND equals their bitwise OR; e.g. {2,2,3,2}
     * gives 2 and 3 and fails. An empty array gives −1 and 0, so it counts as not uniform.
     */
    private boolean isUniform(int[] values) {
        int uniformBit = ~0;
        int colorBit = 0;
        for (int color : values) {
            uniformBit &= color;
            colorBit |= color;
        }
        return uniformBit == colorBit;
    }

    /**
     * Applies the same AND/OR test to the colors of sides with positive width. It returns the
     * shared color, or 0 (Color.TRANSPARENT) when they differ or no side is visible; e.g. all
     * widths 0 give 0xffffffff against 0.
     */
    private int resolveCornerColor(int borderLeft, int borderTop, int borderRight, int borderBottom,
                                   int borderColorLeft, int borderColorTop, int borderColorRight, int borderColorBottom) {
        int allColor = borderBottom > 0 ? borderColorBottom : 0xffffffff;
        allColor &= borderLeft > 0 ? borderColorLeft : 0xffffffff;
        allColor &= borderTop > 0 ? borderColorTop : 0xffffffff;
        allColor &= borderRight > 0 ? borderColorRight : 0xffffffff;
        int anyColor = (borderBottom > 0 ? borderColorBottom : 0);
        anyColor |= borderLeft > 0 ? borderColorLeft : 0;
        anyColor |= borderTop > 0 ? borderColorTop : 0;
        anyColor |= borderRight > 0 ? borderColorRight : 0;
        return allColor != anyColor ? Color.TRANSPARENT : allColor;
    }

    /**
     * Clips to the canvas clip bounds, because a null rect makes resolveBounds use them.
     */
    public Integer clipToView(Canvas canvas, View view) {
        return applyRoundedClip(canvas, null, view);
    }

    /**
     * Draws within the canvas clip bounds.
     */
    public void drawBorder(Canvas canvas) {
        drawBorderInRect(canvas, null);
    }

    /**
     * True from API 28 on, the first level above O_MR1.
     */
    boolean isOutlineSupported() {
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.O_MR1;
    }
}
