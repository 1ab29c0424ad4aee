/*
 * Settings link listener: handleClick opens the order settings screen for a logged-in user and the
 * login screen otherwise. onClick passes this listener and the view to
 * SettingClickTracker.trackClick, and any throwable leaves it unwrapped.
 */
package me.ele.shopcenter.oneclick.ui;

import android.content.Intent;
import android.view.View;

import me.ele.shopcenter.activity.OnekeyOrderSetActivity;
import me.ele.shopcenter.activity.PTLoginActivity;
import me.ele.shopcenter.config.AppConfig;

class SettingClickListener implements View.OnClickListener {
	final BaseOneClickFragment owner;

	SettingClickListener(BaseOneClickFragment owner) {
		this.owner = owner;
	}

	final void handleClick(View view) {
		Intent intent = new Intent();

		// AppConfig.isLoggedIn is read at click time, so logging in or out changes the target
		// without re-creating the listener.
		if (AppConfig.isLoggedIn) {
			intent.setClass(owner.getActivity(), OnekeyOrderSetActivity.class);
		} else {
			intent.setClass(owner.getActivity(), PTLoginActivity.class);
		}

		// Starts the chosen screen from the owner's activity, so the owner must still be attached
		// when clicked.
		owner.getActivity().startActivity(intent);
	}

	@Override
	public void onClick(View view) {
		try {
			SettingClickTracker.trackClick(this, view);
		} catch (Throwable throwable) {
			throw rethrow(throwable);
		}
	}

	// Rethrows the tracker's throwable unchanged without declaring it
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
