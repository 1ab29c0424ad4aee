/*
 * Fills the two list view fields of CustomTwoListViewLayout from the bound source by id, and
 * clears them again on unbind.
 */
package me.ele.shopcenter.widge;

import android.view.View;

import butterknife.ButterKnife;

import me.ele.shopcenter.R;

public class CustomTwoListViewLayout$$ViewBinder<T extends CustomTwoListViewLayout> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // findRequiredView fails with this field description in its message when the id is absent
        // from the source.
        view = finder.findRequiredView(source, R.id.layout_two_listview_first, "field 'layout_two_listview_first'");
        target.layout_two_listview_first = finder.castView(view, R.id.layout_two_listview_first, "field 'layout_two_listview_first'");
        view = finder.findRequiredView(source, R.id.layout_two_listview_second, "field 'layout_two_listview_second'");
        target.layout_two_listview_second = finder.castView(view, R.id.layout_two_listview_second, "field 'layout_two_listview_second'");
    }

    @Override
    public void unbind(T target) {
        target.layout_two_listview_first = null;
        target.layout_two_listview_second = null;
    }
}
