/*
 * Attaches the six views of one complaint timeline item to the fields of a
 * ComplaintEventFragment.ItemHolder by resource id, and unbind clears the same six fields. Each id
 * must exist in the item layout, or bind fails with an error that names the field.
 */
package me.ele.shopcenter.ui.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import me.ele.shopcenter.R;

public class ComplaintEventFragment$ItemHolder$$ViewBinder<T extends ComplaintEventFragment.ItemHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.billTv = finder.castView((View) finder.findRequiredView(source, R.id.tv_look_bill, "field 'billTv'"), R.id.tv_look_bill, "field 'billTv'");
        target.timeTv = finder.castView((View) finder.findRequiredView(source, R.id.tv_time, "field 'timeTv'"), R.id.tv_time, "field 'timeTv'");
        target.descriptionTv = finder.castView((View) finder.findRequiredView(source, R.id.tv_description, "field 'descriptionTv'"), R.id.tv_description, "field 'descriptionTv'");
        // verticalLineTop and verticalLineBottom are stored as plain View, so they need no
        // castView step.
        target.verticalLineTop = (View) finder.findRequiredView(source, R.id.v_line_vertical_top, "field 'verticalLineTop'");
        target.verticalLineBottom = (View) finder.findRequiredView(source, R.id.v_line_vertical_bottom, "field 'verticalLineBottom'");
        target.tagIv = finder.castView((View) finder.findRequiredView(source, R.id.iv_tag, "field 'tagIv'"), R.id.iv_tag, "field 'tagIv'");
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared here; the views themselves are left untouched.
        target.billTv = null;
        target.timeTv = null;
        target.descriptionTv = null;
        target.verticalLineTop = null;
        target.verticalLineBottom = null;
        target.tagIv = null;
    }
}
