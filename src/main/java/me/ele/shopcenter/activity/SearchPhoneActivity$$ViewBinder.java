/*
 * Connects SearchPhoneActivity's four annotated fields to their views by ID. It also wires the
 * back and submit buttons to its cancel() and back() methods through debouncing click listeners.
 * unbind clears the same four fields.
 */
package me.ele.shopcenter.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.baidu.waimai.rider.base.widge.QuickDelEditView;

import me.ele.shopcenter.R;
import me.ele.shopcenter.listview.PhoneSugListview;

public class SearchPhoneActivity$$ViewBinder<T extends SearchPhoneActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required: a missing ID is reported as an error, and the description string
   * names the field and method involved.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.shopsearch_actionbar_back, "field 'mShopsearchActionbarBack' and method 'cancel'");
    target.mShopsearchActionbarBack = finder.castView(view, R.id.shopsearch_actionbar_back, "field 'mShopsearchActionbarBack'");
    // The debouncing listener drops repeated clicks that arrive too close together, so cancel() is
    // not run twice by a quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.cancel();
      }
    });
    view = finder.findRequiredView(source, R.id.et_search, "field 'mSearchEt'");
    target.mSearchEt = finder.castView(view, R.id.et_search, "field 'mSearchEt'");
    view = finder.findRequiredView(source, R.id.lv_address_search, "field 'mLvAddressSearch'");
    target.mLvAddressSearch = finder.castView(view, R.id.lv_address_search, "field 'mLvAddressSearch'");
    // The submit button is bound here and also wired to back(), which returns the typed phone
    // number.
    view = finder.findRequiredView(source, R.id.shopsearch_actionbar_submit, "field 'mShopsearchActionbarSubmit' and method 'back'");
    target.mShopsearchActionbarSubmit = finder.castView(view, R.id.shopsearch_actionbar_submit, "field 'mShopsearchActionbarSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.back();
      }
    });
  }

  /**
   * Clearing the references lets the views be released once the activity no longer needs them.
   */
  @Override public void unbind(T target) {
    target.mShopsearchActionbarBack = null;
    target.mSearchEt = null;
    target.mLvAddressSearch = null;
    target.mShopsearchActionbarSubmit = null;
  }
}
