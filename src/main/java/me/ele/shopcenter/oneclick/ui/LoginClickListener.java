/*
 * Login button listener: copies both inputs into the owner's account and password fields, then
 * calls submitLogin, which checks them and calls a bind method.
 */
package me.ele.shopcenter.oneclick.ui;

import android.view.View;

class LoginClickListener implements View.OnClickListener {
	final BaseOneClickBindFragment owner;

	LoginClickListener(BaseOneClickBindFragment owner) {
		this.owner = owner;
	}

	final void handleClick(View view) {
		// The owner's fields are written before submitLogin runs, so they keep the last submitted
		// values even when a check fails.
		owner.account = owner.accountInput.getText().toString();
		owner.password = owner.passwordInput.getText().toString();
		owner.submitLogin(owner.account, owner.password);
	}

	@Override
	public void onClick(View view) {
		try {
			handleClick(view);
		} catch (Throwable throwable) {
			// rethrow never returns; the leading throw only satisfies the compiler, so the
			// original throwable leaves onClick unwrapped.
			throw rethrow(throwable);
		}
	}

	// Rethrows the handler's throwable unchanged without declaring it
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
