/*
 * Wires SettingActivity's views to its fields and handlers. bind finds each required view by id
 * and stores seven of them in target fields. It attaches listeners that forward the float-window
 * check change and five taps to the activity's methods. The clear-cache, about and logout views
 * only get click listeners and are not kept in fields, which is why unbind clears only the seven
 * fields.
 */
package me.ele.shopcenter.ui.userCenter;

import android.view.View;

import butterknife.ButterKnife;

import me.ele.shopcenter.R;

public class SettingActivity$$ViewBinder<T extends me.ele.shopcenter.ui.userCenter.SettingActivity> implements ButterKnife.ViewBinder<T> {
    @Override 
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description names both the field and the handler, so a missing view reports both.
        view = finder.findRequiredView(source, R.id.cb_float_window, "field 'floatWindowCb' and method 'floatSwitch'");
        target.floatWindowCb = finder.castView(view, R.id.cb_float_window, "field 'floatWindowCb'");
        ((android.widget.CompoundButton) view).setOnCheckedChangeListener(
            new android.widget.CompoundButton.OnCheckedChangeListener() {
                // The cast to CompoundButton allows a check-change listener. It forwards the
                // button and its new checked state to floatSwitch, so it also fires when the state
                // is changed from code with setChecked.
                @Override public void onCheckedChanged(
                    android.widget.CompoundButton p0,
                    boolean p1
                ) {
                    target.floatSwitch(p0, p1);
                }
            });
        view = finder.findRequiredView(source, R.id.v_line_float, "field 'lineFloat'");
        // lineFloat is declared as a plain View, so it is assigned without a cast.
        target.lineFloat = view;
        view = finder.findRequiredView(source, R.id.ll_float_window, "field 'floatWindowLayout'");
        target.floatWindowLayout = finder.castView(view, R.id.ll_float_window, "field 'floatWindowLayout'");
        view = finder.findRequiredView(source, R.id.iv_float_audio, "field 'ivFloatAudio' and method 'onClickAudio'");
        target.ivFloatAudio = finder.castView(view, R.id.iv_float_audio, "field 'ivFloatAudio'");
        // The debouncing listener drops a tap that follows another too closely, which keeps a
        // double tap from firing the toggle twice.
        view.setOnClickListener(
            new butterknife.internal.DebouncingOnClickListener() {
                @Override public void doClick(
                    View p0
                ) {
                    target.onClickAudio();
                }
            });
        view = finder.findRequiredView(source, R.id.ll_one_click, "field 'llOneClick'");
        target.llOneClick = finder.castView(view, R.id.ll_one_click, "field 'llOneClick'");
        view = finder.findRequiredView(source, R.id.iv_one_click, "field 'ivOneClick' and method 'onClickOneClick'");
        target.ivOneClick = finder.castView(view, R.id.iv_one_click, "field 'ivOneClick'");
        view.setOnClickListener(
            new butterknife.internal.DebouncingOnClickListener() {
                @Override public void doClick(
                    View p0
                ) {
                    target.onClickOneClick();
                }
            });
        view = finder.findRequiredView(source, R.id.tv_one_click_new, "field 'tvOnClickNew'");
        target.tvOnClickNew = finder.castView(view, R.id.tv_one_click_new, "field 'tvOnClickNew'");
        // This view is bound only for its click; no field stores it.
        view = finder.findRequiredView(source, R.id.tv_clear_cache, "method 'clearCache'");
        view.setOnClickListener(
            new butterknife.internal.DebouncingOnClickListener() {
                @Override public void doClick(
                    View p0
                ) {
                    target.clearCache();
                }
            });
        view = finder.findRequiredView(source, R.id.tv_about, "method 'turnAbout'");
        view.setOnClickListener(
            new butterknife.internal.DebouncingOnClickListener() {
                @Override public void doClick(
                    View p0
                ) {
                    target.turnAbout();
                }
            });
        view = finder.findRequiredView(source, R.id.btn_logout, "method 'logout'");
        view.setOnClickListener(
            new butterknife.internal.DebouncingOnClickListener() {
                @Override public void doClick(
                    View p0
                ) {
                    target.logout();
                }
            });
    }

    @Override public void unbind(T target) {
        target.floatWindowCb = null;
        target.lineFloat = null;
        target.floatWindowLayout = null;
        target.ivFloatAudio = null;
        target.llOneClick = null;
        target.ivOneClick = null;
        target.tvOnClickNew = null;
    }
}
