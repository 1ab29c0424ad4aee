/*
 * Binds ChangePasswordActivity's four views by id and hooks the commit button's click to
 * commitOnclick through a debounced listener; unbind nulls all four fields.
 */
package me.ele.shopcenter.ui.userCenter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.ele.shopcenter.R;

public class ChangePasswordActivity$$ViewBinder<T extends me.ele.shopcenter.ui.userCenter.ChangePasswordActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.tip =
                finder.castView((View) finder.findRequiredView(source, R.id.tip, "field 'tip'"), R.id.tip, "field 'tip'");
        target.password =
                finder.castView((View) finder.findRequiredView(source, R.id.password, "field 'password'"), R.id.password, "field 'password'");
        target.captcha =
                finder.castView((View) finder.findRequiredView(source, R.id.captcha, "field 'captcha'"), R.id.captcha, "field 'captcha'");
        // One lookup serves both the commit field and its click handler, so the description names
        // both uses and appears in the error if the id is missing.
        View view = (View) finder.findRequiredView(source, R.id.commit, "field 'commit' and method 'commitOnclick'");
        target.commit =
                finder.castView(view, R.id.commit, "field 'commit'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.commitOnclick();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.tip = null;
        target.password = null;
        target.captcha = null;
        target.commit = null;
    }
}
