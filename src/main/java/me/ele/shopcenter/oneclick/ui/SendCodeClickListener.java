/*
 * Code button listener: a click reads the account input's text and passes it to the owner's
 * sendSmsCode, which sends the SMS request.
 */
package me.ele.shopcenter.oneclick.ui;

import android.view.View;

class SendCodeClickListener implements View.OnClickListener {
	final BaseOneClickBindFragment owner;

	SendCodeClickListener(BaseOneClickBindFragment owner) {
		this.owner = owner;
	}

	final void handleClick(View view) {
		// The text goes through unchecked here; the subclass's sendSmsCode checks connectivity
		// before sending.
		String account = owner.accountInput.getText().toString();
		owner.sendSmsCode(account);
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
