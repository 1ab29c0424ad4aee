/*
 * Third step of a merchant verification flow: it collects the store name, a picked address with
 * coordinates, the floor, a contact, an optional external store number and a storefront photo,
 * then submits them. The request model arrives as a serialized intent extra, and the user's input
 * is copied into it. The submit button runs checkInput, then a confirmation dialog, then
 * submitVerify. submitVerify uploads the photo through the upload queue, stores the returned URL
 * and hash in the model, calls MerchantApi.settleMerchant and shows the result in a dialog. The
 * back key and goBack both open the same exit confirmation instead of closing the screen.
 */
package me.ele.shopcenter.account.activity;

import me.ele.shopcenter.account.R2;

import app.dialog2.BaseDialog;
import app.dialog2.DialogManager;
import app.dialog2.TwoButtonDialog;
import app.http.HttpCallBack;
import app.merchant.api.MerchantApi;
import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;
import app.store.dialog.DialogActions;
import app.toast.ToastHelper;
import app.account.UploadQueue;
import session.UserSession;
import tracking.UtTracker;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.ele.shopcenter.account.dialog.DialogVerifyAddResult;
import me.ele.shopcenter.account.model.IdentifyListModel;
import me.ele.shopcenter.account.model.MerchantVerifyRequestModel;
import me.ele.shopcenter.account.model.PTMerchantAddResultModel;
import me.ele.shopcenter.account.utils.UploadHelper;
import me.ele.shopcenter.account.view.IdentifyProcessView;
import me.ele.shopcenter.account.view.InfoItemLayout;
import me.ele.shopcenter.account.view.PhotoView;
import me.ele.shopcenter.accountservice.model.MerchantStatus;
import me.ele.shopcenter.base.utils.CommonUtils;
import me.ele.shopcenter.base.utils.EventPoster;
import me.ele.shopcenter.base.utils.InputViewUtils;
import me.ele.shopcenter.base.utils.ResourceUtils;

public class MerchantVerifyThreeActivity extends BindBaseActivity {

    @BindView(R2.id.merchant_verify_shopName)
    EditText merchantShopName;
    @BindView(R2.id.merchant_verify_shopAddress)
    TextView merchantShopAddress;
    @BindView(R2.id.merchant_verify_shopDoor)
    EditText merchantShopDoor;
    @BindView(R2.id.merchant_verify_shopContact)
    EditText merchantShopContact;
    @BindView(R2.id.ip_certif)
    IdentifyProcessView mListIp;
    @BindView(R2.id.btn_next)
    Button mBtnSubmit;

    /**
     * Progress entries for the three verification steps, shown by mListIp; all three are marked
     * true.
     */
    private List<IdentifyListModel> identifyList;
    /**
     * Carries data from the earlier steps; it is null when the intent or its "transfer_data" extra
     * is missing, and is filled further here before being sent.
     */
    private MerchantVerifyRequestModel requestModel;
    @BindView(R2.id.merchant_verify_out_number)
    InfoItemLayout outNumberView;
    @BindView(R2.id.merchant_verify_door_photo)
    PhotoView doorPhoto;
    /**
     * Reused across submits; submitVerify clears it before queuing the photo.
     */
    private UploadQueue uploader = new UploadQueue();

    /**
     * Checks the fields in screen order and stops at the first empty one with a toast, so only one
     * message shows per tap; it returns true only when all five checks pass, including a non-empty
     * photo path.
     */
    private boolean checkInput() {


        if (TextUtils.isEmpty(merchantShopName.getText())) {
            ToastHelper.showCenteredLong("门店名称不能为空");
            return false;
        }

        if (CommonUtils.isTextEmpty(merchantShopAddress.getText())) {
            ToastHelper.showCenteredLong("门店地址不能为空");
            return false;
        }


        if (TextUtils.isEmpty(merchantShopDoor.getText())) {
            ToastHelper.showCenteredLong("门店楼层不能为空");
            return false;
        }

        if (CommonUtils.isTextEmpty(merchantShopContact.getText())) {
            ToastHelper.showCenteredLong("联系方式不能为空");
            return false;
        }

        if (TextUtils.isEmpty(doorPhoto.getImgPath())) {
            ToastHelper.showCenteredLong("未找到门店门脸照片");
            return false;
        }

        return true;
    }

    @Override
    protected String getTitleText() {
        return "商户认证";
    }


    @Override
    boolean needMerchantCategories() {
        return false;
    }

    private void initIdentifyList() {
        identifyList = new ArrayList<>();
        identifyList.add(new IdentifyListModel("个人信息", true));
        identifyList.add(new IdentifyListModel("商户资质", true));
        identifyList.add(new IdentifyListModel("发单门店", true));
        mListIp.setData(identifyList);
    }

    /**
     * Reads the same "transfer_data" key that start writes; the cast assumes the extra holds a
     * MerchantVerifyRequestModel.
     */
    private void readIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            requestModel = (MerchantVerifyRequestModel) intent.getSerializableExtra("transfer_data");
        }
    }

    /**
     * The progress list, photo view and submit button are set up before the null check, so they
     * are configured even when no model was passed; in that case only a toast is shown, and the
     * external-number row is left unconfigured.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        attachContentLayout(LayoutIds.ac_activity_merchant_verify_three);
        initIdentifyList();
        readIntentData();
        initDoorPhoto();
        bindSubmitButton();

        if (requestModel == null) {
            ToastHelper.showCentered("传递的参数有误，请返回重新提交");
            return;
        }

        // The external store number is optional: the row is hidden when empty, cannot be
        // navigated, and its hint says it may be left blank.
        outNumberView.setData(new InfoItemLayout.InfoItemData() {
            @Override
            public String getTitle() {
                return "外部门店编号";
            }

            @Override
            public boolean isEmptyHidden() {
                return true;
            }

            @Override
            public boolean isNavigable() {
                return false;
            }

            @Override
            public String getHint() {
                return "非必填，如无可空缺";
            }
        });
    }


    /**
     * Gives the photo view its own request codes for album pick, pick and retake, so that
     * doorPhoto.onActivityResult can recognize its own results; they differ from the address
     * picker's 1017.
     */
    private void initDoorPhoto() {
        doorPhoto.setContent("上传门店\n门脸照片");
        doorPhoto.setRequestCode_ACTION_PICK_ALBUM(257);
        doorPhoto.setRequestCode_ACTION_PICK(258);
        doorPhoto.setRequestCode_TAKE_AGAIN(259);
    }

    /**
     * Entry point for this step; the model is stored as a Serializable under "transfer_data",
     * which readIntentData later reads back.
     */
    public static final void start(Context context, MerchantVerifyRequestModel model) {
        Intent intent = new Intent();
        intent.setClass(context, MerchantVerifyThreeActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("transfer_data", model);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Copies the form into requestModel, with the settlement model fixed at 1. It uploads the
     * single door photo, and only after the upload finishes does it send the model to
     * settleMerchant.
     */
    private void submitVerify() {
        // 请求参数
        requestModel.setMerchantOutNumber(outNumberView.getInputText());
        requestModel.setSettlementModel(1);
        requestModel.setMerchantShopName(merchantShopName.getText().toString());
        requestModel.setMerchantShopDoor(merchantShopDoor.getText().toString());
        requestModel.setMerchantShopContact(merchantShopContact.getText().toString());
        // Clears entries from any earlier submit so that only this photo is uploaded.
        uploader.clear();
        File file = new File(doorPhoto.getImgPath());
        if (TextUtils.isEmpty(doorPhoto.getImgPath())) {
            ToastHelper.showCenteredLong("未找到门店门脸照片");
            return;
        }
        // The same UPLOAD_TYPE_DOOR_PHOTO key is used below to read back this file's URL and MD5.
        uploader.enqueueUpload(UploadHelper.UploadType.UPLOAD_TYPE_DOOR_PHOTO.getKey(), file, null);
        uploader.setCallbackAndUploadNext(new UploadQueue.UploadCallback() {
            @Override
            public void onUploadFinished() {
                // Runs after the queued upload completes; the server request needs the photo URL
                // and hash set first.
                requestModel.setDoorHeadPic(uploader.getPicUrl(UploadHelper.UploadType.UPLOAD_TYPE_DOOR_PHOTO.getKey()));
                requestModel.setDoorHeadPicHash(uploader.getPicMd5(UploadHelper.UploadType.UPLOAD_TYPE_DOOR_PHOTO.getKey()));
                MerchantApi.settleMerchant(requestModel, new HttpCallBack<PTMerchantAddResultModel>() {
                    @Override
                    public void handleError(int code, String errorMsg) {
                        super.handleError(code, errorMsg);
                        ToastHelper.showCenteredLong(errorMsg);
                    }

                    @Override
                    public void onSuccess(final PTMerchantAddResultModel result) {
                        super.onSuccess(result);
                        // A null result shows nothing.
                        if (result != null) {
                            // Both outcomes show a DialogVerifyAddResult whose confirm button
                            // posts event code 1001. A success shows the server's verify status,
                            // while a failure is always shown as AUDIT_REJECT.
                            if (result.isResult()) {
                                DialogManager.getInstance().showOrQueue(new DialogVerifyAddResult(MerchantVerifyThreeActivity.this, result.getVerifyStatus(), result.getTitle(), result.getContent()).setConfirmButton("确定", new DialogActions.ClickListener() {
                                    @Override
                                    public void onClick(BaseDialog dialog) {
                                        EventPoster.getInstance().postCode(1001);
                                    }
                                }), true);
                            } else {
                                DialogManager.getInstance().showOrQueue(new DialogVerifyAddResult(MerchantVerifyThreeActivity.this, MerchantStatus.AUDIT_REJECT.getKey(), result.getTitle(), result.getContent()).setConfirmButton("确定", new DialogActions.ClickListener() {
                                    @Override
                                    public void onClick(BaseDialog dialog) {
                                        EventPoster.getInstance().postCode(1001);
                                    }
                                }), true);
                            }
                        }
                    }
                });
            }

            @Override
            public void onUploadError(String error) {
                // On an upload failure the delegate's dialog is only dismissed; settleMerchant is
                // not called.
                getDelegate().dismissDialog();
            }
        });
    }

    /**
     * Cancel only closes the dialog; confirm also finishes the activity, dropping the entered data
     * as the message warns.
     */
    @Override
    public void showExitConfirmDialog() {
        new TwoButtonDialog(activity).setContent("返回后信息不保存").setLeftButton(ResourceUtils.getString(StringIds.base_cp_cancel), new TwoButtonDialog.ButtonClickListener() {
            @Override
            public void onButtonClick(BaseDialog dialog) {
                dialog.dismiss();
            }
        }).setRightButton(ResourceUtils.getString(StringIds.base_confirm), new TwoButtonDialog.ButtonClickListener() {
            @Override
            public void onButtonClick(BaseDialog dialog) {
                dialog.dismiss();
                finish();
            }
        }).show();
    }

    @OnClick(R2.id.merchant_verify_inner_photo_demo)
    protected void doorDemoClik() {
        UtTracker.trackPageEvent("pg_addMerchant", "qualify_merchant_cert_sample_ck");
        // resIds and titles are parallel lists, one sample image with its caption.
        ArrayList<Integer> resIds = new ArrayList<>();
        resIds.add(DrawableIds.ac_door_photo);
        ArrayList<String> titles = new ArrayList<>();
        titles.add("门脸照片");
        showIdentifyImagesDialog(this, resIds, titles);
    }


    @OnClick(R2.id.merchant_verify_shopAddress)
    protected void addressClik() {
        // Opens the POI picker with request code 1017, handled in onActivityResult, and all
        // optional arguments empty.
        UserSession.getInstance().openPoiPicker(this, 1017, "", "", "", "", "", "");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to doorPhoto first, which handles its own request codes.
        doorPhoto.onActivityResult(requestCode, resultCode, data);
        // 1017: result of the address picker opened in addressClik
        if (requestCode == 1017 && data != null) {
            // Missing extras default to 0. String concatenation turns each value into text, so
            // 31.2 is stored as "31.2".
            Double lat = data.getDoubleExtra("lat", 0);
            Double lng = data.getDoubleExtra("lng", 0);
            requestModel.setMerchantLat(lat + "");
            requestModel.setMerchantLong(lng + "");
            String address = data.getStringExtra("poi_address");
            requestModel.setMerchantShopAddress(address);
            // The address goes both into the model and into the field that checkInput validates.
            merchantShopAddress.setText(address);
        }
    }

    private void bindSubmitButton() {
        mBtnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UtTracker.trackPageEvent("pg_addMerchant", "qualify_merchant_submit_ck");
                // Invalid input stops here, before the confirmation dialog appears.
                if (!checkInput()) {
                    return;
                }
                new TwoButtonDialog(MerchantVerifyThreeActivity.this).setContent("提交后无法修改，确认提交?").setLeftButton(ResourceUtils.getString(StringIds.base_cp_cancel), new TwoButtonDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClick(BaseDialog dialog) {
                        dialog.dismiss();
                    }
                }).setRightButton(ResourceUtils.getString(StringIds.base_confirm), new TwoButtonDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClick(BaseDialog dialog) {
                        dialog.dismiss();
                        // The dialog is dismissed before submitVerify starts the upload.
                        submitVerify();
                    }
                }).show();
            }
        });
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the activity closes only through the
        // confirmation's confirm button.
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            showExitConfirmDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }



    @Override
    public void goBack() {
        // Hides the keyboard before the exit confirmation appears.
        InputViewUtils.hideSoftInput(activity);
        showExitConfirmDialog();
    }

}
