/*
 * Fills PrimiumView's price text, detail list and close icon from its layout, failing if any id is
 * missing. Debounced taps on the close icon go to close, and unbind clears the three fields.
 */
package me.ele.shopcenter.widge.addorder;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.ele.shopcenter.R;

public class PrimiumView$$ViewBinder<T extends PrimiumView> implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.tv_price, "field 'mTvPrice'");
		target.mTvPrice = finder.castView(view, R.id.tv_price, "field 'mTvPrice'");
		view = finder.findRequiredView(source, R.id.lv_primium, "field 'mLvPrimium'");
		target.mLvPrimium = finder.castView(view, R.id.lv_primium, "field 'mLvPrimium'");
		view = finder.findRequiredView(source, R.id.iv_close, "field 'mIvClose' and method 'close'");
		target.mIvClose = finder.castView(view, R.id.iv_close, "field 'mIvClose'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View clicked) {
				target.close();
			}
		});
	}

	@Override public void unbind(T target) {
		target.mTvPrice = null;
		target.mLvPrimium = null;
		target.mIvClose = null;
	}
}
