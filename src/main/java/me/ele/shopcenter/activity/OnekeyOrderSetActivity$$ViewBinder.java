/*
 * Connects the activity's fields to views in its layout and routes clicks to its handler methods.
 * bind looks up each view id in source through the Finder, casts the view to the field's type and
 * stores it on target. Clickable rows also get a listener that forwards to onClick, toBaidu,
 * toMeituan, toEleme or toOneKeyMakeOrder. unbind clears the same fifteen fields afterwards.
 */
package me.ele.shopcenter.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.ele.shopcenter.R;

public class OnekeyOrderSetActivity$$ViewBinder<T extends OnekeyOrderSetActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is a required one: the quoted description names the field, and the handler method
   * where there is one, for the error the Finder reports when an id is absent from source. A
   * layout missing any of these ids therefore fails during bind rather than leaving a null field
   * for later code. One local view variable is reused for each lookup in turn.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.switch_onekey, "field 'mSwitchOnekey'");
    target.mSwitchOnekey = finder.castView(view, R.id.switch_onekey, "field 'mSwitchOnekey'");
    // Both ll_address and ll_no_address forward to the same target.onClick with the clicked view,
    // so that handler must tell the two rows apart by view id.
    view = finder.findRequiredView(source, R.id.ll_address, "field 'mLlAddress' and method 'onClick'");
    target.mLlAddress = finder.castView(view, R.id.ll_address, "field 'mLlAddress'");
    // A debouncing listener drops a click that arrives right after another one, so a quick double
    // tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_baidu, "field 'mTvBaidu'");
    target.mTvBaidu = finder.castView(view, R.id.tv_baidu, "field 'mTvBaidu'");
    // The three platform rows call handlers that take no view argument, so each row needs its own
    // listener.
    view = finder.findRequiredView(source, R.id.ll_bind_baidu, "field 'mLlBindBaidu' and method 'toBaidu'");
    target.mLlBindBaidu = finder.castView(view, R.id.ll_bind_baidu, "field 'mLlBindBaidu'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.toBaidu();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_meituan, "field 'mTvMeituan'");
    target.mTvMeituan = finder.castView(view, R.id.tv_meituan, "field 'mTvMeituan'");
    view = finder.findRequiredView(source, R.id.ll_bind_meituan, "field 'mLlBindMeituan' and method 'toMeituan'");
    target.mLlBindMeituan = finder.castView(view, R.id.ll_bind_meituan, "field 'mLlBindMeituan'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.toMeituan();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_ele, "field 'mTvEle'");
    target.mTvEle = finder.castView(view, R.id.tv_ele, "field 'mTvEle'");
    view = finder.findRequiredView(source, R.id.ll_bind_ele, "field 'mLlBindEle' and method 'toEleme'");
    target.mLlBindEle = finder.castView(view, R.id.ll_bind_ele, "field 'mLlBindEle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.toEleme();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_send_address, "field 'mTvSendAddress'");
    target.mTvSendAddress = finder.castView(view, R.id.tv_send_address, "field 'mTvSendAddress'");
    view = finder.findRequiredView(source, R.id.tv_send_name, "field 'mTvSendName'");
    target.mTvSendName = finder.castView(view, R.id.tv_send_name, "field 'mTvSendName'");
    // The make-order button forwards to toOneKeyMakeOrder, which decides whether to leave this
    // screen.
    view = finder.findRequiredView(source, R.id.btn_make_order, "field 'mBtnMakeOrder' and method 'toOneKeyMakeOrder'");
    target.mBtnMakeOrder = finder.castView(view, R.id.btn_make_order, "field 'mBtnMakeOrder'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.toOneKeyMakeOrder();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_no_address, "field 'mLlNoAddress' and method 'onClick'");
    target.mLlNoAddress = finder.castView(view, R.id.ll_no_address, "field 'mLlNoAddress'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These last views are bound for display only and get no click listener.
    view = finder.findRequiredView(source, R.id.rl_address, "field 'mRlAddress'");
    target.mRlAddress = finder.castView(view, R.id.rl_address, "field 'mRlAddress'");
    view = finder.findRequiredView(source, R.id.tv_no_address, "field 'mTvNoAdress'");
    target.mTvNoAdress = finder.castView(view, R.id.tv_no_address, "field 'mTvNoAdress'");
    view = finder.findRequiredView(source, R.id.rn_invisible_layout, "field 'rnInvisibleLayout'");
    target.rnInvisibleLayout = finder.castView(view, R.id.rn_invisible_layout, "field 'rnInvisibleLayout'");
  }

  /**
   * Each field assigned in bind is set back to null here. The click listeners attached in bind are
   * not removed by this method.
   */
  @Override public void unbind(T target) {
    target.mSwitchOnekey = null;
    target.mLlAddress = null;
    target.mTvBaidu = null;
    target.mLlBindBaidu = null;
    target.mTvMeituan = null;
    target.mLlBindMeituan = null;
    target.mTvEle = null;
    target.mLlBindEle = null;
    target.mTvSendAddress = null;
    target.mTvSendName = null;
    target.mBtnMakeOrder = null;
    target.mLlNoAddress = null;
    target.mRlAddress = null;
    target.mTvNoAdress = null;
    target.rnInvisibleLayout = null;
  }
}
