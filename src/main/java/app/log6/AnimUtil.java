/*
 * Shows or hides a view with a 200 ms slide from one edge or an alpha fade, chosen by a direction
 * string. If the direction is empty or unrecognized, it only sets visibility, calls the listener's
 * onAnimationEnd with null right away and returns null. Otherwise it wraps one ObjectAnimator in
 * an AnimatorSet. That set's listener makes the view VISIBLE at start when showing and INVISIBLE
 * at end when hiding, then forwards each callback to the caller's listener.
 */
package app.log6;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.text.TextUtils;
import android.view.View;

public class AnimUtil {

    public static Animator animate(View targetView, String dirrection, boolean isShow, Animator.AnimatorListener listener) {
        if (TextUtils.isEmpty(dirrection)) {
            if (isShow) {
                targetView.setVisibility(View.VISIBLE);
            } else {
                targetView.setVisibility(View.INVISIBLE);
            }
            if (listener != null) {
                listener.onAnimationEnd(null);
            }
            return null;
        }
        // Size is read at call time, so a view with zero width or height slides from 0 to 0 and
        // nothing moves visibly.
        int targetWidth = targetView.getWidth();
        int targetHeight = targetView.getHeight();
        ObleVelLogger.debugLog("AnimUtil", String.format("targetView width = %d, height = %d", targetWidth, targetHeight));
        ObjectAnimator animator;
        switch (dirrection) {
            case "left":
                // Showing starts off-screen and ends at rest, while hiding starts from the current
                // offset. Example: with width 300 and isShow true, translationX animates from -300
                // to 0; with isShow false, it goes from its current value to -300.
                animator = ObjectAnimator.ofFloat(targetView, View.TRANSLATION_X, isShow ? -targetWidth : targetView.getTranslationX(), isShow ? 0 : -targetWidth);
                break;
            case "right":
                animator = ObjectAnimator.ofFloat(targetView, View.TRANSLATION_X, isShow ? targetWidth : targetView.getTranslationX(), isShow ? 0 : targetWidth);
                break;
            case "top":
                animator = ObjectAnimator.ofFloat(targetView, View.TRANSLATION_Y, isShow ? -targetHeight : targetView.getTranslationY(), isShow ? 0 : -targetHeight);
                break;
            case "center":
                // center fades instead of sliding: 0 to 1 when showing, and current alpha to 0
                // when hiding.
                animator = ObjectAnimator.ofFloat(targetView, View.ALPHA, isShow ? 0f : targetView.getAlpha(), isShow ? 1f : 0f);
                break;
            case "bottom":
                animator = ObjectAnimator.ofFloat(targetView, View.TRANSLATION_Y, isShow ? targetHeight : targetView.getTranslationY(), isShow ? 0 : targetHeight);
                break;
            default:
                if (isShow) {
                    targetView.setVisibility(View.VISIBLE);
                } else {
                    targetView.setVisibility(View.INVISIBLE);
                }
                if (listener != null) {
                    listener.onAnimationEnd(null);
                }
                return null;
        }
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(animator);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                if (isShow) {
                    targetView.setVisibility(View.VISIBLE);
                }
                if (listener != null) {
                    listener.onAnimationStart(animation);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (!isShow) {
                    targetView.setVisibility(View.INVISIBLE);
                }
                // Listeners are stripped from the set once it ends or is cancelled, so the
                // caller's listener gets at most one end or cancel per run. A cancel leaves
                // visibility as it was.
                animation.removeAllListeners();
                if (listener != null) {
                    listener.onAnimationEnd(animation);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                animation.removeAllListeners();
                if (listener != null) {
                    listener.onAnimationCancel(animation);
                }
            }
        });
        animatorSet.setDuration(200);
        animatorSet.start();
        return animatorSet;
    }
}
