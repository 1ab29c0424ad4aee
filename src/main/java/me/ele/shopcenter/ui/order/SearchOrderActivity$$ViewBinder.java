/*
 * Binds SearchOrderActivity's pullRecycler field to the view with id pullRecycler. bind throws if
 * that view is missing or is not a PullToRefreshRecycler, and unbind clears the field so it no
 * longer references the view.
 */
package me.ele.shopcenter.ui.order;

import android.view.View;

import butterknife.ButterKnife;

import me.ele.shopcenter.R;
import me.ele.shopcenter.ui.widget.pull.PullToRefreshRecycler;

public class SearchOrderActivity$$ViewBinder<T extends SearchOrderActivity> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.pullRecycler, "field 'pullRecycler'");
		target.pullRecycler = (PullToRefreshRecycler) finder.castView(view, R.id.pullRecycler, "field 'pullRecycler'");
	}

	@Override
	public void unbind(T target) {
		target.pullRecycler = null;
	}
}
