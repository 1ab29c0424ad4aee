/*
 * Binds WaitCallFragment's toolbar, bottom bar and confirm-remove text, after
 * BaseListFragment$$ViewBinder has bound the inherited fields, and routes clicks on
 * tv_confirm_remove to confirmRemove.
 */
package me.ele.shopcenter.ui.order;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.ele.shopcenter.R;
import me.ele.shopcenter.components.BaseListFragment$$ViewBinder;

public class WaitCallFragment$$ViewBinder<T extends WaitCallFragment> extends BaseListFragment$$ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		super.bind(finder, target, source);

		View view;
		view = finder.findRequiredView(source, R.id.toolbar, "field 'toolBar'");
		target.toolBar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'toolBar'");
		view = finder.findRequiredView(source, R.id.ll_bottom, "field 'llBottom'");
		// llBottom is stored as a plain View, so no cast is checked.
		target.llBottom = view;
		view = finder.findRequiredView(source, R.id.tv_confirm_remove, "field 'tvConfirmRemove' and method 'confirmRemove'");
		target.tvConfirmRemove = (TextView) finder.castView(view, R.id.tv_confirm_remove, "field 'tvConfirmRemove'");
		// DebouncingOnClickListener drops a click that arrives right after another, so a double
		// tap calls confirmRemove once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.confirmRemove();
			}
		});
	}

	@Override
	public void unbind(T target) {
		// Calls super first, as bind does, so the inherited fields are cleared as well.
		super.unbind(target);

		target.toolBar = null;
		target.llBottom = null;
		target.tvConfirmRemove = null;
	}
}
