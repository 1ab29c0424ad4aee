/*
 * Binds the category sheet's title, tip, wheel and both action buttons onto the dialog. It also
 * wires the cancel and completed buttons to the dialog's matching click methods. Each required
 * lookup throws, naming the quoted field or method, if the view is absent. unbind clears only the
 * fields and leaves the click listeners on the views.
 */
package me.ele.shopcenter.ui.authentication;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.ele.shopcenter.R;
import me.ele.shopcenter.ui.widget.WheelView;

public class CategorySheetDialog$$ViewBinder<T extends CategorySheetDialog> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.tvTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_center_title, "field 'tvTitle'"), R.id.tv_center_title, "field 'tvTitle'");
        // A single lookup serves both the field and the click method, so the stored view and the
        // view that gets the listener are the same instance.
        View view = (View) finder.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'tvCancelOnClick'");
        target.tvCancel = (TextView) finder.castView(view, R.id.tv_cancel, "field 'tvCancel'");
        // The debouncing listener ignores a further click that arrives before the previous one has
        // been handled, so a quick double tap runs the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tvCancelOnClick();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_completed, "field 'tvCompleted' and method 'tvCompletedOnClick'");
        target.tvCompleted = (TextView) finder.castView(view, R.id.tv_completed, "field 'tvCompleted'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tvCompletedOnClick();
            }
        });
        target.tvTip = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_tip, "field 'tvTip'"), R.id.tv_tip, "field 'tvTip'");
        target.wheel = (WheelView) finder.castView((View) finder.findRequiredView(source, R.id.wheel, "field 'wheel'"), R.id.wheel, "field 'wheel'");
    }

    @Override
    public void unbind(T target) {
        // After unbind the dialog's view fields are null, so the null-checking setters on the
        // dialog become no-ops.
        target.tvTitle = null;
        target.tvCancel = null;
        target.tvCompleted = null;
        target.tvTip = null;
        target.wheel = null;
    }
}
