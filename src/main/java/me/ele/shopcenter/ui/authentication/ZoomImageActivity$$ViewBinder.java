/*
 * Binds ZoomImageActivity's zoomable image view and its two text buttons from the given source
 * through ButterKnife's Finder. It connects each button's click to the activity's commit or cancel
 * handler with a debouncing listener. unbind clears the three view references, so it only makes
 * sense after bind has run.
 */
package me.ele.shopcenter.ui.authentication;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.ele.shopcenter.R;
import me.ele.shopcenter.ui.widget.TouchImageView;

public class ZoomImageActivity$$ViewBinder<T extends me.ele.shopcenter.ui.authentication.ZoomImageActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails when the id is absent from the source, and the quoted description
        // names the field in that error.
        target.touchImageView = finder.castView((View) finder.findRequiredView(source, R.id.iv_zoom, "field 'touchImageView'"), R.id.iv_zoom, "field 'touchImageView'");
        View view = (View) finder.findRequiredView(source, R.id.tv_commit, "field 'tvCommit' and method 'commitOnclick'");
        target.tvCommit = finder.castView(view, R.id.tv_commit, "field 'tvCommit'");
        // The debouncing listener keeps a quick double tap from calling the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                target.commitOnclick();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'cancelOnclick'");
        target.tvCancel = finder.castView(view, R.id.tv_cancel, "field 'tvCancel'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                target.cancelOnclick();
            }
        });
    }

    /**
     * Only the fields are nulled; the click listeners stay attached to the views.
     */
    public void unbind(T target) {
        target.touchImageView = null;
        target.tvCommit = null;
        target.tvCancel = null;
    }
}
