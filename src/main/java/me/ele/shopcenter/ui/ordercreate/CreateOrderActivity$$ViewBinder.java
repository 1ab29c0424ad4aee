/*
 * Binds the rl_content and v_cover views to the target activity's fields and routes their clicks
 * to its handlers. bind must run before those fields are used, and unbind clears them afterwards.
 */
package me.ele.shopcenter.ui.ordercreate;

import android.view.View;

import me.ele.shopcenter.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class CreateOrderActivity$$ViewBinder<T extends CreateOrderActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the view is absent, and the quoted text names the field and
        // method in that failure message.
        view = (View) finder.findRequiredView(source, R.id.rl_content, "field 'rootView' and method 'onClickRootView'");
        target.rootView = finder.castView(view, R.id.rl_content, "field 'rootView'");
        // DebouncingOnClickListener drops rapid repeat taps, so onClickRootView runs once per
        // burst.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickRootView();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.v_cover, "field 'vCover' and method 'onClickCover'");
        target.vCover = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickCover();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the field references are cleared; the click listeners stay attached to the views.
        target.rootView = null;
        target.vCover = null;
    }
}
