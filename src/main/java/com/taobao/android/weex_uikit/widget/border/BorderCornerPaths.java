/*
 * Keeps two sets of four clip paths for a border, one per corner slot 0 to 3, built from the
 * widths, styles, colors and radii held in a shared BorderProp. buildOuterPaths fills the outer
 * set from BorderPathFactory. buildCornerPaths fills the inner set: each slot's builder feeds a
 * PathBuilder and hands it to setInnerPath. clipCanvas then narrows the canvas clip to both paths
 * of one slot, where slot 4 stands for no corner. Both builds must run for the current size before
 * clipping, or the clip uses stale or null paths.
 */
package com.taobao.android.weex_uikit.widget.border;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taobao.android.weex_uikit.ui.BaseUiComponent;

public class BorderCornerPaths extends BaseUiComponent<BorderCornerPaths> {

	/**
	 * Read on every build, so changes to it take effect only after the next buildOuterPaths or
	 * buildCornerPaths call.
	 */
	final private BorderProp prop;

	/**
	 * Indexed by corner slot 0 to 3; a slot is null when the factory finds that corner's three
	 * widths equal.
	 */
	@NonNull
	private final Path[] outerPaths = new Path[4];

	/**
	 * Indexed like outerPaths; a slot is null when hasDistinctSides reports matching sides for
	 * that corner.
	 */
	@NonNull
	private final Path[] innerPaths = new Path[4];

	public BorderCornerPaths(BorderProp props) {
		this.prop = props;
	}

	/**
	 * Writes slot 3. round is half the smaller of w1 and h1, where a zero width lets the box grow
	 * by a neighbouring width. With side widths 3:4, 0:0, 2:2, 1:0 and w = 100, h = 60, this gives
	 * h1 = 64, w1 = 102 and round = 32, so the first edge point is (100 − 2/4·32, 60 − 32) = (84,
	 * 28).
	 */
	private void buildBottomRightCorner(int w, int h) {
		if (!hasDistinctSides(2, 3, 0)) {
			setInnerPath(3, null);
			return;
		}
		float width = prop.getBorderWidth(3);
		float height = prop.getBorderWidth(0);
		float length = prop.getBorderWidth(2);
		int h1 = h;
		if (prop.getBorderWidth(1) == 0) {
			h1 = (int) (h + width);
		}

		int w1 = w;
		if (height == 0) {
			w1 = (int) (w + length);
		} else if (length != 0) {
			w1 = w;
		} else {
			w1 = (int) (w + height);
		}

		float round = Math.min(w1, h1) / 2f;
		PathBuilder b = new PathBuilder();
		b.setFirstCorner(w, h);
		// The both-zero case is taken first, so each ratio below divides by the larger of the two
		// widths, which is non-zero for non-negative widths.
		if (length == 0 && width == 0) {
			b.setFirstEdge(w - round, h);
		} else {
			if (length <= width) {
				b.setFirstEdge((w - length / width * round), h - round);
			} else {
				b.setFirstEdge(w - round, h - width / length * round);
			}
		}

		b.setFirstInner(w - round, h - round);
		b.setSecondCorner(0, h);

		if (height == 0 && width == 0) {
			b.setSecondEdge(round, h);
		} else {
			if (height <= width) {
				b.setSecondEdge(height / width * round, (h - round));
			} else {
				b.setSecondEdge(round, h - width / height * round);
			}
		}
		b.setSecondInner(round, h - round);
		setInnerPath(3, b);
	}

	/**
	 * Writes slot 0 from corners (0, 0) and (0, h). w grows by side 0's width when side 2 is zero.
	 * h grows by side 1's width when side 3 is zero, or by side 3's width when only side 1 is
	 * zero.
	 */
	private void buildTopLeftCorner(int w, int h) {
		if (!hasDistinctSides(3, 0, 1)) {
			setInnerPath(0, null);
			return;
		}

		float length = prop.getBorderWidth(2);
		float height = prop.getBorderWidth(0);
		float width = prop.getBorderWidth(1);
		float i = prop.getBorderWidth(3);

		int w1 = w;
		if (length == 0) {
			w1 = (int) (w + height);
		}

		int h1 = h;
		if (i == 0) {
			h1 = (int) (h + width);
		} else if (width != 0) {
			h1 = h;
		} else {
			h1 = (int) (h + i);
		}

		float round = Math.min(w1, h1) / 2f;
		PathBuilder b = new PathBuilder();
		b.setFirstCorner(0, 0);

		if (height == 0 && width == 0) {
			b.setFirstEdge(0, round);
		} else {
			if (height <= width) {
				b.setFirstEdge(height / width * round, round);
			} else {
				b.setFirstEdge(round, width / height * round);
			}
		}
		b.setFirstInner(round, round);
		b.setSecondCorner(0, h);
		if (height == 0 && i == 0) {
			b.setSecondEdge(0, h - round);
		} else {
			if (height <= i) {
				b.setSecondEdge(height / i * round, h - round);
			} else {
				b.setSecondEdge(round, h - i / height * round);
			}
		}
		b.setSecondInner(round, h - round);
		setInnerPath(0, b);
	}

	/**
	 * Writes slot 2 from corners (w, 0) and (w, h), with the inner points set round inside the x =
	 * w line.
	 */
	private void buildBottomLeftCorner(int w, int h) {
		if (!hasDistinctSides(1, 2, 3)) {
			setInnerPath(2, null);
			return;
		}
		float i = prop.getBorderWidth(3);
		float width = prop.getBorderWidth(1);

		float length = prop.getBorderWidth(2);
		float height = prop.getBorderWidth(0);
		int w1 = w;
		if (height == 0) {
			w1 = (int) (w + length);
		}
		int h1 = h;
		if (i == 0) {
			h1 = (int) (h + width);
		} else if (width != 0) {
			h1 = h;
		} else {
			h1 = (int) (h + i);
		}
		float round = Math.min(w1, h1) / 2f;
		PathBuilder b = new PathBuilder();
		b.setFirstCorner(w, 0);
		if (length == 0 && width == 0) {
			b.setFirstEdge(w, round);
		} else {
			if (width <= length) {
				b.setFirstEdge(w - round, width / length * round);
			} else {
				b.setFirstEdge(w - length * round / width, round);
			}
		}

		b.setFirstInner(w - round, round);
		b.setSecondCorner(w, h);
		if (length == 0 && i == 0) {
			b.setSecondEdge(w, h - round);
		} else if (length <= i) {
			b.setSecondEdge(w - length / i * round, h - round);
		} else {
			b.setSecondEdge(w - round, h - i / length * round);
		}

		b.setSecondInner(w - round, h - round);
		setInnerPath(2, b);
	}

	/**
	 * Writes slot 1 from corners (0, 0) and (w, 0); r plays the part that round plays in the other
	 * builders.
	 */
	private void buildTopRightCorner(int w, int h) {
		if (!hasDistinctSides(0, 1, 2)) {
			setInnerPath(1, null);
			return;
		}
		float length = prop.getBorderWidth(0);
		float width = prop.getBorderWidth(1);

		float i = prop.getBorderWidth(2);
		float height = prop.getBorderWidth(3);

		int h1 = h;
		if (height == 0) {
			h1 = (int) (h + width);
		}
		int w1 = w;
		if (length == 0) {
			w1 = (int) (w + i);
		} else if (i != 0) {
			w1 = w;
		} else {
			w1 = (int) (w + length);
		}
		float r = Math.min(w1, h1) / 2f;

		PathBuilder b = new PathBuilder();
		b.setFirstCorner(0, 0);
		if (length == 0 && width == 0) {
			b.setFirstEdge(r, 0);
		} else {
			if (length <= width) {
				b.setFirstEdge(length / width * r, r);
			} else {
				b.setFirstEdge(r, width / length * r);
			}
		}

		b.setFirstInner(r, r);

		b.setSecondCorner(w, 0);

		if (width == 0 && i == 0) {
			b.setSecondEdge(w - r, 0);
		} else {
			if (width <= i) {
				b.setSecondEdge(w - r, width / i * r);
			} else {
				b.setSecondEdge(w - i * r / width, r);
			}
		}
		b.setSecondInner(w - r, r);
		setInnerPath(1, b);
	}

	// False only when the three sides share style 0, the same opaque color and the same width.
	private boolean hasDistinctSides(int first, int middle, int last) {
		if (prop.getBorderStyle(first) != prop.getBorderStyle(middle) || prop.getBorderStyle(last) != prop.getBorderStyle(middle)
				|| prop.getBorderStyle(first) != 0 ||
		    prop.getBorderStyle(middle) != 0 || prop.getBorderStyle(last) != 0) {
			return true;
		}

		if (prop.getBorderColor(first) != prop.getBorderColor(middle) || prop.getBorderColor(last) != prop.getBorderColor(middle)) {
			return true;
		}

		if (Color.alpha(prop.getBorderColor(middle)) < 255) {
			return true;
		}

		return !(prop.getBorderWidth(first) == prop.getBorderWidth(middle)
				&& prop.getBorderWidth(last) == prop.getBorderWidth(middle));
	}

	/**
	 * Slot 4 is ignored. A null builder clears the slot so clipCanvas skips it; otherwise a fresh
	 * Path replaces the old one, so an object that took the old one through copyFrom keeps it
	 * unchanged.
	 */
	private void setInnerPath(int position, @Nullable PathBuilder b) {
		if (position == 4) {
			return;
		}

		if (b == null) {
			innerPaths[position] = null;
			return;
		}
		innerPaths[position] = new Path();
		b.writeTo(innerPaths[position]);
	}

	/**
	 * Returns the save count to restore to, or -1 when neither path exists and the canvas was not
	 * saved. The local outer holds the slot's inner path and inner holds its outer path. The
	 * canvas is saved at most once, so a single restoreToCount undoes both clips, which together
	 * leave only the area inside both paths.
	 */
	int clipCanvas(Canvas canvas, int position) {
		int restoreCount = -1;

		// Slot 4 skips the inner lookup, which has no guard of its own for that index.
		Path outer = position == 4 ? null : getInnerPath(position);
		Path inner = getOuterPath(position);

		if (inner != null) {
			restoreCount = canvas.save();
			canvas.clipPath(inner);
		}

		if (outer != null) {
			if (restoreCount == -1) {
				restoreCount = canvas.save();
			}
			canvas.clipPath(outer);
		}
		return restoreCount;
	}

	/**
	 * Copies array slots only, so both objects then share the same Path instances; later builds in
	 * either object replace slots rather than editing those paths.
	 */
	public void copyFrom(BorderCornerPaths copy) {
		for (int idx = 0; idx < 4; idx++) {
			this.outerPaths[idx] = copy.outerPaths[idx];
			this.innerPaths[idx] = copy.innerPaths[idx];
		}
	}

	/**
	 * Each builder reads prop and writes only its own slot, so the call order does not change the
	 * result.
	 */
	void buildCornerPaths(int w, int h) {
		buildTopLeftCorner(w, h);
		buildTopRightCorner(w, h);
		buildBottomLeftCorner(w, h);
		buildBottomRightCorner(w, h);
	}

	/**
	 * Each slot gets a fresh path from the factory; a null result leaves that slot null.
	 */
	void buildOuterPaths(int width, int height) {
		outerPaths[1] = BorderPathFactory.createTopRightPath(prop, width, height);
		outerPaths[2] = BorderPathFactory.createBottomLeftPath(prop, width, height);
		outerPaths[3] = BorderPathFactory.createBottomRightPath(prop, width, height);
		outerPaths[0] = BorderPathFactory.createTopLeftPath(prop, width, height);
	}

	private Path getOuterPath(int position) {
		if (position == 4) {
			return null;
		}
		return outerPaths[position];
	}

	/**
	 * Expects 0 to 3; clipCanvas screens out slot 4 before calling.
	 */
	Path getInnerPath(int position) {
		return innerPaths[position];
	}
}
