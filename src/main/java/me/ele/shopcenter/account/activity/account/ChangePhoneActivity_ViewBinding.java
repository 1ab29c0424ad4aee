/*
 * Connects the two clickable views of ChangePhoneActivity to its changeClick and getAuthCodeClick
 * handlers, matching its @OnClick annotations. The one-argument constructor searches the activity
 * window's decor view, while the two-argument one takes any root view. Each listener is a
 * DebouncingOnClickListener, and the views are kept only so unbind can later clear their
 * listeners. unbind works once: it nulls target, so a second call throws.
 */
package me.ele.shopcenter.account.activity.account;

import app.resources.ViewIds;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ChangePhoneActivity_ViewBinding implements Unbinder {


	private ChangePhoneActivity target;

	private View changePhoneView;
	private View sendSmsView;

	@UiThread
	public ChangePhoneActivity_ViewBinding(ChangePhoneActivity activity) {
		this(activity, activity.getWindow().getDecorView());
	}

	@UiThread
	public ChangePhoneActivity_ViewBinding(final ChangePhoneActivity activity, View source) {
		target = activity;

		// findRequiredView fails when the id is missing from the layout; the text names the
		// binding for that error message.
		View view = Utils.findRequiredView(source, ViewIds.tv_change_phone, "method 'changeClick'");
		changePhoneView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				activity.changeClick();
			}
		});

		view = Utils.findRequiredView(source, ViewIds.btn_send_sms, "method 'getAuthCodeClick'");
		sendSmsView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				activity.getAuthCodeClick();
			}
		});
	}

	@Override
	@CallSuper
	public void unbind(){
		// A null target means unbind already ran, so a repeated call is rejected instead of
		// clearing listeners twice.
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}

		target = null;

		changePhoneView.setOnClickListener(null);
		changePhoneView = null;

		sendSmsView.setOnClickListener(null);
		sendSmsView = null;
	}
}
