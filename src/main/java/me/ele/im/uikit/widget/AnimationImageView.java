/*
 * Image view that starts a frame animation when it is given a drawable resource, and stops it when
 * the image is replaced or the view leaves the window. setImageResource stops the current
 * drawable, loads the new one into mDrawable, shows it and starts it. Only setImageResource
 * updates mDrawable, so an image set another way is neither started nor stopped here.
 */
package me.ele.im.uikit.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.DrawableRes;
import androidx.appcompat.widget.AppCompatImageView;

import compat.ContextColors;

/**
 * Animation imageView
 */
public class AnimationImageView extends AppCompatImageView {

    /**
     * Last drawable loaded by setImageResource; the start and stop helpers act only on this.
     */
    private Drawable mDrawable;

    public AnimationImageView(Context context) {
        super(context);
    }

    public AnimationImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setImageResource(@DrawableRes int resId) {
        // Stops the old animation while it is still referenced, before mDrawable is overwritten.
        stopAnimation();
        mDrawable = ContextColors.getDrawable(getContext(), resId);
        super.setImageDrawable(mDrawable);
        startAnimation();
    }

    private void startAnimation() {
        if (mDrawable instanceof AnimationDrawable) {
            ((AnimationDrawable) mDrawable).start();
        }
    }

    private void stopAnimation() {
        if (mDrawable instanceof AnimationDrawable) {
            ((AnimationDrawable) mDrawable).stop();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the frames once the view is off screen.
        stopAnimation();
        super.onDetachedFromWindow();
    }
}
