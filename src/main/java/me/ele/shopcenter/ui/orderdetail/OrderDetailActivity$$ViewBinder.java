/*
 * Attaches an OrderDetailActivity to its layout. bind looks up each of eight views by resource id
 * in the given source through the finder, casts it to the type of the matching field and stores it
 * on the target. unbind sets the same eight fields back to null. bind must run before the activity
 * uses any of these fields, and after unbind all of them are null.
 */
package me.ele.shopcenter.ui.orderdetail;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import me.ele.shopcenter.R;
import me.ele.shopcenter.ui.order.FlingNestedScrollView;
import me.ele.shopcenter.ui.widget.pull.refresh.JRefreshLayout;

public class OrderDetailActivity$$ViewBinder<T extends OrderDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override

    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The view and block fields are declared as plain View, so they are stored without a
        // castView step. Every other field is passed through castView with its id and field name,
        // so a view of the wrong type is reported against that field.
        target.view = (View) finder.findRequiredView(source, R.id.content, "field 'view'");
        target.layoutRefresh = (JRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.layout_refresh,
                "field 'layoutRefresh'"), R.id.layout_refresh, "field 'layoutRefresh'");
        target.tvTitle = (TextView) finder.castView((View) finder.findRequiredView(source,
                R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
        target.toolbar = (Toolbar) finder.castView((View) finder.findRequiredView(source,
                R.id.order_toolbar, "field 'toolbar'"), R.id.order_toolbar, "field 'toolbar'");
        target.layoutScroll = (FlingNestedScrollView) finder.castView((View) finder.findRequiredView(source,
                R.id.layout_scroll, "field 'layoutScroll'"), R.id.layout_scroll, "field 'layoutScroll'");
        target.layoutHead = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.layout_head,
                "field 'layoutHead'"), R.id.layout_head, "field 'layoutHead'");
        target.layoutContent = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id
                .layout_content, "field 'layoutContent'"), R.id.layout_content, "field 'layoutContent'");
        target.block = (View) finder.findRequiredView(source, R.id.block, "field 'block'");
    }

    @Override
    public void unbind(T target) {
        // Clears exactly the fields set in bind, so the target no longer holds references to the
        // bound views.
        target.view = null;
        target.layoutRefresh = null;
        target.tvTitle = null;
        target.toolbar = null;
        target.layoutScroll = null;
        target.layoutHead = null;
        target.layoutContent = null;
        target.block = null;
    }
}
