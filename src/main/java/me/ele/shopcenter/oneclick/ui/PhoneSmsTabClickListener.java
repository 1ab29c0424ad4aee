/*
 * SMS tab listener: a click switches the owning bind fragment to the phone/SMS form, wrapped the
 * same way as the other click listeners.
 */
package me.ele.shopcenter.oneclick.ui;

import android.view.View;

class PhoneSmsTabClickListener implements View.OnClickListener {
	final BaseOneClickBindFragment owner;

	PhoneSmsTabClickListener(BaseOneClickBindFragment owner) {
		this.owner = owner;
	}

	final void handleClick(View view) {
		// Goes through the static switchToPhoneLogin because showPhoneLogin is private to
		// BaseOneClickBindFragment.
		BaseOneClickBindFragment.switchToPhoneLogin(owner);
	}

	@Override
	public void onClick(View view) {
		try {
			handleClick(view);
		} catch (Throwable throwable) {
			throw rethrow(throwable);
		}
	}

	// Rethrows the handler's throwable unchanged without declaring it
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
