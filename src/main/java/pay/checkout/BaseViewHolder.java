/*
 * Base for the checkout holders; it keeps the application context rather than the context passed
 * in.
 */
package pay.checkout;

import android.content.Context;

public class BaseViewHolder {
	private Context context;

	protected BaseViewHolder(Context context) {
		this.context = context.getApplicationContext();
	}

	public Context getContext() {
		return context;
	}
}
