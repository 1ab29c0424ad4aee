/*
 * Shows a merchant's verification record as editable text and image rows, lets the user change
 * them, and submits the result. initData fetches the record through MerchantApi. fillRecordInfo
 * then binds every row and wires the city picker, the category dialog and the image editor, and
 * showVerifyStatus picks the status banner. User edits come back through onCitySelected,
 * onCategorySelected and onInfoUpdated, which rewrite the bound row models; requestModel picks up
 * city and category ids as they change. saveChanges runs submitMerchantInfo, which checks the
 * rows, copies final values into requestModel, calls updateMerchant and shows a result dialog that
 * finishes the activity.
 */
package me.ele.shopcenter.account.activity;

import app.account.CityPickerData;
import app.account.SettleDialogs;
import app.account.StatusStyleMapper;
import app.dialog2.BaseDialog;
import app.dialog2.DialogManager;
import app.dialog2.RichTwoButtonHorizontalDialog;
import app.http.HttpCallBack;
import app.merchant.api.MerchantApi;
import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;
import app.store.dialog.DialogActions;
import app.toast.ToastHelper;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import citypicker.OnCitySelectListener;
import citypicker.CityPickerConfig;

import java.util.ArrayList;
import java.util.List;

import me.ele.shopcenter.account.dialog.DialogVerifyMerchant;
import me.ele.shopcenter.account.model.EditInfoStyle;
import me.ele.shopcenter.account.model.PTUpdateBusinessResultModel;
import me.ele.shopcenter.account.model.PTVerifyImageModel;
import me.ele.shopcenter.account.model.PTVerifyTextModel;
import me.ele.shopcenter.account.model.TreeCityInfoModel;
import me.ele.shopcenter.account.model.local.PTTitleInfoBaseModel;
import me.ele.shopcenter.account.view.editinfo.BaseEditInfoLayout;
import me.ele.shopcenter.account.view.editinfo.MerchantImageInfoItemLayout;
import me.ele.shopcenter.account.view.editinfo.MerchantTextInfoItemLayout;
import me.ele.shopcenter.accountservice.model.MerchantModifyStatus;
import me.ele.shopcenter.accountservice.model.MerchantStatus;
import me.ele.shopcenter.accountservice.model.PTGoodsTypeModel;
import me.ele.shopcenter.base.model.MerchantItemRequestModel;
import me.ele.shopcenter.base.model.MerchantRecordInfoModel;
import me.ele.shopcenter.base.model.RecordModel;
import me.ele.shopcenter.base.utils.NetworkUtil;
import me.ele.shopcenter.base.utils.ResourceUtils;
import me.ele.shopcenter.base.widge.citypicker3.CityPicker;
import me.ele.shopcenter.base.widge.citypicker3.model.CityBean;
import me.ele.shopcenter.base.widge.citypicker3.model.DistrictBean;
import me.ele.shopcenter.base.widge.citypicker3.model.ProvinceBean;

import session.UserSession;

/**
 * Registered with ARouter under this path, so other modules open the screen by route string rather
 * than by class.
 */
@Route(
        path = "/account/merchant/ca/result"
)
public class VerifyResultMerchantActivity extends VerifyResultActivity<MerchantRecordInfoModel> {
    /**
     * Request body that lives as long as the screen. City id and category id are written when the
     * record loads and again on each pick; the text fields, photo urls and license list are only
     * copied in at submit time.
     */
    private MerchantItemRequestModel requestModel = new MerchantItemRequestModel();
    /**
     * Configured once in initCityPicker; cityPickerState below is the config object it was set up
     * with, and setCityData refills that object's province list before each showing.
     */
    private CityPicker cityPicker = new CityPicker();
    private CityPickerConfig cityPickerState = new CityPickerConfig();
    /**
     * These row views are looked up in initContent and stay null until onCreate has called it, so
     * nothing that binds or reads a row may run earlier.
     */
    private MerchantTextInfoItemLayout merchantNameLayout;
    private MerchantTextInfoItemLayout cityLayout;//城市
    private MerchantTextInfoItemLayout addressLayout;
    private MerchantTextInfoItemLayout typeLayout;
    private MerchantTextInfoItemLayout phoneLayout;
    private MerchantTextInfoItemLayout emailLayout;
    private MerchantTextInfoItemLayout ownerNameLayout;
    private MerchantTextInfoItemLayout ownerIdLayout;
    private MerchantTextInfoItemLayout creditCodeLayout;
    /**
     * The owner ID row carries two image items, found by the USER_ID_FRONT_PHOTO and
     * USER_ID_BACK_PHOTO keys; the business licence row carries one item under
     * USER_BUSINESS_PHOTO.
     */
    private MerchantImageInfoItemLayout ownerIdPhotoLayout;
    private MerchantImageInfoItemLayout businessLicenseLayout;

    /**
     * Holds one MerchantImageInfoItemLayout per required license, rebuilt by showLicenseImages.
     * bindImageLayouts and submitMerchantInfo cast every child to that type, so no other view may
     * be added here.
     */
    private LinearLayout specialFoodContainer;

    /**
     * Searched by tag in onInfoUpdated to find the row an edited model belongs to.
     */
    private LinearLayout resultContainer;

    // 当前商户信息
    private MerchantRecordInfoModel recordInfo;

    // 已选择的省市区
    private ProvinceBean province;
    /**
     * Last city picker selection, null until the first pick. setCityData passes these back to the
     * picker so it reopens on the previous choice.
     */
    private CityBean city;
    private DistrictBean district;

    /**
     * Each method first asks InstrumentAPI whether its string key is supported. If it is, the
     * arguments are handed to $surgeonFlag.surgeon$dispatch and the local body is skipped, or its
     * return value is used in place of the body's. The anonymous classes below repeat the same
     * pattern with their own static flag.
     */
    private static transient ISurgeon $surgeonFlag;

    /**
     * refreshButtons only toggles the fixed rows, so the license rows that showLicenseImages adds
     * at run time get the current edit mode here.
     */
    private void bindImageLayouts() {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            $surgeonFlag.surgeon$dispatch("3", new Object[]{this});
            return;
        }
        int childCount = specialFoodContainer.getChildCount();
        if (childCount > 0) {
            for (int i = 0; i < childCount; i++) {
                MerchantImageInfoItemLayout singleLicenseLayout =
                        (MerchantImageInfoItemLayout) specialFoodContainer.getChildAt(i);
                singleLicenseLayout.setEditMode(isEditing());
            }
        }
    }

    /**
     * Fails only when the row's final value is null or "" and its model does not allow empty. For
     * example, a phone row with "" and isCanEmpty false shows the row title followed by the
     * empty-field text, and returns false.
     */
    private boolean validateRequiredField(MerchantTextInfoItemLayout layout) {
        if (InstrumentAPI.support($surgeonFlag, "19")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("19", new Object[]{this, layout})).booleanValue();
        }
        if (TextUtils.isEmpty(layout.getFinalValue())
                && !layout.getPtChangeInfoBaseModel().isCanEmpty()) {
            ToastHelper.showCenteredLong(layout.getPtChangeInfoBaseModel().getTitle() + "不能为空");
            return false;
        }
        return true;

    }

    /**
     * 显示商户审核状态以及文案提示
     */
    private void showVerifyStatus(MerchantRecordInfoModel infoModel) {
        if (InstrumentAPI.support($surgeonFlag, "11")) {
            $surgeonFlag.surgeon$dispatch("11", new Object[]{this, infoModel});
            return;
        }
        int verifyStatus = infoModel.getVerifyStatus();
        int modifyStatus = infoModel.getModifyStatus();
        // A failed or pending modification outranks the verify status, so a verified merchant with
        // a pending change still gets the modification banner. The banner is hidden only for a
        // verified merchant with no such modification.
        if (MerchantModifyStatus.isFailedOrVerifying(modifyStatus)) {
            setStatusIcon(StatusStyleMapper.getMerchantModifyTextRes(MerchantModifyStatus.getByValue(modifyStatus)));
        } else if (MerchantStatus.VERIFIED == MerchantStatus.getByValue(verifyStatus)) {
            hideStatusContainer();
        } else {
            setStatusIcon(StatusStyleMapper.getMerchantTextRes(MerchantStatus.getByValue(verifyStatus)));
        }
    }


    /**
     * Rebuilds the license rows from scratch. A null list and an empty list both clear the
     * container and hide it.
     */
    private void showLicenseImages(List<PTVerifyImageModel> models) {
        if (InstrumentAPI.support($surgeonFlag, "14")) {
            $surgeonFlag.surgeon$dispatch("14", new Object[]{this, models});
            return;
        }
        if (models != null) {
            if (models.size() > 0) {
                // Clearing first keeps repeated calls, such as on each category pick, from
                // stacking old rows under new ones.
                specialFoodContainer.removeAllViews();
                for (int i = 0; i < models.size(); i++) {
                    PTVerifyImageModel imageModel = models.get(i);
                    // Declared final so that each row's click listener opens the image editor with
                    // that row's own model and not the last one built.
                    final MerchantImageInfoItemLayout layout = new MerchantImageInfoItemLayout(this);
                    layout.bind(imageModel)
                            .setRightIconStyle(BaseEditInfoLayout.RightIconStyle.ALL_DISPLAY)
                            .setInfoClickListener(new BaseEditInfoLayout.InfoClickListener() {
                                private static transient ISurgeon $surgeonFlag;

                                @Override
                                public void onClick(View view) {
                                    if (InstrumentAPI.support($surgeonFlag, "1")) {
                                        $surgeonFlag.surgeon$dispatch("1", new Object[]{this, view});
                                    } else {
                                        ChangeInfoImageActivity.start(VerifyResultMerchantActivity.this, layout.getPtChangeInfoBaseModel());
                                    }
                                }
                            });
                    // New rows take the current edit mode here because bindImageLayouts only runs
                    // when refreshButtons is called.
                    layout.setEditMode(isEditing());
                    specialFoodContainer.addView(layout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    specialFoodContainer.setVisibility(View.VISIBLE);
                }
            } else {
                specialFoodContainer.removeAllViews();
                specialFoodContainer.setVisibility(View.GONE);
            }
        } else {
            specialFoodContainer.removeAllViews();
            specialFoodContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Called once from onCreate. It uses the base class's activity reference, and after the
     * default handling it forwards each confirmed pick to onCitySelected.
     */
    private void initCityPicker() {
        if (InstrumentAPI.support($surgeonFlag, "22")) {
            $surgeonFlag.surgeon$dispatch("22", new Object[]{this});
            return;
        }
        cityPicker.setup(activity, cityPickerState);
        cityPicker.setOnCitySelectListener(new OnCitySelectListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                if (InstrumentAPI.support($surgeonFlag, "1")) {
                    $surgeonFlag.surgeon$dispatch("1", new Object[]{this, province, city, district});
                    return;
                }
                super.onSelected(province, city, district);
                VerifyResultMerchantActivity.this.onCitySelected(province, city, district);
            }

            @Override
            public void onCancel() {
                if (InstrumentAPI.support($surgeonFlag, "2")) {
                    $surgeonFlag.surgeon$dispatch("2", new Object[]{this});
                    return;
                }
                super.onCancel();
            }
        });
    }

    /**
     * Reuses the city tree already held by the base class when there is one; otherwise it calls
     * loadCityTree.
     */
    private void showCityPicker() {
        if (InstrumentAPI.support($surgeonFlag, "21")) {
            $surgeonFlag.surgeon$dispatch("21", new Object[]{this});
            return;
        }
        if (cityTree != null) {
            setCityData(cityTree);
        } else {
            loadCityTree();
        }
    }

    /**
     * Stores both picks in the base-class fields, so the next goods dialog opens on them.
     * upStreamGoods is dereferenced in both branches and must not be null.
     */
    private void onCategorySelected(PTGoodsTypeModel.PTGoodsModel upStreamGoods,
                                    PTGoodsTypeModel.PTGoodsModel goods) {
        if (InstrumentAPI.support($surgeonFlag, "13")) {
            $surgeonFlag.surgeon$dispatch("13", new Object[]{this, upStreamGoods, goods});
            return;
        }
        upStreamGoodsModel = upStreamGoods;
        goodsModel = goods;
        // Only a top-level category was chosen. The row text becomes "<upstream>-null", every
        // license row is dropped, and requestModel keeps its earlier category id.
        if (goods == null) {
            PTVerifyTextModel ptVerifyTextModel = (PTVerifyTextModel) typeLayout.getPtChangeInfoBaseModel();
            ptVerifyTextModel.setEditAfterValue(upStreamGoods.getCategoryName() + "-null");
            typeLayout.bind(typeLayout.getPtChangeInfoBaseModel());
            specialFoodContainer.removeAllViews();
            specialFoodContainer.setVisibility(View.GONE);
        } else {
            // Example: upstream "Food" with goods "Bakery" sets the category id to Bakery's id and
            // the row text to "Food-Bakery".
            requestModel.setCategoryId(goods.getCategoryId());
            PTVerifyTextModel ptVerifyTextModel = (PTVerifyTextModel) typeLayout.getPtChangeInfoBaseModel();
            ptVerifyTextModel.setEditAfterValue(upStreamGoods.getCategoryName() + "-" + goods.getCategoryName());
            typeLayout.bind(typeLayout.getPtChangeInfoBaseModel());
            // A category with no required licenses clears the special rows so that stale license
            // rows are not submitted.
            if (goods.getNeedVerifyLicenseList() == null || goods.getNeedVerifyLicenseList().size() == 0) {
                specialFoodContainer.removeAllViews();
                specialFoodContainer.setVisibility(View.GONE);
            } else {
                List<PTVerifyImageModel> baseModels = new ArrayList<>();
                for (int i = 0; i < goods.getNeedVerifyLicenseList().size(); i++) {
                    PTGoodsTypeModel.License license = goods.getNeedVerifyLicenseList().get(i);
                    // New license models take their statuses from recordInfo, so fillRecordInfo
                    // must have run. It has whenever this is reached from the type row, because
                    // that row's click handler is installed there.
                    PTVerifyImageModel imageModel = buildLicenseModel(
                            license,
                            recordInfo.getVerifyStatus(),
                            recordInfo.getModifyStatus(),
                            true,
                            true);
                    baseModels.add(imageModel);
                }
                showLicenseImages(baseModels);
            }
        }
    }


    /**
     * Converts the whole tree into the picker's province list on every call, preselects the last
     * pick (all null on the first opening), then shows the picker.
     */
    private void setCityData(TreeCityInfoModel treeCityInfoModel) {
        if (InstrumentAPI.support($surgeonFlag, "23")) {
            $surgeonFlag.surgeon$dispatch("23", new Object[]{this, treeCityInfoModel});
            return;
        }
        cityPickerState.setProvinceList(CityPickerData.toProvinceList(treeCityInfoModel));
        cityPicker.setSelectedCity(province, city, district);
        cityPicker.showPicker();
    }

    /**
     * Runs its steps in order: the network check, then the null record, then the required text
     * rows, then the ID photos, the business licence and the license rows. The first failure
     * toasts and returns without calling the API.
     */
    private void submitMerchantInfo(final MerchantRecordInfoModel verifyInfo) {
        if (InstrumentAPI.support($surgeonFlag, "20")) {
            $surgeonFlag.surgeon$dispatch("20", new Object[]{this, verifyInfo});
            return;
        }
        if (!NetworkUtil.isNetworkConnected()) {
            ToastHelper.showCenteredLong(ResourceUtils.getString(StringIds.base_net_work_error));
            return;
        }
        if (verifyInfo == null) {
            return;
        }
        // The && chain short-circuits, so only the first empty required row in this order produces
        // a toast.
        if (validateRequiredField(merchantNameLayout)
                && validateRequiredField(cityLayout)
                && validateRequiredField(addressLayout)
                && validateRequiredField(typeLayout)
                && validateRequiredField(phoneLayout)
                && validateRequiredField(emailLayout)
                && validateRequiredField(ownerNameLayout)
                && validateRequiredField(ownerIdLayout)
                && validateRequiredField(creditCodeLayout)
                ) {
            // City and category ids are not copied here; requestModel already holds them from
            // fillRecordInfo, onCitySelected or onCategorySelected.
            requestModel.setMerchantName(merchantNameLayout.getFinalValue());
            requestModel.setAddress(addressLayout.getFinalValue());
            requestModel.setContactPhone(phoneLayout.getFinalValue());
            requestModel.setContactEmail(emailLayout.getFinalValue());
            requestModel.setOwnerName(ownerNameLayout.getFinalValue());
            requestModel.setOwnerIdNum(ownerIdLayout.getFinalValue());
            requestModel.setCreditCode(creditCodeLayout.getFinalValue());
            // Photo checks run only when the row has a model with an item list. Front and back are
            // checked separately, so each gets its own empty-photo toast.
            if (ownerIdPhotoLayout.getPtChangeInfoBaseModel() != null
                    && ownerIdPhotoLayout.getPtChangeInfoBaseModel().getImageItemModelList() != null
                    ) {
                PTVerifyImageModel.PTVerifyImageItemModel ownerIdFrontModel =
                        ownerIdPhotoLayout.getPtChangeInfoBaseModel().getPTVerifyImageItemModel(EditInfoStyle.USER_ID_FRONT_PHOTO.getKey());
                if (ownerIdFrontModel != null && !TextUtils.isEmpty(ownerIdFrontModel.getFinalPicUrl())) {
                    requestModel.setOwnerIdPicFront(ownerIdFrontModel.getFinalPicUrl());
                    requestModel.setOwnerIdPicFrontHash(ownerIdFrontModel.getFinalHashCode());
                } else {
                    ToastHelper.showCenteredLong("身份证正面照不能为空");
                    // Returning here leaves requestModel partly filled with this attempt's text
                    // values; the next submit overwrites them before sending.
                    return;
                }
                PTVerifyImageModel.PTVerifyImageItemModel ownerIdBackModel =
                        ownerIdPhotoLayout.getPtChangeInfoBaseModel().getPTVerifyImageItemModel(EditInfoStyle.USER_ID_BACK_PHOTO.getKey());
                if (ownerIdBackModel != null && !TextUtils.isEmpty(ownerIdBackModel.getFinalPicUrl())) {
                    requestModel.setOwnerIdPicBack(ownerIdBackModel.getFinalPicUrl());
                    requestModel.setOwnerIdPicBackHash(ownerIdBackModel.getFinalHashCode());
                } else {
                    ToastHelper.showCenteredLong("身份证背面照不能为空");
                    return;
                }
            }
            if (businessLicenseLayout.getPtChangeInfoBaseModel() != null
                    && businessLicenseLayout.getPtChangeInfoBaseModel().getImageItemModelList() != null
                    ) {
                PTVerifyImageModel.PTVerifyImageItemModel licenseModel =
                        businessLicenseLayout.getPtChangeInfoBaseModel().getPTVerifyImageItemModel(EditInfoStyle.USER_BUSINESS_PHOTO.getKey());
                if (licenseModel != null && !TextUtils.isEmpty(licenseModel.getFinalPicUrl())) {
                    requestModel.setBusinessLicencePic(licenseModel.getFinalPicUrl());
                    requestModel.setBusinessLicencePicHash(licenseModel.getFinalHashCode());
                } else {
                    ToastHelper.showCenteredLong("营业执照不能为空");
                    return;
                }

            }
            // Each item of each license row must have a final picture url. The first item without
            // one aborts the submit with a toast naming that item's title.
            int childCount = specialFoodContainer.getChildCount();
            if (childCount > 0) {
                List<MerchantItemRequestModel.VerifySpecialImageItemModel> list = new ArrayList<>();
                for (int i = 0; i < childCount; i++) {
                    MerchantImageInfoItemLayout singleLicenseLayout =
                            (MerchantImageInfoItemLayout) specialFoodContainer.getChildAt(i);
                    if (singleLicenseLayout.getPtChangeInfoBaseModel() != null) {
                        // This instance only serves as the outer object for the model.new call
                        // below, because VerifySpecialImageItemModel is an inner class that needs
                        // one.
                        MerchantItemRequestModel model = new MerchantItemRequestModel();
                        if (singleLicenseLayout.getPtChangeInfoBaseModel() != null
                                && singleLicenseLayout.getPtChangeInfoBaseModel().getImageItemModelList() != null
                                ) {
                            for (PTVerifyImageModel.PTVerifyImageItemModel imageItemModel : singleLicenseLayout.getPtChangeInfoBaseModel().getImageItemModelList()) {
                                MerchantItemRequestModel.VerifySpecialImageItemModel verifySpecialImageItemModel = model.new VerifySpecialImageItemModel();
                                // The item's key is sent as the license id, and the picture url is
                                // paired with its file hash.
                                verifySpecialImageItemModel.setLicenseId(imageItemModel.getKey());
                                if (!TextUtils.isEmpty(imageItemModel.getFinalPicUrl())) {
                                    verifySpecialImageItemModel.setPicUrl(imageItemModel.getFinalPicUrl());
                                    verifySpecialImageItemModel.setFileHash(imageItemModel.getFinalHashCode());
                                    list.add(verifySpecialImageItemModel);
                                } else {
                                    ToastHelper.showCenteredLong("未找到" + imageItemModel.getTitle());
                                    return;
                                }
                            }
                        }
                    }
                }
                requestModel.setImageItemModelList(list);
            }

            // Errors pass through the base handling and toast the server message. On success, a
            // null result does nothing; otherwise one of three dialogs is shown, and its OK button
            // finishes the activity.
            MerchantApi.updateMerchant(requestModel, new HttpCallBack<PTUpdateBusinessResultModel>() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void handleError(int errorCode, String errorMsg) {
                    if (InstrumentAPI.support($surgeonFlag, "2")) {
                        $surgeonFlag.surgeon$dispatch("2", new Object[]{this, errorCode, errorMsg});
                        return;
                    }
                    super.handleError(errorCode, errorMsg);
                    ToastHelper.showCenteredLong(errorMsg);
                }

                @Override
                public void onSuccess(PTUpdateBusinessResultModel resultModel) {
                    if (InstrumentAPI.support($surgeonFlag, "1")) {
                        $surgeonFlag.surgeon$dispatch("1", new Object[]{this, resultModel});
                        return;
                    }
                    if (resultModel != null) {
                        if (resultModel.isResult()) {
                            // An accepted change that needs review shows the WAITING_AUDIT dialog;
                            // an accepted change without review shows the VERIFIED dialog.
                            if (resultModel.isNeedAudit()) {
                                DialogManager.getInstance().showOrQueue(
                                        new DialogVerifyMerchant(VerifyResultMerchantActivity.this, MerchantStatus.WAITING_AUDIT, resultModel.getTitle(), resultModel.getContent())
                                                .setPositiveButton("确定", new DialogActions.ClickListener() {
                                                    private static transient ISurgeon $surgeonFlag;

                                                    @Override
                                                    public void onClick(BaseDialog dialog) {
                                                        if (InstrumentAPI.support($surgeonFlag, "1")) {
                                                            $surgeonFlag.surgeon$dispatch("1", new Object[]{this, dialog});
                                                        } else {
                                                            VerifyResultMerchantActivity.this.finish();
                                                        }
                                                    }
                                                }), true);
                            } else {
                                DialogManager.getInstance().showOrQueue(
                                        new DialogVerifyMerchant(VerifyResultMerchantActivity.this, MerchantStatus.VERIFIED, resultModel.getTitle(), resultModel.getContent())
                                                .setPositiveButton("确定", new DialogActions.ClickListener() {
                                                    private static transient ISurgeon $surgeonFlag;

                                                    @Override
                                                    public void onClick(BaseDialog dialog) {
                                                        if (InstrumentAPI.support($surgeonFlag, "1")) {
                                                            $surgeonFlag.surgeon$dispatch("1", new Object[]{this, dialog});
                                                        } else {
                                                            VerifyResultMerchantActivity.this.finish();
                                                        }
                                                    }
                                                }), true);
                            }
                            // The user session's pending verify info is cleared only when the
                            // server accepted the change, not on rejection.
                            UserSession.getInstance().setPendingVerifyInfo(null);
                        } else {
                            // isResult false means the server rejected the submit, so the
                            // AUDIT_REJECT dialog shows the server's title and content.
                            DialogManager.getInstance().showOrQueue(
                                    new DialogVerifyMerchant(VerifyResultMerchantActivity.this, MerchantStatus.AUDIT_REJECT, resultModel.getTitle(), resultModel.getContent())
                                            .setPositiveButton("确定", new DialogActions.ClickListener() {
                                                private static transient ISurgeon $surgeonFlag;

                                                @Override
                                                public void onClick(BaseDialog dialog) {
                                                    if (InstrumentAPI.support($surgeonFlag, "1")) {
                                                        $surgeonFlag.surgeon$dispatch("1", new Object[]{this, dialog});
                                                    } else {
                                                        VerifyResultMerchantActivity.this.finish();
                                                    }
                                                }
                                            }), true);
                        }
                    }
                }
            });
        }
    }

    /**
     * Returns without touching any row when the record is null. Otherwise it stores the record,
     * which the status overrides, onCategorySelected and saveChanges read later, and binds every
     * row from it.
     */
    protected void fillRecordInfo(final MerchantRecordInfoModel recordInfo) {
        if (InstrumentAPI.support($surgeonFlag, "12")) {
            $surgeonFlag.surgeon$dispatch("12", new Object[]{this, recordInfo});
            return;
        }
        if (recordInfo == null) {
            return;
        }
        this.recordInfo = recordInfo;
        PTVerifyTextModel nameModel =
                buildTextItemModel(EditInfoStyle.MECHANT_NAME, recordInfo.getVerifyStatus(),
                        recordInfo.getModifyStatus(), recordInfo.getMerchantName(), true);
        // Rows given a null listener get no click handling from this class.
        merchantNameLayout.bind(nameModel).setInfoClickListener((BaseEditInfoLayout.InfoClickListener) null);
        PTVerifyTextModel cityModel =
                buildTextItemModel(EditInfoStyle.MECHANT_ADDRESS, recordInfo.getVerifyStatus(),
                        recordInfo.getModifyStatus(), recordInfo.getAddress(), true);
        // The address row's model is built from the record's address. Tapping the row asks for
        // confirmation first: the left button clears the session's edit cache and only closes the
        // dialog, and the right button opens the row's own editor.
        addressLayout.bind(cityModel).setInfoClickListener(new BaseEditInfoLayout.InfoClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onClick(final View view) {
                if (InstrumentAPI.support($surgeonFlag, "1")) {
                    $surgeonFlag.surgeon$dispatch("1", new Object[]{this, view});
                    return;
                }
                // The check guards the cast inside the right-button handler, which reopens this
                // same view's editor.
                if (view instanceof MerchantTextInfoItemLayout) {
                    new RichTwoButtonHorizontalDialog(VerifyResultMerchantActivity.this, true, true, false)
                            .setTitle("确认编辑商户地址")
                            .setContent("如要<font color='#ff5900'>修改发单门店地址</font>，请前往\"门店管理\"选择门店后编辑地址")
                            .setLeftButton("编辑门店地址", new RichTwoButtonHorizontalDialog.ButtonClickListener() {
                                private static transient ISurgeon $surgeonFlag;

                                @Override
                                public void onClick(BaseDialog dialog) {
                                    if (InstrumentAPI.support($surgeonFlag, "1")) {
                                        $surgeonFlag.surgeon$dispatch("1", new Object[]{this, dialog});
                                        return;
                                    }
                                    UserSession.getInstance().clearEditCache();
                                    dialog.dismiss();
                                }
                            })
                            .setRightButton("确认编辑", new RichTwoButtonHorizontalDialog.ButtonClickListener() {
                                private static transient ISurgeon $surgeonFlag;

                                @Override
                                public void onClick(BaseDialog dialog) {
                                    if (InstrumentAPI.support($surgeonFlag, "1")) {
                                        $surgeonFlag.surgeon$dispatch("1", new Object[]{this, dialog});
                                        return;
                                    }
                                    ((MerchantTextInfoItemLayout) view).openEditor();
                                    dialog.dismiss();
                                }
                            })
                            .show();
                }
            }
        });

        PTVerifyTextModel phoneModel =
                buildTextItemModel(EditInfoStyle.MECHANT_PHONE, recordInfo.getVerifyStatus(),
                        recordInfo.getModifyStatus(), recordInfo.getContactPhone(), true);
        phoneLayout.bind(phoneModel).setInfoClickListener((BaseEditInfoLayout.InfoClickListener) null);

        PTVerifyTextModel emailModel =
                buildTextItemModel(EditInfoStyle.MECHANT_EMAIL, recordInfo.getVerifyStatus(),
                        recordInfo.getModifyStatus(), recordInfo.getContactEmail(), true);
        emailLayout.bind(emailModel).setInfoClickListener((BaseEditInfoLayout.InfoClickListener) null);

        PTVerifyTextModel ownerNameModel =
                buildTextItemModel(EditInfoStyle.MECHANT_USER_NAME, recordInfo.getVerifyStatus(),
                        recordInfo.getModifyStatus(), recordInfo.getOwnerName(), true);
        ownerNameLayout.bind(ownerNameModel).setInfoClickListener((BaseEditInfoLayout.InfoClickListener) null);

        PTVerifyTextModel ownerIdModel =
                buildTextItemModel(EditInfoStyle.MECHANT_USER_ID, recordInfo.getVerifyStatus(),
                        recordInfo.getModifyStatus(), recordInfo.getOwnerIdNum(), true);
        ownerIdLayout.bind(ownerIdModel).setInfoClickListener((BaseEditInfoLayout.InfoClickListener) null);

        PTVerifyTextModel creditCodeModel =
                buildTextItemModel(EditInfoStyle.MECHANT_CODE, recordInfo.getVerifyStatus(),
                        recordInfo.getModifyStatus(), recordInfo.getCreditCode(), true);
        creditCodeLayout.bind(creditCodeModel).setInfoClickListener((BaseEditInfoLayout.InfoClickListener) null);

        // The city id prefers the pending value over the current one. For example, current
        // district 1001 with pending district 1002 sends 1002; with no pending value, 1001.
        if (recordInfo.getCityInfo() != null) {
            requestModel.setCityId(recordInfo.getCityInfo().getValueToBeEffective() == null
                    ? recordInfo.getCityInfo().getValue().getDistrictId() :
                    recordInfo.getCityInfo().getValueToBeEffective().getDistrictId());
            String value = formatAddress(recordInfo.getCityInfo().getValue());
            String valueToBeEffective = formatAddress(recordInfo.getCityInfo().getValueToBeEffective());

            // Both the current and the pending addresses are shown. The problem flag comes from
            // the record's validity and those two strings.
            PTVerifyTextModel fzCityModel = buildTextModelWithValue(
                    EditInfoStyle.MECHANT_CITY,
                    recordInfo.getVerifyStatus(),
                    recordInfo.getModifyStatus(),
                    hasTextProblem(recordInfo.getCityInfo().isValid(), value, valueToBeEffective),
                    value,
                    valueToBeEffective,
                    true);
            cityLayout.bind(fzCityModel)
                    .setRightIconStyle(BaseEditInfoLayout.RightIconStyle.EDIT_DISPLAY)
                    .setInfoClickListener((BaseEditInfoLayout.InfoClickListener) null);
        } else {
            // A record without city info gets a blank city row built with the SHOP_CITY style and
            // the problem flag set to true.
            PTVerifyTextModel fzCityModel = buildTextModelWithValue(
                    EditInfoStyle.SHOP_CITY,
                    recordInfo.getVerifyStatus(),
                    recordInfo.getModifyStatus(),
                    true,
                    "",
                    "",
                    true);
            cityLayout.bind(fzCityModel)
                    .setRightIconStyle(BaseEditInfoLayout.RightIconStyle.EDIT_DISPLAY)
                    .setInfoClickListener((BaseEditInfoLayout.InfoClickListener) null);
        }

        // Set after both branches above, replacing the null listener they installed, so tapping
        // the city row always opens the picker.
        cityLayout.setInfoClickListener(new BaseEditInfoLayout.InfoClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onClick(View view) {
                if (InstrumentAPI.support($surgeonFlag, "1")) {
                    $surgeonFlag.surgeon$dispatch("1", new Object[]{this, view});
                    return;
                }
                showCityPicker();
            }
        });
        // The category id is taken from the current value, and 0 when that value is null;
        // initGoodsModels receives the same category record.
        if (recordInfo.getMerchantCategory() != null) {
            String value = getCategoryPath(recordInfo.getMerchantCategory().getValue());
            String valueToBeEffective = getCategoryPath(recordInfo.getMerchantCategory().getValueToBeEffective());
            PTVerifyTextModel categoryModel =
                    buildTextModelWithValue(
                            EditInfoStyle.MECHANT_TYPE,
                            recordInfo.getVerifyStatus(),
                            recordInfo.getModifyStatus(),
                            hasTextProblem(recordInfo.getMerchantCategory().isValid(), value, valueToBeEffective),
                            value,
                            valueToBeEffective,
                            true);
            typeLayout.bind(categoryModel).setRightIconStyle(BaseEditInfoLayout.RightIconStyle.TEXT_DISPLAY);
            initGoodsModels(recordInfo.getMerchantCategory());
            requestModel.setCategoryId(
                    recordInfo.getMerchantCategory().getValue() == null ?
                            0 : recordInfo.getMerchantCategory().getValue().getCategoryId());
        } else {
            // A record without a category gets a blank type row with the problem flag set, and
            // requestModel keeps whatever category id it already had.
            PTVerifyTextModel categoryModel =
                    buildTextModelWithValue(
                            EditInfoStyle.MECHANT_TYPE,
                            recordInfo.getVerifyStatus(),
                            recordInfo.getModifyStatus(),
                            true,
                            "",
                            "",
                            true);
            typeLayout.bind(categoryModel).setRightIconStyle(BaseEditInfoLayout.RightIconStyle.TEXT_DISPLAY);
        }

        typeLayout.setInfoClickListener(new BaseEditInfoLayout.InfoClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onClick(View view) {
                if (InstrumentAPI.support($surgeonFlag, "1")) {
                    $surgeonFlag.surgeon$dispatch("1", new Object[]{this, view});
                    return;
                }
                // Opens the goods dialog with the loaded category list and the current selections;
                // the user's choice is handed to onCategorySelected.
                SettleDialogs.showGoodsDialog(activity, merchantCategoryList, upStreamGoodsModel, goodsModel, new SettleDialogs.GoodsSelectListener() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public void onGoodsSelected(PTGoodsTypeModel.PTGoodsModel upStreamGoods, PTGoodsTypeModel.PTGoodsModel goods) {
                        if (InstrumentAPI.support($surgeonFlag, "1")) {
                            $surgeonFlag.surgeon$dispatch("1", new Object[]{this, upStreamGoods, goods});
                        } else {
                            onCategorySelected(upStreamGoods, goods);
                        }
                    }
                });
            }
        });
        // getLicenseList is sized without a null check, so the record must carry a list, even an
        // empty one. Each entry becomes an image model, and showLicenseImages then replaces the
        // existing license rows.
        List<PTVerifyImageModel> baseModels = new ArrayList<>();
        for (int i = 0; i < recordInfo.getLicenseList().size(); i++) {
            RecordModel<MerchantRecordInfoModel.LicenseItem> licenseRecord = recordInfo.getLicenseList().get(i);
            baseModels.add(buildLicenseImageModel(
                    recordInfo.getVerifyStatus(),
                    recordInfo.getModifyStatus(),
                    licenseRecord,
                    true));
        }
        showLicenseImages(baseModels);

        PTVerifyImageModel.PTVerifyImageItemModel itemModel1 =
                buildImageItemModel(
                        EditInfoStyle.USER_ID_FRONT_PHOTO,
                        recordInfo.getVerifyStatus(),
                        recordInfo.getModifyStatus(),
                        recordInfo.getOwnerIdPicFront(), true);
        PTVerifyImageModel.PTVerifyImageItemModel itemModel2 =
                buildImageItemModel(
                        EditInfoStyle.USER_ID_BACK_PHOTO,
                        recordInfo.getVerifyStatus(),
                        recordInfo.getModifyStatus(),
                        recordInfo.getOwnerIdPicBack(), true);


        // Both ID photo items share one row model, and the row is flagged when either item is
        // invalid.
        PTVerifyImageModel ownerIdPhotoModel =
                buildImageModelWithItems(EditInfoStyle.MECHANT_USER_PHOTO, recordInfo.getVerifyStatus(),
                        recordInfo.getModifyStatus(), isAnyItemInvalid(itemModel1, itemModel2), itemModel1, itemModel2);
        ownerIdPhotoLayout.bind(ownerIdPhotoModel).setRightIconStyle(BaseEditInfoLayout.RightIconStyle.ALL_DISPLAY).setInfoClickListener(new BaseEditInfoLayout.InfoClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onClick(View view) {
                if (InstrumentAPI.support($surgeonFlag, "1")) {
                    $surgeonFlag.surgeon$dispatch("1", new Object[]{this, view});
                    return;
                }
                ChangeInfoImageActivity.start(VerifyResultMerchantActivity.this, ownerIdPhotoLayout.getPtChangeInfoBaseModel());
            }


        });
        PTVerifyImageModel.PTVerifyImageItemModel bItemModel =
                buildImageItemModel(
                        EditInfoStyle.USER_BUSINESS_PHOTO,
                        recordInfo.getVerifyStatus(),
                        recordInfo.getModifyStatus(),
                        recordInfo.getBusinessLicencePic(), true);
        // The business licence row has one real item; the second slot is passed as null.
        PTVerifyImageModel businessInfoPhotoModel =
                buildImageModelWithItems(EditInfoStyle.MECHANT_BUSSINESS_PHOTO,
                        recordInfo.getVerifyStatus(), recordInfo.getModifyStatus(), isImageItemInvalid(bItemModel),
                        bItemModel, null);
        businessLicenseLayout.bind(businessInfoPhotoModel).setRightIconStyle(BaseEditInfoLayout.RightIconStyle.ALL_DISPLAY).setInfoClickListener(new BaseEditInfoLayout.InfoClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onClick(View view) {
                if (InstrumentAPI.support($surgeonFlag, "1")) {
                    $surgeonFlag.surgeon$dispatch("1", new Object[]{this, view});
                    return;
                }
                ChangeInfoImageActivity.start(VerifyResultMerchantActivity.this, businessLicenseLayout.getPtChangeInfoBaseModel());
            }
        });

    }


    /**
     * Stores the pick so the picker reopens on it, then shows "Province-City-District" in the row.
     * The row must already hold a PTVerifyTextModel from fillRecordInfo.
     */
    public void onCitySelected(ProvinceBean province, CityBean city, DistrictBean district) {
        if (InstrumentAPI.support($surgeonFlag, "24")) {
            $surgeonFlag.surgeon$dispatch("24", new Object[]{this, province, city, district});
            return;
        }
        this.province = province;
        this.city = city;
        this.district = district;
        PTVerifyTextModel ptVerifyTextModel = (PTVerifyTextModel) cityLayout.getPtChangeInfoBaseModel();
        ptVerifyTextModel.setEditAfterValue(this.province.getName() + "-" + this.city.getName() + "-" + this.district.getName());
        cityLayout.bind(cityLayout.getPtChangeInfoBaseModel());
        // District ids arrive as strings. For example, "310101" becomes city id 310101; a value
        // that fails to parse leaves the previous city id in requestModel.
        try {
            requestModel.setCityId(Integer.parseInt(this.district.getId()));
        } catch (Throwable e) {
        }
    }

    /**
     * Called from onCreate after super.onCreate; every later step that binds or reads a row
     * depends on the lookups done here.
     */
    @Override
    protected void initContent() {
        if (InstrumentAPI.support($surgeonFlag, "8")) {
            $surgeonFlag.surgeon$dispatch("8", new Object[]{this});
            return;
        }
        resultContainer = (LinearLayout) findViewById(ViewIds.merchant_verify_result_container);
        merchantNameLayout = (MerchantTextInfoItemLayout) findViewById(ViewIds.merchant_name);
        cityLayout = (MerchantTextInfoItemLayout) findViewById(ViewIds.merchant_city);
        addressLayout = (MerchantTextInfoItemLayout) findViewById(ViewIds.merchant_address);
        typeLayout = (MerchantTextInfoItemLayout) findViewById(ViewIds.merchant_type);
        phoneLayout = (MerchantTextInfoItemLayout) findViewById(ViewIds.merchant_phone);
        emailLayout = (MerchantTextInfoItemLayout) findViewById(ViewIds.merchant_email);
        ownerNameLayout = (MerchantTextInfoItemLayout) findViewById(ViewIds.merchant_user_name);
        ownerIdLayout = (MerchantTextInfoItemLayout) findViewById(ViewIds.merchant_user_id);
        creditCodeLayout = (MerchantTextInfoItemLayout) findViewById(ViewIds.merchant_user_code);
        ownerIdPhotoLayout = (MerchantImageInfoItemLayout) findViewById(ViewIds.merchant_user_idphoto);
        businessLicenseLayout = (MerchantImageInfoItemLayout) findViewById(ViewIds.merchant_user_bcode);
        specialFoodContainer = (LinearLayout) findViewById(ViewIds.merchant_special_food_container);
    }

    @Override
    void initData() {
        if (InstrumentAPI.support($surgeonFlag, "9")) {
            $surgeonFlag.surgeon$dispatch("9", new Object[]{this});
            return;
        }
        // Without a network connection nothing is requested, and the screen keeps whatever it
        // showed before.
        if (!NetworkUtil.isNetworkConnected()) {
            ToastHelper.showShort(getString(StringIds.base_net_work_error));
            return;
        }
        MerchantApi.getMerchantDetail(merchantId, new HttpCallBack<MerchantRecordInfoModel>(activity) {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void handleError(int errorCode, String errorMsg) {
                if (InstrumentAPI.support($surgeonFlag, "2")) {
                    $surgeonFlag.surgeon$dispatch("2", new Object[]{this, errorCode, errorMsg});
                    return;
                }
                super.handleError(errorCode, errorMsg);
                ToastHelper.showCenteredLong(errorMsg);
            }

            @Override
            public void onSuccess(MerchantRecordInfoModel result) {
                if (InstrumentAPI.support($surgeonFlag, "1")) {
                    $surgeonFlag.surgeon$dispatch("1", new Object[]{this, result});
                    return;
                }
                // fillRecordInfo runs before updateStatus and showVerifyStatus, so recordInfo
                // holds this result by the time the status overrides below are consulted.
                super.onSuccess(result);
                if (result != null) {
                    setVerifyTexts(result.getStatusTitle(), result.getStatusDesc());
                    fillRecordInfo(result);
                    updateStatus(result.isEditable(), getEditStatus());
                    showVerifyStatus(result);
                }
            }
        });
    }

    /**
     * True only for a verified merchant whose modification was rejected; false before any record
     * has loaded.
     */
    @Override
    protected boolean isSubmitted() {
        if (InstrumentAPI.support($surgeonFlag, "18")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("18", new Object[]{this})).booleanValue();
        }
        return recordInfo != null &&
                (recordInfo.getVerifyStatus() == MerchantStatus.VERIFIED.getKey()
                        && recordInfo.getModifyStatus() == MerchantModifyStatus.AUDIT_REJECT.getKey());
    }

    /**
     * 可驳回，编辑中
     */
    @Override
    protected boolean isModifyFailed(boolean isEditMode) {
        if (InstrumentAPI.support($surgeonFlag, "17")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("17", new Object[]{this, Boolean.valueOf(isEditMode)})).booleanValue();
        }
        // The same status pair as isSubmitted, but it also requires edit mode to be on.
        return recordInfo != null &&
                (recordInfo.getVerifyStatus() == MerchantStatus.VERIFIED.getKey()
                        && recordInfo.getModifyStatus() == MerchantModifyStatus.AUDIT_REJECT.getKey()
                        && isEditMode);
    }

    /**
     * 可驳回，审核中
     */
    @Override
    protected boolean isVerifying(boolean isEditMode) {
        if (InstrumentAPI.support($surgeonFlag, "16")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("16", new Object[]{this, isEditMode})).booleanValue();
        }
        // Requires a verified merchant, a modification waiting for audit, and edit mode on.
        return recordInfo != null &&
                (recordInfo.getVerifyStatus() == MerchantStatus.VERIFIED.getKey()
                        && recordInfo.getModifyStatus() == MerchantModifyStatus.MERCHANT_MODIFY_WAITING_AUDIT.getKey()
                        && isEditMode);
    }

    /**
     * True for any reject verify status, and for a verified merchant whose modification was
     * rejected. Every other pair gives false, as does a screen with no record loaded. For example,
     * VERIFIED with a modification waiting for audit returns false.
     */
    @Override
    protected boolean useSpecialText() {
        if (InstrumentAPI.support($surgeonFlag, "10")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("10", new Object[]{this})).booleanValue();
        }
        boolean result = true;
        if (recordInfo != null) {
            if (MerchantStatus.isRejectStatus(recordInfo.getVerifyStatus())) {
                return result;
            }
            if (MerchantStatus.VERIFIED.getKey() != recordInfo.getVerifyStatus()
                    || MerchantModifyStatus.AUDIT_REJECT.getKey() != recordInfo.getModifyStatus()) {
                result = false;
            }
            return result;
        }
        return false;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (InstrumentAPI.support($surgeonFlag, "6")) {
            $surgeonFlag.surgeon$dispatch("6", new Object[]{this, savedInstanceState});
            return;
        }
        // Views are looked up before the picker is set up, and both happen before any data
        // arrives.
        super.onCreate(savedInstanceState);
        initContent();
        initCityPicker();
    }


    /**
     * Applies the current edit mode to each fixed row, then to the run-time license rows through
     * bindImageLayouts.
     */
    @Override
    void refreshButtons() {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            $surgeonFlag.surgeon$dispatch("2", new Object[]{this});
            return;
        }

        merchantNameLayout.setEditMode(isEditing());
        cityLayout.setEditMode(isEditing());
        addressLayout.setEditMode(isEditing());
        typeLayout.setEditMode(isEditing());
        phoneLayout.setEditMode(isEditing());
        emailLayout.setEditMode(isEditing());
        ownerNameLayout.setEditMode(isEditing());
        ownerIdLayout.setEditMode(isEditing());
        creditCodeLayout.setEditMode(isEditing());
        ownerIdPhotoLayout.setEditMode(isEditing());
        businessLicenseLayout.setEditMode(isEditing());
        bindImageLayouts();
    }

    /**
     * Rebinds the row whose view tag equals the edited model's key, so the change appears on
     * screen. A null model, or a key no row carries, is ignored.
     */
    @Override
    void onInfoUpdated(PTTitleInfoBaseModel ptModel) {
        if (InstrumentAPI.support($surgeonFlag, "15")) {
            $surgeonFlag.surgeon$dispatch("15", new Object[]{this, ptModel});
            return;
        }
        if (ptModel == null) {
            return;
        }

        BaseEditInfoLayout layout = (BaseEditInfoLayout) resultContainer.findViewWithTag(ptModel.getKey());
        if (layout != null) {
            layout.bind(ptModel);
        }
    }

    @Override
    protected int getContentLayoutId() {
        if (InstrumentAPI.support($surgeonFlag, "5")) {
            return ((Integer) $surgeonFlag.surgeon$dispatch("5", new Object[]{this})).intValue();
        }
        // This layout must contain every ViewIds entry that initContent looks up.
        return LayoutIds.ac_activity_verify_result_merchant;
    }


    @Override
    protected String getTitleText() {
        if (InstrumentAPI.support($surgeonFlag, "7")) {
            return (String) $surgeonFlag.surgeon$dispatch("7", new Object[]{this});
        }
        return ResourceUtils.getString(StringIds.ac_merchant_info);
    }

    /**
     * Submits the loaded record; before any record has loaded, submitMerchantInfo returns once the
     * network check passes, without sending anything.
     */
    @Override
    void saveChanges() {
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            $surgeonFlag.surgeon$dispatch("4", new Object[]{this});
        } else {
            submitMerchantInfo(recordInfo);
        }
    }

}
