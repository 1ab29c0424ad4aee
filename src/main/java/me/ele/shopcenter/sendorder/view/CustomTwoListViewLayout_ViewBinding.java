/*
 * Binds the two ListView fields of CustomTwoListViewLayout from a source view by id and clears
 * them on unbind; the one-argument constructor uses the layout itself as the source.
 */
package me.ele.shopcenter.sendorder.view;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import app.resources.ViewIds;

public class CustomTwoListViewLayout_ViewBinding implements Unbinder {
    private CustomTwoListViewLayout target;

    @UiThread
    public CustomTwoListViewLayout_ViewBinding(CustomTwoListViewLayout target) {
        this(target, target);
    }

    @UiThread
    public CustomTwoListViewLayout_ViewBinding(CustomTwoListViewLayout target, View source) {
        this.target = target;

        // Butter Knife's findRequiredViewAsType throws if the id is missing or the view is not a
        // ListView, so the layout must contain both lists.
        target.layout_two_listview_first = Utils.findRequiredViewAsType(source, ViewIds.layout_two_listview_first, "field 'layout_two_listview_first'", ListView.class);
        target.layout_two_listview_second = Utils.findRequiredViewAsType(source, ViewIds.layout_two_listview_second, "field 'layout_two_listview_second'", ListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CustomTwoListViewLayout target = this.target;
        // target becomes null after the first unbind, so a second call throws instead of clearing
        // the fields again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.layout_two_listview_first = null;
        target.layout_two_listview_second = null;
    }
}
