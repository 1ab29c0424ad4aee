/*
 * Retry link listener: onClick passes this listener and the view to RetryClickTracker.trackClick,
 * while handleClick reloads the owner's list through loadData.
 */
package me.ele.shopcenter.oneclick.ui;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
	final BaseOneClickFragment owner;

	RetryClickListener(BaseOneClickFragment owner) {
		this.owner = owner;
	}

	final void handleClick(View view) {
		// loadData is the owner's abstract reload, reachable here because the listener sits in the
		// same package.
		owner.loadData();
	}

	@Override
	public void onClick(View view) {
		try {
			RetryClickTracker.trackClick(this, view);
		} catch (Throwable throwable) {
			throw rethrow(throwable);
		}
	}

	// Rethrows the tracker's throwable unchanged without declaring it
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
