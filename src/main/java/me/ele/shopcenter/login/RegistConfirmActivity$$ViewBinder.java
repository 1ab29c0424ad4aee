/*
 * Wires the register_view widget from the activity's layout into
 * RegistConfirmActivity.mRegisterView, and clears that field again on unbind.
 */
package me.ele.shopcenter.login;

import android.view.View;

import butterknife.ButterKnife;

import com.baidu.waimai.pass.ui.widget.RegistConfirmView;

import me.ele.shopcenter.R;

public class RegistConfirmActivity$$ViewBinder<T extends me.ele.shopcenter.login.RegistConfirmActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails at bind time with the given field description if the layout has
        // no view with this id.
        view = finder.findRequiredView(source, R.id.register_view, "field 'mRegisterView'");
        target.mRegisterView = finder.castView(view, R.id.register_view, "field 'mRegisterView'");
    }

    @Override
    public void unbind(T target) {
        // Dropping the reference lets the view be collected once the activity unbinds.
        target.mRegisterView = null;
    }
}
