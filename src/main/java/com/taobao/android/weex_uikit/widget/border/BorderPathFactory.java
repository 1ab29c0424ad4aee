/*
 * Builds the paths and path effects for a four-sided border described by BorderProp.
 * buildCornerPath draws one band in a single orientation, bounded outside by the rounded box
 * outline and inside by that outline inset by the border widths. The create*Path methods reuse it
 * and move the result into place with a Matrix. createEdgePath traces one edge with its rounded
 * ends and measures its length. The apply*Path methods turn that path with the same matrices,
 * store it in prop, and attach a dot or dash effect sized to that length.
 */
package com.taobao.android.weex_uikit.widget.border;

import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PathDashPathEffect;
import android.graphics.PathEffect;
import android.graphics.RectF;

import androidx.annotation.NonNull;

import app.util8.Pair2;

public class BorderPathFactory {

	/**
	 * Rotates the band 180 degrees about the box centre, mapping (x, y) to (width − x, height −
	 * y), so the band drawn along y = 0 ends up along y = height.
	 */
	static Path createBottomRightPath(BorderProp prop, int width, int height) {
		Path path = buildCornerPath(
				prop.getBorderWidth(3), prop.getBorderWidth(2), prop.getBorderWidth(0),
				prop.getBorderRadius(2), prop.getBorderRadius(3),
				width, height);
		if (path == null) {
			return null;
		}
		final Matrix matrix = new Matrix();
		matrix.postRotate(180, width / 2.0f, height / 2.0f);
		path.transform(matrix);
		return path;
	}

	/**
	 * Each dash is twice the thickness long, and n sets roughly one dash per three thicknesses of
	 * the doubled length; the gap spreads the leftover length evenly. For borderLen 100 and
	 * thickness 2: bw = 4, w = 204, n = round(17) = 17 and the gap is (100 − 68) / 16 = 2, so 17
	 * dashes and 16 gaps fill exactly 100.
	 */
	private static PathEffect createDashEffect(float borderLen, float thickness, int edge) {
		float bw = thickness * 2;
		float w = borderLen * 2 + bw;
		int n = Math.round(w / (thickness * 6));

		Path p = new Path();
		p.addRect(0, 0, bw, thickness, Path.Direction.CW);

		float[] dash = new float[2];
		dash[0] = bw;
		dash[1] = ((borderLen - (n * bw)) / (n - 1));
		return new DashPathEffect(dash, 0);
	}

	/**
	 * Stamps a circle of diameter thickness every newWidth along the path, turned to follow the
	 * path's direction. For borderLen 100 and thickness 4: width = 104, n = round(13) = 13 and
	 * newWidth = 4 + (100 − 52) / 12 = 8, so the 13 dots start at 0, 8, … 96 and the last one ends
	 * at 100.
	 */
	private static PathEffect createDotEffect(float borderLen, float thickness, int edge) {
		float width = borderLen + thickness;
		int n = Math.round(width / (thickness * 2));

		Path p = new Path();
		p.addOval(new RectF(0, 0, thickness, thickness), Path.Direction.CW);

		float newWidth = thickness + ((borderLen - (n * thickness)) / (n - 1));
		return new PathDashPathEffect(p, newWidth, 0, PathDashPathEffect.Style.ROTATE);
	}

	/**
	 * Style 1 gives dots, style 2 gives dashes, and any other style gives null.
	 */
	public static PathEffect createPathEffect(int edge, BorderProp prop, float len) {
		int style = prop.getBorderStyle(edge);
		float thickness = prop.getBorderWidth(edge);
		if (style == 1) {
			return createDotEffect(len, thickness, edge);
		} else if (style == 2) {
			return createDashEffect(len, thickness, edge);
		} else {
			return null;
		}
	}

	/**
	 * Builds the band in a box with width and height swapped. The two rotations then map (x, y) to
	 * (y, height − x), so the band drawn along y = 0 ends up along x = 0 of the real box.
	 */
	static Path createTopLeftPath(BorderProp prop, int width, int height) {
		Path path = buildCornerPath(
				prop.getBorderWidth(0), prop.getBorderWidth(3), prop.getBorderWidth(1),
				prop.getBorderRadius(3), prop.getBorderRadius(0),
				height, width);
		if (path == null) {
			return null;
		}
		final Matrix matrix = new Matrix();
		matrix.postRotate(90, 0, 0);
		matrix.postRotate(180, 0, height / 2.0f);

		path.transform(matrix);

		return path;
	}

	/**
	 * Returns the edge path and its length. Radii are capped at half the shorter side. An end is
	 * drawn square when both the edge width and the neighbouring width reach that end's radius;
	 * otherwise the path starts at mid-height, climbs, and turns a quarter arc. With width 100,
	 * height 40, both radii 10 and all widths 2, the length is 10 + 5π + 80 + 5π + 10 ≈ 131.4.
	 */
	public static Pair2<Path, Float> createEdgePath(int edge, int lead, int trail, BorderProp prop, int width, int height, float leadRadius,
			float trailRadius) {
		Path path = new Path();
		float hw = Math.min(width, height) / 2f;
		float leadRadius1 = Math.min(hw, leadRadius);
		float trailRadius1 = Math.min(hw, trailRadius);
		int lw = prop.getBorderWidth(lead);
		int tw = prop.getBorderWidth(trail);
		int ew = prop.getBorderWidth(edge);
		float n = 0;
		if (ew >= leadRadius1 && lw >= leadRadius1) {
			path.moveTo(0, 0);
			path.lineTo(width - trailRadius1, 0);
			n += width - trailRadius1;
		} else {

			path.moveTo(0, height / 2f);
			float rn = height / 2f - leadRadius1;
			rn = Math.max(0, rn);
			path.rLineTo(0, -rn);
			path.arcTo(new RectF(0, 0, leadRadius1 * 2, leadRadius1 * 2), -180, 90);
			path.lineTo(width - trailRadius1, 0);
			n += (float) (rn + leadRadius1 * Math.PI / 2.0) + (width - leadRadius1 - trailRadius1);
		}

		if (ew >= trailRadius1 && tw >= trailRadius1) {
			path.lineTo(width, 0);
			n += trailRadius1;
		} else {
			path.arcTo(new RectF(width - trailRadius1 * 2, 0, width, trailRadius1 * 2), -90, 90);
			float rn = height / 2f - trailRadius1;
			rn = Math.max(0, rn);
			path.rLineTo(0, rn);
			n = (float) (n + trailRadius1 * Math.PI / 2.0) + rn;
		}
		return new Pair2<>(path, n);
	}

	/**
	 * Rotating 90 degrees and then shifting by width maps (x, y) of the swapped box to (width − y,
	 * x), so the band drawn along y = 0 ends up along x = width.
	 */
	static Path createBottomLeftPath(BorderProp prop, int width, int height) {
		Path path = buildCornerPath(
				prop.getBorderWidth(2), prop.getBorderWidth(1), prop.getBorderWidth(3),
				prop.getBorderRadius(1), prop.getBorderRadius(2),
				height, width
		);
		if (path == null) {
			return null;
		}
		final Matrix matrix = new Matrix();
		matrix.postRotate(90, 0, 0);
		matrix.postTranslate(width, 0);
		path.transform(matrix);
		return path;
	}

	/**
	 * Uses the band unchanged, so this is the orientation buildCornerPath draws in.
	 */
	static Path createTopRightPath(BorderProp prop, int width, int height) {
		Path path = buildCornerPath(
				prop.getBorderWidth(1), prop.getBorderWidth(0), prop.getBorderWidth(2),
				prop.getBorderRadius(0), prop.getBorderRadius(1),
				width, height
		);

		return path;
	}

	/**
	 * Returns null when l, t and tt are equal. As the inward steps show, l is the thickness along
	 * y = 0, and t and tt are the thicknesses at x = 0 and x = width. tlr and ltr are the outer
	 * radii at those two ends, capped at half the shorter side. The outline runs from (width,
	 * height/2) over the top to (0, height/2), steps in by t, follows the inset outline back, and
	 * steps out by tt.
	 */
	public static Path buildCornerPath(int l, int t, int tt, float tlr, float ltr,
			int width, int height) {
		if (l == t && l == tt) {
			return null;
		}
		Path path = new Path();
		float hw = width / 2f;
		float hh = height / 2f;
		float min = Math.min(hw, hh);
		float ltr1 = Math.min(min, ltr);
		float tlr1 = Math.min(min, tlr);

		path.moveTo(width, hh);
		//right top
		float rn = hh - ltr1;
		rn = Math.max(0, rn);
		path.rLineTo(0, -rn);
		path.arcTo(new RectF(width - ltr1 * 2, 0, width, 2 * ltr1), 0, -90);
		path.lineTo(hw, 0);

		//top left

		path.lineTo(tlr1, 0);
		path.arcTo(new RectF(0, 0, tlr1 * 2, tlr1 * 2), -90, -90);
		path.lineTo(0, hh);

		//left
		path.rLineTo(t, 0);
		// The inner radius is the outer radius less the thinner of the two meeting widths, never
		// below 0, and the arc box is kept inside the inset rectangle.
		float ln = tlr1 - Math.min(l, t);
		ln = Math.max(0, ln);
		// Climbs from y = height/2 to y = l + ln, so the inner arc ends on the line y = l.
		rn = hh - l - ln;
		rn = Math.max(0, rn);
		path.rLineTo(0, -rn);

		//inner top left
		path.arcTo(new RectF(t, l,
				Math.min(t + ln * 2, width - t),
				Math.min(ln * 2 + l, height - l)), -180, 90
		);
		path.lineTo(hw, l);

		//inner top right
		ln = ltr1 - Math.min(l, tt);
		ln = Math.max(0, ln);
		path.arcTo(new RectF(Math.max(tt, width - tt - ln * 2),
				l,
				width - tt,
				Math.min(ln * 2 + l, height - l)), -90, 90
		);
		path.lineTo(width - tt, hh);

		path.rLineTo(tt, 0);

		return path;
	}

	/**
	 * Turns the edge with the same 180-degree rotation as createBottomRightPath so the stored edge
	 * lines up with slot 3's band; the effect uses the measured length, which rotation does not
	 * change.
	 */
	static void applyBottomRightPath(@NonNull BorderProp prop, int width, int height) {
		Pair2<Path, Float> edge = createEdgePath(
				3, 2, 0, prop, width, height,
				prop.getBorderRadius(2), prop.getBorderRadius(3));
		final Matrix matrix = new Matrix();
		matrix.postRotate(180, width / 2.0f, height / 2.0f);
		edge.first.transform(matrix);

		prop.setBorderPath(3, edge.first);
		applyPathEffect(3, prop, edge.second);
	}

	/**
	 * Passes height and width swapped and reuses createTopLeftPath's two rotations.
	 */
	static void applyTopLeftPath(@NonNull BorderProp prop, int width, int height) {
		Pair2<Path, Float> edge = createEdgePath(
				0, 3, 1, prop, height, width,
				prop.getBorderRadius(3), prop.getBorderRadius(0));
		final Matrix matrix = new Matrix();
		matrix.postRotate(90, 0, 0);
		matrix.postRotate(180, 0, height / 2.0f);
		edge.first.transform(matrix);
		prop.setBorderPath(0, edge.first);
		applyPathEffect(0, prop, edge.second);
	}

	static void applyBottomLeftPath(@NonNull BorderProp prop, int width, int height) {
		Pair2<Path, Float> edge = createEdgePath(
				2, 1, 3, prop, height, width,
				prop.getBorderRadius(1), prop.getBorderRadius(2));
		final Matrix matrix = new Matrix();
		matrix.postRotate(90, 0, 0);
		matrix.postTranslate(width, 0);
		edge.first.transform(matrix);
		prop.setBorderPath(2, edge.first);
		applyPathEffect(2, prop, edge.second);
	}

	/**
	 * Applies no transform, matching createTopRightPath.
	 */
	static void applyTopRightPath(@NonNull BorderProp prop, int width, int height) {
		Pair2<Path, Float> edge = createEdgePath(
				1, 0, 2, prop, width, height,
				prop.getBorderRadius(0), prop.getBorderRadius(1));
		prop.setBorderPath(1, edge.first);
		applyPathEffect(1, prop, edge.second);
	}

	/**
	 * Passes the effect on to prop even when it is null.
	 */
	private static void applyPathEffect(int edge, BorderProp prop, float len) {
		PathEffect pe = createPathEffect(edge, prop, len);
		prop.setPathEffect(edge, pe);
	}
}
