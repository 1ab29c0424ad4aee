/*
 * Shows one image-type merchant info row whose hint text, value color and title color are chosen
 * from the verify status, modify status, hasProblem flag and validity of the bound
 * PTVerifyImageModel. Tapping through opens the image change screen with that model. The update
 * hooks and status predicates override those of BaseEditInfoLayout and read only the model
 * returned by getPtChangeInfoBaseModel, so the three update methods share the same case order and
 * agree with each other. Every method first asks InstrumentAPI whether $surgeonFlag handles its
 * key and, if so, returns the forwarded result instead.
 */
package me.ele.shopcenter.account.view.editinfo;

import android.content.Context;
import android.util.AttributeSet;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import app.resources.ColorIds;

import me.ele.shopcenter.account.activity.ChangeInfoImageActivity;
import me.ele.shopcenter.account.model.PTVerifyImageModel;
import me.ele.shopcenter.accountservice.model.MerchantModifyStatus;
import me.ele.shopcenter.accountservice.model.MerchantStatus;
import me.ele.shopcenter.base.utils.ResourceUtils;

public class MerchantImageInfoItemLayout extends BaseEditInfoLayout<PTVerifyImageModel> {
    private static transient ISurgeon $surgeonFlag;

    /**
     * Kept so openEditor can start the activity from this view's context.
     */
    private Context context;

    public MerchantImageInfoItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
    }

    public MerchantImageInfoItemLayout(Context context) {
        super(context);

        this.context = context;
    }

    /**
     * A valid model shows an empty hint even if its statuses would count as waiting or needing
     * reupload; otherwise waiting audit is checked before reupload. For example, a model that is
     * not valid, VERIFIED, with modify status MERCHANT_MODIFY_WAITING_AUDIT and hasProblem true
     * gets the under-review text.
     */
    @Override
    protected void updateValueText() {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
            return;
        }
        if (getPtChangeInfoBaseModel() != null) {
            if (getPtChangeInfoBaseModel().isValid()) {
                setDetail("");
            } else {
                if (isModifyWaitingAudit()) {
                    setDetail("修改审核中");
                } else if (isNeedReupload()) {
                    setDetail("需要新上传");
                } else {
                    setDetail("");
                }
            }
        } else {
            setDetail("");
        }
    }

    /**
     * Follows the same case order as updateValueText so text and color match: orange_FF831A for
     * waiting audit, color_E84827 for reupload, and black_99 for a valid model, a null model or
     * any other case.
     */
    @Override
    protected void updateValueColor() {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            $surgeonFlag.surgeon$dispatch("3", new Object[]{this});
            return;
        }
        if (getPtChangeInfoBaseModel() != null) {
            if (getPtChangeInfoBaseModel().isValid()) {
                setDetailColor(ResourceUtils.getColor(ColorIds.black_99));
            } else {
                if (isModifyWaitingAudit()) {
                    setDetailColor(ResourceUtils.getColor(ColorIds.orange_FF831A));
                } else if (isNeedReupload()) {
                    setDetailColor(ResourceUtils.getColor(ColorIds.color_E84827));
                } else {
                    setDetailColor(ResourceUtils.getColor(ColorIds.black_99));
                }
            }
        } else {
            setDetailColor(ResourceUtils.getColor(ColorIds.black_99));
        }
    }

    /**
     * Unlike the value methods this skips the isValid check, so a valid model that still meets the
     * waiting-audit or reupload conditions gets a colored title while its value stays black_99.
     */
    @Override
    protected void updateLabelColor() {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            $surgeonFlag.surgeon$dispatch("2", new Object[]{this});
            return;
        }
        if (getPtChangeInfoBaseModel() != null) {
            if (isModifyWaitingAudit()) {
                setTitleColor(ResourceUtils.getColor(ColorIds.orange_FF831A));
            } else {
                if (isNeedReupload()) {
                    setTitleColor(ResourceUtils.getColor(ColorIds.color_E84827));
                } else {
                    setTitleColor(ResourceUtils.getColor(ColorIds.black_33));
                }
            }
        } else {
            setTitleColor(ResourceUtils.getColor(ColorIds.black_33));
        }
    }

    /**
     * True only for a non-null model that is VERIFIED, has modify status AUDIT_REJECT and has a
     * problem.
     */
    @Override
    protected boolean isModifyRejected() {
        if (InstrumentAPI.support($surgeonFlag, "6")) {
            return (boolean) $surgeonFlag.surgeon$dispatch("6", new Object[]{this});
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
        if (InstrumentAPI.support($surgeonFlag, "5")) {
            return (boolean) $surgeonFlag.surgeon$dispatch("5", new Object[]{this});
        }
        return getPtChangeInfoBaseModel() != null
                && getPtChangeInfoBaseModel().getVerifyStatus() == MerchantStatus.VERIFIED.getKey()
                && getPtChangeInfoBaseModel().getModifyStatus() == MerchantModifyStatus.MERCHANT_MODIFY_WAITING_AUDIT.getKey()
                && getPtChangeInfoBaseModel().isHasProblem();
    }

    /**
     * Covers two cases, both needing hasProblem: a verified model whose modification was rejected,
     * which is the isModifyRejected test, or a model whose verify status itself is AUDIT_REJECT
     * regardless of modify status.
     */
    private boolean isNeedReupload() {
        if (InstrumentAPI.support($surgeonFlag, "7")) {
            return (boolean) $surgeonFlag.surgeon$dispatch("7", new Object[]{this});
        }
        if (getPtChangeInfoBaseModel() != null) {
            if (getPtChangeInfoBaseModel().getVerifyStatus() == MerchantStatus.VERIFIED.getKey()
                    && getPtChangeInfoBaseModel().getModifyStatus() == MerchantModifyStatus.AUDIT_REJECT.getKey()
                    && getPtChangeInfoBaseModel().isHasProblem()) {
                return true;
            }

            if (getPtChangeInfoBaseModel().getVerifyStatus() == MerchantStatus.AUDIT_REJECT.getKey()
                    && getPtChangeInfoBaseModel().isHasProblem()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true exactly when isModifyRejected, isModifyWaitingAudit or the second
     * isNeedReupload case holds; a model with hasProblem false, or a null model, never qualifies.
     */
    @Override
    protected boolean hasAuditStatus() {
        if (InstrumentAPI.support($surgeonFlag, "8")) {
            return (boolean) $surgeonFlag.surgeon$dispatch("8", new Object[]{this});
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

            if (getPtChangeInfoBaseModel().getVerifyStatus() == MerchantStatus.AUDIT_REJECT.getKey()
                    && getPtChangeInfoBaseModel().isHasProblem()) {
                return true;
            }

        }

        return false;
    }

    /**
     * Passes the current model, which may be null, straight to ChangeInfoImageActivity.start.
     */
    @Override
    protected void openEditor() {
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            $surgeonFlag.surgeon$dispatch("4", new Object[]{this});
            return;
        }
        ChangeInfoImageActivity.start(context, getPtChangeInfoBaseModel());
    }
}
