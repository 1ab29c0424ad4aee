/*
 * Supplies the animators that ViewAnimator starts on an attached item view.
 */
package widget.adapter;

import android.animation.Animator;
import android.view.View;

public interface AnimatorProvider {
	Animator[] getAnimators(View view);
}
