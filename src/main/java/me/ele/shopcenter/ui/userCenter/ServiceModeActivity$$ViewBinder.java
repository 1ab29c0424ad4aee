/*
 * Connects ServiceModeActivity's view fields and click handlers to its layout. bind looks up each
 * required view by id in the source and casts it into the matching field on the target. For the
 * two option rows it also installs click listeners that call back into the activity. unbind clears
 * the same six fields. bind must run before the activity touches any of these fields.
 */
package me.ele.shopcenter.ui.userCenter;

import android.view.View;

import butterknife.ButterKnife;

import me.ele.shopcenter.R;

public class ServiceModeActivity$$ViewBinder<T extends me.ele.shopcenter.ui.userCenter.ServiceModeActivity> implements ButterKnife.ViewBinder<T> {
    @Override 
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup is required, so a missing id fails binding with the quoted field name in the
        // message rather than leaving the field null.
        view = finder.findRequiredView(source, R.id.ll_top_container, "field 'llTopContainer'");
        target.llTopContainer = finder.castView(view, R.id.ll_top_container, "field 'llTopContainer'");
        view = finder.findRequiredView(source, R.id.tv_top_tip, "field 'tvTopTip'");
        target.tvTopTip = finder.castView(view, R.id.tv_top_tip, "field 'tvTopTip'");
        view = finder.findRequiredView(source, R.id.tv_standard, "field 'tvStandard' and method 'onClickStandard'");
        target.tvStandard = finder.castView(view, R.id.tv_standard, "field 'tvStandard'");
        // The debouncing listener drops the View argument and forwards only the tap to
        // onClickStandard.
        view.setOnClickListener(
            new butterknife.internal.DebouncingOnClickListener() {
                @Override public void doClick(
                    View p0
                ) {
                    target.onClickStandard();
                }
            });
        view = finder.findRequiredView(source, R.id.ll_line, "field 'llLine'");
        target.llLine = finder.castView(view, R.id.ll_line, "field 'llLine'");
        view = finder.findRequiredView(source, R.id.tv_customized, "field 'tvCustomized' and method 'onClickCustomized'");
        target.tvCustomized = finder.castView(view, R.id.tv_customized, "field 'tvCustomized'");
        view.setOnClickListener(
            new butterknife.internal.DebouncingOnClickListener() {
                @Override public void doClick(
                    View p0
                ) {
                    target.onClickCustomized();
                }
            });
        view = finder.findRequiredView(source, R.id.tv_hint, "field 'tvHint'");
        target.tvHint = finder.castView(view, R.id.tv_hint, "field 'tvHint'");
    }

    /**
     * Only the fields are cleared; the click listeners stay attached to the views.
     */
    @Override public void unbind(T target) {
        target.llTopContainer = null;
        target.tvTopTip = null;
        target.tvStandard = null;
        target.llLine = null;
        target.tvCustomized = null;
        target.tvHint = null;
    }
}
