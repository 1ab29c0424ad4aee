/*
 * Image row for a PTVerifyImageModel, driven by three facts from the model: verify status, modify
 * status and the has-problem flag. From these it derives a waiting-audit state (verified, merchant
 * modify waiting audit, problem), a modify-rejected state (verified, audit reject, problem) and a
 * needs-new-upload state (modify rejected, or verify rejected with a problem). The value text and
 * value colour use the same order of checks, so the label and its colour always agree, and a valid
 * model blanks both. A click on the editor path opens ChangeInfoImageActivity with the bound
 * model.
 */
package me.ele.shopcenter.account.view.editinfo;

import android.content.Context;
import android.util.AttributeSet;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import app.resources.ColorIds;

import me.ele.shopcenter.account.activity.ChangeInfoImageActivity;
import me.ele.shopcenter.account.model.PTVerifyImageModel;
import me.ele.shopcenter.accountservice.model.ChainstoreModifyStatus;
import me.ele.shopcenter.accountservice.model.ChainstoreStatus;
import me.ele.shopcenter.base.utils.ResourceUtils;

public class ChainstoreImageInfoItemLayout
        extends BaseEditInfoLayout<PTVerifyImageModel> {

    private static transient ISurgeon $surgeonFlag;

    /**
     * Kept from the constructor solely so openEditor can start the activity.
     */
    private Context context;

    /**
     * There is no three-argument constructor, so inflated rows always pass a zero default style to
     * the base class.
     */
    public ChainstoreImageInfoItemLayout(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void updateValueText() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this});
            return;
        }
        // The order of checks is: valid, then waiting audit, then needs upload. A valid model
        // therefore shows no text even if an audit state also holds.
        if (getPtChangeInfoBaseModel() != null) {
            if (getPtChangeInfoBaseModel().isValid()) {
                setDetail("");
            } else {
                if (isModifyWaitingAudit()) {
                    setDetail("修改审核中");
                } else {
                    if (needsNewUpload()) {
                        setDetail("需要新上传");
                    } else {
                        setDetail("");
                    }
                }
            }
        } else {
            setDetail("");
        }
    }

    @Override
    protected void updateValueColor() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this});
            return;
        }
        // Mirrors the branches of updateValueText so the colour matches the text. Example:
        // invalid, verified and waiting audit with a problem gives orange; verify rejected with a
        // problem gives the E84827 red.
        if (getPtChangeInfoBaseModel() != null) {
            if (getPtChangeInfoBaseModel().isValid()) {
                setDetailColor(ResourceUtils.getColor(ColorIds.black_99));
            } else {
                if (isModifyWaitingAudit()) {
                    setDetailColor(ResourceUtils.getColor(ColorIds.orange_FF831A));
                } else {
                    if (needsNewUpload()) {
                        setDetailColor(ResourceUtils.getColor(ColorIds.color_E84827));
                    } else {
                        setDetailColor(ResourceUtils.getColor(ColorIds.black_99));
                    }
                }
            }
        } else {
            setDetailColor(ResourceUtils.getColor(ColorIds.black_99));
        }
    }

    /**
     * The first branch is the same test as isModifyRejected, and the second covers an initial
     * verify rejection. Example: verify status AUDIT_REJECT with hasProblem true returns true
     * whatever the modify status is; with hasProblem false, both branches fail.
     */
    private boolean needsNewUpload() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            return (boolean) surgeon.surgeon$dispatch("6", new Object[]{this});
        }
        if (getPtChangeInfoBaseModel() != null) {
            if (getPtChangeInfoBaseModel().getVerifyStatus() == ChainstoreStatus.VERIFIED.getKey() &&
                    getPtChangeInfoBaseModel().getModifyStatus() == ChainstoreModifyStatus.AUDIT_REJECT.getKey() &&
                    getPtChangeInfoBaseModel().isHasProblem()) {
                return true;
            } else if (getPtChangeInfoBaseModel().getVerifyStatus() == ChainstoreStatus.AUDIT_REJECT.getKey() &&
                    getPtChangeInfoBaseModel().isHasProblem()) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    @Override
    protected void updateLabelColor() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this});
            return;
        }
        // Unlike the value colour, this ignores isValid, so the title can turn orange or red while
        // the value stays grey and blank.
        if (getPtChangeInfoBaseModel() != null) {
            if (isModifyWaitingAudit()) {
                setTitleColor(ResourceUtils.getColor(ColorIds.orange_FF831A));
            } else {
                if (needsNewUpload()) {
                    setTitleColor(ResourceUtils.getColor(ColorIds.color_E84827));
                } else {
                    setTitleColor(ResourceUtils.getColor(ColorIds.black_33));
                }
            }
        } else {
            setTitleColor(ResourceUtils.getColor(ColorIds.black_33));
        }
    }

    @Override
    protected boolean isModifyRejected() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (boolean) surgeon.surgeon$dispatch("5", new Object[]{this});
        }
        if (getPtChangeInfoBaseModel() != null) {
            // All three conditions must hold; a modify rejection on a model without a problem does
            // not count.
            return getPtChangeInfoBaseModel().getVerifyStatus() == ChainstoreStatus.VERIFIED.getKey() &&
                    getPtChangeInfoBaseModel().getModifyStatus() == ChainstoreModifyStatus.AUDIT_REJECT.getKey() &&
                    getPtChangeInfoBaseModel().isHasProblem();
        }
        return false;
    }

    @Override
    protected boolean isModifyWaitingAudit() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (boolean) surgeon.surgeon$dispatch("4", new Object[]{this});
        }
        if (getPtChangeInfoBaseModel() != null) {
            // Same shape as isModifyRejected, but the modify status must be
            // MERCHANT_MODIFY_WAITING_AUDIT.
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
        if (InstrumentAPI.support(surgeon, "7")) {
            return (boolean) surgeon.surgeon$dispatch("7", new Object[]{this});
        }
        // True for modify rejected, for waiting audit, or for a verify rejection with a problem,
        // which are the states that give a non-grey title. The base class uses this to show the
        // icon outside edit mode.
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
                } else
                    // 是否是审核驳回状态
                    if (getPtChangeInfoBaseModel().getVerifyStatus() == ChainstoreStatus
                            .AUDIT_REJECT.getKey() && getPtChangeInfoBaseModel()
                            .isHasProblem()) {
                        return true;
                    }
        }
        return false;
    }

    public ChainstoreImageInfoItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }


    @Override
    protected void openEditor() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            surgeon.surgeon$dispatch("8", new Object[]{this});
            return;
        }
        // Passes the model bound at the time of the click, which is null if the row was never
        // bound.
        ChangeInfoImageActivity.start(context, getPtChangeInfoBaseModel());
    }
}
