/*
 * Text row for a PTVerifyTextModel that chooses its displayed value from the edited value, the
 * value under review or the original value. The row turns red for rejected states and orange for
 * verifying states, and shows an edited value that differs from the original in grey.
 * isCurrentSettleStyle compares the pending or original value with
 * SettleStyleEnum.CURRENT_SETTLE_STYLE's name so the EDIT_DISPLAY icon can be hidden.
 * getFinalValue resolves the value this row stands for, and bind is overridden only to return this
 * subclass type for chaining.
 */
package me.ele.shopcenter.account.view.editinfo;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import app.resources.ColorIds;

import me.ele.shopcenter.account.activity.ChangeTextInfoActivity;
import me.ele.shopcenter.account.model.PTVerifyTextModel;
import me.ele.shopcenter.account.model.SettleStyleEnum;
import me.ele.shopcenter.accountservice.model.ChainstoreModifyStatus;
import me.ele.shopcenter.accountservice.model.ChainstoreStatus;
import me.ele.shopcenter.base.utils.NumberFormatUtil;
import me.ele.shopcenter.base.utils.ResourceUtils;

public class ChainstoreTextInfoItemLayout
        extends BaseEditInfoLayout<PTVerifyTextModel> {

    private static transient ISurgeon $surgeonFlag;

    /**
     * Stored so openEditor can start ChangeTextInfoActivity.
     */
    private Context context;

    /**
     * This is the only constructor, so the row can only be created with attributes.
     */
    public ChainstoreTextInfoItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }


    @Override
    protected void updateValueText() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this});
            return;
        }
        if (getPtChangeInfoBaseModel() != null) {
            // This is a null check, not an empty check: an edited value of "" is shown as blank
            // instead of falling back. With no model, the detail text is left as it is.
            if (((PTVerifyTextModel) getPtChangeInfoBaseModel()).getEditAfterValue() != null) {
                setDetail(getPtChangeInfoBaseModel().getEditAfterValue());
            } else { // 不是编辑中的
                if (!isModifyRejected() && !isModifyWaitingAudit()) { // 不是正在审核修改的状态
                    setDetail(getPtChangeInfoBaseModel().getOriginValue());
                } else { // 是正在审核修改的状态
                    // Example: a modify-rejected model with changingValue "" and originValue "X"
                    // shows "X"; with changingValue "Y" it shows "Y".
                    if (TextUtils.isEmpty(getPtChangeInfoBaseModel().getChangingValue())) {
                        setDetail(getPtChangeInfoBaseModel().getOriginValue());
                    } else {
                        setDetail(getPtChangeInfoBaseModel().getChangingValue());
                    }
                }
            }
        }
    }

    @Override
    protected void updateValueColor() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            surgeon.surgeon$dispatch("7", new Object[]{this});
            return;
        }
        if (getPtChangeInfoBaseModel() != null) {
            // Rejection takes priority over verifying. The verifying test uses
            // ChainstoreModifyStatus.isVerifyingStatus and hasProblem, and does not check the
            // verify status.
            if (isRejectedState()) {
                updateValueColorForEdit(ResourceUtils.getColor(ColorIds.color_E84827));
            } else if (ChainstoreModifyStatus.isVerifyingStatus(getPtChangeInfoBaseModel().getModifyStatus()) &&
                    getPtChangeInfoBaseModel().isHasProblem()) {
                updateValueColorForEdit(ResourceUtils.getColor(ColorIds.orange_FF831A));
            } else {
                setDetailColor(ResourceUtils.getColor(ColorIds.black_99));
            }
        } else {
            setDetailColor(ResourceUtils.getColor(ColorIds.black_99));
        }
    }

    /**
     * Requires a bound model, since it dereferences it without a check; both callers reach it only
     * after a null check. It keeps the status colour unless an edit has changed the value.
     */
    private void updateValueColorForEdit(int color) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            surgeon.surgeon$dispatch("8", new Object[]{this, color});
            return;
        }
        if (TextUtils.isEmpty(getPtChangeInfoBaseModel().getEditAfterValue())) {
            setDetailColor(color);
        } else {
            // Example: origin "A" and edit "B" differ, so the value is grey; origin "A" and edit
            // "A" keep the red or orange colour.
            if (!NumberFormatUtil.isSameString(getPtChangeInfoBaseModel().getOriginValue(), getPtChangeInfoBaseModel()
                    .getEditAfterValue())) {
                setDetailColor(ResourceUtils.getColor(ColorIds.black_99));
            } else {
                setDetailColor(color);
            }
        }

    }

    private boolean isRejectedState() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            return (boolean) surgeon.surgeon$dispatch("6", new Object[]{this});
        }
        // Covers both an initial verify rejection and a modify rejection after verification, and
        // either one needs hasProblem. It also dereferences the model without a null check.
        return (getPtChangeInfoBaseModel().getVerifyStatus() == ChainstoreStatus.AUDIT_REJECT.getKey()
                || (getPtChangeInfoBaseModel().getVerifyStatus() == ChainstoreStatus.VERIFIED.getKey()
                && getPtChangeInfoBaseModel().getModifyStatus() == ChainstoreModifyStatus
                .AUDIT_REJECT.getKey())) && getPtChangeInfoBaseModel().isHasProblem();
    }

    @Override
    protected void updateLabelColor() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{this});
            return;
        }
        if (getPtChangeInfoBaseModel() != null) {
            // Only red or the default colour appears here; unlike the image row, a waiting audit
            // leaves the title in the default colour.
            if (isRejectedState()) {
                setTitleColor(ResourceUtils.getColor(ColorIds.color_E84827));
            } else {
                setTitleColor(ResourceUtils.getColor(ColorIds.black_33));
            }
        } else {
            setTitleColor(ResourceUtils.getColor(ColorIds.black_33));
        }
    }

    @Override
    protected boolean isCurrentSettleStyle() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "12")) {
            return (boolean) surgeon.surgeon$dispatch("12", new Object[]{this});
        }
        if (getPtChangeInfoBaseModel() != null) {
            // The value under review wins when it is non-empty, and otherwise the original is
            // tested. Example: changingValue "" and originValue equal to CURRENT_SETTLE_STYLE's
            // name returns true, which hides the EDIT_DISPLAY icon.
            if (TextUtils.isEmpty(getPtChangeInfoBaseModel().getChangingValue())) { // 没有变更中的值,使用原始值
                if (TextUtils.isEmpty(getPtChangeInfoBaseModel().getOriginValue())) {
                    return false;
                } else {
                    if (getPtChangeInfoBaseModel().getOriginValue().equals(SettleStyleEnum
                            .CURRENT_SETTLE_STYLE.getName())) {
                        return true;
                    } else {
                        return false;
                    }
                }
            } else {
                if (TextUtils.isEmpty(getPtChangeInfoBaseModel().getChangingValue())) {
                    return false;
                } else {
                    if (getPtChangeInfoBaseModel().getChangingValue().equals(SettleStyleEnum
                            .CURRENT_SETTLE_STYLE.getName())) {
                        return true;
                    } else {
                        return false;
                    }
                }
            }
        } else {
            return false;
        }
    }

    public String getFinalValue() { // 获取最终的值
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            return (String) surgeon.surgeon$dispatch("9", new Object[]{this});
        }
        if (getPtChangeInfoBaseModel() != null) {
            // When the field may be empty, a changed edit is returned even if it is "". Otherwise
            // an empty edit falls back to the original: editAfter "" with origin "X" gives "X".
            // With no model the result is "".
            if (getPtChangeInfoBaseModel().isCanEmpty()) {
                if (getPtChangeInfoBaseModel().isChanged()) {
                    return getPtChangeInfoBaseModel().getEditAfterValue();
                } else {
                    return getPtChangeInfoBaseModel().getOriginValue();
                }
            } else {
                return TextUtils.isEmpty(getPtChangeInfoBaseModel().getEditAfterValue()) ?
                        ((PTVerifyTextModel) getPtChangeInfoBaseModel())
                                .getOriginValue() : ((PTVerifyTextModel) getPtChangeInfoBaseModel()).getEditAfterValue();
            }
        } else {
            return "";
        }
    }

    @Override
    protected boolean isModifyRejected() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "11")) {
            return (boolean) surgeon.surgeon$dispatch("11", new Object[]{this});
        }
        if (getPtChangeInfoBaseModel() != null) {
            // This is the same test as the image row's and feeds the model's failed flag in bind.
            return getPtChangeInfoBaseModel().getVerifyStatus() == ChainstoreStatus.VERIFIED.getKey() &&
                    getPtChangeInfoBaseModel().getModifyStatus() == ChainstoreModifyStatus.AUDIT_REJECT.getKey() &&
                    getPtChangeInfoBaseModel().isHasProblem();
        }
        return false;
    }

    @Override
    protected boolean isModifyWaitingAudit() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (boolean) surgeon.surgeon$dispatch("3", new Object[]{this});
        }
        if (getPtChangeInfoBaseModel() != null) {
            // True only for a verified record whose merchant change awaits audit with a problem.
            return getPtChangeInfoBaseModel().getVerifyStatus() == ChainstoreStatus.VERIFIED.getKey() &&
                    getPtChangeInfoBaseModel().getModifyStatus() == ChainstoreModifyStatus.MERCHANT_MODIFY_WAITING_AUDIT
                            .getKey() &&
                    getPtChangeInfoBaseModel().isHasProblem();
        }
        return false;
    }

    @Override
    protected boolean hasAuditStatus() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            return (boolean) surgeon.surgeon$dispatch("10", new Object[]{this});
        }
        // Only two states count here. A verify rejection turns the title and value red, but it
        // does not show the TEXT_DISPLAY icon outside edit mode.
        if (getPtChangeInfoBaseModel() != null) {
            // 是否是修改驳回状态
            if (getPtChangeInfoBaseModel().getVerifyStatus() == ChainstoreStatus.VERIFIED.getKey() &&
                    getPtChangeInfoBaseModel().getModifyStatus() == ChainstoreModifyStatus.AUDIT_REJECT.getKey() &&
                    getPtChangeInfoBaseModel().isHasProblem()) {
                return true;
            } else
                // 是否是修改信息审核中
                if (getPtChangeInfoBaseModel().getVerifyStatus() == ChainstoreStatus
                        .VERIFIED.getKey() && getPtChangeInfoBaseModel().getModifyStatus() ==
                        ChainstoreModifyStatus.MERCHANT_MODIFY_WAITING_AUDIT.getKey() &&
                        getPtChangeInfoBaseModel().isHasProblem()) {
                    return true;
                }
        }
        return false;
    }


    @Override
    protected void openEditor() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this});
            return;
        }
        // Starts the text editor with the model bound at the time of the click.
        ChangeTextInfoActivity.start(context, getPtChangeInfoBaseModel());
    }

    @Override
    public ChainstoreTextInfoItemLayout bind(PTVerifyTextModel model) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (ChainstoreTextInfoItemLayout) surgeon.surgeon$dispatch("1", new Object[]{this, model});
        }
        super.bind(model);
        return this;
    }
}
