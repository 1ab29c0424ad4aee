/*
 * Runs the second step of merchant verification. It collects the merchant name, address, city,
 * category, phone, email, credit code, a business license photo and any extra license photos that
 * the chosen category requires. The request model arrives serialized in the intent, picker
 * callbacks and form fields fill it in, and it is handed on to the third step. On "next" the input
 * is validated and every photo is queued on the UploadQueue. Only after the uploads finish are the
 * returned URLs and hashes written into the model and the settle-verification API called. Album
 * and camera results come back through onActivityResult and are offered to each photo view by
 * request code.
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

import app.dialog2.BaseDialog;
import app.dialog2.TwoButtonDialog;
import app.http.HttpCallBack;
import app.merchant.api.MerchantApi;
import app.account.CityPickerData;
import app.account.UploadQueue;
import citypicker.CityPickerConfig;
import citypicker.OnCitySelectListener;

import me.ele.shopcenter.account.R2;
import me.ele.shopcenter.account.model.IdentifyListModel;
import me.ele.shopcenter.account.model.MerchantVerifyRequestModel;
import me.ele.shopcenter.account.model.PTAuthorCodeModel;
import me.ele.shopcenter.account.model.TreeCityInfoModel;
import me.ele.shopcenter.account.model.VerifySpecialImageModel;
import me.ele.shopcenter.account.utils.UploadHelper;
import me.ele.shopcenter.account.view.IdentifyProcessView;
import me.ele.shopcenter.account.view.PhotoChangeView;
import me.ele.shopcenter.account.view.PhotoView;
import me.ele.shopcenter.accountservice.model.PTGoodsTypeModel;
import me.ele.shopcenter.base.utils.InputViewUtils;
import me.ele.shopcenter.base.utils.CommonUtils;
import me.ele.shopcenter.base.utils.ResourceUtils;
import me.ele.shopcenter.base.widge.citypicker3.CityPicker;
import me.ele.shopcenter.base.widge.citypicker3.model.CityBean;
import me.ele.shopcenter.base.widge.citypicker3.model.DistrictBean;
import me.ele.shopcenter.base.widge.citypicker3.model.ProvinceBean;

public class MerchantVerifySecondActivity extends BindBaseActivity {
    /**
     * Shared between submitVerify and its upload callback. Entries are keyed by the license upload
     * type key and by each license view's photo id, and getPicUrl/getPicMd5 read results back with
     * those same keys.
     */
    private UploadQueue uploader = new UploadQueue();
    @BindView(R2.id.merchant_name)
    EditText merchantName;
    @BindView(R2.id.merchant_city)
    TextView merchantCity;
    @BindView(R2.id.merchant_address)
    EditText merchantAddress;
    @BindView(R2.id.merchant_type)
    TextView merchantType;
    @BindView(R2.id.merchant_phone)
    EditText merchantPhone;
    @BindView(R2.id.merchant_email)
    EditText merchantEmail;
    @BindView(R2.id.merchant_food_license_container)
    LinearLayout merchantFoodLicenseContainer;
    @BindView(R2.id.license_photo)
    PhotoView licensePhoto;
    @BindView(R2.id.credit_code)
    EditText creditCode;
    @BindView(R2.id.list_identify_process)
    IdentifyProcessView mListIp;
    @BindView(R2.id.ac_btn_next)
    Button mBtnNext;
    private List<IdentifyListModel> identifyList;

    /**
     * Received from the previous step. When it is null, onCreate only shows a toast and skips the
     * city picker setup.
     */
    private MerchantVerifyRequestModel requestModel;

    /**
     * The last picked region is kept here so that loadCityData can preselect it when the picker is
     * reopened.
     */
    private ProvinceBean province;
    private CityBean city;
    private DistrictBean district;
    /**
     * The last chosen category pair is passed back into showGoodsSelector so the selector reopens
     * on the current choice.
     */
    private PTGoodsTypeModel.PTGoodsModel selectedCategory, selectedSubCategory;

    private CityPicker cityPicker = new CityPicker();
    private CityPickerConfig cityPickerData = new CityPickerConfig();


    /**
     * Checks the fields in a fixed order and stops at the first failure, so at most one toast is
     * shown. Name, city and phone use TextUtils.isEmpty, while address, category and credit code
     * use CommonUtils.isBlank. Email is not checked here, and license photos are checked later in
     * submitVerify.
     */
    private boolean validateInput() {
        if (TextUtils.isEmpty(merchantName.getText())) {
            ToastHelper.showCenteredLong("商户名称不能为空");
            return false;
        } else if (CommonUtils.isBlank(merchantAddress.getText())) {
            ToastHelper.showCenteredLong("注册地址不能为空");
            return false;
        } else if (TextUtils.isEmpty(merchantCity.getText())) {
            ToastHelper.showCenteredLong("所在城市不能为空");
            return false;
        } else if (CommonUtils.isBlank(merchantType.getText())) {
            ToastHelper.showCenteredLong("经营类目不能为空");
            return false;
        } else if (TextUtils.isEmpty(merchantPhone.getText())) {
            ToastHelper.showCenteredLong("联系电话不能为空");
            return false;
        } else if (CommonUtils.isBlank(creditCode.getText())) {
            ToastHelper.showCenteredLong("社会信用码不能为空");
            return false;
        } else {
            return true;
        }
    }


    /**
     * A selection is forwarded to onCityPicked. A cancel only calls the super method, so the
     * previous province, city and district stay as they were.
     */
    private void initCityPicker() {
        cityPicker.setup(activity, cityPickerData);
        cityPicker.setOnCitySelectListener(new OnCitySelectListener() {
            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                super.onSelected(province, city, district);
                onCityPicked(province, city, district);
            }

            @Override
            public void onCancel() {
                super.onCancel();
            }
        });
    }

    /**
     * The first two steps are flagged true and the third false, which marks this page as the
     * second of three.
     */
    private void initIdentifyList() {
        identifyList = new ArrayList<>();
        identifyList.add(new IdentifyListModel("个人信息", true));
        identifyList.add(new IdentifyListModel("商户资质", true));
        identifyList.add(new IdentifyListModel("发单门店", false));
        mListIp.setData(identifyList);
    }

    /**
     * The extra key must match the one used by start().
     */
    private void readIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            requestModel = (MerchantVerifyRequestModel) intent.getSerializableExtra("transfer_data");
        }
    }

    /**
     * cityTree is inherited. When it has not been loaded yet, loadCityTree is called instead of
     * showing the picker.
     */
    private void showCityPicker() {
        if (cityTree != null) {
            loadCityData(cityTree);
        } else {
            loadCityTree();
        }
    }

    /**
     * The province list is rebuilt from the tree each time, and the previous selection is set
     * before showing so that reopening keeps it.
     */
    private void loadCityData(TreeCityInfoModel cityInfoModel) {
        cityPickerData.setProvinceList(CityPickerData.toProvinceList(cityInfoModel));
        cityPicker.setSelectedCity(province, city, district);
        cityPicker.showPicker();
    }


    /**
     * Both chosen categories are stored first. The merchant type id and the license fields are
     * updated only when a subcategory is present. Without one, the label shows the main category
     * name followed by "-null" and requestModel keeps its earlier type.
     */
    @Override
    void onGoodsChanged(PTGoodsTypeModel.PTGoodsModel bigGoods, PTGoodsTypeModel.PTGoodsModel subGoods) {
        selectedCategory = bigGoods;
        selectedSubCategory = subGoods;
        if (subGoods == null) {
            merchantType.setText(bigGoods.getCategoryName() + "-" + "null");
        } else {
            requestModel.setMerchantType(subGoods.getCategoryId());
            showLicenseFields(subGoods);
            merchantType.setText(bigGoods.getCategoryName() + "-" + subGoods.getCategoryName());
        }
    }


    @Override
    boolean needMerchantCategories() {
        return true;
    }

    /**
     * The district id, not the city id, is what goes into the request as the merchant city. The
     * label reads province-city-district.
     */
    public void onCityPicked(ProvinceBean provinceBean, CityBean cityBean, DistrictBean districtBean) {
        province = provinceBean;
        city = cityBean;
        district = districtBean;
        requestModel.setMerchantCity(districtBean.getId());
        merchantCity.setText(province.getName() + "-" + city.getName() + "-" + district.getName());
    }


    /**
     * The container is emptied on every call so that license views from a previously chosen
     * category never remain. A null or empty license list hides it entirely.
     */
    private void showLicenseFields(final PTGoodsTypeModel.PTGoodsModel categoryInfo) {
        if (categoryInfo == null || categoryInfo.getNeedVerifyLicenseList() == null || categoryInfo.getNeedVerifyLicenseList().size() == 0) {
            merchantFoodLicenseContainer.removeAllViews();
            merchantFoodLicenseContainer.setVisibility(View.GONE);
        } else {
            merchantFoodLicenseContainer.setVisibility(View.VISIBLE);
            merchantFoodLicenseContainer.removeAllViews();

            for (int i = 0; i < categoryInfo.getNeedVerifyLicenseList().size(); i++) {
                // Each required license gets one PhotoChangeView. Its photo id is the license id
                // turned into a string, which onUploadFinished parses back with Integer.parseInt.
                PTGoodsTypeModel.License model = categoryInfo.getNeedVerifyLicenseList().get(i);
                PhotoChangeView item = new PhotoChangeView(this);
                item.setPhotoId(model.getLicenseId() + "");
                item.setChangePhotoTitle(model.getLicenseTitle());
                // This second call replaces the title set just above, so the license name is what
                // the "请" toast in submitVerify shows.
                item.setChangePhotoTitle(model.getLicenseName());
                item.setDemoPhoto(model.getLicenseTitle(), model.getDemoUrl());
                // each license view gets its own block of three request codes
                item.setRequestCode_ACTION_PICK_ALBUM(3 * i);
                // For the second view (i = 1) this gives 3 for album, 4 for pick and 5 for retake.
                item.setRequestCode_ACTION_PICK(3 * i + 1);
                item.setRequestCode_TAKE_AGAIN(3 * i + 2);

                merchantFoodLicenseContainer.addView(item, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            }
        }

    }


    @Override
    protected String getTitleText() {
        return "商户认证";
    }

    /**
     * The model is put into the bundle under "transfer_data", the key readIntentData reads.
     */
    public static final void start(Context context, MerchantVerifyRequestModel requestModel) {
        Intent intent = new Intent();
        intent.setClass(context, MerchantVerifySecondActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("transfer_data", requestModel);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }


    /**
     * The queue is cleared first so a repeated tap starts with no entries from an earlier attempt.
     * The business license is queued before any category license.
     */
    private void submitVerify() {
        uploader.clear();

        File file = new File(licensePhoto.getImgPath());
        uploader.enqueueUpload(UploadHelper.UploadType.UPLOAD_TYPE_LICENSE.getKey(), file, null);

        requestModel.setMerchantName(merchantName.getText().toString());
        requestModel.setMerchantAddress(merchantAddress.getText().toString());
        requestModel.setMerchantContact(merchantPhone.getText().toString());
        // An empty email field is stored as an empty string rather than left unset.
        requestModel.setMerchantEmail(TextUtils.isEmpty(merchantEmail.getText()) ? "" : merchantEmail.getText().toString());

        requestModel.setCreditCode(creditCode.getText().toString());

        // Any license view without an image ends the method with a toast before the progress
        // dialog is shown. By then the model fields above are already set and earlier entries are
        // already queued, until the next clear.
        int size = merchantFoodLicenseContainer.getChildCount();
        for (int i = 0; i < size; i++) {
            PhotoChangeView item = (PhotoChangeView) merchantFoodLicenseContainer.getChildAt(i);
            File file2 = new File(item.getImgPath());
            if (TextUtils.isEmpty(item.getImgPath())) {
                ToastHelper.showCenteredLong("请" + item.getChangePhotoTitle());
                return;
            }
            uploader.enqueueUpload(item.getPhotoId(), file2, null);
        }

        // The dialog appears before uploading starts. The shown error callback dismisses it.
        getDelegate().showDialog();
        uploader.setCallbackAndUploadNext(new UploadQueue.UploadCallback() {

            @Override
            public void onUploadError(String error) {
                getDelegate().dismissDialog();
            }

            @Override
            public void onUploadFinished() {
                // One image item is built per license view, in container order, using the URL and
                // MD5 stored under that view's photo id.
                int size2 = merchantFoodLicenseContainer.getChildCount();
                if (size2 > 0) {
                    VerifySpecialImageModel imageModels = new VerifySpecialImageModel();
                    List<VerifySpecialImageModel.VerifySpecialImageItemModel> imgItems = new ArrayList<>();
                    for (int i = 0; i < size2; i++) {
                        PhotoChangeView item = (PhotoChangeView) merchantFoodLicenseContainer.getChildAt(i);
                        VerifySpecialImageModel.VerifySpecialImageItemModel itemModel = imageModels.new VerifySpecialImageItemModel();
                        itemModel.setLicenseId(Integer.parseInt(item.getPhotoId()));
                        itemModel.setFileHash(uploader.getPicMd5(item.getPhotoId()));
                        itemModel.setPicUrl(uploader.getPicUrl(item.getPhotoId()));
                        imgItems.add(itemModel);
                    }
                    requestModel.setSpecialImageItemModels(imgItems);
                }
                // The business license URL and hash are read only after the whole queue has
                // finished.
                requestModel.setLicensePhoto(uploader.getPicUrl(UploadHelper.UploadType.UPLOAD_TYPE_LICENSE.getKey()));
                requestModel.setLicensePhotoHash(uploader.getPicMd5(UploadHelper.UploadType.UPLOAD_TYPE_LICENSE.getKey()));

                // On success the same model moves on to the third step. On error the server's
                // message is shown as a toast.
                MerchantApi.verifyMerchantSettle(requestModel, new HttpCallBack<PTAuthorCodeModel>() {
                    @Override
                    public void onSuccess(PTAuthorCodeModel data) {
                        super.onSuccess(data);
                        gotoNextStep();
                    }

                    @Override
                    public void handleError(int code, String errorMessage) {
                        super.handleError(code, errorMessage);
                        ToastHelper.showCenteredLong(errorMessage);
                    }
                });
            }
        });
    }

    private void gotoNextStep() {
        MerchantVerifyThreeActivity.start(this, requestModel);
    }

    @Override
    boolean needCityTree() {
        return true;
    }

    /**
     * Every result is offered to the business license view and then to each license view in turn.
     * Any Throwable from these handlers is caught and discarded, which also ends the loop for the
     * views after it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            licensePhoto.onActivityResult(requestCode, resultCode, data);

            int size = merchantFoodLicenseContainer.getChildCount();
            for (int i = 0; i < size; i++) {
                PhotoChangeView item = (PhotoChangeView) merchantFoodLicenseContainer.getChildAt(i);
                item.handleActivityResult(requestCode, resultCode, data);
            }
        } catch (Throwable e) {

        }
    }

    /**
     * ButterKnife.bind must run before initIdentifyList and initView because both use bound views.
     * The city picker is set up only when a request model arrived.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        attachContentLayout(LayoutIds.ac_activity_merchant_verify_second);
        ButterKnife.bind(this);
        readIntentData();
        initIdentifyList();
        initView();
        if (requestModel == null) {
            ToastHelper.showCenteredLong("传递的参数有误，请返回重新提交");
        } else {
            initCityPicker();
        }
    }

    private void initView() {
        licensePhoto.setContent("上传\n营业执照");
        // The business license photo uses its own codes, 257 to 259.
        licensePhoto.setRequestCode_ACTION_PICK_ALBUM(257);
        licensePhoto.setRequestCode_ACTION_PICK(258);
        licensePhoto.setRequestCode_TAKE_AGAIN(259);
    }


    @OnClick(R2.id.merchant_city)
    protected void cityClik() {
        showCityPicker();
    }

    @OnClick(R2.id.merchant_type)
    protected void typeClik() {
        showGoodsSelector(selectedCategory, selectedSubCategory);
    }

    /**
     * Logs the tap, then opens the sample dialog with one image and its caption.
     */
    @OnClick(R2.id.demo)
    protected void demoClik() {
        UtTracker.trackPageEvent("pg_addMerchant", "qualify_merchant_cert_sample_ck");

        ArrayList<Integer> images = new ArrayList<>();
        images.add(DrawableIds.ac_business_license);
        ArrayList<String> nameList = new ArrayList<>();
        nameList.add("营业执照");
        showIdentifyImagesDialog(this, images, nameList);
    }

    /**
     * The click is tracked before validation, so every tap is counted, including ones that fail.
     */
    @OnClick(R2.id.ac_btn_next)
    protected void nextClik() {
        UtTracker.trackPageEvent("pg_addMerchant", "qualify_merchant_step02_ck");
        if (!validateInput()) {
            return;
        }
        submitVerify();
    }

    /**
     * The back key is consumed by returning true, so the activity closes only through the confirm
     * dialog.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showExitConfirmDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The soft keyboard is hidden before the dialog appears.
     */
    @Override
    public void goBack() {
        InputViewUtils.hideSoftInput(activity);
        showExitConfirmDialog();
    }

    /**
     * The left button only dismisses the dialog. The right button dismisses it and finishes the
     * activity, and nothing entered on this page is kept.
     */
    @Override
    public void showExitConfirmDialog() {
        new TwoButtonDialog(activity)
                .setContent("返回后信息不保存")
                .setLeftButton(ResourceUtils.getString(StringIds.base_cp_cancel), new TwoButtonDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClick(BaseDialog dialog) {
                        dialog.dismiss();
                    }
                })
                .setRightButton(ResourceUtils.getString(StringIds.base_confirm), new TwoButtonDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClick(BaseDialog dialog) {
                        dialog.dismiss();
                        finish();
                    }
                }).show();
    }
}
