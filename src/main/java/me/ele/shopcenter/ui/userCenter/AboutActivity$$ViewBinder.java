/*
 * Connects AboutActivity's field and click handlers to its layout. bind looks up each id in
 * source, stores the version TextView in versionTv, and wires the check-update and rule rows to
 * checkUpdate and jumpToRule through debounced click listeners; unbind clears only versionTv.
 */
package me.ele.shopcenter.ui.userCenter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.ele.shopcenter.R;

public class AboutActivity$$ViewBinder<T extends me.ele.shopcenter.ui.userCenter.AboutActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.versionTv =
                finder.castView((View) finder.findRequiredView(source, R.id.tv_version, "field 'versionTv'"), R.id.tv_version, "field 'versionTv'");
        // findRequiredView throws rather than returning null, so every id used here must exist in
        // the bound layout.
        View view = (View) finder.findRequiredView(source, R.id.tv_check_update, "method 'checkUpdate'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.checkUpdate();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_talaris_rule, "method 'jumpToRule'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.jumpToRule();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the field reference is dropped; the click listeners stay attached to their views.
        target.versionTv = null;
    }
}
