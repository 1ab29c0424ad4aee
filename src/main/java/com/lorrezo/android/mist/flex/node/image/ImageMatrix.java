/*
 * Builds matrices that place a drawable of known intrinsic size inside a frame, either by a
 * gravity code that only translates, or by ImageView.ScaleType rules that scale and translate.
 * Both factories return null when no transform applies, so callers must treat null as drawing
 * untransformed. Only the CENTER case with an oversized image and the CENTER_CROP case set
 * clipRequired, marking matrices that can draw outside the frame.
 */
package com.lorrezo.android.mist.flex.node.image;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

final public class ImageMatrix extends Matrix {

    private boolean clipRequired;

    /**
     * The drawable is never scaled here, so a drawable larger than the frame gets negative
     * offsets; an unlisted gravity code returns null.
     */
    public static ImageMatrix createGravityMatrix(final Drawable drawable,
                                                  final float frameWidth, final float frameHeight,
                                                  int gravity) {
        if (drawable == null) {
            return null;
        }

        ImageMatrix matrix = new ImageMatrix();
        switch (gravity) {
            // top, horizontally centered
            case 16:
                // Halving the intrinsic width is integer division, e.g. frame width 100 and width
                // 51 give 50 - 25 = 25.
                matrix.setTranslate(
                        frameWidth / 2 - drawable.getIntrinsicWidth() / 2,
                        0);
                break;
            // bottom, horizontally centered
            case 17:
                matrix.setTranslate(
                        frameWidth / 2 - drawable.getIntrinsicWidth() / 2,
                        frameHeight - drawable.getIntrinsicHeight());
                break;
            // left, vertically centered
            case 4096:
                matrix.setTranslate(
                        0,
                        frameHeight / 2 - drawable.getIntrinsicHeight() / 2);
                break;
            // left bottom
            case 4113:
                matrix.setTranslate(
                        0,
                        frameHeight - drawable.getIntrinsicHeight());
                break;
            // right, vertically centered
            case 4352:
                matrix.setTranslate(
                        frameWidth - drawable.getIntrinsicWidth(),
                        frameHeight / 2 - drawable.getIntrinsicHeight() / 2);
                break;
            // right top
            case 4368:
                matrix.setTranslate(
                        frameWidth - drawable.getIntrinsicWidth(),
                        0);
                break;
            // right bottom
            case 4369:
                matrix.setTranslate(
                        frameWidth - drawable.getIntrinsicWidth(),
                        frameHeight - drawable.getIntrinsicHeight());
                break;
            default:
                return null;
        }

        return matrix;
    }

    /**
     * Returns null for a null drawable, a non-positive intrinsic size, FIT_XY, MATRIX, or a frame
     * exactly equal to the intrinsic size; a null scale type is handled as FIT_CENTER.
     */
    public static ImageMatrix createScaleMatrix(final Drawable drawable,
                                            final ImageView.ScaleType scaleType,
                                            final float frameWidth, final float frameHeight) {

        ImageView.ScaleType scaleType2 = scaleType != null ? scaleType : ImageView.ScaleType.FIT_CENTER;

        if (drawable == null) {
            return null;
        }

        int objectWidth = drawable.getIntrinsicWidth();
        int objectHeight = drawable.getIntrinsicHeight();

        if (objectWidth <= 0 || objectHeight <= 0
                || ImageView.ScaleType.FIT_XY == scaleType2
                || ImageView.ScaleType.MATRIX == scaleType2) {
            return null;
        }

        if (Float.compare(frameWidth, objectWidth) == 0
                && Float.compare(frameHeight, objectHeight) == 0) {
            // no need to do any matrix operations if there is a 1:1 mapping
            return null;
        }

        ImageMatrix matrix = new ImageMatrix();

        // Generate the required transform.
        if (ImageView.ScaleType.CENTER == scaleType2) {
            // Frame 100x100 with a 150x50 image translates by (-25, 25) and needs clipping because
            // 150 exceeds 100.
            matrix.setTranslate(round((frameWidth - objectWidth) * 0.5f), round((frameHeight - objectHeight) * 0.5f));
            matrix.clipRequired = objectWidth > frameWidth || objectHeight > frameHeight;
        } else if (ImageView.ScaleType.CENTER_CROP == scaleType2) {
            float scale;
            float dx = 0, dy = 0;

            // Cross-multiplying compares aspect ratios without division; a relatively wider image
            // is scaled to fill the height and centred horizontally, e.g. 200x100 in 100x100 gives
            // scale 1 and dx -50.
            if (objectWidth * frameHeight > frameWidth * objectHeight) {
                scale = frameHeight / (float) objectHeight;
                dx = (frameWidth - objectWidth * scale) * 0.5f;
            } else {
                scale = frameWidth / (float) objectWidth;
                dy = (frameHeight - objectHeight * scale) * 0.5f;
            }

            matrix.setScale(scale, scale);
            matrix.postTranslate(round(dx), round(dy));
            matrix.clipRequired = true;
        } else if (ImageView.ScaleType.CENTER_INSIDE == scaleType2) {

            float scale;
            float dx;
            float dy;

            // Images that already fit are never enlarged; 200x100 in a 100x100 frame scales by 0.5
            // and shifts down by 25.
            if (objectWidth <= frameWidth && objectHeight <= frameHeight) {
                scale = 1.0f;
            } else {
                scale = Math.min(frameWidth / (float) objectWidth,
                        frameHeight / (float) objectHeight);
            }

            dx = round((frameWidth - objectWidth * scale) * 0.5f);
            dy = round((frameHeight - objectHeight * scale) * 0.5f);

            matrix.setScale(scale, scale);
            matrix.postTranslate(dx, dy);
        } else {

            // Generate the required transform.
            RectF srcRect = new RectF();
            RectF dstRect = new RectF();

            srcRect.set(0, 0, objectWidth, objectHeight);
            dstRect.set(0, 0, frameWidth, frameHeight);

            // Only FIT_START, FIT_CENTER and FIT_END reach this branch, since the other types are
            // handled or rejected above, so toScaleToFit does not throw from here.
            matrix.setRectToRect(srcRect, dstRect, toScaleToFit(scaleType2));
        }

        return matrix;
    }

    private static ScaleToFit toScaleToFit(ImageView.ScaleType scaleType) {
        switch (scaleType) {
            case FIT_XY:
                return ScaleToFit.FILL;
            case FIT_START:
                return ScaleToFit.START;
            case FIT_CENTER:
                return ScaleToFit.CENTER;
            case FIT_END:
                return ScaleToFit.END;
            default:
                throw new IllegalArgumentException("Only FIT_... values allowed");
        }
    }

    /**
     * Instances come only from the two factories, which set clipRequired.
     */
    private ImageMatrix() {
    }

    /**
     * Rounds half away from zero by adding or subtracting 0.5 before truncation, e.g. 2.5 gives 3,
     * -2.5 gives -3 and -2.4 gives -2.
     */
    static int round(float value) {
        return (int) (value > 0.0f ? value + 0.5 : value - 0.5);
    }

    /**
     * True when the drawn image can extend past the frame and the caller should clip to it.
     */
    public boolean getClipRequired() {
        return clipRequired;
    }
}
