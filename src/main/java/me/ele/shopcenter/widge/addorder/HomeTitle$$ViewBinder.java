/*
 * Wires a HomeTitle to its layout. It stores the two tab rows, their underline views and the
 * environment-switch view on the target, and routes taps on each tab row to selectAddorder or
 * selectOnekeyOrder through debounced listeners. unbind clears the five stored fields but leaves
 * the click listeners on the views.
 */
package me.ele.shopcenter.widge.addorder;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.ele.shopcenter.R;

public class HomeTitle$$ViewBinder<T extends HomeTitle> implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.view_addorder_line, "field 'mViewAddorderLine'");
		// The underline and switch fields are declared as plain View, so they are stored without a
		// cast.
		target.mViewAddorderLine = view;
		view = finder.findRequiredView(source, R.id.ll_addorder, "field 'mLlAddorder' and method 'selectAddorder'");
		target.mLlAddorder = finder.castView(view, R.id.ll_addorder, "field 'mLlAddorder'");
		// DebouncingOnClickListener drops taps that arrive in quick succession, so a burst of taps
		// does not repeat the tab switch and its analytics event.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View clicked) {
				target.selectAddorder();
			}
		});
		view = finder.findRequiredView(source, R.id.view_onekeyorder_line, "field 'mViewOnekeyorderLine'");
		target.mViewOnekeyorderLine = view;
		view = finder.findRequiredView(source, R.id.switch_eniveratiment_view, "field 'mSwitchEnvironment'");
		target.mSwitchEnvironment = view;
		view = finder.findRequiredView(source, R.id.ll_onekeyorder, "field 'mLlOnekeyorder' and method 'selectOnekeyOrder'");
		target.mLlOnekeyorder = finder.castView(view, R.id.ll_onekeyorder, "field 'mLlOnekeyorder'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View clicked) {
				target.selectOnekeyOrder();
			}
		});
	}

	@Override public void unbind(T target) {
		target.mViewAddorderLine = null;
		target.mLlAddorder = null;
		target.mViewOnekeyorderLine = null;
		target.mSwitchEnvironment = null;
		target.mLlOnekeyorder = null;
	}
}
