package me.ele.shopcenter.activity;

import android.view.View;

/**
 * Click handler for the add-address title button. It keeps the activity it navigates from.
 */
class SetDefaultShopActivity$4 implements View.OnClickListener {
	final SetDefaultShopActivity activity;

	SetDefaultShopActivity$4(SetDefaultShopActivity activity) {
		this.activity = activity;
	}

	final void onAddAddressClick(View view) {
		activity.intentTo(SendAddressDetailActivity.class);
	}

	@Override
	public void onClick(View view) {
		try {
			ClickProxy.dispatch(this, view);
		} catch (Throwable throwable) {
			// sneakyThrow always throws, so this throw only satisfies the compiler. The original
			// throwable propagates unwrapped.
			throw sneakyThrow(throwable);
		}
	}

	// Rethrows any throwable unchanged, without wrapping checked exceptions
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
