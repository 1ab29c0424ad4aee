/*
 * Shows one text-type merchant info row: the displayed value is picked from the edited, changing
 * and original values of a PTVerifyTextModel, and the title and value colors reflect audit
 * rejection or a pending modification. updateValueText and getFinalValue both prefer the edited
 * value, then the changing value, then the original, but differ in when the changing value is
 * used. The overridden hooks of BaseEditInfoLayout read only the model from
 * getPtChangeInfoBaseModel, and openEditor hands that model to ChangeTextInfoActivity. Each method
 * forwards to $surgeonFlag instead when InstrumentAPI reports its key supported.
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
import me.ele.shopcenter.accountservice.model.MerchantModifyStatus;
import me.ele.shopcenter.accountservice.model.MerchantStatus;
import me.ele.shopcenter.base.utils.NumberFormatUtil;
import me.ele.shopcenter.base.utils.ResourceUtils;

public class MerchantTextInfoItemLayout extends BaseEditInfoLayout<PTVerifyTextModel> {
    private static transient ISurgeon $surgeonFlag;

    /**
     * Kept so openEditor can start the activity from this view's context.
     */
    private Context context;

    public MerchantTextInfoItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * A non-null edited value wins even when empty. Otherwise the changing value is shown only
     * while the modification waits for audit or was rejected, and an empty changing value falls
     * back to the origin: e.g. editAfter null, VERIFIED, waiting audit, hasProblem true, changing
     * "" shows the origin. A null model leaves the detail untouched.
     */
    @Override
    protected void updateValueText() {
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            $surgeonFlag.surgeon$dispatch("4", new Object[]{this});
            return;
        }
        if (getPtChangeInfoBaseModel() != null) {
            if (getPtChangeInfoBaseModel().getEditAfterValue() != null) {
                setDetail(getPtChangeInfoBaseModel().getEditAfterValue());
            } else {
                if (isModifyWaitingAudit() || isModifyRejected()) {
                    if (TextUtils.isEmpty(getPtChangeInfoBaseModel().getChangingValue())) {
                        setDetail(getPtChangeInfoBaseModel().getOriginValue());
                    } else {
                        setDetail(getPtChangeInfoBaseModel().getChangingValue());
                    }
                } else {
                    setDetail(getPtChangeInfoBaseModel().getOriginValue());
                }
            }
        }
    }

    /**
     * isAuditRejected runs only after the null check because it dereferences the model. Rejection
     * is tested before a modifying status, and both go through applyValueColor, which can still
     * fall back to black_99.
     */
    @Override
    protected void updateValueColor() {
        if (InstrumentAPI.support($surgeonFlag, "6")) {
            $surgeonFlag.surgeon$dispatch("6", new Object[]{this});
            return;
        }
        if (getPtChangeInfoBaseModel() != null) {
            if (isAuditRejected()) {
                applyValueColor(ResourceUtils.getColor(ColorIds.color_E84827));
            } else {
                if (MerchantModifyStatus.isModifyingStatus(getPtChangeInfoBaseModel().getModifyStatus())
                        && getPtChangeInfoBaseModel().isHasProblem()) {
                    applyValueColor(ResourceUtils.getColor(ColorIds.orange_FF831A));
                } else {
                    setDetailColor(ResourceUtils.getColor(ColorIds.black_99));
                }
            }

        } else {
            setDetailColor(ResourceUtils.getColor(ColorIds.black_99));

        }

    }

    // An edited value that differs from the original is shown in the neutral color.
    private void applyValueColor(int colorId) {
        if (InstrumentAPI.support($surgeonFlag, "8")) {
            $surgeonFlag.surgeon$dispatch("8", new Object[]{this, colorId});
            return;
        }
        // Needs a non-null model, which both callers in updateValueColor guarantee. A null or
        // empty edit, or one NumberFormatUtil.isSameString matches with the origin, keeps the
        // passed status color.
        if (TextUtils.isEmpty(getPtChangeInfoBaseModel().getEditAfterValue())) {
            setDetailColor(colorId);
        } else if (!NumberFormatUtil.isSameString(getPtChangeInfoBaseModel().getOriginValue(), getPtChangeInfoBaseModel().getEditAfterValue())) {
            setDetailColor(ResourceUtils.getColor(ColorIds.black_99));
        } else {
            setDetailColor(colorId);
        }
    }

    /**
     * Only rejection colors the title; a pending modification leaves it black_33 even though the
     * value turns orange.
     */
    @Override
    protected void updateLabelColor() {
        if (InstrumentAPI.support($surgeonFlag, "5")) {
            $surgeonFlag.surgeon$dispatch("5", new Object[]{this});
            return;
        }
        if (getPtChangeInfoBaseModel() != null) {
            if (isAuditRejected()) {
                setTitleColor(ResourceUtils.getColor(ColorIds.color_E84827));
            } else {
                setTitleColor(ResourceUtils.getColor(ColorIds.black_33));
            }
        } else {
            setTitleColor(ResourceUtils.getColor(ColorIds.black_33));
        }
    }

    /**
     * Has no null check, so callers must test the model first. Because && binds tighter than ||,
     * this reads as (verify AUDIT_REJECT, or verify VERIFIED with modify status equal to
     * MerchantStatus.AUDIT_REJECT's key) and hasProblem.
     */
    private boolean isAuditRejected() {
        if (InstrumentAPI.support($surgeonFlag, "7")) {
            return (boolean) $surgeonFlag.surgeon$dispatch("7", new Object[]{this});
        }
        return (getPtChangeInfoBaseModel().getVerifyStatus() == MerchantStatus.AUDIT_REJECT.getKey() ||
                getPtChangeInfoBaseModel().getVerifyStatus() == MerchantStatus.VERIFIED.getKey()
                        && getPtChangeInfoBaseModel().getModifyStatus() == MerchantStatus.AUDIT_REJECT.getKey())
                && getPtChangeInfoBaseModel().isHasProblem();
    }

    /**
     * True only for a non-null, VERIFIED model with modify status AUDIT_REJECT and a problem.
     */
    @Override
    protected boolean isModifyRejected() {
        if (InstrumentAPI.support($surgeonFlag, "11")) {
            return (boolean) $surgeonFlag.surgeon$dispatch("11", new Object[]{this});
        }
        return getPtChangeInfoBaseModel() != null
                && getPtChangeInfoBaseModel().getVerifyStatus() == MerchantStatus.VERIFIED.getKey()
                && getPtChangeInfoBaseModel().getModifyStatus() == MerchantModifyStatus.AUDIT_REJECT.getKey()
                && getPtChangeInfoBaseModel().isHasProblem();
    }

    /**
     * Same shape as isModifyRejected but with modify status MERCHANT_MODIFY_WAITING_AUDIT.
     */
    @Override
    protected boolean isModifyWaitingAudit() {
        if (InstrumentAPI.support($surgeonFlag, "10")) {
            return (boolean) $surgeonFlag.surgeon$dispatch("10", new Object[]{this});
        }
        return getPtChangeInfoBaseModel() != null
                && getPtChangeInfoBaseModel().getVerifyStatus() == MerchantStatus.VERIFIED.getKey()
                && getPtChangeInfoBaseModel().getModifyStatus() == MerchantModifyStatus.MERCHANT_MODIFY_WAITING_AUDIT.getKey()
                && getPtChangeInfoBaseModel().isHasProblem();
    }

    /**
     * Unlike the image row, a verify status of AUDIT_REJECT on its own does not count here, so
     * this equals isModifyRejected or isModifyWaitingAudit.
     */
    @Override
    protected boolean hasAuditStatus() {
        if (InstrumentAPI.support($surgeonFlag, "9")) {
            return (boolean) $surgeonFlag.surgeon$dispatch("9", new Object[]{this});
        }
        if (getPtChangeInfoBaseModel() != null) {
            if (getPtChangeInfoBaseModel().getVerifyStatus() == MerchantStatus.VERIFIED.getKey()
                    && getPtChangeInfoBaseModel().getModifyStatus() == MerchantModifyStatus.AUDIT_REJECT.getKey()
                    && getPtChangeInfoBaseModel().isHasProblem()) {
                return true;
            }

            if (getPtChangeInfoBaseModel().getVerifyStatus() == MerchantStatus.VERIFIED.getKey()
                    && getPtChangeInfoBaseModel().getModifyStatus() == MerchantModifyStatus.MERCHANT_MODIFY_WAITING_AUDIT.getKey()
                    && getPtChangeInfoBaseModel().isHasProblem()) {
                return true;
            }

        }

        return false;
    }

    /**
     * Passes the current model, which may be null, straight to ChangeTextInfoActivity.start.
     */
    @Override
    public void openEditor() {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            $surgeonFlag.surgeon$dispatch("2", new Object[]{this});
            return;
        }
        ChangeTextInfoActivity.start(context, getPtChangeInfoBaseModel());
    }

    /**
     * Narrows the return type so callers can chain on this row; the binding itself is done by the
     * superclass.
     */
    @Override
    public MerchantTextInfoItemLayout bind(PTVerifyTextModel ptirModel) {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            return (MerchantTextInfoItemLayout) $surgeonFlag.surgeon$dispatch("1", new Object[]{this, ptirModel});
        }
        super.bind(ptirModel);
        return this;
    }

    /**
     * Unlike updateValueText, a non-null changing value is used whatever the audit state and an
     * empty one is returned as is. A null model yields "". E.g. editAfter null, changing "abc",
     * origin "xyz" gives "abc" even when no modification is pending.
     */
    public String getFinalValue() {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            return (String) $surgeonFlag.surgeon$dispatch("3", new Object[]{this});
        }
        if (getPtChangeInfoBaseModel() == null) {
            return "";
        }
        if (getPtChangeInfoBaseModel().getEditAfterValue() == null) {
            if (getPtChangeInfoBaseModel().getChangingValue() == null) {
                return getPtChangeInfoBaseModel().getOriginValue();
            } else {
                return getPtChangeInfoBaseModel().getChangingValue();
            }
        } else {
            return getPtChangeInfoBaseModel().getEditAfterValue();
        }
    }

}
