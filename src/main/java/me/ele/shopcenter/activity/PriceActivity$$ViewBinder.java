/*
 * Binds PriceActivity's save button, cancel button and price input by id. It also wires the two
 * buttons to save and cancelUse through debouncing click listeners, which drop repeat clicks that
 * arrive in quick succession. unbind clears the three fields but leaves the listeners on the
 * views.
 */
package me.ele.shopcenter.activity;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.baidu.waimai.rider.base.widge.QuickDelEditView;

import me.ele.shopcenter.R;

public class PriceActivity$$ViewBinder<T extends PriceActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description names both the field and the method, so the error for a missing view
        // names everything that depends on this id.
        view = finder.findRequiredView(source, R.id.tv_price_save, "field 'mTvPriceSave' and method 'save'");
        target.mTvPriceSave = finder.castView(view, R.id.tv_price_save, "field 'mTvPriceSave'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clicked) {
                target.save();
            }
        });
        view = finder.findRequiredView(source, R.id.bt_price_cancel, "field 'mBtPriceCalcel' and method 'cancelUse'");
        target.mBtPriceCalcel = finder.castView(view, R.id.bt_price_cancel, "field 'mBtPriceCalcel'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clicked) {
                target.cancelUse();
            }
        });
        view = finder.findRequiredView(source, R.id.et_price, "field 'mEtPrice'");
        target.mEtPrice = finder.castView(view, R.id.et_price, "field 'mEtPrice'");
    }

    @Override public void unbind(T target) {
        target.mTvPriceSave = null;
        target.mBtPriceCalcel = null;
        target.mEtPrice = null;
    }
}
