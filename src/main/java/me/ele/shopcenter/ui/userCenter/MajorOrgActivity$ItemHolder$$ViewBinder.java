/*
 * Binds the four text views of one MajorOrgActivity.ItemHolder row from its source view, and a
 * missing id fails in findRequiredView with the quoted field description.
 */
package me.ele.shopcenter.ui.userCenter;

import android.view.View;

import butterknife.ButterKnife;

import me.ele.shopcenter.R;

public class MajorOrgActivity$ItemHolder$$ViewBinder<T extends MajorOrgActivity.ItemHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
        target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
        view = finder.findRequiredView(source, R.id.tv_status, "field 'tvStatus'");
        target.tvStatus = finder.castView(view, R.id.tv_status, "field 'tvStatus'");
        view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
        target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
        view = finder.findRequiredView(source, R.id.tv_mode, "field 'tvMode'");
        target.tvMode = finder.castView(view, R.id.tv_mode, "field 'tvMode'");
    }

    @Override
    public void unbind(T target) {
        // Clears the same four fields set in bind, so the holder stops referencing the row's views
        // after unbinding.
        target.tvName = null;
        target.tvStatus = null;
        target.tvTime = null;
        target.tvMode = null;
    }

}
