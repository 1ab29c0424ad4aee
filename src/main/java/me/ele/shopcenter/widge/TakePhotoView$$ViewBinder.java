/*
 * Binds the seven view fields of TakePhotoView from an inflated layout and clears them again. bind
 * looks up each id through ButterKnife's findRequiredView, which fails with the given field label
 * if the view is absent, then casts the view to the field's type. unbind sets the same fields back
 * to null.
 */
package me.ele.shopcenter.widge;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import me.ele.shopcenter.R;

public class TakePhotoView$$ViewBinder<T extends me.ele.shopcenter.widge.TakePhotoView>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Each call passes the id and field label twice, so a missing view or a view of the wrong
        // type is reported by field name.
        target.mTvTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'"), R.id.tv_title, "field 'mTvTitle'");
        target.mTvTips = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_tips, "field 'mTvTips'"), R.id.tv_tips, "field 'mTvTips'");
        target.mTvContent = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_content, "field 'mTvContent'"), R.id.tv_content, "field 'mTvContent'");
        target.mRlTakePhoto = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_take_photo, "field 'mRlTakePhoto'"), R.id.rl_take_photo, "field 'mRlTakePhoto'");
        target.mLlAddImg = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_add_img, "field 'mLlAddImg'"), R.id.ll_add_img, "field 'mLlAddImg'");
        target.mIvContent = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_content, "field 'mIvContent'"), R.id.iv_content, "field 'mIvContent'");
        target.mTvTakeAgain = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_take_again, "field 'mTvTakeAgain'"), R.id.tv_take_again, "field 'mTvTakeAgain'");
    }

    @Override
    public void unbind(T target) {
        // Covers the same fields as bind, so after unbind the target holds none of the bound
        // views.
        target.mTvTitle = null;
        target.mTvTips = null;
        target.mTvContent = null;
        target.mRlTakePhoto = null;
        target.mLlAddImg = null;
        target.mIvContent = null;
        target.mTvTakeAgain = null;
    }
}
