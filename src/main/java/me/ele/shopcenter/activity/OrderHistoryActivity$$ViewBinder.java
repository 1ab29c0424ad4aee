/*
 * Connects OrderHistoryActivity to its layout. bind finds each required view in source by resource
 * ID, casts it to the field's type and stores it on the target. It also hooks the date and type
 * layouts to the activity's two popup methods through click listeners. unbind clears the same
 * eight fields, so bind must run before the activity touches any of them, and they are null again
 * after unbind.
 */
package me.ele.shopcenter.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.ele.shopcenter.R;
import me.ele.shopcenter.listview.OrderlistWhole;

public class OrderHistoryActivity$$ViewBinder<T extends OrderHistoryActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, so if the layout lacks any of these IDs, binding fails
   * with the quoted field text instead of leaving a null field.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    target.mTvOrderhistoryYear = finder.castView(finder.findRequiredView(source, R.id.tv_orderhistory_year, "field 'mTvOrderhistoryYear'"), R.id.tv_orderhistory_year, "field 'mTvOrderhistoryYear'");
    target.mTvOrderhistoryDate = finder.castView(finder.findRequiredView(source, R.id.tv_orderhistory_date, "field 'mTvOrderhistoryDate'"), R.id.tv_orderhistory_date, "field 'mTvOrderhistoryDate'");
    target.mTvOrderhistoryTabMoney = finder.castView(finder.findRequiredView(source, R.id.tv_orderhistory_tab_money, "field 'mTvOrderhistoryTabMoney'"), R.id.tv_orderhistory_tab_money, "field 'mTvOrderhistoryTabMoney'");
    target.mTvOrderhistoryType = finder.castView(finder.findRequiredView(source, R.id.tv_orderhistory_type, "field 'mTvOrderhistoryType'"), R.id.tv_orderhistory_type, "field 'mTvOrderhistoryType'");
    target.mLlOrderhistroyTab = finder.castView(finder.findRequiredView(source, R.id.ll_orderhistroy_tab, "field 'mLlOrderhistroyTab'"), R.id.ll_orderhistroy_tab, "field 'mLlOrderhistroyTab'");
    target.mListOrderhistroy = finder.castView(finder.findRequiredView(source, R.id.list_orderhistroy, "field 'mListOrderhistroy'"), R.id.list_orderhistroy, "field 'mListOrderhistroy'");
    // One local view is reused, so the same looked-up instance both fills the field and receives
    // the click listener.
    View view;
    view = finder.findRequiredView(source, R.id.rl_orderhistory_date, "field 'mRlOrderhistoryDate' and method 'showMonthWindow'");
    target.mRlOrderhistoryDate = finder.castView(view, R.id.rl_orderhistory_date, "field 'mRlOrderhistoryDate'");
    // The listener captures target, so a tap calls the activity method directly, and the
    // debouncing base class drops repeat taps that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.showMonthWindow();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_orderhistory_type, "field 'mRlOrderhistoryType' and method 'showWheelWindow'");
    target.mRlOrderhistoryType = finder.castView(view, R.id.rl_orderhistory_type, "field 'mRlOrderhistoryType'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.showWheelWindow();
      }
    });
  }

  /**
   * Only the field references are cleared; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.mTvOrderhistoryYear = null;
    target.mTvOrderhistoryDate = null;
    target.mTvOrderhistoryTabMoney = null;
    target.mTvOrderhistoryType = null;
    target.mLlOrderhistroyTab = null;
    target.mListOrderhistroy = null;
    target.mRlOrderhistoryDate = null;
    target.mRlOrderhistoryType = null;
  }
}
