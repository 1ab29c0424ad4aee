/*
 * Collects the person's name, ID card number and ID card photo as the personal step of an
 * identification flow, prefilling the form from the server's verify info. Intent extras, read
 * before the base setup, decide the mode. Coming from the identification result page, it shows a
 * single submit step that updates the person record and closes. Otherwise it shows the three-step
 * progress list, submits the personal data and moves on to the merchant step. The back key and
 * doFinish both go through a confirm dialog that discards the entered data.
 */
package me.ele.shopcenter.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.waimai.logisticslib.utils.DialogUtil;
import com.baidu.waimai.rider.base.utils.LogUtil;
import com.baidu.waimai.rider.base.utils.MessageManager;
import com.baidu.waimai.rider.base.utils.UIUtil;
import com.baidu.waimai.rider.base.utils.Util;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.ele.shopcenter.R;
import me.ele.shopcenter.account.AccountManager;
import me.ele.shopcenter.net.ResponseCallback;
import me.ele.shopcenter.util.AppLogger;
import me.ele.shopcenter.util.NetworkUtil2;
import me.ele.shopcenter.util.ToastUtil;
import me.ele.shopcenter.account.model.IdentifyListModel;
import me.ele.shopcenter.account.model.PTAuthorCodeModel;
import me.ele.shopcenter.model.PersonIdentResultModel;
import me.ele.shopcenter.model.UserInfoModel;
import me.ele.shopcenter.model.VerifyInfoModel;
import me.ele.shopcenter.account.view.IdentifyProcessView;
import me.ele.shopcenter.widge.TakePhotoView;

/**
 * 个人信息-身份证
 */
@Route(path = "/merchant/ca")
public class PersonIdentActivity extends BaseTitleActivity {
    /**
     * Extra key for the re-authentication flag; the same string is read here and by the ARouter
     * injector, and is passed on to the merchant step.
     */
    public static final String EXTRA_REPEAT_CA = "isrepeatCA";
    public static final int PERSON_TYPE = 1;

    /**
     * Set from the launch intent in setupTitleBar, defaulting to 0; it is sent with the
     * submission, and a value of 1 is also passed on to MerchanIdentActivity.
     */
    @Autowired(name = EXTRA_REPEAT_CA)
    int repeatCAFlag;  // 重新认证
    @Bind(R.id.et_name)
    EditText mEtName;
    @Bind(R.id.et_idcard)
    EditText mEtIdCardNum;
    @Bind(R.id.tp_takephoto)
    TakePhotoView mTpIdCard;
    @Bind(R.id.list_ip)
    IdentifyProcessView mListIp;
    @Bind(R.id.btn_next)
    Button mBtnNext;

    private List<IdentifyListModel> identifyItems;
    /**
     * Local path of the ID card photo, refreshed from mTpIdCard on each tap of the next button and
     * after any non-cancelled activity result.
     */
    String imgPath;
    /**
     * Last verify info received from the server; validateInput consults it when no new photo path
     * is set.
     */
    private VerifyInfoModel verifyInfo;

    private String sourceFlag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so that repeatCAFlag and sourceFlag are set before the base
        // setup; updateViewsForMode, reached through applyTitleStyle, depends on sourceFlag.
        setupTitleBar();
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_person_ident);
        // Binding must follow setContentLayout, since the bound views come from that layout and
        // the style and listener steps below use them.
        ButterKnife.bind(this);
        applyTitleStyle();
        updateTitleVisibility();
        applyLightBgStyle();
    }

    @Override
    protected String getTitleText() {
        // Empty because updateViewsForMode writes the title text itself according to the mode.
        return "";
    }

    private void setupTitleBar() {
        Intent intent = getIntent();
        if (null != intent) {
            // Missing extras leave repeatCAFlag at 0 and sourceFlag null, which selects the
            // normal, first-time flow.
            repeatCAFlag = intent.getIntExtra(EXTRA_REPEAT_CA, 0);
            sourceFlag = intent.getStringExtra("source_flag");
        }
    }

    private void applyTitleStyle() {
        // 个人信息-身份证
        mTpIdCard.setTitle("上传身份证（正面）")
              .setContent("上传身份证（正面）")
              .setIdentifyIconRes(R.drawable.idcard)
              .setIdentifyText("请上传身份证含正脸的一面");
        getTitleView().getmMidView().setTextSize(18);
        updateViewsForMode();

    }

    private void updateTitleVisibility() {
        applyDeepBgStyle();
        initIdentifyList();
    }

    /**
     * Prefills the form from the server with the account's own shop id.
     */
    private void applyDeepBgStyle() {

        String currentRecord = AccountManager.getInstance().getShopId();

        //先进行网络连接判断提示
        if (!NetworkUtil2.isConnected()) {
            ToastUtil.show(getString(R.string.net_work_error));
        } else {
            // Requests the verify info for the current shop id with an empty second argument; a
            // successful reply goes to fillForm, which also keeps it for validateInput.
            getNetInterface(true).getVerifyInfo(currentRecord, "", new ResponseCallback<VerifyInfoModel>(
                  mActivity) {

                @Override
                public void onSuccess(VerifyInfoModel verifyInfoModel) {
                    super.onSuccess(verifyInfoModel);
                    fillForm(verifyInfoModel);
                }
            });
        }

    }

    private void applyLightBgStyle() {
        mBtnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The path is re-read on every tap so the latest photo taken through mTpIdCard is
                // used.
                imgPath = mTpIdCard.getImgPath();
                if (validateInput()) {
                    // 调用下一步接口
                    submitIdent();
                }
            }
        });
    }

    @Override
    public void doFinish() {
        // Hides the keyboard and asks for confirmation instead of closing directly.
        UIUtil.hideSoftInput(mActivity);
        initTitleView();
    }

    final void submitIdent() {
        File file = new File(imgPath);
        if (file == null) {
            Util.showToast("未找到图片");
        } else {
            Log.i("++", imgPath);

            // From the identification result page the photo only updates the existing person
            // record; otherwise the full personal step is submitted together with the file's MD5.
            if (isFromIdentResult()) {
                uploadIdentPhoto(file);
            } else {
                String currentRecord = AccountManager.getInstance().getShopId();
                getNetInterface(true).submitPersonIdent(repeatCAFlag, currentRecord, "1", mEtName.getText()
                      .toString().trim(), mEtIdCardNum.getText().toString().trim(), file, Util
                      .getFileMD5(file), new ResponseCallback<PersonIdentResultModel>(mActivity) {

                    @Override
                    public void onSuccess(PersonIdentResultModel responseModel) {
                        super.onSuccess(responseModel);
                        LogUtil.i("++suc");
                        Intent intent = new Intent(PersonIdentActivity.this, MerchanIdentActivity.class);
                        // Only a flag of exactly 1 is passed on, so the merchant step can tell it
                        // is a re-authentication; the result model goes along as an extra either
                        // way.
                        if (1 == repeatCAFlag) {
                            //重新认证 * isrepeatCA传1 *
                            intent.putExtra("isrepeatCA", 1);
                        }
                        intent.putExtra("PersonIdentResultModel", responseModel);
                        startActivity(intent);
                    }

                    @Override
                    public void onFailure(int errorCode, String message) {
                        super.onFailure(errorCode, message);
                        LogUtil.i("++failed");
                    }

                });
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result code of 0 is Activity.RESULT_CANCELED, so a cancelled pick leaves the current
        // photo and path unchanged.
        if (0 != resultCode) {
            mTpIdCard.onActivityResult(requestCode, resultCode, data);
            imgPath = mTpIdCard.getImgPath();
        }
    }

    private void initIdentifyList() {
        identifyItems = new ArrayList<>();
        // Only the first of the three steps is passed true; the list itself is visible only in the
        // normal flow, as set by updateViewsForMode.
        identifyItems.add(new IdentifyListModel("个人信息", true));
        identifyItems.add(new IdentifyListModel("商户信息", false));
        identifyItems.add(new IdentifyListModel("资质信息", false));
        mListIp.setData(identifyItems);
    }

    final boolean validateInput() {
        // Returns true only when the name, the ID number and a new photo path are all present. The
        // checks run in that order, and only the first missing item is toasted. When no new path
        // is set, the photo toast appears only if verifyInfo carries no stored idcard URL.
        boolean isOk = false;
        if (Util.isEditTextEmpty(mEtName)) {
            Util.showToast("姓名不能为空");
        } else if (Util.isEditTextEmpty(mEtIdCardNum)) {
            Util.showToast("身份证号不能为空");
        } else if (Util.isEmpty(imgPath)) {
            if (null == verifyInfo || null == verifyInfo.getUser_info() || Util.isEmpty(
                  verifyInfo.getUser_info()
                        .getPerson_idcard_url())) {
                Util.showToast("请上传证件照");
            } else {
                LogUtil.i("++下一步" + verifyInfo.getUser_info()
                      .getPerson_idcard_url());
            }
        } else {
            isOk = true;
        }
        return isOk;
    }

    public void fillForm(VerifyInfoModel data) {
        if (null != data) {
            // Stored even when its user info is missing, so validateInput can still check it
            // later.
            verifyInfo = data;
            UserInfoModel personInfo = verifyInfo.getUser_info();
            if (null != personInfo) {
                mEtName.setText(personInfo.getPerson_name());
                if (!Util.isEmpty(personInfo.getPerson_name())) {
                    // Places the cursor after the prefilled name; skipped when the name is empty.
                    mEtName.setSelection(personInfo.getPerson_name().length());
                }
                mEtIdCardNum.setText(personInfo.getPerson_idcard());
                mTpIdCard.setImg(personInfo.getPerson_idcard_url());
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and routed to the same confirm dialog as doFinish, so the
        // activity closes only through that dialog's confirm button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            initTitleView();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    public void initTitleView() {
        DialogUtil.showConfirm(mActivity, "退出后，已填写信息不再保留，是否确认退出", "取消", "确认",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The cancel button just closes the dialog and keeps the form as it is.
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                }).show();
    }

    private boolean isFromIdentResult(){
        // True only for this exact source_flag value; a missing or different extra means the
        // normal flow.
        return "source_ident_result".equals(sourceFlag);
    }

    private void updateViewsForMode(){
        // Result-page mode hides the step list and labels the button as a final submit; the normal
        // mode shows the steps and a next button.
        if(isFromIdentResult()){
            mListIp.setVisibility(View.GONE);
            mBtnNext.setText("提交");
            getTitleView().getmMidView().setText("个人信息");
        } else {
            mListIp.setVisibility(View.VISIBLE);
            mBtnNext.setText("下一步");
            getTitleView().getmMidView().setText("认证流程");
        }
    }

    private void uploadIdentPhoto(File file) {
        getNetInterface(true).updatePersonIdent(
                mEtName.getText().toString().trim(),
                mEtIdCardNum.getText().toString().trim(),
                file,
                new ResponseCallback<PTAuthorCodeModel>(mActivity) {

            @Override
            public void onSuccess(PTAuthorCodeModel ptAuthorCodeModel) {
                super.onSuccess(ptAuthorCodeModel);
                AppLogger.log(" update success ");

                // The screen closes and message 551 is sent only when the reply carries a
                // non-empty success value; otherwise the user stays on the form.
                if(null != ptAuthorCodeModel && !TextUtils.isEmpty(ptAuthorCodeModel.getSuccess())) {
                    finish();
                    MessageManager.getInstance().notify(551);
                }
            }

            @Override
            public void onFailure(int errorCode, String message) {
                super.onFailure(errorCode, message);
                AppLogger.log(" update fail ");
            }

        });
    }

}
