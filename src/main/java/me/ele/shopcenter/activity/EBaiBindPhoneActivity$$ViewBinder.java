/*
 * Looks up the four views of the bind-phone screen by resource id and stores each one, cast to its
 * field's declared type, in the target activity. unbind clears the same four fields, so the
 * activity stops holding references to those views.
 */
package me.ele.shopcenter.activity;

import android.view.View;

import butterknife.ButterKnife;

import me.ele.shopcenter.R;

public class EBaiBindPhoneActivity$$ViewBinder<T extends me.ele.shopcenter.activity.EBaiBindPhoneActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is absent from the source, and the quoted field name is
    // used in that error message. castView then converts the found view to the field's type.
    view = finder.findRequiredView(source, R.id.bind_phone_input, "field 'phoneInput'");
    target.phoneInput = finder.castView(view, R.id.bind_phone_input, "field 'phoneInput'");
    view = finder.findRequiredView(source, R.id.verification_code_input, "field 'verificationInput'");
    target.verificationInput = finder.castView(view, R.id.verification_code_input, "field 'verificationInput'");
    view = finder.findRequiredView(source, R.id.verification_code_fetch, "field 'verificationFetch'");
    target.verificationFetch = finder.castView(view, R.id.verification_code_fetch, "field 'verificationFetch'");
    view = finder.findRequiredView(source, R.id.bind_submit, "field 'bindSubmit'");
    target.bindSubmit = finder.castView(view, R.id.bind_submit, "field 'bindSubmit'");
  }

  @Override
  public void unbind(T target) {
    target.phoneInput = null;
    target.verificationInput = null;
    target.verificationFetch = null;
    target.bindSubmit = null;
  }
}
