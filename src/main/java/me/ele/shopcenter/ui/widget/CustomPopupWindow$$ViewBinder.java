/*
 * Binds CustomPopupWindow's message text field from the popup's content view and routes taps on
 * the acknowledge view to knowOnclick. unbind clears the single bound field, since the acknowledge
 * view only receives a listener and is never stored.
 */
package me.ele.shopcenter.ui.widget;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.ele.shopcenter.R;

public class CustomPopupWindow$$ViewBinder<T extends CustomPopupWindow> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_pop_content, "field 'tvContent'");
        target.tvContent = finder.castView(view, R.id.tv_pop_content, "field 'tvContent'");
        view = finder.findRequiredView(source, R.id.tv_pop_know, "method 'knowOnclick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.knowOnclick();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.tvContent = null;
    }
}
