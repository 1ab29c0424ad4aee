/*
 * Binds DeliveryServiceActivity's top container by id into llTopContainer and clears that field on
 * unbind; a missing or wrongly typed view makes bind throw.
 */
package me.ele.shopcenter.ui.userCenter;

import android.view.View;

import butterknife.ButterKnife;

import me.ele.shopcenter.R;

public class DeliveryServiceActivity$$ViewBinder<T extends me.ele.shopcenter.ui.userCenter.DeliveryServiceActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.llTopContainer =
                finder.castView((View) finder.findRequiredView(source, R.id.ll_top_container, "field 'llTopContainer'"), R.id.ll_top_container, "field 'llTopContainer'");
    }

    @Override
    public void unbind(T target) {
        target.llTopContainer = null;
    }
}
