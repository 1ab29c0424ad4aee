/*
 * Starts the provider's animators on an item view as it attaches, but only when animation is
 * enabled, which also needs a provider set. With animateOnce set, only positions beyond the last
 * animated one play, so scrolling back shows no animation again. reset puts lastPosition back to
 * -1 so every position qualifies again.
 */
package widget.adapter;

import android.animation.Animator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;

/**
 * 为 item 设置 {@link Animator} 动画.
 */
public class ViewAnimator {
	protected boolean animateOnce;
	protected boolean animationEnabled;
	protected AnimatorProvider animatorProvider;

	protected long duration = 400;
	protected Interpolator interpolator = new LinearInterpolator();
	protected int lastPosition = -1;

	protected void startAnimator(Animator animator) {
		animator.setDuration(duration).start();
		animator.setInterpolator(interpolator);
	}

	public void reset() {
		lastPosition = -1;
	}

	public void animateHolder(@NonNull ItemViewHolder holder) {
		if (!animationEnabled)
			return;
		if (!animateOnce || holder.getItemPosition() > lastPosition) {
			for (Animator animator : animatorProvider.getAnimators(holder.itemView)) {
				startAnimator(animator);
			}
			lastPosition = holder.getItemPosition();
		}
	}
}
