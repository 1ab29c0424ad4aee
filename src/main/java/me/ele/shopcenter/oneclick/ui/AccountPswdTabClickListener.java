/*
 * Click listener for the account/password tab: a click calls the owning bind fragment's
 * showAccountLogin, with the work kept in handleClick and wrapped by onClick.
 */
package me.ele.shopcenter.oneclick.ui;

import android.view.View;

class AccountPswdTabClickListener implements View.OnClickListener {
	final BaseOneClickBindFragment owner;

	AccountPswdTabClickListener(BaseOneClickBindFragment owner) {
		this.owner = owner;
	}

	final void handleClick(View view) {
		owner.showAccountLogin();
	}

	@Override
	public void onClick(View view) {
		try {
			handleClick(view);
		} catch (Throwable throwable) {
			// rethrow never returns; the leading throw only satisfies the compiler, and the
			// original throwable leaves onClick without being wrapped.
			throw rethrow(throwable);
		}
	}

	// Rethrows the handler's throwable unchanged without declaring it
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
