/*
 * Runs the first step of chain-store qualification. It collects the applicant's name, ID number
 * and social credit code, plus three photos: ID front, ID back and business license. On create it
 * asks the server whether qualification is needed and stores the answer in verifyRequest. The next
 * button validates the form and queues the chosen photos. When qualification is needed, it posts
 * the text fields, runs the queued uploads on success, then copies the fields and upload results
 * into verifyRequest and opens the second step. Otherwise it goes straight to the second step.
 */
package me.ele.shopcenter.account.activity;

import me.ele.shopcenter.account.R2;

import merchant.account.AccountCache;
import app.http.HttpCallBack;
import app.merchant.api.MerchantApi;
import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.ViewIds;
import app.toast.ToastHelper;
import tracking.UtTracker;
import app.account.UploadQueue;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.ele.shopcenter.account.model.IdentifyListModel;
import me.ele.shopcenter.account.model.PTUpdateUserModel;
import me.ele.shopcenter.account.model.ShopVerifyRequestModel;
import me.ele.shopcenter.account.model.response.ChainstoreNeedVerifyModel;
import me.ele.shopcenter.account.utils.UploadHelper;
import me.ele.shopcenter.account.view.PhotoView;
import me.ele.shopcenter.account.view.ShopIdentifyProcessView;
import me.ele.shopcenter.base.utils.CommonUtils;

public class ChainstoreVerifyFirstActivity extends BindBaseActivity {

    @BindView(R2.id.shop_verify_user_name)
    EditText mEtName;

    @BindView(R2.id.shop_verify_user_id)
    EditText mEtIdCardNum;

    @BindView(R2.id.shop_verify_social_credit_code)
    EditText socielCode;

    @BindView(R2.id.shop_verify_user_id_ahead)
    PhotoView aheadPoto;

    @BindView(R2.id.shop_verify_user_id_behind)
    PhotoView behindPhoto;

    @BindView(R2.id.shop_verify_license_photo)
    PhotoView licensePhoto;

    @BindView(R2.id.list_ip)
    ShopIdentifyProcessView mListIp;

    @BindView(R2.id.btn_next)
    Button mBtnNext;

    /**
     * Two step entries shown by mListIp, built in populateIdentifyList.
     */
    private List<IdentifyListModel> identifyList;

    /**
     * Rebuilt on every next-button press with one entry per chosen photo, keyed by upload type;
     * goToSecondStep later reads each photo's URL and MD5 back by the same keys.
     */
    private UploadQueue uploader = new UploadQueue();

    /**
     * Created in onCreate before the qualification request is sent, because that request's
     * callback writes the needVerify flag into it.
     */
    private ShopVerifyRequestModel verifyRequest;

    public static final void launch(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, ChainstoreVerifyFirstActivity.class);
        context.startActivity(intent);
    }

    /**
     * Shows a dialog with one sample license image and its matching label, so both lists must stay
     * the same length.
     */
    @OnClick(R2.id.chainstore_verify_license_photo_demo)
    protected void demoClik() {
        ArrayList<Integer> images = new ArrayList<>();
        images.add(DrawableIds.ac_business_license);
        ArrayList<String> labels = new ArrayList<>();
        labels.add("营业执照");
        showIdentifyImagesDialog(this, images, labels);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A resultCode of 0 equals Activity.RESULT_CANCELED, so cancelled picks are not forwarded.
        if (resultCode == 0) {
            return;
        }
        // Every result goes to all three photo views, which were each given their own request
        // codes in initPhotoViews; any exception from them is swallowed.
        try {
            aheadPoto.onActivityResult(requestCode, resultCode, data);
            behindPhoto.onActivityResult(requestCode, resultCode, data);
            licensePhoto.onActivityResult(requestCode, resultCode, data);
        } catch (Throwable e) {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be attached before ButterKnife.bind, and the views must be bound before
        // initPhotoViews and the other setup calls touch them.
        attachContentLayout(LayoutIds.ac_activity_shop_verify_first);
        verifyRequest = new ShopVerifyRequestModel();
        ButterKnife.bind(this);
        initPhotoViews();
        initIdentifyList();
        setupNextButton();

        // The merchant id is turned into a string by concatenation. On error or a null response
        // the flag is not set, so isNeedVerify keeps whatever value the model starts with.
        MerchantApi.checkNeedChainstoreQualification(AccountCache.getInstance().getMerchantId() + "",
                new HttpCallBack<ChainstoreNeedVerifyModel>() {

                    @Override
                    public void handleError(int code, String msg) {
                        super.handleError(code, msg);
                        ToastHelper.showCenteredLong(msg);
                    }

                    @Override
                    public void onSuccess(ChainstoreNeedVerifyModel chainstoreNeedVerifyModelModelResponse) {
                        super.onSuccess(chainstoreNeedVerifyModelModelResponse);
                        if (chainstoreNeedVerifyModelModelResponse != null) {
                            verifyRequest.setNeedVerify(chainstoreNeedVerifyModelModelResponse.needChainstoreQualification());
                        }
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        UtTracker.setPageName(this, "pg_addChainstore");
    }


    private void showNextButton() {
        mListIp.setVisibility(View.VISIBLE);
        mBtnNext.setText("下一步");
    }

    private void setupNextButton() {
        mBtnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UtTracker.trackPageEvent("pg_addChainstore", "qualify_shop_step01_ck");
                // Validation runs first; the queue is then emptied so each press queues only the
                // photos chosen at that moment.
                if (!validateInput()) return;

                // upload
                uploader.clear();

                // The same pattern repeats for each photo. When verification is needed, a missing
                // path stops with a toast. A non-empty path is queued whatever the flag says. For
                // example, with needVerify false and only a license chosen, just the license is
                // queued. An early return can leave earlier photos queued, but the next press
                // clears them.
                if (verifyRequest.isNeedVerify() && TextUtils.isEmpty(aheadPoto.getImgPath())) {
                    ToastHelper.showCenteredLong("未找到身份证正面照");
                    return;
                }
                if (!TextUtils.isEmpty(aheadPoto.getImgPath())) {
                    uploader.enqueueUpload(UploadHelper.UploadType.UPLOAD_TYPE_ID_AHEAD.getKey(),
                            new File(aheadPoto.getImgPath()), null);
                }

                if (verifyRequest.isNeedVerify() && TextUtils.isEmpty(behindPhoto.getImgPath())) {
                    ToastHelper.showCenteredLong("未找到身份证背面照");
                    return;
                }
                if (!TextUtils.isEmpty(behindPhoto.getImgPath())) {
                    uploader.enqueueUpload(UploadHelper.UploadType.UPLOAD_TYPE_ID_BEHIND.getKey(),
                            new File(behindPhoto.getImgPath()), null);
                }

                if (verifyRequest.isNeedVerify() && TextUtils.isEmpty(licensePhoto.getImgPath())) {
                    ToastHelper.showCenteredLong("未找到营业执照");
                    return;
                }
                if (!TextUtils.isEmpty(licensePhoto.getImgPath())) {
                    uploader.enqueueUpload(UploadHelper.UploadType.UPLOAD_TYPE_LICENSE.getKey(),
                            new File(licensePhoto.getImgPath()), null);
                }

                // submit
                submitVerify();
            }
        });
    }

    /**
     * Without verification, no server call is made and the queue is never run, so goToSecondStep
     * reads upload results that were never produced.
     */
    private void submitVerify() {

        if (!verifyRequest.isNeedVerify()) {
            goToSecondStep();
            return;
        }

        // The loading dialog is dismissed on the server error, on an upload error and when uploads
        // finish.
        getDelegate().showDialog();
        MerchantApi.verifyBusinessQualification(
                "" + AccountCache.getInstance().getMerchantId(),
                mEtName.getText().toString(),
                mEtIdCardNum.getText().toString(),
                socielCode.getText().toString(),
                new HttpCallBack<PTUpdateUserModel>() {

                    @Override
                    public void handleError(int code, String msg) {
                        super.handleError(code, msg);
                        ToastHelper.showCenteredLong(msg);
                        dismissLoading();
                    }

                    @Override
                    public void onSuccess(PTUpdateUserModel ptUpdateUserModel) {
                        super.onSuccess(ptUpdateUserModel);
                        // Uploads start only after the server accepts the text fields. Either
                        // error path leaves the user on this page to retry.
                        uploader.setCallbackAndUploadNext(new UploadQueue.UploadCallback() {
                            @Override
                            public void onUploadError(String errorMessage) {
                                ToastHelper.showCenteredLong(errorMessage);
                                dismissLoading();
                            }

                            @Override
                            public void onUploadFinished() {
                                dismissLoading();
                                goToSecondStep();
                            }
                        });
                    }
                });
    }

    /**
     * Each check applies only when verification is needed, and the first empty field wins. With
     * needVerify false this always returns true.
     */
    private boolean validateInput() {
        if (verifyRequest.isNeedVerify() && CommonUtils.isEditTextEmpty(mEtName)) {
            ToastHelper.showCenteredLong("姓名不能为空");
            return false;
        } else if (verifyRequest.isNeedVerify() && CommonUtils.isEditTextEmpty(mEtIdCardNum)) {
            ToastHelper.showCenteredLong("身份证号不能为空");
            return false;
        } else if (verifyRequest.isNeedVerify() && TextUtils.isEmpty(socielCode.getText())) {
            ToastHelper.showCenteredLong("社会信用码不能为空");
            return false;
        }

        return true;
    }

    /**
     * Copies the current text fields and each photo's URL and MD5 into verifyRequest, then hands
     * it to the second step.
     */
    private void goToSecondStep() {
        verifyRequest.setName(mEtName.getText().toString());
        verifyRequest.setNameId(mEtIdCardNum.getText().toString());

        verifyRequest.setCreditCode(socielCode.getText().toString());

        verifyRequest.setIdAheadPhoto(uploader.getPicUrl(UploadHelper.UploadType.UPLOAD_TYPE_ID_AHEAD.getKey()));
        verifyRequest.setIdAheadPhotoHashCode(uploader.getPicMd5(UploadHelper.UploadType.UPLOAD_TYPE_ID_AHEAD.getKey()));

        verifyRequest.setIdBehindPhoto(uploader.getPicUrl(UploadHelper.UploadType.UPLOAD_TYPE_ID_BEHIND.getKey()));
        verifyRequest.setIdBehindPhotoHashCode(uploader.getPicMd5(UploadHelper.UploadType.UPLOAD_TYPE_ID_BEHIND.getKey()));

        verifyRequest.setLicensePhoto(uploader.getPicUrl(UploadHelper.UploadType.UPLOAD_TYPE_LICENSE.getKey()));
        verifyRequest.setLicensePhotoHashCode(uploader.getPicMd5(UploadHelper.UploadType.UPLOAD_TYPE_LICENSE.getKey()));

        ChainstoreVerifySecondActivity.start(this, verifyRequest);
    }

    private void initIdentifyList() {
        populateIdentifyList();
    }


    /**
     * Marks the first of the two steps with true and the second with false, then passes the list
     * to the process view.
     */
    private void populateIdentifyList() {
        identifyList = new ArrayList<>();
        identifyList.add(new IdentifyListModel("资质信息", true));
        identifyList.add(new IdentifyListModel("门店信息", false));
        mListIp.setData(identifyList);
    }

    /**
     * Each view gets a prompt and three request codes that differ from the other views' codes.
     * onActivityResult sends every result to all three views.
     */
    private void initPhotoViews() {
        aheadPoto.setContent("上传身份证\n正面照片");
        aheadPoto.setRequestCode_ACTION_PICK_ALBUM(257);
        aheadPoto.setRequestCode_ACTION_PICK(258);
        aheadPoto.setRequestCode_TAKE_AGAIN(259);

        behindPhoto.setContent("上传身份证\n反面照片");
        behindPhoto.setRequestCode_ACTION_PICK_ALBUM(513);
        behindPhoto.setRequestCode_ACTION_PICK(514);
        behindPhoto.setRequestCode_TAKE_AGAIN(515);

        licensePhoto.setContent("上传营业执照");
        licensePhoto.setRequestCode_ACTION_PICK_ALBUM(769);
        licensePhoto.setRequestCode_ACTION_PICK(770);
        licensePhoto.setRequestCode_TAKE_AGAIN(771);

        // Makes the step list visible and sets the next button's label.
        showNextButton();

    }

    @Override
    boolean needMerchantCategories() {
        return false;
    }

    @Override
    protected String getTitleText() {
        return "添加门店";
    }
}
