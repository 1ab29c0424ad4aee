/*
 * Binds TopViewHolder's tip and error text views by id as required views, so a missing id fails
 * during bind, and nulls both fields on unbind.
 */
package me.ele.shopcenter.ui.ordercreate.viewholder;

import android.view.View;

import butterknife.ButterKnife;

import me.ele.shopcenter.R;

public class TopViewHolder$$ViewBinder<T extends TopViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.tvTopTip = finder.castView((View) finder.findRequiredView(source, R.id.tv_top_tip, "field 'tvTopTip'"), R.id.tv_top_tip, "field 'tvTopTip'");
        target.tvTopError = finder.castView((View) finder.findRequiredView(source, R.id.tv_top_error, "field 'tvTopError'"), R.id.tv_top_error, "field 'tvTopError'");
    }

    @Override public void unbind(T target) {
        target.tvTopTip = null;
        target.tvTopError = null;
    }
}
