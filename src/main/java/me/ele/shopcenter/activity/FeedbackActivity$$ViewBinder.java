/*
 * Connects FeedbackActivity's views to its fields and click methods through ButterKnife. bind
 * looks up each view by id, casts it into the matching field, and wires the type label to
 * selectType and the submit button to submit; unbind clears the four fields again.
 */
package me.ele.shopcenter.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.ele.shopcenter.R;

public class FeedbackActivity$$ViewBinder<T extends me.ele.shopcenter.activity.FeedbackActivity> implements ButterKnife.ViewBinder<T> {
    public FeedbackActivity$$ViewBinder() {
    }

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with this description when the layout lacks the id, so the quoted
        // names identify the field and method being bound.
        View view = (View) finder.findRequiredView(source, R.id.tv_feedback_type, "field \'mTvFeedbackType\' and method \'selectType\'");
        target.mTvFeedbackType = (TextView) finder.castView(view, R.id.tv_feedback_type, "field \'mTvFeedbackType\'");
        // DebouncingOnClickListener drops clicks that come right after another, so a quick double
        // tap calls selectType once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectType();
            }
        });
        target.mEtFeedbackText = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_feedback_text, "field \'mEtFeedbackText\'"), R.id.et_feedback_text, "field \'mEtFeedbackText\'");
        target.mTvTextCount = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_text_count, "field \'mTvTextCount\'"), R.id.tv_text_count, "field \'mTvTextCount\'");
        View view1 = (View) finder.findRequiredView(source, R.id.bt_submit, "field \'mBtSubmit\' and method \'submit\'");
        target.mBtSubmit = (Button) finder.castView(view1, R.id.bt_submit, "field \'mBtSubmit\'");
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.submit();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the field references are cleared; the click listeners set in bind stay on the
        // views.
        target.mTvFeedbackType = null;
        target.mEtFeedbackText = null;
        target.mTvTextCount = null;
        target.mBtSubmit = null;
    }
}
