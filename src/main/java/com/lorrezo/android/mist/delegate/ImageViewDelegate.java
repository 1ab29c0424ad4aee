/*
 * Sets a drawable on an image target only while the target's URL tag still equals the URL the load
 * was started for, unless the load is forced. setUrlTag stores that URL, loadImage compares it on
 * a suitable thread, and applyImage sets the drawable directly or by reflection, posting it when
 * off the main thread.
 */
package com.lorrezo.android.mist.delegate;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

public class ImageViewDelegate extends ViewDelegate {

    public ImageViewDelegate(Object target) {
        super(target);
    }


    /**
     * Last runnable posted by applyImage. It is held weakly, so get() may return null, and that is
     * checked before cancelling.
     */
    WeakReference<Runnable> pendingRunnable = null;
    public void loadImage(final String urlTag, final Drawable drawable, final boolean forceLoad, boolean cancelIfLoading, boolean isDisplayedSynchronized) {
        if (cancelIfLoading && pendingRunnable != null) {
            Runnable runnable = pendingRunnable.get();
            if (runnable != null) {
                // 如果上次加载没有结束，先取消计划任务，再继续设置
                removeCallbacks(runnable);
            }
        }
        // Applied at once on the main thread, or when synchronous display is requested for a
        // detached target; non-View targets always count as detached.
        if ((isDisplayedSynchronized && !isAttached()) || isOnMainThread()) {
            // 1426063362 is the tag key holding the image URL
            if (forceLoad || urlTag.equals(getTag(1426063362))) {
                applyImage(drawable);
            }
        } else {
            post(new Runnable() {
                @Override
                public void run() {
                    // The tag is read again when the runnable runs, so a tag that changed in the
                    // meantime drops this drawable.
                    if (forceLoad || urlTag.equals(getTag(1426063362))) {
                        applyImage(drawable);
                    }
                }
            });
        }
    }

    public void applyImage(final Drawable drawable) {
        if (isOnMainThread()) {
            if(isView()) {
                ((ImageView) target).setImageDrawable(drawable);
            } else {
                invoke(findMethod(getImageClass(),"setImageDrawable",Drawable.class), null, drawable);
            }
        } else {
            Runnable runnable = new Runnable() {
                public void run() {
                    invoke(findMethod(getImageClass(),"setImageDrawable",Drawable.class), null, drawable);
                }
            };
            pendingRunnable = new WeakReference<>(runnable);
            post(runnable);
        }
    }

    public void setUrlTag(String string) {
        setTag(1426063362, string);
    }

}
