/*
 * Connects a PhoneLayout to its inflated views. It looks up the phone field and the clear button
 * and stores them on the target. Each text change is forwarded to onPhoneTextChanged and each
 * clear tap to clearPhoneOnclick, and unbind sets both fields back to null.
 */
package me.ele.shopcenter.ui.widget;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.ele.shopcenter.R;

public class PhoneLayout$$ViewBinder<T extends PhoneLayout> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent, so the inflated
    // layout must contain et_phone.
    view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone' and method 'onPhoneTextChanged'");
    target.etPhone = finder.castView(view, R.id.et_phone, "field 'etPhone'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onPhoneTextChanged(s);
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    });
    view = finder.findRequiredView(source, R.id.ib_clear_phone, "field 'ibClear' and method 'clearPhoneOnclick'");
    target.ibClear = finder.castView(view, R.id.ib_clear_phone, "field 'ibClear'");
    // The debouncing listener ignores repeat clicks fired in quick succession, so
    // clearPhoneOnclick runs once per burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.clearPhoneOnclick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.etPhone = null;
    target.ibClear = null;
  }
}
