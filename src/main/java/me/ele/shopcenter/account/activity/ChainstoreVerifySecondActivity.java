/*
 * Runs the second step of adding a chain store. It collects the shop's name, address, category,
 * phone and door number, a door photo and the license photos its category needs, then uploads the
 * photos and submits everything through MerchantApi.verifyShopInfo. The ShopVerifyRequestModel
 * passed in by start is the shared state: validateInput, onActivityResult, onGoodsChanged and
 * submitShop each write fields into it before it is sent. Photos go through an UploadQueue first,
 * and submitShop reads back each uploaded URL and hash by the same key used when enqueuing. A
 * settlement-mode query at creation decides whether the settlement row is shown.
 */
package me.ele.shopcenter.account.activity;

import app.toast.ToastHelper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import tracking.UtTracker;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.StringIds;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.http.CityApi;
import app.http.HttpCallBack;
import app.dialog2.BaseDialog;
import app.dialog2.DialogManager;
import app.dialog2.TwoButtonDialog;
import app.store.dialog.DialogActions;
import app.merchant.api.MerchantApi;
import app.account.UploadQueue;
import session.UserSession;

import me.ele.shopcenter.account.R2;
import me.ele.shopcenter.account.dialog.DialogVerifyAddResult;
import me.ele.shopcenter.account.model.IdentifyListModel;
import me.ele.shopcenter.account.model.OtherResult;
import me.ele.shopcenter.account.model.PTChainstoreAddResultModel;
import me.ele.shopcenter.account.model.SettleStyleEnum;
import me.ele.shopcenter.account.model.ShopVerifyRequestModel;
import me.ele.shopcenter.account.model.VerifySpecialImageModel;
import me.ele.shopcenter.account.model.response.SettleModel;
import me.ele.shopcenter.account.model.response.SettleStyleItemModel;
import me.ele.shopcenter.account.utils.UploadHelper;
import me.ele.shopcenter.account.view.InfoItemLayout;
import me.ele.shopcenter.account.view.PhotoChangeView;
import me.ele.shopcenter.account.view.PhotoView;
import me.ele.shopcenter.account.view.ShopIdentifyProcessView;
import me.ele.shopcenter.accountservice.model.MerchantStatus;
import me.ele.shopcenter.accountservice.model.PTGoodsTypeModel;
import me.ele.shopcenter.accountservice.model.PTGoodsTypeModel.PTGoodsModel;
import me.ele.shopcenter.base.utils.InputViewUtils;
import me.ele.shopcenter.base.utils.FormValidator;
import me.ele.shopcenter.base.utils.CommonUtils;
import me.ele.shopcenter.base.utils.EventPoster;
import me.ele.shopcenter.base.utils.ResourceUtils;
import me.ele.shopcenter.commonservice.model.PTHomeCityAddressModel;

public class ChainstoreVerifySecondActivity extends BindBaseActivity {

    /**
     * Progress indicator, fed the two step entries in initViews.
     */
    @BindView(R2.id.cr_cl_shop_list_ip)
    ShopIdentifyProcessView mListIp;
    @BindView(R2.id.cr_cl_door_photo)
    PhotoView doorPhoto;

    /**
     * Set only by readIntentData; every submit path writes into and sends this same object.
     */
    private ShopVerifyRequestModel requestModel;

    /**
     * Last category and subcategory picked, passed back to the selector so it reopens on the
     * current choice.
     */
    private PTGoodsModel selectedGoodsModel, selectedSubGoodsModel;

    @BindView(R2.id.et_shop_name)
    EditText shopName;
    @BindView(R2.id.et_second_shop_name)
    EditText shopSecondName;
    @BindView(R2.id.tv_shop_address)
    TextView shopAddress;
    @BindView(R2.id.tv_shop_type)
    TextView shopType;
    @BindView(R2.id.ll_food_license_container)
    LinearLayout shopFoodLicenseContainer;
    @BindView(R2.id.et_shop_phone)
    EditText shopPhone;
    @BindView(R2.id.et_shop_door)
    EditText shopDoor;

    /**
     * Optional external shop code, read unvalidated in submitShop.
     */
    @BindView(R2.id.et_out_shop_code)
    InfoItemLayout outNumberView;
    /**
     * Visibility is decided by loadSettleStyles; tapping it opens the settlement screen.
     */
    @BindView(R2.id.cr_settle_view)
    InfoItemLayout settleView;

    @BindView(R2.id.tv_city)
    TextView cityView;
    @BindView(R2.id.rl_city)
    RelativeLayout cityContainer;

    @BindView(R2.id.view_food_line)
    View foodLineView;
    @BindView(R2.id.view_city_line)
    View cityLineView;

    @BindView(R2.id.btn_next)
    Button mBtnNext;

    /**
     * Cleared at the start of every submit attempt, so a retry starts from an empty queue;
     * submitShop looks up its results by key.
     */
    private UploadQueue uploader = new UploadQueue();
    /**
     * Settlement choice; may be pre-filled by loadSettleStyles, is handed to the settlement screen
     * and is replaced by what that screen returns under request code 100.
     */
    private OtherResult otherResult = new OtherResult();
    private List<IdentifyListModel> identifyList;

    /**
     * The "transfer_data" key must match readIntentData, and the model travels in the Bundle as a
     * Serializable.
     */
    public static final void start(Context context, ShopVerifyRequestModel model) {
        Intent intent = new Intent();
        intent.setClass(context, ChainstoreVerifySecondActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("transfer_data", model);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected String getTitleText() {
        return "添加门店";
    }

    @OnClick(R2.id.tv_shop_address)
    protected void addressClik() {
        // Request code 0x3f9 is matched in onActivityResult to read the picked coordinates and
        // address.
        UserSession.getInstance().startAddressSelect(this, 0x3f9, "", "", "", "", "", "");
    }

    @OnClick(R2.id.cr_settle_view)
    protected void otherClik() {
        // Request code 100 comes back to onActivityResult, which swaps in the returned
        // OtherResult.
        ChainstoreVerifyOtherActivity.start(this, 100, otherResult);
    }

    @OnClick(R2.id.tv_shop_type)
    protected void typeClik() {
        showGoodsSelector(selectedGoodsModel, selectedSubGoodsModel);
    }

    /**
     * Checks fields in screen order and stops at the first failure with a toast. Values are copied
     * into requestModel as soon as they pass, so a failed check can leave earlier fields already
     * updated; the next attempt rewrites them. The category text is only checked for presence,
     * since the category id is set in onGoodsChanged, and photos are checked later in
     * uploadPhotosAndSubmit.
     */
    private boolean validateInput() {
        if (TextUtils.isEmpty(shopName.getText())) {
            ToastHelper.showCenteredLong("主店名称不能为空");
            return false;
        }

        requestModel.setHeadShopName(shopName.getText().toString());

        // A blank branch name is sent as an empty string instead of being rejected.
        String subShopName = TextUtils.isEmpty(shopSecondName.getText()) ? "" : shopSecondName.getText().toString();

        requestModel.setBranchShopName(subShopName);

        if (CommonUtils.isTextEmpty(shopAddress.getText())) {
            ToastHelper.showCenteredLong("门店地址不能为空");
            return false;
        }

        // Overwrites the address stored by onActivityResult with the displayed text, which is the
        // same value when it came from the picker.
        requestModel.setAddress(shopAddress.getText().toString());

        if (CommonUtils.isTextEmpty(shopType.getText())) {
            ToastHelper.showCenteredLong("经营类目不能为空");
            return false;
        }

        if (TextUtils.isEmpty(shopPhone.getText())) {
            ToastHelper.showCenteredLong("联系电话不能为空");
            return false;
        }

        // Presence is checked first so an empty field gets its own message before the format
        // check.
        if (!FormValidator.isValidPhone(shopPhone.getText().toString())) {
            ToastHelper.showCenteredLong("联系电话格式不正确");
            return false;
        }

        requestModel.setContactPhone(shopPhone.getText().toString());

        if (CommonUtils.isTextEmpty(shopDoor.getText())) {
            ToastHelper.showCenteredLong("商户楼层/门牌号不能为空");
            return false;
        }

        requestModel.setExtraAddress(shopDoor.getText().toString());

        return true;
    }

    /**
     * A null string hides the city row and its divider; any non-null value shows the row with that
     * text.
     */
    private void showCity(String cStr) {

        if (null == cStr) {
            cityLineView.setVisibility(View.GONE);
            cityContainer.setVisibility(View.GONE);
        } else {
            cityView.setText(cStr);
            cityLineView.setVisibility(View.VISIBLE);
            cityContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows a sample image dialog; icons and descs are parallel lists, so each icon needs a
     * caption at the same index.
     */
    @OnClick(R2.id.iv_demo)
    protected void demoClik() {

        ArrayList<Integer> icons = new ArrayList<>();
        icons.add(DrawableIds.ac_door_photo);

        ArrayList<String> descs = new ArrayList<>();
        descs.add("门脸照片");

        showIdentifyImagesDialog(this, icons, descs);
    }

    /**
     * The door photo takes request codes 257, 258 and 259, set apart from the license views, whose
     * codes count up from 0 in updateLicenseViews.
     */
    private void initViews() {
        identifyList = new ArrayList<>();
        identifyList.add(new IdentifyListModel("资质信息", true));
        identifyList.add(new IdentifyListModel("门店信息", true));
        mListIp.setData(identifyList);

        doorPhoto.setContent("上传门店\n门脸照片");
        doorPhoto.setRequestCode_ACTION_PICK_ALBUM(257);
        doorPhoto.setRequestCode_ACTION_PICK(258);
        doorPhoto.setRequestCode_TAKE_AGAIN(259);
    }

    private void readIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            requestModel = (ShopVerifyRequestModel) intent.getSerializableExtra("transfer_data");
        }
    }

    /**
     * Rebuilds the license rows from scratch on each call, so license photos picked for an earlier
     * subcategory are dropped. A null category, or one with no required licenses, hides the
     * container and its divider.
     */
    private void updateLicenseViews(PTGoodsModel category) {

        if (category == null || category.getNeedVerifyLicenseList() == null || category.getNeedVerifyLicenseList().size() == 0) {
            shopFoodLicenseContainer.removeAllViews();
            shopFoodLicenseContainer.setVisibility(View.GONE);
            foodLineView.setVisibility(View.GONE);
        } else {
            shopFoodLicenseContainer.setVisibility(View.VISIBLE);
            shopFoodLicenseContainer.removeAllViews();
            foodLineView.setVisibility(View.VISIBLE);

            for (int i = 0; i < category.getNeedVerifyLicenseList().size(); i++) {
                PTGoodsTypeModel.License license = category.getNeedVerifyLicenseList().get(i);

                PhotoChangeView foodLicenseView = new PhotoChangeView(this);
                // The license id is stored as text; submitShop parses it back with
                // Integer.parseInt and uses it as the upload key.
                foodLicenseView.setPhotoId("" + license.getLicenseId());
                foodLicenseView.setChangePhotoTitle(license.getLicenseTitle());
                foodLicenseView.setChangePhotoTitle(license.getLicenseName());
                foodLicenseView.setDemoPhoto(license.getLicenseTitle(), license.getDemoUrl());
                // each license view uses three consecutive request codes
                foodLicenseView.setRequestCode_ACTION_PICK_ALBUM(i * 3);
                // For the third license (i = 2) the codes are 6, 7 and 8; the codes stay below the
                // door photo's 257 to 259 as long as there are at most 85 licenses.
                foodLicenseView.setRequestCode_ACTION_PICK(i * 3 + 1);
                foodLicenseView.setRequestCode_TAKE_AGAIN(i * 3 + 2);
                shopFoodLicenseContainer.addView(foodLicenseView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            }
        }
    }

    @OnClick(R2.id.btn_next)
    protected void nextClik() {
        //点击下一步

        UtTracker.trackPageEvent("pg_addChainstore", "qualify_shop_submit_ck");
        // The tracking event above fires before validation, so it counts every tap, including
        // rejected ones.
        if (!validateInput()) {
            return;
        }

        uploadPhotosAndSubmit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 0x3f9) {
            //更新当前店铺地址
            if (data != null) {
                // Missing extras default both coordinates to 0.
                Double lat = data.getDoubleExtra("lat", 0);
                Double lng = data.getDoubleExtra("lng", 0);
                String address = data.getStringExtra("poi_address");
                shopAddress.setText(address);
                requestModel.setLatitude(lat);
                requestModel.setLongitude(lng);
                requestModel.setAddress(address);
                requestModel.setPositionSource("GAODE");

                // Longitude goes first, matching the parameter order of requestCityByLocation.
                requestCityByLocation(lng + "", lat + "");
            }
        } else if (requestCode == 100) {

            // When the settlement screen returns no data, the previous otherResult is kept.
            if (data != null && data.getExtras() != null) {
                otherResult = (OtherResult) data.getExtras().getSerializable("result");
            }

        } else {

            // Any other request code is offered to every license view and to the door photo; the
            // distinct codes assigned in initViews and updateLicenseViews are what tell their
            // results apart.
            for (int i = 0, childCount = shopFoodLicenseContainer.getChildCount(); i < childCount; i++) {
                PhotoChangeView child = (PhotoChangeView) shopFoodLicenseContainer.getChildAt(i);
                child.handleActivityResult(requestCode, resultCode, data);
            }

            doorPhoto.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Queues the photos and submits only after the whole queue finishes. When
     * requestModel.isNeedVerify() is true, the door photo and every license photo are mandatory,
     * and the first missing one aborts with a toast before anything uploads; otherwise missing
     * photos are simply not queued.
     */
    private void uploadPhotosAndSubmit() {

        uploader.clear();
        File doorFile = new File(doorPhoto.getImgPath());

        if (requestModel.isNeedVerify() && TextUtils.isEmpty(doorPhoto.getImgPath())) {
            ToastHelper.showCenteredLong("未找到门店门脸照片");
            return;
        }

        if (!TextUtils.isEmpty(doorPhoto.getImgPath())) {
            // Keyed by the door-photo upload type key; submitShop reads this photo's URL and hash
            // with the same key.
            uploader.enqueueUpload(UploadHelper.UploadType.UPLOAD_TYPE_DOOR_PHOTO.getKey(), doorFile, null);
        }

        for (int i = 0, childCount = shopFoodLicenseContainer.getChildCount(); i < childCount; i++) {
            PhotoChangeView child = (PhotoChangeView) shopFoodLicenseContainer.getChildAt(i);

            File sthFile = new File(child.getImgPath());

            if (requestModel.isNeedVerify() && TextUtils.isEmpty(child.getImgPath())) {
                ToastHelper.showCenteredLong("请" + child.getChangePhotoTitle());
                return;
            }

            if (!TextUtils.isEmpty(child.getImgPath())) {
                // License photos are keyed by their photo id, which is the license id as text.
                uploader.enqueueUpload(child.getPhotoId(), sthFile, null);
            }
        }

        // The progress shown here is cleared by cleanupDelegate on an upload error or on either
        // API outcome.
        getDelegate().showDialog();
        uploader.setCallbackAndUploadNext(new UploadQueue.UploadCallback() {
            @Override
            public void onUploadFinished() {
                submitShop();
            }

            @Override
            public void onUploadError(String message) {
                ToastHelper.showCenteredLong(message);
                cleanupDelegate();
            }
        });
    }

    /**
     * Runs once all uploads finish. It completes requestModel with the external shop code, the
     * settlement choice, the license image URLs and hashes, and the door photo URL and hash, then
     * sends it.
     */
    private void submitShop() {
        requestModel.setOutShopCode(outNumberView.getInputText());

        // Settlement mode is set only when one was chosen or pre-filled; the account id
        // additionally needs an account selection in otherResult.
        if (otherResult != null && otherResult.getSettleStyleItemModel() != null) {
            requestModel.setSettlementModel(otherResult.getSettleStyleItemModel().getCode());

            if (otherResult.getSettleAccountItemModel() != null) {
                requestModel.setSettlementAccountId(otherResult.getSettleAccountItemModel().getSettlementAccountId());
            }
        }

        // Each license row becomes one item holding its numeric id and the URL and hash stored
        // under its photo id; for example, license id 12 is uploaded under key "12" and parsed
        // back to 12 here.
        int childCount = shopFoodLicenseContainer.getChildCount();
        if (childCount > 0) {
            VerifySpecialImageModel specialImageModel = new VerifySpecialImageModel();
            List<VerifySpecialImageModel.VerifySpecialImageItemModel> specialImageList = new ArrayList<>();

            for (int i = 0; i < childCount; i++) {
                PhotoChangeView child = (PhotoChangeView) shopFoodLicenseContainer.getChildAt(i);
                VerifySpecialImageModel.VerifySpecialImageItemModel specialImageItemModel = specialImageModel.new VerifySpecialImageItemModel();

                if (TextUtils.isEmpty(child.getPhotoId())) {
                    return;
                }

                specialImageItemModel.setLicenseId(Integer.parseInt(child.getPhotoId()));
                specialImageItemModel.setFileHash(uploader.getPicMd5(child.getPhotoId()));
                specialImageItemModel.setPicUrl(uploader.getPicUrl(child.getPhotoId()));
                specialImageList.add(specialImageItemModel);
            }

            requestModel.setSpecialImageItemModels(specialImageList);
        }

        requestModel.setDoorHeadPic(uploader.getPicUrl(UploadHelper.UploadType.UPLOAD_TYPE_DOOR_PHOTO.getKey()));
        requestModel.setDoorHeadPicHash(uploader.getPicMd5(UploadHelper.UploadType.UPLOAD_TYPE_DOOR_PHOTO.getKey()));

        // On success the progress is cleared and a result dialog is queued. A false result is
        // shown with the audit-reject status instead of the returned one, and confirming either
        // dialog posts event code 1001.
        MerchantApi.verifyShopInfo(requestModel, new HttpCallBack<PTChainstoreAddResultModel>() {
            @Override
            public void onSuccess(PTChainstoreAddResultModel model) {
                super.onSuccess(model);

                ChainstoreVerifySecondActivity.this.cleanupDelegate();

                // A null model clears the progress but shows no dialog.
                if (null != model) {

                    if (model.isResult()) {

                        DialogManager.getInstance().showOrQueue(new DialogVerifyAddResult(ChainstoreVerifySecondActivity.this, model.getVerifyStatus(), model.getTitle(), model.getContent())
                                .setConfirmButton("确定", new DialogActions.ClickListener() {
                                    @Override
                                    public void onClick(BaseDialog dialog) {
                                        EventPoster.getInstance().postCode(1001);
                                    }
                                }), true);
                    } else {

                        DialogManager.getInstance().showOrQueue(new DialogVerifyAddResult(ChainstoreVerifySecondActivity.this, MerchantStatus.AUDIT_REJECT.getKey(), model.getTitle(), model.getContent())
                                .setConfirmButton("确定", new DialogActions.ClickListener() {
                                    @Override
                                    public void onClick(BaseDialog dialog) {
                                        EventPoster.getInstance().postCode(1001);
                                    }
                                }), true);
                    }
                }
            }

            @Override
            public void handleError(int code, String msg) {
                // The server message is shown as-is, and the progress is cleared so the user can
                // retry.
                super.handleError(code, msg);
                ToastHelper.showCenteredLong(msg);
                ChainstoreVerifySecondActivity.this.cleanupDelegate();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife must bind before readIntentData and initViews touch the views. requestModel
        // is checked only after initViews, so the progress view and door photo are configured even
        // when the screen then stops.
        super.onCreate(savedInstanceState);
        attachContentLayout(LayoutIds.ac_activity_shop_verify_second);

        ButterKnife.bind(this);

        readIntentData();
        initViews();

        if (requestModel == null) {
            ToastHelper.showCentered("传递的参数有误，请返回重新提交");
            return;
        }

        shopFoodLicenseContainer.setVisibility(View.GONE);
        showCity("");
        // The external shop code row is a plain input with an optional hint, not a navigation row.
        outNumberView.setData(new InfoItemLayout.InfoItemData() {

            @Override
            public String getHint() {
                return "非必填，如无可空缺";
            }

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
        });

        //查询结算模式
        loadSettleStyles();
    }

    @Override
    public void showExitConfirmDialog() {
        // Cancel only dismisses; confirm dismisses and finishes the activity, dropping everything
        // entered on this screen.
        new TwoButtonDialog(activity).setContent("返回后信息不保存").setLeftButton(ResourceUtils.getString(StringIds.base_cp_cancel),
                new TwoButtonDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClick(BaseDialog baseDialog) {
                        baseDialog.dismiss();
                    }
                }).setRightButton(ResourceUtils.getString(StringIds.base_confirm),
                new TwoButtonDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClick(BaseDialog baseDialog) {
                        baseDialog.dismiss();
                        ChainstoreVerifySecondActivity.this.finish();
                    }
                }).show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the back key with true stops the default finish, so leaving always goes
        // through the confirmation dialog; other keys fall through to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showExitConfirmDialog();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void goBack() {
        // The keyboard is hidden first so it does not stay over the confirmation dialog.
        InputViewUtils.hideSoftInput(activity);
        showExitConfirmDialog();
    }

    /**
     * Shows province, city and district joined by hyphens, e.g. names A, B and C become "A-B-C"; a
     * null model shows the row with empty text. An error leaves the current city text unchanged.
     */
    private void requestCityByLocation(String lon, String lat) {
        CityApi.requestProvinceCityByPoi(lon, lat, new HttpCallBack<PTHomeCityAddressModel>() {
            @Override
            public void onSuccess(PTHomeCityAddressModel model) {
                super.onSuccess(model);

                if (null == model) {
                    showCity("");
                } else {
                    showCity(model.getProvince_name() + "-" + model.getCity_name() + "-" + model.getDistrict_name());
                }
            }

            @Override
            public void handleError(int code, String msg) {
                super.handleError(code, msg);
            }
        });
    }

    @Override
    void onGoodsChanged(PTGoodsModel selectedCategory, PTGoodsModel selectedSubCategory) {
        this.selectedGoodsModel = selectedCategory;
        this.selectedSubGoodsModel = selectedSubCategory;

        if (selectedSubCategory != null) {
            requestModel.setCategoryId(selectedSubCategory.getCategoryId());
            shopType.setText(selectedCategory.getCategoryName() + "-" + selectedSubCategory.getCategoryName());
            updateLicenseViews(selectedSubCategory);
        } else {
            shopType.setText(selectedCategory.getCategoryName() + "-" + "null");
        }
    }

    /**
     * The settlement row appears only when the server returns exactly one mode whose code differs
     * from CURRENT_SETTLE_STYLE. That mode is then pre-stored in otherResult, so submitShop sends
     * it even if the user never opens the settlement screen. Zero modes, several modes or a failed
     * request hide the row.
     */
    protected void loadSettleStyles() {

        MerchantApi.getSettlementMode(new HttpCallBack<SettleModel>() {
            @Override
            public void onSuccess(SettleModel model) {
                super.onSuccess(model);

                if (model != null && model.getSettlementModelList() != null && model.getSettlementModelList().size() == 1) {
                    if (model.getSettlementModelList().get(0).getCode() == SettleStyleEnum.CURRENT_SETTLE_STYLE.getKey()) {
                        settleView.setVisibility(View.GONE);
                    } else {
                        otherResult.setSettleStyleItemModel(model.getSettlementModelList().get(0));
                        settleView.setData(new InfoItemLayout.InfoItemData() {
                            @Override
                            public String getTitle() {
                                return "门店结算相关";
                            }

                            @Override
                            public String getHint() {
                                return "";
                            }

                            @Override
                            public boolean isEmptyHidden() {
                                return false;
                            }

                            @Override
                            public boolean isNavigable() {
                                return true;
                            }
                        });

                        settleView.setVisibility(View.VISIBLE);
                    }
                } else {
                    settleView.setVisibility(View.GONE);
                }
            }

            @Override
            public void handleError(int code, String message) {
                super.handleError(code, message);
                // On failure the row is hidden and otherResult keeps no settlement mode, so
                // submitShop leaves the settlement fields unset.
                settleView.setVisibility(View.GONE);
                ToastHelper.showCenteredLong(message);
            }
        });
    }

    @Override
    boolean needMerchantCategories() {
        return true;
    }
}
