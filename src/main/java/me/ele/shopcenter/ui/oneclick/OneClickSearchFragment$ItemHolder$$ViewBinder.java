/*
 * Attaches the five text views of one result row to an ItemHolder. bind finds each required view
 * by id in the source and casts it into the matching field. unbind nulls all five, so the holder
 * no longer keeps the row's views.
 */
package me.ele.shopcenter.ui.oneclick;

import android.view.View;

import butterknife.ButterKnife;

import me.ele.shopcenter.R;

public class OneClickSearchFragment$ItemHolder$$ViewBinder<T extends OneClickSearchFragment.ItemHolder> implements ButterKnife.ViewBinder<T> {

    @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target,
            Object source) {

        View view;
        // Each pair of lines follows the same pattern. The quoted field text is the label a failed
        // lookup or cast reports, so it should name the field that the next line assigns.
        view = finder.findRequiredView(source, R.id.tv_one_click_id, "field 'tvId'");
        target.tvId = finder.castView(view, R.id.tv_one_click_id, "field 'tvId'");

        view = finder.findRequiredView(source, R.id.tv_one_click_time, "field 'tvTime'");
        target.tvTime = finder.castView(view, R.id.tv_one_click_time, "field 'tvTime'");

        view = finder.findRequiredView(source, R.id.tv_one_click_address, "field 'tvAddress'");
        target.tvAddress = finder.castView(view, R.id.tv_one_click_address, "field 'tvAddress'");

        view = finder.findRequiredView(source, R.id.tv_one_click_name, "field 'tvName'");
        target.tvName = finder.castView(view, R.id.tv_one_click_name, "field 'tvName'");

        view = finder.findRequiredView(source, R.id.tv_one_click_phone, "field 'tvPhone'");
        target.tvPhone = finder.castView(view, R.id.tv_one_click_phone, "field 'tvPhone'");
    }

    @Override public void unbind(T target) {
        target.tvId = null;
        target.tvTime = null;
        target.tvAddress = null;
        target.tvName = null;
        target.tvPhone = null;
    }
}
