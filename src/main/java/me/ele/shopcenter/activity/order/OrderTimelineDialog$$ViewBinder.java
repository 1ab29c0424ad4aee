/*
 * Connects an OrderTimelineDialog to its layout by id. It assigns the scroll view, the node
 * container and the cover view to the dialog's fields, and wires the close button to
 * onClickCloseDialog. findRequiredView fails if an id is missing from the layout. unbind drops the
 * view references.
 */
package me.ele.shopcenter.activity.order;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.ele.shopcenter.R;

public class OrderTimelineDialog$$ViewBinder<T extends OrderTimelineDialog> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.timelineNodeContainer = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.activity_order_timeline, "field 'timelineNodeContainer'"), R.id.activity_order_timeline, "field 'timelineNodeContainer'");
        target.scrollView = (ScrollView) finder.castView((View) finder.findRequiredView(source, R.id.scroll_view, "field 'scrollView'"), R.id.scroll_view, "field 'scrollView'");
        target.coverView = (View) finder.findRequiredView(source, R.id.cover, "field 'coverView'");
        ((View) finder.findRequiredView(source, R.id.btn_close, "method 'onClickCloseDialog'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickCloseDialog();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the three view fields are cleared; the click listener stays attached to the close
        // button view.
        target.timelineNodeContainer = null;
        target.scrollView = null;
        target.coverView = null;
    }
}
