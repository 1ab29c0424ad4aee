/*
 * Binds the title row holder's tvTitle to tv_title when ItemTitleHolder's constructor calls
 * ButterKnife.bind, throwing if that view is missing or not a TextView; unbind clears it again.
 */
package me.ele.shopcenter.ui.order;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import me.ele.shopcenter.R;

public class SearchOrderActivity$ItemTitleHolder$$ViewBinder<T extends SearchOrderActivity.ItemTitleHolder> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
		target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
	}

	@Override
	public void unbind(T target) {
		target.tvTitle = null;
	}
}
