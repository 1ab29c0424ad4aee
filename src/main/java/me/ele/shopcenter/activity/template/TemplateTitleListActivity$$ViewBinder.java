/*
 * Connects a TemplateTitleListActivity to its views: bind finds the required list view and stores
 * it in mListView, then wires the test button to the activity's onClick, and unbind clears only
 * the list field.
 */
package me.ele.shopcenter.activity.template;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.baidu.waimai.rider.base.widge.ComLoadingListViewPull;

import me.ele.shopcenter.R;

public class TemplateTitleListActivity$$ViewBinder<T extends TemplateTitleListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listview, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.listview, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.btn_test, "method 'onClick'");
    // The debouncing wrapper filters rapid repeat clicks before they reach target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // The click listener set in bind stays on the button; only the field reference is dropped
    // here.
    target.mListView = null;
  }
}
