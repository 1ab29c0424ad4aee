/*
 * Shows the signed-in merchant's verification record, lets the user submit ID card and business
 * licence photos with their text details, and lets them withdraw a pending application. initView
 * binds the views, wires the photo views and buttons, then calls loadVerifyInfo, whose result is
 * stored in verifyInfo and drawn by renderVerifyInfo according to its status name. The bottom
 * button reads that same status in handleSubmitClick to submit, ask to cancel, or reopen the form
 * for editing. A submission runs validateInput, queues the three photos in photoUploader, uploads
 * any that lack a server copy, sends everything in submitVerifyInfo, and finally reloads the
 * record. After each successful load, a balance check may block verification with a withdrawal
 * dialog.
 */
package me.ele.shopcenter.account.activity;

import app.account.UploadQueue;
import app.dialog2.BaseDialog;
import app.dialog2.TwoButtonHorizontalDialog;
import app.http.HttpCallBack;
import app.order.api.OrderApi;
import app.resources.DrawableIds;
import app.resources.LayoutIds;
import rx.android.schedulers.AndroidSchedulers;
import app.rx.support.RxSchedulers;
import app.titlebar.BaseTitleActivity2;
import app.toast.ToastHelper;
import app.tracking2.PanelActionTrack;
import merchant.account.AccountCache;
import merchant.verify.CommonSubscriber;
import merchant.verify.MerchantVerifyService;
import tracking.UtTracker;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.socks.library.KLog;

import me.ele.lpdfoundation.network.ErrorResponse;
import me.ele.router.Route;
import me.ele.router.RouteRequest;
import me.ele.shopcenter.account.R2;
import me.ele.shopcenter.account.activity.api.model.BalanceAndBindInfo;
import me.ele.shopcenter.account.activity.api.model.CancelMerchantVerifyResult;
import me.ele.shopcenter.account.activity.api.model.MerchantVerifyInfo;
import me.ele.shopcenter.account.activity.api.model.MerchantVerifyOcrInfo;
import me.ele.shopcenter.account.activity.api.model.MerchantVerifyStatus;
import me.ele.shopcenter.account.activity.api.model.VerifyMerchantInfoRequest;
import me.ele.shopcenter.account.activity.api.model.VerifyMerchantInfoResult;
import me.ele.shopcenter.account.model.ShopVerifyRequestModel;
import me.ele.shopcenter.account.utils.UploadHelper;
import me.ele.shopcenter.account.view.UploadPhotoView;
import me.ele.shopcenter.base.utils.CommonUtils;

import java.io.File;

/**
 * 店铺校验
 */

@Route
public class MerchantVerifyActivity extends BaseTitleActivity2 {

    /**
     * Shown together with mSubmitContainer by showContentView and hidden by showEmptyView, so the
     * form and the empty/retry layout are never visible at the same time.
     */
    @BindView(R2.id.mContentContainer)
    ViewGroup mContentContainer;
    /**
     * Last record returned by loadVerifyInfo. It is null until the first load succeeds and again
     * after a failed load, and handleSubmitClick and cancelMerchantVerify then do nothing.
     * handleSubmitClick also overwrites its status name locally to switch the screen back into
     * edit mode.
     */
    private MerchantVerifyInfo verifyInfo;
    /**
     * Created in initView with needVerify set to true and read only by validateInput, so all four
     * text checks there are active.
     */
    private ShopVerifyRequestModel verifyRequest;

    @BindView(R2.id.aheadPoto)
    UploadPhotoView aheadPoto;    //身份证正面照
    @BindView(R2.id.behindPhoto)
    UploadPhotoView behindPhoto;    //身份证背面照
    @BindView(R2.id.licensePhoto)
    UploadPhotoView licensePhoto;    //营业执照

    @BindView(R2.id.socielCode)
    EditText socielCode;    //社会信用代码
    @BindView(R2.id.socielName)
    EditText socielName;    //企业名称

    @BindView(R2.id.mSubmitContainer)
    ViewGroup mSubmitContainer;
    @BindView(R2.id.mBtnNext)
    TextView mBtnNext;    //下一步按钮

    @BindView(R2.id.mTvRetry)
    TextView mTvRetry;    //重新加载按钮
    @BindView(R2.id.mEmptyLayout)
    ViewGroup mEmptyLayout;    //加载空按钮布局

    @BindView(R2.id.mTvVerifyStatusName)
    TextView mTvVerifyStatusName;    //认证状态显示
    @BindView(R2.id.mVerifyStatusContainer)
    ViewGroup mVerifyStatusContainer;    //认证状态显示布局
    @BindView(R2.id.mFailReasonContainer)
    ViewGroup mFailReasonContainer;    //失败原因布局
    @BindView(R2.id.mVerifyIcon)
    ImageView mVerifyIcon;    //认证状态显示icon
    @BindView(R2.id.mTvFailReason)
    TextView mTvFailReason;    //失败原因

    @BindView(R2.id.mOwnerIdName)
    EditText mOwnerIdName;    //身份证姓名
    @BindView(R2.id.mOwnerIdCardNum)
    EditText mOwnerIdCardNum;    //身份证号
    /**
     * Holds the URL and hash of each of the three photos under its UploadType key. It is cleared
     * at the start of every submission and read by submitVerifyInfo once uploading finishes.
     */
    private UploadQueue photoUploader = new UploadQueue();
    /**
     * Label of the company-name row, shown and hidden together with socielName.
     */
    @BindView(R2.id.mTvNameTitle)
    TextView mTvNameTitle;

    /**
     * Switches the label and the company-name field together so the row never appears half shown.
     */
    private void setNameRowVisibility(int visibility) {
        mTvNameTitle.setVisibility(visibility);
        socielName.setVisibility(visibility);
    }

    /**
     * 设置输入是否禁止
     *
     * @param enable 是否启用
     */
    private void setInputEnabled(boolean enable) {
        // Locked for every status except not-verified, so a fetched record is view-only. Turning
        // off re-take as well keeps the shown server photos from being replaced.
        licensePhoto.setEnabled(enable);
        licensePhoto.setTakeAgainEnabled(enable);

        socielCode.setEnabled(enable);
        socielName.setEnabled(enable);

        aheadPoto.setEnabled(enable);
        aheadPoto.setTakeAgainEnabled(enable);

        behindPhoto.setEnabled(enable);
        behindPhoto.setTakeAgainEnabled(enable);

        mOwnerIdName.setEnabled(enable);
        mOwnerIdCardNum.setEnabled(enable);
    }

    /**
     * Both callers pass null, so the default text shown here is what the user sees. "Cancel"
     * closes the dialog and also finishes the activity, because verification cannot continue while
     * a balance remains. "Withdraw" opens the withdraw route and leaves this activity open
     * underneath it.
     */
    private void showWithdrawDialog(String msg) {
        if (TextUtils.isEmpty(msg)) {
            msg = "您还有余额未使用，请提现后再进行商户认证";
        }

        // Resets the panel tracking before the listener below reports show and click events, with
        // false for the left button and true for the right.
        PanelActionTrack.reportReset();
        TwoButtonHorizontalDialog dialog = new TwoButtonHorizontalDialog(this);
        dialog.setTitle("暂时无法认证")
                .setContent(msg)
                .setButtonListener(new TwoButtonHorizontalDialog.ButtonActionListener() {
                    @Override
                    public void onLeftShown(View leftView) {
                        PanelActionTrack.reportFlagged(false, leftView);
                    }

                    @Override
                    public void onLeftClick(View leftView) {
                        PanelActionTrack.reportUnflagged(false, leftView);
                    }

                    @Override
                    public void onRightShown(View rightView) {
                        PanelActionTrack.reportFlagged(true, rightView);
                    }

                    @Override
                    public void onRightClick(View rightView) {
                        PanelActionTrack.reportUnflagged(true, rightView);
                    }
                })
                .setLeftButton("取消", new TwoButtonHorizontalDialog.ButtonClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog) {
                        dialog.dismiss();
                        finish();
                    }
                })
                .setRightButton("提现", new TwoButtonHorizontalDialog.ButtonClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog) {
                        dialog.dismiss();
                        // The toAuthentication=1 parameter is passed to the withdraw screen, and
                        // this activity stays in the back stack.
                        RouteRequest.newBuilder(MerchantVerifyActivity.this, "lpd://withdraw")
                                .param("toAuthentication", "1")
                                .open();
                    }
                });

        dialog.show();
    }

    /**
     * Only reached while the record is under audit. The cancel request is sent only after the user
     * confirms with the right-hand button, and the dialog is dismissed first.
     */
    private void showCancelConfirmDialog() {
        TwoButtonHorizontalDialog dialog = new TwoButtonHorizontalDialog(this);
        dialog.setTitle("确定撤销认证？")
                .setContent("撤销商户认证后，将无法完成开票。确认撤销？")
                .setLeftButton("取消", BaseDialog::dismiss)
                .setRightButton("撤销", (baseDialog) -> {
                    baseDialog.dismiss();
                    cancelMerchantVerify();
                });
        dialog.show();
    }

    /**
     * Used after a successful load. showEmptyView below does the opposite after a failed load.
     */
    private void showContentView() {
        mContentContainer.setVisibility(View.VISIBLE);
        mSubmitContainer.setVisibility(View.VISIBLE);
        mEmptyLayout.setVisibility(View.GONE);
    }

    /**
     * 提交数据
     * 先上传图片再提交数据
     */
    private void submitVerify() {
        // Fires on every tap, before any validation, so attempts that stop on a validation error
        // are tracked too.
        UtTracker.trackPageEvent("pg_addChainstore", "qualify_shop_step01_ck");

        if (!validateInput()) {
            return;
        }

        // Drops URLs, hashes and queued files from an earlier attempt, so a photo replaced since
        // then cannot be sent with an old URL.
        photoUploader.clear();

        // Photos are checked in the order front, back, licence. The first missing one shows its
        // toast and returns before uploadImages runs, so nothing is sent.
        if (!aheadPoto.hasImage()) {
            ToastHelper.showCenteredLong("未找到身份证正面照");
            return;
        }
        // When renderVerifyInfo has already loaded a server URL and hash into the view, they are
        // recorded as a finished upload and the photo is not uploaded again. For example, after a
        // failed application is reopened, unchanged server photos are reused. Otherwise the local
        // file at getImgPath is queued for upload.
        if (!TextUtils.isEmpty(aheadPoto.getPicUrl()) && !TextUtils.isEmpty(aheadPoto.getPicHash())) {
            photoUploader.putUploadResult(UploadHelper.UploadType.UPLOAD_TYPE_ID_AHEAD.getKey(), aheadPoto.getPicUrl(), aheadPoto.getPicHash());
        } else {
            photoUploader.enqueueUpload(UploadHelper.UploadType.UPLOAD_TYPE_ID_AHEAD.getKey(), new File(aheadPoto.getImgPath()), null);
        }

        if (!behindPhoto.hasImage()) {
            ToastHelper.showCenteredLong("未找到身份证背面照");
            return;
        }
        if (!TextUtils.isEmpty(behindPhoto.getPicUrl()) && !TextUtils.isEmpty(behindPhoto.getPicHash())) {
            photoUploader.putUploadResult(UploadHelper.UploadType.UPLOAD_TYPE_ID_BEHIND.getKey(), behindPhoto.getPicUrl(), behindPhoto.getPicHash());
        } else {
            photoUploader.enqueueUpload(UploadHelper.UploadType.UPLOAD_TYPE_ID_BEHIND.getKey(), new File(behindPhoto.getImgPath()), null);
        }

        if (!licensePhoto.hasImage()) {
            ToastHelper.showCenteredLong("未找到营业执照");
            return;
        }
        if (!TextUtils.isEmpty(licensePhoto.getPicUrl()) && !TextUtils.isEmpty(licensePhoto.getPicHash())) {
            photoUploader.putUploadResult(UploadHelper.UploadType.UPLOAD_TYPE_LICENSE.getKey(), licensePhoto.getPicUrl(), licensePhoto.getPicHash());
        } else {
            photoUploader.enqueueUpload(UploadHelper.UploadType.UPLOAD_TYPE_LICENSE.getKey(), new File(licensePhoto.getImgPath()), null);
        }

        uploadImages();
    }

    /**
     * Reports the title bar's left view as closed for panel tracking, and skips this when no title
     * view exists. It runs last in initView.
     */
    private void initTitleView() {
        if (titleView != null) {
            PanelActionTrack.reportClosed(titleView.getmLeftView());
        }
    }

    /**
     * Withdraws the current application using the merchant ID and verify ID from verifyInfo. On
     * success it reloads the record so the screen shows the new status; on failure it shows the
     * server message. The loading delegate is reset on start and cleaned up in onFinally on both
     * paths.
     */
    private void cancelMerchantVerify() {
        if (verifyInfo == null) {
            KLog.e("MerchantVerifyActivity", "cancelMerchantVerify  mMerchantVerifyInfo == null");
            return;
        }

        addSubscription(MerchantVerifyService.getInstance()
                .cancelMerchantVerify(verifyInfo.getMerchantId(), verifyInfo.getVerifyId())
                .subscribeOn(RxSchedulers.getIoScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonSubscriber<CancelMerchantVerifyResult>() {
                    @Override
                    public void onSuccess(CancelMerchantVerifyResult cancelMerchantVerifyResult) {
                        super.onSuccess(cancelMerchantVerifyResult);
                        loadVerifyInfo();
                    }

                    @Override
                    public void onFailure(ErrorResponse errorResponse) {
                        super.onFailure(errorResponse);
                        ToastHelper.showCenteredLong(errorResponse.getMessage());
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        resetDelegate();
                    }

                    @Override
                    public void onFinally() {
                        cleanupDelegate();
                    }
                })
        );
    }

    /***
     * 输入数据验证
     *
     * @return 是否正确
     */
    private boolean validateInput() {
        // Every check depends on needVerify, which initView sets to true. The first empty field,
        // in the order credit code, company name, owner name, ID number, shows its toast and stops
        // the submission. Photos are checked later, in submitVerify.
        if (verifyRequest.isNeedVerify() && TextUtils.isEmpty(socielCode.getText())) {
            ToastHelper.showCenteredLong("社会信用码不能为空");
            return false;
        }
        if (verifyRequest.isNeedVerify() && TextUtils.isEmpty(socielName.getText())) {
            ToastHelper.showCenteredLong("企业名称不能为空");
            return false;
        }
        if (verifyRequest.isNeedVerify() && CommonUtils.isEditTextEmpty(mOwnerIdName)) {
            ToastHelper.showCenteredLong("姓名不能为空");
            return false;
        }
        if (verifyRequest.isNeedVerify() && CommonUtils.isEditTextEmpty(mOwnerIdCardNum)) {
            ToastHelper.showCenteredLong("身份证号不能为空");
            return false;
        }
        return true;
    }

    /**
     * resetDelegate here is paired with cleanupDelegate in both callbacks below, so the loading
     * state ends whether uploading succeeds or fails. Success moves on to submitVerifyInfo, which
     * starts its own reset/cleanup pair. An error only shows its message, and the next submission
     * clears the queue.
     */
    private void uploadImages() {
        //所有图片上传完毕，提交其余信息
        resetDelegate();
        photoUploader.setCallbackAndUploadNext(new UploadQueue.UploadCallback() {
            @Override
            public void onUploadFinished() {
                cleanupDelegate();
                submitVerifyInfo();
            }

            @Override
            public void onUploadError(String msg) {
                ToastHelper.showCenteredLong(msg);
                cleanupDelegate();
            }
        });
    }

    /**
     * The balance check is skipped only when the loaded status is verify-success. A null response
     * is ignored. Any balance above zero opens the withdrawal dialog; for example, a balance of 0
     * shows nothing, while 12.5 blocks the form with the dialog.
     */
    private void fetchBalanceAndBindInfo() {
        if (verifyInfo == null || !MerchantVerifyStatus.VERIFY_SUCCESS.getKey().equals(this.verifyInfo.getAppVerifyStatusName())) {

            OrderApi.getBalanceAndBindInfo(new HttpCallBack<BalanceAndBindInfo>() {
                @Override
                public void onSuccess(BalanceAndBindInfo balanceAndBindInfo) {
                    if (balanceAndBindInfo == null) {
                        return;
                    }

                    if (balanceAndBindInfo.getBalance() > 0) {
                        showWithdrawDialog(null);
                    }
                }

                @Override
                public void handleError(int errorCode, String errorMessage) {
                    super.handleError(errorCode, errorMessage);
                }
            });
        } else {
            KLog.i("MerchantVerifyActivity", "getBalanceAndBindInfo 认证成功不弹出提现弹窗");
        }
    }

    /**
     * Not-verified hides the status header and unlocks the form without touching field contents.
     * Any other status locks the form and fills it from the record. Reopening a cancelled or
     * failed application therefore keeps the values it was rejected with. A status name that
     * matches none of the branches below leaves the icon, status text and button text as they
     * were.
     */
    private void renderVerifyInfo(MerchantVerifyInfo info) {
        this.showContentView();
        mBtnNext.setVisibility(View.VISIBLE);
        if (MerchantVerifyStatus.NOT_VERIFY.getKey().equals(info.getAppVerifyStatusName())) {
            mVerifyStatusContainer.setVisibility(View.GONE);
            this.setInputEnabled(true);
            mBtnNext.setText("认证");
            PanelActionTrack.reportHighlighted(mBtnNext);

            this.setNameRowVisibility(View.VISIBLE);
        } else {
            this.setInputEnabled(false);

            mVerifyStatusContainer.setVisibility(View.VISIBLE);
            // Hidden first so that only the verify-fail branch with a non-empty reason shows it
            // again.
            mFailReasonContainer.setVisibility(View.GONE);

            // The URL and hash are stored next to the image so submitVerify can reuse this server
            // copy instead of uploading it again.
            licensePhoto.setImg(info.getBusinessLicencePic());
            licensePhoto.setPicUrl(info.getBusinessLicencePic());
            licensePhoto.setPicHash(info.getBusinessLicencePicHash());

            aheadPoto.setImg(info.getLegalIdCardPic());
            aheadPoto.setPicUrl(info.getLegalIdCardPic());
            aheadPoto.setPicHash(info.getLegalIdCardPicHash());

            behindPhoto.setImg(info.getLegalIdCardPicBack());
            behindPhoto.setPicUrl(info.getLegalIdCardPicBack());
            behindPhoto.setPicHash(info.getLegalIdCardPicBackHash());

            socielCode.setText(info.getCreditCode());
            mOwnerIdName.setText(info.getLegalName());
            mOwnerIdCardNum.setText(info.getLegalIdCardNo());

            //资质信息中没有企业名称时不显示
            if (!TextUtils.isEmpty(info.getBusinessName())) {
                socielName.setText(info.getBusinessName());
                this.setNameRowVisibility(View.VISIBLE);
            } else {
                this.setNameRowVisibility(View.GONE);
            }

            // Under audit the button becomes "withdraw" and leads to showCancelConfirmDialog.
            // Cancelled and failed states offer a fresh submission. Success hides the button
            // entirely.
            if (MerchantVerifyStatus.VERIFY_AUDIT.getKey().equals(info.getAppVerifyStatusName())) {
                mVerifyIcon.setBackgroundResource(DrawableIds.icon_merchant_verify_waiting_audit);
                mTvVerifyStatusName.setText("商户认证审核中");
                mBtnNext.setText("撤销认证");
                PanelActionTrack.reportHighlighted(mBtnNext);
            } else if (MerchantVerifyStatus.VERIFY_CANCEL.getKey().equals(info.getAppVerifyStatusName())) {
                mVerifyIcon.setBackgroundResource(DrawableIds.icon_merchant_verify_cancel);
                mTvVerifyStatusName.setText("商户认证已撤销");
                mBtnNext.setText("重新认证");
                PanelActionTrack.reportHighlighted(mBtnNext);
            } else if (MerchantVerifyStatus.VERIFY_FAIL.getKey().equals(info.getAppVerifyStatusName())) {
                mVerifyIcon.setBackgroundResource(DrawableIds.icon_merchant_verify_reject);
                mTvVerifyStatusName.setText("商户认证失败");

                if (!TextUtils.isEmpty(info.getFailReason())) {
                    mFailReasonContainer.setVisibility(View.VISIBLE);
                    mTvFailReason.setText(info.getFailReason());
                }
                mBtnNext.setText("重新提交认证");
                PanelActionTrack.reportHighlighted(mBtnNext);
            } else if (MerchantVerifyStatus.VERIFY_SUCCESS.getKey().equals(info.getAppVerifyStatusName())) {
                mVerifyIcon.setBackgroundResource(DrawableIds.icon_merchant_verify_pass);
                mTvVerifyStatusName.setText("商户已认证");
                mBtnNext.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Picks the action from the status of the stored record. For cancelled or failed records it
     * only changes the local status to not-verified and redraws, which unlocks the prefilled form.
     * Nothing is sent until the user taps again and submitVerify runs. A verified record has no
     * branch, but its button is hidden anyway.
     */
    private void handleSubmitClick() {
        PanelActionTrack.reportPreviewed(mBtnNext);
        if (verifyInfo == null) {
            KLog.e("MerchantVerifyActivity", "handleSubmitClick  mMerchantVerifyInfo == null");
            return;
        }

        if (MerchantVerifyStatus.NOT_VERIFY.getKey().equals(verifyInfo.getAppVerifyStatusName())) {
            this.submitVerify();
        } else if (MerchantVerifyStatus.VERIFY_AUDIT.getKey().equals(verifyInfo.getAppVerifyStatusName())) {
            showCancelConfirmDialog();
        } else if (MerchantVerifyStatus.VERIFY_CANCEL.getKey().equals(verifyInfo.getAppVerifyStatusName())
                || MerchantVerifyStatus.VERIFY_FAIL.getKey().equals(verifyInfo.getAppVerifyStatusName())) {
            verifyInfo.setAppVerifyStatusName(MerchantVerifyStatus.NOT_VERIFY.getKey());
            this.renderVerifyInfo(verifyInfo);
        }
    }

    private void showEmptyView() {
        mContentContainer.setVisibility(View.GONE);
        mSubmitContainer.setVisibility(View.GONE);
        mEmptyLayout.setVisibility(View.VISIBLE);
    }

    /**
     * The retry button on the empty layout repeats the initial load. The bottom button goes
     * through handleSubmitClick.
     */
    private void initAction() {
        mTvRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadVerifyInfo();
            }
        });

        mBtnNext.setOnClickListener((v) -> {
            handleSubmitClick();
        });
    }

    /**
     * Queries by the cached merchant ID converted to a string. On success the photo views are
     * cleared before rendering, so local upload data from an earlier state is dropped.
     * renderVerifyInfo then puts back server URLs and hashes for statuses other than not-verified.
     * On failure verifyInfo becomes null and the empty layout offers a retry.
     */
    private void loadVerifyInfo() {
        addSubscription(MerchantVerifyService.getInstance()
                .queryMerchantVerifyInfo(AccountCache.getInstance().getMerchantId() + "")
                .subscribeOn(RxSchedulers.getIoScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonSubscriber<MerchantVerifyInfo>() {
                    @Override
                    public void onSuccess(MerchantVerifyInfo merchantVerifyInfo) {
                        super.onSuccess(merchantVerifyInfo);
                        verifyInfo = merchantVerifyInfo;

                        aheadPoto.clearPicInfo();
                        behindPhoto.clearPicInfo();
                        licensePhoto.clearPicInfo();

                        renderVerifyInfo(merchantVerifyInfo);

                        // Runs after rendering so the withdrawal dialog appears over a screen that
                        // is already filled.
                        fetchBalanceAndBindInfo();
                    }

                    @Override
                    public void onFailure(ErrorResponse errorResponse) {
                        super.onFailure(errorResponse);
                        verifyInfo = null;
                        showEmptyView();
                        ToastHelper.showCenteredLong(errorResponse.getMessage());
                    }

                    @Override
                    public void onStart() {
                        resetDelegate();
                    }

                    @Override
                    public void onFinally() {
                        cleanupDelegate();
                    }
                })
        );
    }

    /**
     * One callback is shared by all three views. The loading delegate follows each recognition,
     * and recognized text overwrites only the fields for which a non-empty value came back, so
     * blank results never erase what the user typed. Recognition failures are ignored.
     */
    private void initPhotoViews() {
        UploadPhotoView.UploadCallback callback = new UploadPhotoView.UploadCallback() {
            @Override
            public void onStart() {
                resetDelegate();
            }

            @Override
            public void onFinish() {
                cleanupDelegate();
            }

            @Override
            public void onSuccess(MerchantVerifyOcrInfo ocrInfo) {
                if (!TextUtils.isEmpty(ocrInfo.getTaxId())) {
                    socielCode.setText(ocrInfo.getTaxId());
                }
                if (!TextUtils.isEmpty(ocrInfo.getBusinessName())) {
                    socielName.setText(ocrInfo.getBusinessName());
                }
                if (!TextUtils.isEmpty(ocrInfo.getOwnerIdNum())) {
                    mOwnerIdCardNum.setText(ocrInfo.getOwnerIdNum());
                }
                if (!TextUtils.isEmpty(ocrInfo.getOwnerIdName())) {
                    mOwnerIdName.setText(ocrInfo.getOwnerIdName());
                }
            }

            @Override
            public void onFailure() {

            }
        };

        aheadPoto.setPhotoAddImgBg(DrawableIds.icon_user_id_ahead_bg);
        // Each view gets its own three request codes, and onActivityResult passes every result to
        // all three views.
        aheadPoto.setRequestCode_ACTION_PICK_ALBUM(257);
        aheadPoto.setRequestCode_ACTION_PICK(258);
        aheadPoto.setRequestCode_TAKE_AGAIN(259);
        aheadPoto.setCredentialTypeName("ID_CARD");
        aheadPoto.setCallback(callback);

        behindPhoto.setPhotoAddImgBg(DrawableIds.icon_user_id_behind_bg);
        behindPhoto.setRequestCode_ACTION_PICK_ALBUM(513);
        behindPhoto.setRequestCode_ACTION_PICK(514);
        behindPhoto.setRequestCode_TAKE_AGAIN(515);
        behindPhoto.setCredentialTypeName("ID_CARD");
        behindPhoto.setCallback(callback);
        // The back of the ID card is uploaded without recognition, so only the front and the
        // licence fill in text fields.
        behindPhoto.setIsNeedOcr(false);

        licensePhoto.setPhotoAddImgBg(DrawableIds.icon_license_photo_bg);
        licensePhoto.setRequestCode_ACTION_PICK_ALBUM(769);
        licensePhoto.setRequestCode_ACTION_PICK(770);
        licensePhoto.setRequestCode_TAKE_AGAIN(771);
        licensePhoto.setCredentialTypeName("BUSINESS_LICENSE");
        licensePhoto.setCallback(callback);
    }

    /**
     * The IDs are copied only when a record is loaded. Photo URLs and hashes come from
     * photoUploader, which holds an entry for each of the three keys once uploading has finished.
     * The text values are read from the fields at the time of sending.
     */
    private void submitVerifyInfo() {
        VerifyMerchantInfoRequest request = new VerifyMerchantInfoRequest();
        if (verifyInfo != null) {
            request.setVerifyId(verifyInfo.getVerifyId());
            request.setAccountId(verifyInfo.getAccountId());
            request.setMerchantId(verifyInfo.getMerchantId());
        }

        request.setLegalName(mOwnerIdName.getText().toString());
        request.setLegalIdCardNo(mOwnerIdCardNum.getText().toString());

        request.setLegalIdCardPic(photoUploader.getPicUrl(UploadHelper.UploadType.UPLOAD_TYPE_ID_AHEAD.getKey()));
        request.setLegalIdCardPicHash(photoUploader.getPicMd5(UploadHelper.UploadType.UPLOAD_TYPE_ID_AHEAD.getKey()));
        request.setLegalIdCardPicBack(photoUploader.getPicUrl(UploadHelper.UploadType.UPLOAD_TYPE_ID_BEHIND.getKey()));
        request.setLegalIdCardPicBackHash(photoUploader.getPicMd5(UploadHelper.UploadType.UPLOAD_TYPE_ID_BEHIND.getKey()));

        request.setBusinessLicencePic(photoUploader.getPicUrl(UploadHelper.UploadType.UPLOAD_TYPE_LICENSE.getKey()));
        request.setBusinessLicencePicHash(photoUploader.getPicMd5(UploadHelper.UploadType.UPLOAD_TYPE_LICENSE.getKey()));

        request.setCreditCode(socielCode.getText().toString());
        request.setBusinessName(socielName.getText().toString());

        // Success reloads the record, which normally shows the under-audit state. Status 500014
        // opens the withdrawal dialog instead of a toast. Any other failure shows the server
        // message and leaves the form as filled.
        addSubscription(MerchantVerifyService.getInstance()
                .verifyMerchantInfo(request)
                .subscribeOn(RxSchedulers.getIoScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonSubscriber<VerifyMerchantInfoResult>() {
                    @Override
                    public void onSuccess(VerifyMerchantInfoResult verifyMerchantInfoResult) {
                        super.onSuccess(verifyMerchantInfoResult);
                        loadVerifyInfo();
                    }

                    @Override
                    public void onFailure(ErrorResponse errorResponse) {
                        super.onFailure(errorResponse);
                        if (errorResponse.getStatus() == 500014) {
                            showWithdrawDialog(null);
                        } else {
                            ToastHelper.showCenteredLong(errorResponse.getMessage());
                        }

                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        resetDelegate();
                    }

                    @Override
                    public void onFinally() {
                        cleanupDelegate();
                    }

                }));
    }

    /**
     * The layout must be set before ButterKnife.bind so the bound views exist. The photo views and
     * buttons are wired before loadVerifyInfo, so a fast response finds the callbacks already in
     * place.
     */
    @Override
    protected void initView() {
        super.initView();
        setContentLayout(LayoutIds.ac_activity_shop_verify);
        verifyRequest = new ShopVerifyRequestModel();
        verifyRequest.setNeedVerify(true);
        ButterKnife.bind(this);

        initPhotoViews();
        initAction();
        loadVerifyInfo();

        initTitleView();
    }

    /**
     * Cancelled results are dropped. Each remaining result goes to all three photo views in turn.
     * Any throwable is swallowed, so an error in one view also skips the views after it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_CANCELED) {
            return;
        }
        try {
            aheadPoto.onActivityResult(requestCode, resultCode, data);
            behindPhoto.onActivityResult(requestCode, resultCode, data);
            licensePhoto.onActivityResult(requestCode, resultCode, data);
        } catch (Throwable t) {
            //nothing to do
        }
    }

    /**
     * Removes the shared photo callback from each view before the activity is torn down, so the
     * views no longer hold references into it.
     */
    @Override
    protected void onDestroy() {
        aheadPoto.clearCallback();
        behindPhoto.clearCallback();
        licensePhoto.clearCallback();

        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sets the tracking page name on every resume, including when the user returns from the
        // withdraw screen.
        UtTracker.setPageName(this, "pg_addChainstore");
    }

    @Override
    protected String getMidText() {
        return "商户认证";
    }

    /**
     * Fixed page code for this screen.
     */
    public String getPageCode() {
        return "bx1110620";
    }

    /**
     * Reports the left title button as opened, which pairs with the closed report made in
     * initTitleView.
     */
    @Override
    protected void onLeftClicked(View leftButton) {
        PanelActionTrack.reportOpened(leftButton);
    }

    /**
     * Only delegates to the base class. The setup work happens in initView.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }
}
