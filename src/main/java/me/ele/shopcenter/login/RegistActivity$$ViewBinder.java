/*
 * ButterKnife binder for RegistActivity. bind finds the required view with id phone_validate_view,
 * failing with a message naming mRegisterView if it is absent, and stores it in that field; unbind
 * clears the field.
 */
package me.ele.shopcenter.login;

import android.view.View;

import butterknife.ButterKnife;

import me.ele.shopcenter.R;

public class RegistActivity$$ViewBinder<T extends RegistActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.mRegisterView = finder.castView((View) finder.findRequiredView(source, R.id.phone_validate_view, "field 'mRegisterView'"), R.id.phone_validate_view, "field 'mRegisterView'");
    }

    @Override
    public void unbind(T target) {
        target.mRegisterView = null;
    }
}
