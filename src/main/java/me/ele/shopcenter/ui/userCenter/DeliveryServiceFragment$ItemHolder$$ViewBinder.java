/*
 * Binds the views of one DeliveryServiceFragment.ItemHolder card by id: the card background and
 * foreground, the top image, the middle container with the tvFeature fields, the bottom split line
 * and container with tvStatus and tvRightHint, and the item-split container. bind resolves each id
 * within source and stores it in the matching holder field; unbind nulls all twelve fields so the
 * holder drops its view references.
 */
package me.ele.shopcenter.ui.userCenter;

import android.view.View;

import butterknife.ButterKnife;

import me.ele.shopcenter.R;

public class DeliveryServiceFragment$ItemHolder$$ViewBinder<T extends me.ele.shopcenter.ui.userCenter.DeliveryServiceFragment.ItemHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // vCardBackground and vBottomSplitLine are kept as plain View, so they skip castView; each
        // other field goes through castView, which throws if the found view is not the field's
        // type.
        target.vCardBackground =
                finder.findRequiredView(source, R.id.v_card_background, "field 'vCardBackground'");
        target.llCardForeground =
                finder.castView((View) finder.findRequiredView(source, R.id.ll_card_foreground, "field 'llCardForeground'"), R.id.ll_card_foreground, "field 'llCardForeground'");
        target.ivTopImage =
                finder.castView((View) finder.findRequiredView(source, R.id.iv_top_image, "field 'ivTopImage'"), R.id.iv_top_image, "field 'ivTopImage'");
        target.llMiddleContainer =
                finder.castView((View) finder.findRequiredView(source, R.id.ll_middle_container, "field 'llMiddleContainer'"), R.id.ll_middle_container, "field 'llMiddleContainer'");
        // The three feature fields are looked up independently; each id must be present in the
        // item layout or bind throws for that field.
        target.tvFeatureOne =
                finder.castView((View) finder.findRequiredView(source, R.id.tv_feature_one, "field 'tvFeatureOne'"), R.id.tv_feature_one, "field 'tvFeatureOne'");
        target.tvFeatureTwo =
                finder.castView((View) finder.findRequiredView(source, R.id.tv_feature_two, "field 'tvFeatureTwo'"), R.id.tv_feature_two, "field 'tvFeatureTwo'");
        target.tvFeatureThree =
                finder.castView((View) finder.findRequiredView(source, R.id.tv_feature_three, "field 'tvFeatureThree'"), R.id.tv_feature_three, "field 'tvFeatureThree'");
        target.vBottomSplitLine =
                finder.findRequiredView(source, R.id.v_bottom_split_line, "field 'vBottomSplitLine'");
        target.llBottomContainer =
                finder.castView((View) finder.findRequiredView(source, R.id.ll_bottom_container, "field 'llBottomContainer'"), R.id.ll_bottom_container, "field 'llBottomContainer'");
        target.tvStatus =
                finder.castView((View) finder.findRequiredView(source, R.id.tv_status, "field 'tvStatus'"), R.id.tv_status, "field 'tvStatus'");
        target.tvRightHint =
                finder.castView((View) finder.findRequiredView(source, R.id.tv_right_hint, "field 'tvRightHint'"), R.id.tv_right_hint, "field 'tvRightHint'");
        target.llItemSplitContainer =
                finder.castView((View) finder.findRequiredView(source, R.id.ll_item_split_container, "field 'llItemSplitContainer'"), R.id.ll_item_split_container, "field 'llItemSplitContainer'");
    }

    @Override
    public void unbind(T target) {
        // unbind must null the same twelve fields that bind sets; a field set in bind but not
        // cleared here keeps its view reachable after unbind.
        target.vCardBackground = null;
        target.llCardForeground = null;
        target.ivTopImage = null;
        target.llMiddleContainer = null;
        target.tvFeatureOne = null;
        target.tvFeatureTwo = null;
        target.tvFeatureThree = null;
        target.vBottomSplitLine = null;
        target.llBottomContainer = null;
        target.tvStatus = null;
        target.tvRightHint = null;
        target.llItemSplitContainer = null;
    }
}
