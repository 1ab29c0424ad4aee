/*
 * Runs the first of three merchant verification steps: the user types a name and ID card number
 * and picks front and back ID photos. Next then validates them, asks for consent to the privacy
 * policy, checks name and number with the server, uploads both photos and opens
 * MerchantVerifySecondActivity. Control goes click → validateInput → checkProtocolAgreed →
 * uploadPhotos → requestAuthorCode, then through two asynchronous callbacks to submitVerifyInfo.
 * The shared UploadQueue holds the queued files between uploadPhotos and those callbacks, then
 * supplies the values submitVerifyInfo reads through getPicUrl and getPicMd5. Every method first
 * offers the call to the static $surgeonFlag hook and skips its own body when the hook takes it.
 */
package me.ele.shopcenter.account.activity;

import me.ele.shopcenter.account.R2;

import app.toast.ToastHelper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import tracking.UtTracker;

import app.dialog2.BaseDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import app.resources.LayoutIds;
import app.resources.ViewIds;

import app.http.HttpCallBack;

import app.merchant.api.MerchantApi;

import app.account.UploadQueue;

import session.UserSession;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.dialog2.TwoButtonDialog;
import me.ele.shopcenter.account.model.IdentifyListModel;
import me.ele.shopcenter.account.model.MerchantVerifyRequestModel;
import me.ele.shopcenter.account.model.PTAuthorCodeModel;
import me.ele.shopcenter.account.utils.UploadHelper;
import me.ele.shopcenter.account.view.IdentifyProcessView;
import me.ele.shopcenter.account.view.PhotoView;
import me.ele.shopcenter.base.utils.CommonUtils;

/**
 * Registered with ARouter under this path, so the screen can be opened by route as well as through
 * launch.
 */
@Route(path = "/account/merchant/ca")
public class MerchantVerifyFirstActivity extends BindBaseActivity {
    private static transient ISurgeon $surgeonFlag;
    /**
     * Filled by the ButterKnife binding made in onCreate and null until ButterKnife.bind runs.
     */
    @BindView(R2.id.et_name)
    EditText mEtName;
    @BindView(R2.id.et_idcard)
    EditText mEtIdCardNum;
    /**
     * rightPhoto holds the back of the ID card and leftPhoto the front, as the texts set in
     * initPhotoViews and the upload keys used in uploadPhotos show.
     */
    @BindView(R2.id.tp_takephoto_right)
    PhotoView rightPhoto;
    @BindView(R2.id.tp_takephoto_left)
    PhotoView leftPhoto;
    @BindView(R2.id.list_ip)
    IdentifyProcessView mListIp;
    @BindView(R2.id.btn_next)
    Button mBtnNext;
    @BindView(R2.id.cb_protocol)
    CheckBox mCbProtocol;

    /**
     * Step list shown in mListIp. It is built once, in initIdentifyList.
     */
    private List<IdentifyListModel> identifyList;

    /**
     * Reused for every attempt. uploadPhotos clears it before queueing, and submitVerifyInfo reads
     * results from it after the queue finishes.
     */
    private UploadQueue uploadHelper = new UploadQueue();

    /**
     * Checks name, ID number, front photo and back photo in that order and stops at the first
     * empty one with a centered toast, so one click shows one message. Both photo checks use the
     * same message. Returns true only when all four are non-empty; whether the photo files exist
     * is not checked here.
     */
    private boolean validateInput() {
        if (InstrumentAPI.support($surgeonFlag, "12")) {
            return (java.lang.Boolean) $surgeonFlag.surgeon$dispatch("12", new Object[]{this});
        }
        if (CommonUtils.isEditTextEmpty(mEtName)) {
            ToastHelper.showCenteredLong("姓名不能为空");
            return false;
        }
        if (CommonUtils.isEditTextEmpty(mEtIdCardNum)) {
            ToastHelper.showCenteredLong("身份证号不能为空");
            return false;
        }
        if (CommonUtils.isTextEmpty(leftPhoto.getImgPath())) {
            ToastHelper.showCenteredLong("请上传证件照");
            return false;
        }
        if (CommonUtils.isTextEmpty(rightPhoto.getImgPath())) {
            ToastHelper.showCenteredLong("请上传证件照");
            return false;
        }
        return true;
    }

    /**
     * Returns true at once if the box is ticked. Otherwise it shows a consent dialog and returns
     * false so the click handler stops; the user's answer arrives later through the dialog
     * buttons.
     */
    private boolean checkProtocolAgreed() {
        if (InstrumentAPI.support($surgeonFlag, "8")) {
            return (java.lang.Boolean) $surgeonFlag.surgeon$dispatch("8", new Object[]{this});
        }
        if (!mCbProtocol.isChecked()) {
            new TwoButtonDialog(this, false, true, false)
                    .setTitle("同意<font color=\"#0041AD\">《示例平台隐私权政策》</font>")
                    .setLeftButton("再想想", new TwoButtonDialog.ButtonClickListener() {
                        private static transient ISurgeon $surgeonFlag;

                        @Override
                        public void onButtonClick(BaseDialog dialog) {
                            if (InstrumentAPI.support($surgeonFlag, "1")) {
                                $surgeonFlag.surgeon$dispatch("1", new Object[]{this, dialog});
                                return;
                            }
                            // Declining only closes the dialog. The box stays unticked and nothing
                            // is uploaded.
                            dialog.dismiss();
                        }
                    })
                    .setRightButton("同意", new TwoButtonDialog.ButtonClickListener() {
                        private static transient ISurgeon $surgeonFlag;

                        @Override
                        public void onButtonClick(BaseDialog dialog) {
                            if (InstrumentAPI.support($surgeonFlag, "1")) {
                                $surgeonFlag.surgeon$dispatch("1", new Object[]{this, dialog});
                                return;
                            }
                            dialog.dismiss();
                            // Ticking the box here lets later clicks pass checkProtocolAgreed
                            // directly. Validation is not run again because this dialog only opens
                            // after validateInput succeeded in the click handler.
                            mCbProtocol.setChecked(true);
                            uploadPhotos();  //同意后继续
                        }
                    }).show();
            return false;
        }

        return true;
    }

    /**
     * Runs only from onUploadFinished, after both photos went through the queue. Each photo's URL
     * and hash are read under the same UploadType key used to queue it in uploadPhotos, joined
     * with the typed name and ID number, and passed to the second step.
     */
    private void submitVerifyInfo() {
        if (InstrumentAPI.support($surgeonFlag, "16")) {
            $surgeonFlag.surgeon$dispatch("16", new Object[]{this});
            return;
        }
        MerchantVerifyRequestModel stepOneModel = new MerchantVerifyRequestModel();
        stepOneModel.setName(mEtName.getText().toString());
        stepOneModel.setNameId(mEtIdCardNum.getText().toString());
        stepOneModel.setIdAheadPhoto(uploadHelper.getPicUrl(UploadHelper.UploadType.UPLOAD_TYPE_ID_AHEAD.getKey()));
        stepOneModel.setIdAheadPhotoHash(uploadHelper.getPicMd5(UploadHelper.UploadType.UPLOAD_TYPE_ID_AHEAD.getKey()));
        stepOneModel.setIdBehindPhoto(uploadHelper.getPicUrl(UploadHelper.UploadType.UPLOAD_TYPE_ID_BEHIND.getKey()));
        stepOneModel.setIdBehindPhotoHash(uploadHelper.getPicMd5(UploadHelper.UploadType.UPLOAD_TYPE_ID_BEHIND.getKey()));
        MerchantVerifySecondActivity.start(this, stepOneModel);
    }

    @Override
    protected String getTitleText() {
        if (InstrumentAPI.support($surgeonFlag, "13")) {
            return (java.lang.String) $surgeonFlag.surgeon$dispatch("13", new Object[]{this});
        }
        return "商户认证";
    }

    /**
     * Three steps in a fixed order. Only the first, personal information, is created with true,
     * matching this screen as step one.
     */
    private void initIdentifyList() {
        if (InstrumentAPI.support($surgeonFlag, "11")) {
            $surgeonFlag.surgeon$dispatch("11", new Object[]{this});
            return;
        }
        identifyList = new ArrayList<>();
        identifyList.add(new IdentifyListModel("个人信息", true));
        identifyList.add(new IdentifyListModel("商户资质", false));
        identifyList.add(new IdentifyListModel("发单门店", false));
        mListIp.setData(identifyList);
    }

    private void initPhotoViews() {
        if (InstrumentAPI.support($surgeonFlag, "5")) {
            $surgeonFlag.surgeon$dispatch("5", new Object[]{this});
            return;
        }
        // Each photo view gets its own three request codes: 257–259 for the front and 513–515 for
        // the back. The two sets must not overlap, because onActivityResult passes every result to
        // both views.
        leftPhoto.setContent("上传身份证\n正面照片");
        leftPhoto.setRequestCode_ACTION_PICK_ALBUM(257);
        leftPhoto.setRequestCode_ACTION_PICK(258);
        leftPhoto.setRequestCode_TAKE_AGAIN(259);

        rightPhoto.setContent("上传身份证\n反面照片");
        rightPhoto.setRequestCode_ACTION_PICK_ALBUM(513);
        rightPhoto.setRequestCode_ACTION_PICK(514);
        rightPhoto.setRequestCode_TAKE_AGAIN(515);

        // Called during photo setup, so the step list shows and the button reads Next once
        // onCreate runs initPhotoViews.
        showIdentifyList();
    }

    private void showIdentifyList() {
        if (InstrumentAPI.support($surgeonFlag, "14")) {
            $surgeonFlag.surgeon$dispatch("14", new Object[]{this});
            return;
        }
        mListIp.setVisibility(View.VISIBLE);
        mBtnNext.setText("下一步");
    }

    /**
     * Starts this screen with a plain explicit intent that carries no extras; nothing is returned
     * to the caller.
     */
    public static final void launch(Context context) {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            $surgeonFlag.surgeon$dispatch("1", new Object[]{context});
            return;
        }
        Intent starter = new Intent();
        starter.setClass(context, MerchantVerifyFirstActivity.class);
        context.startActivity(starter);
    }

    private void uploadPhotos() {
        if (InstrumentAPI.support($surgeonFlag, "9")) {
            $surgeonFlag.surgeon$dispatch("9", new Object[]{this});
            return;
        }
        // Clearing first means entries from an earlier failed attempt are not sent again with this
        // one.
        uploadHelper.clear();

        // The paths are non-empty here because validateInput checked both. The files are only
        // queued at this point and are not yet uploaded.
        File fileLeft = new File(leftPhoto.getImgPath());
        uploadHelper.enqueueUpload(UploadHelper.UploadType.UPLOAD_TYPE_ID_AHEAD.getKey(), fileLeft, null);
        File fileRight = new File(rightPhoto.getImgPath());
        uploadHelper.enqueueUpload(UploadHelper.UploadType.UPLOAD_TYPE_ID_BEHIND.getKey(), fileRight, null);

        // Every outcome handled in requestAuthorCode calls cleanupDelegate: server error, upload
        // error and upload finished.
        getDelegate().showDialog();
        // Uploads start only after the server accepts the name and ID number.
        requestAuthorCode();
    }

    @Override
    protected void onActivityResult(int requestCode, int responseCode, Intent data) {
        if (InstrumentAPI.support($surgeonFlag, "10")) {
            $surgeonFlag.surgeon$dispatch("10", new Object[]{this, requestCode, responseCode, data});
            return;
        }
        super.onActivityResult(requestCode, responseCode, data);
        // A cancelled pick or capture returns here, so the photo views never receive cancelled
        // results.
        if (responseCode == RESULT_CANCELED) {
            return;
        }
        // Both views get every result; the separate request codes from initPhotoViews are what
        // tell them apart.
        leftPhoto.onActivityResult(requestCode, responseCode, data);
        rightPhoto.onActivityResult(requestCode, responseCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            $surgeonFlag.surgeon$dispatch("2", new Object[]{this, savedInstanceState});
            return;
        }
        // Binding must follow attachContentLayout, since the views are found in that layout. It
        // must also come before initPhotoViews, initData and bindNextButton, which all use bound
        // fields.
        super.onCreate(savedInstanceState);
        attachContentLayout(LayoutIds.ac_activity_merchant_verify_first);
        ButterKnife.bind(this);
        initPhotoViews();
        initData();
        bindNextButton();
    }

    @Override
    protected void onResume() {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            $surgeonFlag.surgeon$dispatch("3", new Object[]{this});
            return;
        }
        super.onResume();
        // Set on every resume, so tracking sees this page name each time the screen comes back to
        // the front.
        UtTracker.setPageName(this, "pg_add_verify_merchant");
    }

    private void requestAuthorCode() {
        if (InstrumentAPI.support($surgeonFlag, "15")) {
            $surgeonFlag.surgeon$dispatch("15", new Object[]{this});
            return;
        }
        // Name and ID number are trimmed before they go to the server check.
        MerchantApi.verifyIdNo(mEtName.getText().toString().trim(), mEtIdCardNum.getText().toString().trim(), new HttpCallBack<PTAuthorCodeModel>() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void handleError(int errorCode, String errorMsg) {
                if (InstrumentAPI.support($surgeonFlag, "2")) {
                    $surgeonFlag.surgeon$dispatch("2", new Object[]{this, errorCode, errorMsg});
                    return;
                }
                // Runs cleanupDelegate and shows the server's message. The queued photos stay
                // until the next uploadPhotos clears them.
                super.handleError(errorCode, errorMsg);
                cleanupDelegate();
                ToastHelper.showCenteredLong(errorMsg);
            }

            @Override
            public void onSuccess(PTAuthorCodeModel authorCodeModel) {
                if (InstrumentAPI.support($surgeonFlag, "1")) {
                    $surgeonFlag.surgeon$dispatch("1", new Object[]{this, authorCodeModel});
                    return;
                }
                super.onSuccess(authorCodeModel);
                // The returned model is not read beyond super.onSuccess. Success only starts the
                // queued uploads, and the callback below receives their outcome.
                uploadHelper.setCallbackAndUploadNext(new UploadQueue.UploadCallback() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public void onUploadError(String errorMsg) {
                        if (InstrumentAPI.support($surgeonFlag, "2")) {
                            $surgeonFlag.surgeon$dispatch("2", new Object[]{this, errorMsg});
                            return;
                        }
                        // An upload failure ends the flow with a toast. The user must press Next
                        // again, which queues both photos afresh.
                        cleanupDelegate();
                        ToastHelper.showCenteredLong(errorMsg);
                    }

                    @Override
                    public void onUploadFinished() {
                        if (InstrumentAPI.support($surgeonFlag, "1")) {
                            $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
                            return;
                        }
                        cleanupDelegate();
                        // Reached only after the queue reports completion, so submitVerifyInfo can
                        // read the results for both photos.
                        submitVerifyInfo();
                    }
                });
            }
        });
    }

    private void bindNextButton() {
        if (InstrumentAPI.support($surgeonFlag, "7")) {
            $surgeonFlag.surgeon$dispatch("7", new Object[]{this});
            return;
        }
        mBtnNext.setOnClickListener(new View.OnClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onClick(View v) {
                if (InstrumentAPI.support($surgeonFlag, "1")) {
                    $surgeonFlag.surgeon$dispatch("1", new Object[]{this, v});
                    return;
                }
                // Logged before validation, so every click is tracked, including clicks that fail
                // the checks.
                UtTracker.trackPageEvent("pg_addMerchant", "qualify_merchant_step01_ck");
                if (!validateInput()) {
                    return;
                }
                // When consent is missing, the dialog's agree button calls uploadPhotos itself, so
                // returning here does not lose the attempt.
                if (!checkProtocolAgreed()) {
                    return;
                }
                uploadPhotos();
            }
        });
    }

    @OnClick(R2.id.tv_protocol_agree)
    protected void onProtocolCheckBoxClick() {
        if (InstrumentAPI.support($surgeonFlag, "18")) {
            $surgeonFlag.surgeon$dispatch("18", new Object[]{this});
            return;
        }
        // Tapping the label beside the box flips its state, as a tap on the box would.
        mCbProtocol.setChecked(!mCbProtocol.isChecked());
    }

    @OnClick(R2.id.tv_service_protocol)
    protected void onProtocolClick() {
        if (InstrumentAPI.support($surgeonFlag, "17")) {
            $surgeonFlag.surgeon$dispatch("17", new Object[]{this});
            return;
        }
        UserSession.getInstance().openProtocolPage();
    }

    private void initData() {
        if (InstrumentAPI.support($surgeonFlag, "6")) {
            $surgeonFlag.surgeon$dispatch("6", new Object[]{this});
            return;
        }
        initIdentifyList();
    }

    @Override
    boolean needMerchantCategories() {
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            return (java.lang.Boolean) $surgeonFlag.surgeon$dispatch("4", new Object[]{this});
        }
        return false;
    }
}
