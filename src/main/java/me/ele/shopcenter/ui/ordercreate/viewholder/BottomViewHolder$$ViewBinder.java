/*
 * Wires the views of a BottomViewHolder to their layout ids for ButterKnife. bind looks up each
 * required view in the given source, casts it to the field's declared type and stores it in the
 * matching package-private field of the target. unbind clears the same fields. The field set
 * mirrors the @Bind annotations on BottomViewHolder, so adding, renaming or retyping a bound field
 * there must be matched here in both methods.
 */
package me.ele.shopcenter.ui.ordercreate.viewholder;

import android.view.View;

import butterknife.ButterKnife;

import me.ele.shopcenter.R;

/**
 * The binder is typed on the holder so it can assign the holder's fields directly, which depends
 * on those fields not being private.
 */
public class BottomViewHolder$$ViewBinder<T extends me.ele.shopcenter.ui.ordercreate.viewholder.BottomViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, and each found view is stored before the next
        // lookup overwrites it.
        View view;
        view = finder.findRequiredView(source, R.id.ll_false_button_container, "field 'llFalseButtonContainer'");
        // castView converts the found view to the field's type, LinearLayout here. A view of
        // another class under this id fails, and the field text appears in the message.
        target.llFalseButtonContainer = finder.castView(view, R.id.ll_false_button_container, "field 'llFalseButtonContainer'");
        view = finder.findRequiredView(source, R.id.ll_confirm_button_container, "field 'llConfirmButtonContainer'");
        target.llConfirmButtonContainer = finder.castView(view, R.id.ll_confirm_button_container, "field 'llConfirmButtonContainer'");
        view = finder.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm'");
        target.btnConfirm = finder.castView(view, R.id.btn_confirm, "field 'btnConfirm'");
        view = finder.findRequiredView(source, R.id.ll_distance_container, "field 'llDistanceContainer'");
        target.llDistanceContainer = finder.castView(view, R.id.ll_distance_container, "field 'llDistanceContainer'");
        view = finder.findRequiredView(source, R.id.tv_distance, "field 'tvDistance'");
        target.tvDistance = finder.castView(view, R.id.tv_distance, "field 'tvDistance'");
        // Fields declared as plain View need no cast, so the found view is assigned as is.
        view = finder.findRequiredView(source, R.id.v_line_2, "field 'vline2'");
        target.vline2 = view;
        view = finder.findRequiredView(source, R.id.tv_total_fee_title, "field 'tvTotalFeeTitle'");
        target.tvTotalFeeTitle = finder.castView(view, R.id.tv_total_fee_title, "field 'tvTotalFeeTitle'");
        view = finder.findRequiredView(source, R.id.tv_total_fee, "field 'tvTotalFee'");
        target.tvTotalFee = finder.castView(view, R.id.tv_total_fee, "field 'tvTotalFee'");
        view = finder.findRequiredView(source, R.id.ib_fee_detail, "field 'ibFeeDetail'");
        target.ibFeeDetail = finder.castView(view, R.id.ib_fee_detail, "field 'ibFeeDetail'");
        view = finder.findRequiredView(source, R.id.v_right_padding, "field 'vRightPadding'");
        target.vRightPadding = view;
        view = finder.findRequiredView(source, R.id.ib_plus_btn, "field 'ibPlusBtn'");
        target.ibPlusBtn = finder.castView(view, R.id.ib_plus_btn, "field 'ibPlusBtn'");
        view = finder.findRequiredView(source, R.id.tv_tip, "field 'tvTip'");
        target.tvTip = finder.castView(view, R.id.tv_tip, "field 'tvTip'");
        view = finder.findRequiredView(source, R.id.ib_minus_btn, "field 'ibMinusBtn'");
        target.ibMinusBtn = finder.castView(view, R.id.ib_minus_btn, "field 'ibMinusBtn'");
        view = finder.findRequiredView(source, R.id.v_center_padding, "field 'vCenterPadding'");
        target.vCenterPadding = view;
        view = finder.findRequiredView(source, R.id.v_line_1, "field 'vLine1'");
        target.vLine1 = view;
        view = finder.findRequiredView(source, R.id.iv_triangle, "field 'ivTriangle'");
        target.ivTriangle = finder.castView(view, R.id.iv_triangle, "field 'ivTriangle'");
        view = finder.findRequiredView(source, R.id.ll_fee_detail_tip_container, "field 'llFeeDetailTipContainer'");
        target.llFeeDetailTipContainer = finder.castView(view, R.id.ll_fee_detail_tip_container, "field 'llFeeDetailTipContainer'");
        view = finder.findRequiredView(source, R.id.ib_close_fee_detail_tip, "field 'ibCloseFeeDetailTip'");
        target.ibCloseFeeDetailTip = finder.castView(view, R.id.ib_close_fee_detail_tip, "field 'ibCloseFeeDetailTip'");
    }

    /**
     * Nulls every field that bind set, so the holder stops referencing the layout's views. Any
     * holder method that touches them afterwards would dereference null.
     */
    @Override
    public void unbind(T target) {
        target.llFalseButtonContainer = null;
        target.llConfirmButtonContainer = null;
        target.btnConfirm = null;
        target.llDistanceContainer = null;
        target.tvDistance = null;
        target.vline2 = null;
        target.tvTotalFeeTitle = null;
        target.tvTotalFee = null;
        target.ibFeeDetail = null;
        target.vRightPadding = null;
        target.ibPlusBtn = null;
        target.tvTip = null;
        target.ibMinusBtn = null;
        target.vCenterPadding = null;
        target.vLine1 = null;
        target.ivTriangle = null;
        target.llFeeDetailTipContainer = null;
        target.ibCloseFeeDetailTip = null;
    }
}
