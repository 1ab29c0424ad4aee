/*
 * Fills the five TextView fields of a search result row's ItemHolder from its row view, when
 * ItemHolder's constructor calls ButterKnife.bind. Each lookup uses findRequiredView, and castView
 * then checks the type. The quoted string names the field in the error either call throws.
 */
package me.ele.shopcenter.ui.order;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import me.ele.shopcenter.R;

public class SearchOrderActivity$ItemHolder$$ViewBinder<T extends SearchOrderActivity.ItemHolder> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.tv_tel, "field 'tvTel'");
		target.tvTel = (TextView) finder.castView(view, R.id.tv_tel, "field 'tvTel'");
		view = finder.findRequiredView(source, R.id.tv_tag, "field 'tvTag'");
		target.tvTag = (TextView) finder.castView(view, R.id.tv_tag, "field 'tvTag'");
		view = finder.findRequiredView(source, R.id.tv_created, "field 'tvCreated'");
		target.tvCreated = (TextView) finder.castView(view, R.id.tv_created, "field 'tvCreated'");
		view = finder.findRequiredView(source, R.id.tv_seq, "field 'tvSeq'");
		target.tvSeq = (TextView) finder.castView(view, R.id.tv_seq, "field 'tvSeq'");
		view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
		target.tvAddress = (TextView) finder.castView(view, R.id.tv_address, "field 'tvAddress'");
	}

	@Override
	public void unbind(T target) {
		// Nulls the same five fields set in bind, so the holder drops its row views until it is
		// bound again.
		target.tvTel = null;
		target.tvTag = null;
		target.tvCreated = null;
		target.tvSeq = null;
		target.tvAddress = null;
	}
}
