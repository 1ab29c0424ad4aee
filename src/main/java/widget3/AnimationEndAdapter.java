/*
 * Gives no-op start and repeat handlers, so subclasses only implement onAnimationEnd.
 */
package widget3;

import android.view.animation.Animation;

public abstract class AnimationEndAdapter implements Animation.AnimationListener {

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

}
