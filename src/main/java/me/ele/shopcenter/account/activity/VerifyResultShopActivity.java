/*
 * Shows one chain store's registration record, lets the merchant edit its fields, and sends the
 * edited values back as an update request. When the base class asks for data, the code first
 * checks whether store qualifications are required and only then loads the record, so the
 * needQualification flag is set before any row is built. Each field is shown in its own row
 * layout, which bindRecord fills from the record. Picker screens, dialogs and activity results
 * then change single rows and the shared requestModel. When the base class asks to save,
 * submitVerify checks the rows, copies their final values into requestModel and posts the update.
 * The reply is shown in a dialog that closes the screen.
 */
package me.ele.shopcenter.account.activity;

import app.toast.ToastHelper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;

import app.dialog2.BaseDialog;
import app.dialog2.DialogManager;

import app.account.SettleDialogs;
import app.account.StatusStyleMapper;

import app.http.CityApi;
import app.http.HttpCallBack;

import app.merchant.api.MerchantApi;

import app.store.dialog.DialogActions;

import merchant.account.AccountCache;

import java.util.ArrayList;
import java.util.List;

import me.ele.shopcenter.account.dialog.DialogVerifyChainstore;
import me.ele.shopcenter.account.model.EditInfoStyle;
import me.ele.shopcenter.account.model.OtherResult;
import me.ele.shopcenter.account.model.PTUpdateBusinessResultModel;
import me.ele.shopcenter.account.model.PTVerifyImageModel;
import me.ele.shopcenter.account.model.PTVerifyTextModel;
import me.ele.shopcenter.account.model.SettleStyleEnum;
import me.ele.shopcenter.account.model.local.ActionStatus;
import me.ele.shopcenter.account.model.local.PTTitleInfoBaseModel;
import me.ele.shopcenter.account.model.response.ChainstoreNeedVerifyModel;
import me.ele.shopcenter.account.model.response.SettleAccountItemModel;
import me.ele.shopcenter.account.model.response.SettleStyleItemModel;
import me.ele.shopcenter.account.view.editinfo.BaseEditInfoLayout;
import me.ele.shopcenter.account.view.editinfo.BaseEditInfoLayout.RightIconStyle;
import me.ele.shopcenter.account.view.editinfo.ChainstoreImageInfoItemLayout;
import me.ele.shopcenter.account.view.editinfo.ChainstoreTextInfoItemLayout;
import me.ele.shopcenter.accountservice.model.ChainstoreModifyStatus;
import me.ele.shopcenter.accountservice.model.ChainstoreStatus;
import me.ele.shopcenter.accountservice.model.PTGoodsTypeModel;
import me.ele.shopcenter.base.model.ChainstoreInfoRequestModel;
import me.ele.shopcenter.base.model.ChainstoreRecordInfoModel;
import me.ele.shopcenter.base.model.LocationSource;
import me.ele.shopcenter.base.model.MerchantItemRequestModel;
import me.ele.shopcenter.base.model.MerchantRecordInfoModel;
import me.ele.shopcenter.base.model.RecordModel;
import me.ele.shopcenter.base.utils.NetworkUtil;
import me.ele.shopcenter.base.utils.ResourceUtils;
import me.ele.shopcenter.commonservice.model.PTHomeCityAddressModel;

import session.UserSession;

/**
 * Fixes the base screen's record type to ChainstoreRecordInfoModel, so the inherited builders and
 * status hooks work on chain store records.
 */
public class VerifyResultShopActivity extends VerifyResultActivity<ChainstoreRecordInfoModel> {

    // 本次申请记录
    private ChainstoreRecordInfoModel recordInfo;
    /**
     * Outgoing update body, created once and never reassigned, so values set while binding or
     * picking stay in place until submitVerify overwrites them. The category id, longitude,
     * latitude and position source are set here by bindRecord and the pickers; submitVerify fills
     * the other fields.
     */
    private ChainstoreInfoRequestModel requestModel = new ChainstoreInfoRequestModel();

    /**
     * Settlement choice. It stays null until the settlement row is first clicked or the settlement
     * editor returns a result; when it is non-null, submitVerify takes the settlement values from
     * here instead of from the record.
     */
    private OtherResult otherResult;
    /**
     * Passed as the last argument when building the owner, ID, credit code, photo and license
     * models. It must be set before bindRecord runs, which is why initData loads the record only
     * from inside the qualification callback.
     */
    private boolean needQualification = false;
    /**
     * Parent of the row layouts; onInfoUpdated searches it by tag to find the row that an updated
     * model belongs to.
     */
    private LinearLayout verifyResultContainer;
    private ChainstoreTextInfoItemLayout mainNameLayout;
    private ChainstoreTextInfoItemLayout branchNameLayout;
    private ChainstoreTextInfoItemLayout ownerNameLayout;
    private ChainstoreTextInfoItemLayout ownerIdLayout;
    private ChainstoreTextInfoItemLayout contactLayout;
    private ChainstoreTextInfoItemLayout addressLayout;
    private ChainstoreTextInfoItemLayout creditCodeLayout;
    private ChainstoreTextInfoItemLayout doorLayout;
    private ChainstoreTextInfoItemLayout deliveryAreaLayout;
    private ChainstoreTextInfoItemLayout settleLayout;
    private ChainstoreTextInfoItemLayout cityLayout;
    private ChainstoreTextInfoItemLayout outNumberLayout;
    private ChainstoreTextInfoItemLayout typeLayout;
    private ChainstoreTextInfoItemLayout poiLayout;
    private ChainstoreTextInfoItemLayout poiSourceLayout;

    private ChainstoreImageInfoItemLayout ownerIdPhotoLayout;
    private ChainstoreImageInfoItemLayout businessLicenseLayout;
    private ChainstoreImageInfoItemLayout innerPhotoLayout;
    /**
     * Holds only rows created at runtime by showLicenseImages, one ChainstoreImageInfoItemLayout
     * per license image model. refreshSpecialFoodItems and submitVerify rely on every child being
     * of that type.
     */
    private LinearLayout specialFoodContainer;


    /**
     * Starts this screen through the base launcher, passing this class so the shared launch code
     * opens the chain store variant.
     */
    public static final void launch(Context context, ActionStatus status, String merchantId) {
        VerifyResultActivity.launch(context, status, merchantId, VerifyResultShopActivity.class);
    }

    @Override
    protected int getContentLayoutId() {
        // Layout that must contain every view id looked up in initContent.
        return LayoutIds.ac_activity_verify_result_shop;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initContent runs only after the base onCreate has finished, so the view lookups run
        // after the base setup.
        super.onCreate(savedInstanceState);
        initContent();
    }

    /**
     * Caches each row layout by its view id. Every cast assumes the layout file declares that
     * exact class for that id; a mismatch throws ClassCastException here rather than later. The
     * lint warning for these casts is suppressed.
     */
    @SuppressLint("WrongViewCast")
    @Override
    protected void initContent() {
        verifyResultContainer = findViewById(ViewIds.shop_verify_result_container);
        mainNameLayout = (ChainstoreTextInfoItemLayout) findViewById(ViewIds.shop_main_name);
        branchNameLayout = (ChainstoreTextInfoItemLayout) findViewById(ViewIds.shop_second_name);
        ownerNameLayout = (ChainstoreTextInfoItemLayout) findViewById(ViewIds.shop_user_name);
        ownerIdLayout = (ChainstoreTextInfoItemLayout) findViewById(ViewIds.shop_user_id);
        contactLayout = (ChainstoreTextInfoItemLayout) findViewById(ViewIds.shop_contact);
        cityLayout = (ChainstoreTextInfoItemLayout) findViewById(ViewIds.shop_city);
        addressLayout = (ChainstoreTextInfoItemLayout) findViewById(ViewIds.shop_address);
        doorLayout = (ChainstoreTextInfoItemLayout) findViewById(ViewIds.shop_door);
        typeLayout = (ChainstoreTextInfoItemLayout) findViewById(ViewIds.shop_type);
        deliveryAreaLayout = (ChainstoreTextInfoItemLayout) findViewById(ViewIds.delivery_area);
        ownerIdPhotoLayout = (ChainstoreImageInfoItemLayout) findViewById(ViewIds.shop_user_id_photo);
        creditCodeLayout = (ChainstoreTextInfoItemLayout) findViewById(ViewIds.shop_credit_code);
        businessLicenseLayout = (ChainstoreImageInfoItemLayout) findViewById(ViewIds.shop_business_license);
        innerPhotoLayout = (ChainstoreImageInfoItemLayout) findViewById(ViewIds.shop_inner_photo);
        specialFoodContainer = (LinearLayout) findViewById(ViewIds.shop_special_food_container);
        settleLayout = (ChainstoreTextInfoItemLayout) findViewById(ViewIds.shop_settle);
        outNumberLayout = (ChainstoreTextInfoItemLayout) findViewById(ViewIds.shop_out_number);
        poiLayout = (ChainstoreTextInfoItemLayout) findViewById(ViewIds.shop_poi);
        poiSourceLayout = (ChainstoreTextInfoItemLayout) findViewById(ViewIds.shop_poi_source);


    }

    @Override
    protected String getTitleText() {
        // Title text is read from resources each time the base class asks for it.
        return ResourceUtils.getString(StringIds.ac_shop_info);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Fills every row from one record and wires the row click handlers. A null record returns
     * early and leaves the rows as they were. recordInfo is stored first because click handlers,
     * the status predicates and applyCategory read it later. The same layout objects are bound
     * again on each reload, for example after a delete is confirmed.
     */
    protected void bindRecord(ChainstoreRecordInfoModel result) {
        if (result == null) {
            return;
        }
        this.recordInfo = result;

        BaseEditInfoLayout baseEditInfoLayout;
        // The last argument is true for the main name, contact, address and door rows and false
        // for the branch name and outlet number rows. The owner, ID and credit code rows pass
        // needQualification.
        baseEditInfoLayout = mainNameLayout.bind(buildTextItemModel(EditInfoStyle.SHOP_MAIN_NAME,
                result.getVerifyStatus(), result.getModifyStatus(), result.getHeadShopName(), true));
        // Clearing the listener drops any handler left from an earlier bind of this layout, so the
        // row does nothing when tapped.
        mainNameLayout.setInfoClickListener(null);

        baseEditInfoLayout = branchNameLayout.bind(buildTextItemModel(EditInfoStyle.SHOP_SECOND_NAME,
                result.getVerifyStatus(), result.getModifyStatus(), result.getBranchShopName(), false));
        branchNameLayout.setInfoClickListener(null);

        baseEditInfoLayout = ownerNameLayout.bind(buildTextItemModel(EditInfoStyle.SHOP_USER_NAME,
                result.getVerifyStatus(), result.getModifyStatus(), result.getOwnerName(), needQualification));
        ownerNameLayout.setInfoClickListener(null);

        baseEditInfoLayout = ownerIdLayout.bind(buildTextItemModel(EditInfoStyle.SHOP_USER_ID,
                result.getVerifyStatus(), result.getModifyStatus(), result.getOwnerIdNum(), needQualification));
        ownerIdLayout.setInfoClickListener(null);

        baseEditInfoLayout = contactLayout.bind(buildTextItemModel(EditInfoStyle.SHOP_USER_CONTACT,
                result.getVerifyStatus(), result.getModifyStatus(), result.getContactPhone(), true));
        contactLayout.setInfoClickListener(null);

        // 当前城市信息
        if (result.getCityInfo() != null) {
            // The current and pending city values are both formatted before hasTextProblem
            // compares them, so the two strings are compared in the same form.
            String newValue = formatAddress(result.getCityInfo().getValue());
            String pendingValue = formatAddress(result.getCityInfo().getValueToBeEffective());
            baseEditInfoLayout = cityLayout.bind(buildTextModelWithValue(EditInfoStyle.SHOP_CITY,
                    result.getVerifyStatus(), result.getModifyStatus(), hasTextProblem(result.getCityInfo().isValid(),
                            newValue, pendingValue), newValue, pendingValue, true));
            baseEditInfoLayout.setRightIconStyle(RightIconStyle.TEXT_EDIT_NO_DISPLAY);
            cityLayout.setInfoClickListener(null);
        } else {
            // With no city info the row is bound with empty values and the problem flag forced to
            // true.
            baseEditInfoLayout = cityLayout.bind(buildTextModelWithValue(EditInfoStyle.SHOP_CITY,
                    result.getVerifyStatus(), result.getModifyStatus(), true, "", "", true));
            baseEditInfoLayout.setRightIconStyle(RightIconStyle.TEXT_EDIT_NO_DISPLAY);
            cityLayout.setInfoClickListener(null);
        }

        baseEditInfoLayout = addressLayout.bind(buildTextItemModel(EditInfoStyle.SHOP_ADDRESS,
                result.getVerifyStatus(), result.getModifyStatus(), result.getAddress(), true));
        // The address row opens the map POI picker; its result comes back to onActivityResult
        // under request code 1017.
        baseEditInfoLayout.setRightIconStyle(RightIconStyle.TEXT_DISPLAY);
        addressLayout.setInfoClickListener(new BaseEditInfoLayout.InfoClickListener() {
            @Override
            public void onClick(View view) {
                // This request code must match the 1017 branch in onActivityResult, or the picked
                // address, coordinates and city are never applied.
                UserSession.getMapService().openPoiPicker(VerifyResultShopActivity.this, 1017, "", "", "", "", "", "");
            }
        });

        baseEditInfoLayout = doorLayout.bind(buildTextItemModel(EditInfoStyle.SHOP_DOOR,
                result.getVerifyStatus(), result.getModifyStatus(), result.getExtraAddress(), true));
        doorLayout.setInfoClickListener(null);

        if (result.getMerchantCategory() != null) {
            // Current and pending categories are turned into path strings for display. The pair is
            // also compared to decide whether the row shows a problem.
            String newValue = getCategoryPath(result.getMerchantCategory().getValue());
            String pendingValue = getCategoryPath(result.getMerchantCategory().getValueToBeEffective());
            baseEditInfoLayout = typeLayout.bind(buildTextModelWithValue(EditInfoStyle.SHOP_TYPE,
                    result.getVerifyStatus(), result.getModifyStatus(), hasTextProblem(result.getMerchantCategory().isValid(),
                            newValue, pendingValue), newValue, pendingValue, true));
            baseEditInfoLayout.setRightIconStyle(RightIconStyle.TEXT_DISPLAY);
            // Seeds the inherited category selection that the dialog on this row reads as
            // merchantCategoryList, upStreamGoodsModel and goodsModel.
            initGoodsModels(result.getMerchantCategory());
            // The request starts with the current category id, or 0 when the record has no current
            // category value; applyCategory replaces it when the merchant picks a new one.
            requestModel.setCategoryId(result.getMerchantCategory().getValue() == null ? 0 : result.getMerchantCategory().getValue().getCategoryId());
        } else {
            baseEditInfoLayout = typeLayout.bind(buildTextModelWithValue(EditInfoStyle.SHOP_TYPE,
                    result.getVerifyStatus(), result.getModifyStatus(), true, "", "", true));
            baseEditInfoLayout.setRightIconStyle(RightIconStyle.TEXT_DISPLAY);
        }
        // The listener is set whether or not the record has a category, so a store with no
        // category can still choose one.
        typeLayout.setInfoClickListener(new BaseEditInfoLayout.InfoClickListener() {
            @Override
            public void onClick(View view) {
                SettleDialogs.showGoodsDialog(activity, merchantCategoryList, upStreamGoodsModel, goodsModel, new SettleDialogs.GoodsSelectListener() {
                    @Override
                    public void onGoodsSelected(PTGoodsTypeModel.PTGoodsModel upStreamModel, PTGoodsTypeModel.PTGoodsModel goodsModel) {
                        applyCategory(upStreamModel, goodsModel);
                    }
                });
            }
        });

        // 服务区域
        baseEditInfoLayout = deliveryAreaLayout.bind(createTextModel(EditInfoStyle.DELIVERY_AREA,
                result.getVerifyStatus(), result.getModifyStatus()));
        // The delivery area row has an empty value and is marked as edited. Tapping it opens the
        // delivery area service for this chain store's id, given as a string.
        baseEditInfoLayout.setRightIconStyle(RightIconStyle.ALL_DISPLAY);
        deliveryAreaLayout.setInfoClickListener(new BaseEditInfoLayout.InfoClickListener() {
            @Override
            public void onClick(View view) {
                // recordInfo is set at the top of bindRecord, so this guard only matters if the
                // row is tapped before any record has loaded.
                if (null != recordInfo) {
                    UserSession.getDeliveryAreaService().openDeliveryArea(recordInfo.getChainstoreId() + "");
                }
            }
        });

        // The ID front and back photos share one row: both item models are built first, and
        // isAnyItemInvalid marks the row as having a problem if either item is invalid.
        PTVerifyImageModel.PTVerifyImageItemModel imageItemModelFront = buildImageItemModel(EditInfoStyle.USER_ID_FRONT_PHOTO, result.getVerifyStatus(), result.getModifyStatus(), result.getOwnerIdPicFront(), needQualification);
        PTVerifyImageModel.PTVerifyImageItemModel imageItemModelBack = buildImageItemModel(EditInfoStyle.USER_ID_BACK_PHOTO, result.getVerifyStatus(), result.getModifyStatus(), result.getOwnerIdPicBack(), needQualification);
        baseEditInfoLayout = ownerIdPhotoLayout.bind(buildImageModelWithItems(EditInfoStyle.SHOP_USER_ID_PHOTO,
                result.getVerifyStatus(), result.getModifyStatus(), isAnyItemInvalid(imageItemModelFront, imageItemModelBack), imageItemModelFront, imageItemModelBack));
        baseEditInfoLayout.setRightIconStyle(RightIconStyle.ALL_DISPLAY);
        ownerIdPhotoLayout.setInfoClickListener(new BaseEditInfoLayout.InfoClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the image editor with the model currently bound to this row, so earlier
                // edits are carried into the editor.
                ChangeInfoImageActivity.start(VerifyResultShopActivity.this, ownerIdPhotoLayout.getPtChangeInfoBaseModel());
            }
        });

        // 统一社会信用代码
        baseEditInfoLayout = creditCodeLayout.bind(buildTextItemModel(EditInfoStyle.SHOP_CREDIT_CODE,
                result.getVerifyStatus(), result.getModifyStatus(), result.getCreditCode(), needQualification));
        creditCodeLayout.setInfoClickListener(null);

        //营业执照图片
        PTVerifyImageModel.PTVerifyImageItemModel imageBusinessPhoto = buildImageItemModel(EditInfoStyle.USER_BUSINESS_PHOTO, result.getVerifyStatus(), result.getModifyStatus(), result.getBusinessLicencePic(), needQualification);
        // Single-image rows pass null as the second item, and isImageItemInvalid checks only the
        // one item.
        baseEditInfoLayout = businessLicenseLayout.bind(buildImageModelWithItems(EditInfoStyle.SHOP_BUSINESS_PHOTO,
                result.getVerifyStatus(), result.getModifyStatus(), isImageItemInvalid(imageBusinessPhoto), imageBusinessPhoto, null));
        baseEditInfoLayout.setRightIconStyle(RightIconStyle.ALL_DISPLAY);
        businessLicenseLayout.setInfoClickListener(new BaseEditInfoLayout.InfoClickListener() {
            @Override
            public void onClick(View view) {
                ChangeInfoImageActivity.start(VerifyResultShopActivity.this, businessLicenseLayout.getPtChangeInfoBaseModel());
            }
        });

        // 店铺门头照
        PTVerifyImageModel.PTVerifyImageItemModel imageItemModel = buildImageItemModel(EditInfoStyle.SHOP_DOOR_PHOTO, result.getVerifyStatus(), result.getModifyStatus(), result.getDoorHeadPic(), needQualification);
        baseEditInfoLayout = innerPhotoLayout.bind(buildImageModelWithItems(EditInfoStyle.SHOP_PHOTO,
                result.getVerifyStatus(), result.getModifyStatus(), isImageItemInvalid(imageItemModel), imageItemModel, null));
        baseEditInfoLayout.setRightIconStyle(RightIconStyle.ALL_DISPLAY);
        innerPhotoLayout.setInfoClickListener(new BaseEditInfoLayout.InfoClickListener() {
            @Override
            public void onClick(View view) {
                ChangeInfoImageActivity.start(VerifyResultShopActivity.this, innerPhotoLayout.getPtChangeInfoBaseModel());
            }
        });

        // Settlement row. Its value comes from createSettleModel, which maps the stored code to a
        // SettleStyleEnum name.
        baseEditInfoLayout = settleLayout.bind(createSettleModel(EditInfoStyle.SHOP_OUT_SETTLE,
                result.getVerifyStatus(), result.getModifyStatus(), result.getSettlementModel()));
        baseEditInfoLayout.setRightIconStyle(RightIconStyle.EDIT_DISPLAY);
        settleLayout.setInfoClickListener(new BaseEditInfoLayout.InfoClickListener() {
            @Override
            public void onClick(View view) {
                // Only the first click builds OtherResult from the record. Later clicks pass the
                // same object, or the one the settlement editor returned, so the editor reopens
                // with the last choice.
                if (otherResult == null) {
                    otherResult = new OtherResult();
                    SettleStyleItemModel styleItemModel = new SettleStyleItemModel();
                    if (result.getSettlementModel() != null) {
                        styleItemModel.setCode(result.getSettlementModel().getValue());
                        styleItemModel.setDesc(SettleStyleEnum.getByValueWithDefault(result.getSettlementModel().getValue()).getName());
                    }
                    otherResult.setSettleStyleItemModel(styleItemModel);
                    SettleAccountItemModel accountItemModel = new SettleAccountItemModel();
                    accountItemModel.setSettlementAccountId(result.getSettlementAccountId().getValue());
                    otherResult.setSettleAccountItemModel(accountItemModel);
                }
                // Request code 100 matches the settlement branch in onActivityResult, which
                // replaces otherResult with the edited choice.
                ChainstoreVerifyOtherActivity.start(VerifyResultShopActivity.this, 100, otherResult);
            }
        });

        // 外卖店铺号
        baseEditInfoLayout = outNumberLayout.bind(buildTextItemModel(EditInfoStyle.SHOP_OUT_NUMBER,
                result.getVerifyStatus(), result.getModifyStatus(), result.getOutShopCode(), false));
        outNumberLayout.setInfoClickListener(null);

        // POI坐标信息
        if (result.getPoi() != null) {
            // A pending coordinate is preferred over the current one. Example: current 120.1,30.2
            // and pending 120.3,30.4 put 120.3 and 30.4 into the request; with no pending value
            // the current pair is used.
            if (result.getPoi().getValueToBeEffective() != null || result.getPoi().getValue() != null) {
                requestModel.setLongitude(result.getPoi().getValueToBeEffective() == null ?
                        result.getPoi().getValue().getLongitude() :
                        result.getPoi().getValueToBeEffective().getLongitude());
                requestModel.setLatitude(result.getPoi().getValueToBeEffective() == null ?
                        result.getPoi().getValue().getLatitude() :
                        result.getPoi().getValueToBeEffective().getLatitude());
            }
            baseEditInfoLayout = poiLayout.bind(createPoiModel(EditInfoStyle.SHOP_POI,
                    result.getVerifyStatus(), result.getModifyStatus(), result.getPoi()));
            // The POI row is left unbound when the record has no POI. Its model then stays
            // whatever it was before, and while it is null applyLocation updates only the request.
            poiLayout.setRightIconStyle(RightIconStyle.TEXT_EDIT_NO_DISPLAY);
            poiLayout.setInfoClickListener(null);
        }

        // 当前POI来源
        baseEditInfoLayout = poiSourceLayout.bind(createPositionSourceModel(EditInfoStyle.SHOP_POI_SOURCE,
                result.getVerifyStatus(), result.getModifyStatus(), result.getPositionSource()));
        baseEditInfoLayout.setRightIconStyle(RightIconStyle.TEXT_EDIT_NO_DISPLAY);
        poiSourceLayout.setInfoClickListener(null);
        // The position source name goes into the request only when its stored value maps to a
        // known LocationSource; otherwise the request keeps whatever it held before.
        if (result.getPositionSource() != null && LocationSource.getByValue(result.getPositionSource().getValue()) != null) {
            requestModel.setPositionSource(LocationSource.getByValue(result.getPositionSource().getValue()).getName());
        }

        // 资质图片列表
        List<PTVerifyImageModel> imageItemModelList = new ArrayList<>();
        // Each license record becomes one image model, in list order. showLicenseImages then
        // replaces all children of the special container with rows for these models.
        for (int i = 0; i < result.getLicenseList().size(); i++) {
            RecordModel<MerchantRecordInfoModel.LicenseItem> recordModel = result.getLicenseList().get(i);
            imageItemModelList.add(buildLicenseImageModel(result.getVerifyStatus(), result.getModifyStatus(), recordModel, needQualification));
        }
        showLicenseImages(imageItemModelList);
    }

    @Override
    protected void initData() {
        // Without a network connection, a toast is shown and nothing is loaded, so the rows keep
        // their previous content.
        if (!NetworkUtil.isNetworkConnected()) {
            ToastHelper.showCenteredLong(getString(StringIds.base_net_work_error));
            return;
        }
        // The qualification check must finish before the record loads, because bindRecord reads
        // needQualification. Both callbacks call loadRecord, so the record loads whether the check
        // succeeds or fails.
        MerchantApi.checkNeedChainstoreQualification(AccountCache.getInstance().getMerchantId() + "",
                new HttpCallBack<ChainstoreNeedVerifyModel>() {
                    @Override
                    public void handleError(int errorCode, String msg) {
                        super.handleError(errorCode, msg);
                        // A failed check is treated as no qualification required.
                        needQualification = false;
                        loadRecord();
                    }

                    @Override
                    public void onSuccess(ChainstoreNeedVerifyModel model) {
                        super.onSuccess(model);
                        // A null response keeps the flag's previous value: false on the first
                        // load, or the last known value on a reload.
                        if (model != null) {
                            needQualification = model.needChainstoreQualification();
                        }
                        loadRecord();
                    }
                });

    }

    @Override
    protected boolean isSubmitted() {
        // True only when the store is verified and its last change was rejected. createPoiModel
        // uses this to judge the POI row by its validity flag alone.
        return recordInfo != null && recordInfo.getVerifyStatus() == ChainstoreStatus.VERIFIED.getKey()
                && recordInfo.getModifyStatus() == ChainstoreModifyStatus.AUDIT_REJECT.getKey();
    }

    @Override
    protected boolean isModifyFailed(boolean editMode) {
        // Same status pair as isSubmitted, and also requires edit mode.
        return recordInfo != null && recordInfo.getVerifyStatus() == ChainstoreStatus.VERIFIED.getKey()
                && recordInfo.getModifyStatus() == ChainstoreModifyStatus.AUDIT_REJECT.getKey() && editMode;
    }

    @Override
    protected boolean isVerifying(boolean editMode) {
        // True for a verified store whose change is waiting for audit, and only while in edit
        // mode.
        return recordInfo != null && recordInfo.getVerifyStatus() == ChainstoreStatus.VERIFIED.getKey()
                && recordInfo.getModifyStatus() == ChainstoreModifyStatus.MERCHANT_MODIFY_WAITING_AUDIT.getKey() && editMode;
    }

    @Override
    protected boolean useSpecialText() {
        if (recordInfo != null) {
            // Special text is used when verification itself was rejected, or when the store is
            // verified but its change was rejected.
            return ChainstoreStatus.AUDIT_REJECT.getKey() == recordInfo.getVerifyStatus() ||
                    (ChainstoreStatus.VERIFIED.getKey() == recordInfo.getVerifyStatus()
                            && ChainstoreModifyStatus.AUDIT_REJECT.getKey() == recordInfo.getModifyStatus());
        }
        return false;
    }

    @Override
    protected void onDropButtonClicked() {
        // After the delete is confirmed, initData runs again, so the screen reloads from the
        // server rather than closing.
        SettleDialogs.deleteShop(this, merchantId, new SettleDialogs.ConfirmListener() {
            @Override
            public void onConfirm() {
                initData();
            }
        });
    }

    @Override
    void onInfoUpdated(PTTitleInfoBaseModel model) {
        if (model == null) {
            return;
        }
        // The row is found by a tag equal to the model key. If no row carries that tag, the update
        // is dropped without any message.
        BaseEditInfoLayout baseEditInfoLayout = verifyResultContainer.findViewWithTag(model.getKey());
        if (baseEditInfoLayout != null) {
            baseEditInfoLayout.bind(model);
        }

    }

    @Override
    void refreshButtons() {
        // Passes the current editing state to each fixed row and then to the runtime license rows.
        // The delivery area row is not in this list, so its mode is left unchanged here.
        mainNameLayout.setEditMode(isEditing());
        branchNameLayout.setEditMode(isEditing());
        ownerNameLayout.setEditMode(isEditing());
        ownerIdLayout.setEditMode(isEditing());
        contactLayout.setEditMode(isEditing());
        cityLayout.setEditMode(isEditing());
        addressLayout.setEditMode(isEditing());
        doorLayout.setEditMode(isEditing());
        typeLayout.setEditMode(isEditing());
        creditCodeLayout.setEditMode(isEditing());
        ownerIdPhotoLayout.setEditMode(isEditing());
        businessLicenseLayout.setEditMode(isEditing());
        settleLayout.setEditMode(isEditing());
        outNumberLayout.setEditMode(isEditing());
        poiLayout.setEditMode(isEditing());
        poiSourceLayout.setEditMode(isEditing());
        innerPhotoLayout.setEditMode(isEditing());
        refreshSpecialFoodItems();
    }

    private void refreshSpecialFoodItems() {
        int count = specialFoodContainer.getChildCount();
        if (count > 0) {
            // Every child is cast to ChainstoreImageInfoItemLayout, which holds because
            // showLicenseImages adds only that type.
            for (int i = 0; i < count; i++) {
                ((ChainstoreImageInfoItemLayout) specialFoodContainer.getChildAt(i)).setEditMode(isEditing());
            }
        }
    }

    @Override
    void saveChanges() {
        // Uses the stored record; submitVerify returns early if no record has been bound yet.
        submitVerify(recordInfo);
    }

    private boolean checkFieldFilled(ChainstoreTextInfoItemLayout layout) {
        // Only an empty final value can fail, and only when the row's model does not allow
        // empties. The toast uses the row title followed by a fixed "cannot be empty" suffix.
        if (TextUtils.isEmpty(layout.getFinalValue())) {
            if (!layout.getPtChangeInfoBaseModel().isCanEmpty()) {
                ToastHelper.showCenteredLong(layout.getPtChangeInfoBaseModel().getTitle() + "不能为空");
                return false;
            }
        }
        return true;
    }

    // 修改信息
    private void submitVerify(ChainstoreRecordInfoModel recordInfo) {
        // Checks run in a fixed order and the first failure stops the submit, so the merchant sees
        // one message at a time. Example: an empty main name toasts its title and the owner name
        // is never checked.
        if (!NetworkUtil.isNetworkConnected()) {
            ToastHelper.showShort(ResourceUtils.getString(StringIds.base_net_work_error));
            return;
        }
        if (recordInfo == null) {
            return;
        }
        // Only these six text rows are required here. The branch name, door and outlet number are
        // copied without any check.
        if (!checkFieldFilled(mainNameLayout)) {
            return;
        }
        if (!checkFieldFilled(ownerNameLayout)) {
            return;
        }
        if (!checkFieldFilled(ownerIdLayout)) {
            return;
        }
        if (!checkFieldFilled(contactLayout)) {
            return;
        }
        if (!checkFieldFilled(creditCodeLayout)) {
            return;
        }
        if (!checkFieldFilled(addressLayout)) {
            return;
        }
        // Row values overwrite any earlier values in the request. The address set by applyAddress
        // is replaced by the address row's final value, which applyAddress also updated.
        requestModel.setHeadShopName(mainNameLayout.getFinalValue());
        requestModel.setBranchShopName(branchNameLayout.getFinalValue());
        requestModel.setOwnerName(ownerNameLayout.getFinalValue());
        requestModel.setOwnerIdNum(ownerIdLayout.getFinalValue());
        requestModel.setContactPhone(contactLayout.getFinalValue());
        requestModel.setExtraAddress(doorLayout.getFinalValue());
        requestModel.setCreditCode(creditCodeLayout.getFinalValue());
        requestModel.setOutShopCode(outNumberLayout.getFinalValue());
        requestModel.setAddress(addressLayout.getFinalValue());

        PTVerifyImageModel.PTVerifyImageItemModel verifyImageItemModel;
        // An image row is read only when its model and item list exist. The final URL and its hash
        // are copied together, so the request always gets both or neither.
        if (ownerIdPhotoLayout.getPtChangeInfoBaseModel() != null && ownerIdPhotoLayout.getPtChangeInfoBaseModel().getImageItemModelList() != null) {
            verifyImageItemModel = ownerIdPhotoLayout.getPtChangeInfoBaseModel().getPTVerifyImageItemModel(EditInfoStyle.USER_ID_FRONT_PHOTO.getKey());
            if (verifyImageItemModel != null && !TextUtils.isEmpty(verifyImageItemModel.getFinalPicUrl())) {
                requestModel.setOwnerIdPicFront(verifyImageItemModel.getFinalPicUrl());
                requestModel.setOwnerIdPicFrontHash(verifyImageItemModel.getFinalHashCode());
            } else {
                if (!verifyImageItemModel.isCanEmpty()) {
                    ToastHelper.showCenteredLong(verifyImageItemModel.getTitle() + "不能为空");
                    return;
                }
            }

            verifyImageItemModel = ownerIdPhotoLayout.getPtChangeInfoBaseModel().getPTVerifyImageItemModel(EditInfoStyle.USER_ID_BACK_PHOTO.getKey());
            if (verifyImageItemModel != null && !TextUtils.isEmpty(verifyImageItemModel.getFinalPicUrl())) {
                requestModel.setOwnerIdPicBack(verifyImageItemModel.getFinalPicUrl());
                requestModel.setOwnerIdPicBackHash(verifyImageItemModel.getFinalHashCode());
            } else {
                if (!verifyImageItemModel.isCanEmpty()) {
                    ToastHelper.showCenteredLong(verifyImageItemModel.getTitle() + "不能为空");
                    return;
                }
            }
        }
        if (businessLicenseLayout.getPtChangeInfoBaseModel() != null && businessLicenseLayout.getPtChangeInfoBaseModel().getImageItemModelList() != null) {
            verifyImageItemModel = businessLicenseLayout.getPtChangeInfoBaseModel().getPTVerifyImageItemModel(EditInfoStyle.USER_BUSINESS_PHOTO.getKey());
            if (verifyImageItemModel != null && !TextUtils.isEmpty(verifyImageItemModel.getFinalPicUrl())) {
                requestModel.setBusinessLicencePic(verifyImageItemModel.getFinalPicUrl());
                requestModel.setBusinessLicencePicHash(verifyImageItemModel.getFinalHashCode());
            } else {
                if (!verifyImageItemModel.isCanEmpty()) {
                    ToastHelper.showCenteredLong(verifyImageItemModel.getTitle() + "不能为空");
                    return;
                }
            }
        }

        if (innerPhotoLayout.getPtChangeInfoBaseModel() != null && innerPhotoLayout.getPtChangeInfoBaseModel().getImageItemModelList() != null) {
            verifyImageItemModel = innerPhotoLayout.getPtChangeInfoBaseModel().getPTVerifyImageItemModel(EditInfoStyle.SHOP_DOOR_PHOTO.getKey());
            if (verifyImageItemModel != null && !TextUtils.isEmpty(verifyImageItemModel.getFinalPicUrl())) {
                requestModel.setDoorHeadPic(verifyImageItemModel.getFinalPicUrl());
                requestModel.setDoorHeadPicHash(verifyImageItemModel.getFinalHashCode());
            } else {
                if (!verifyImageItemModel.isCanEmpty()) {
                    ToastHelper.showCenteredLong(verifyImageItemModel.getTitle() + "不能为空");
                    return;
                }
            }
        }

        // Special license images are collected from every runtime row. A required item with no
        // picture aborts the whole submit with a "not found" message. Optional empty items are
        // still added, with an empty URL. When the container has no children, the request's image
        // list is left as it was.
        int speciaFoodCount = specialFoodContainer.getChildCount();
        if (speciaFoodCount > 0) {
            BaseEditInfoLayout baseEditInfoLayout;
            List<MerchantItemRequestModel.VerifySpecialImageItemModel> speciaFoodList = new ArrayList<>();
            for (int i = 0; i < speciaFoodCount; i++) {
                baseEditInfoLayout = (BaseEditInfoLayout) specialFoodContainer.getChildAt(i);
                if (baseEditInfoLayout.getPtChangeInfoBaseModel() != null) {
                    MerchantItemRequestModel merchantItemRequestModel = new MerchantItemRequestModel();
                    if (baseEditInfoLayout.getPtChangeInfoBaseModel() != null && ((PTVerifyImageModel) baseEditInfoLayout.getPtChangeInfoBaseModel()).getImageItemModelList() != null) {
                        for (PTVerifyImageModel.PTVerifyImageItemModel itemModel : ((PTVerifyImageModel) baseEditInfoLayout.getPtChangeInfoBaseModel()).getImageItemModelList()) {
                            // The inner class needs an outer instance, so a new
                            // MerchantItemRequestModel is created for each row only to own these
                            // items.
                            MerchantItemRequestModel.VerifySpecialImageItemModel specialInfoItemModel = merchantItemRequestModel.new VerifySpecialImageItemModel();

                            // The item key is sent as the license id that the server matches this
                            // picture to.
                            specialInfoItemModel.setLicenseId(itemModel.getKey());
                            if (!itemModel.isCanEmpty() && TextUtils.isEmpty(itemModel.getFinalPicUrl())) {
                                ToastHelper.showCenteredLong("未找到" + itemModel.getTitle());
                                return;
                            }
                            specialInfoItemModel.setPicUrl(itemModel.getFinalPicUrl());
                            specialInfoItemModel.setFileHash(itemModel.getFinalHashCode());
                            speciaFoodList.add(specialInfoItemModel);
                        }
                    }
                }
            }
            requestModel.setImageItemModelList(speciaFoodList);
        }

        // Settlement values are sent as strings. Example: an account id of 42 becomes "42".
        // Without an OtherResult, the record's current values are sent unchanged.
        if (otherResult == null) {
            requestModel.setSettlementAccountId("" + recordInfo.getSettlementAccountId().getValue());
            requestModel.setSettlementModel("" + recordInfo.getSettlementModel().getValue());
        } else {
            requestModel.setSettlementAccountId("" + otherResult.getSettleAccountItemModel().getSettlementAccountId());
            requestModel.setSettlementModel("" + otherResult.getSettleStyleItemModel().getCode());
        }

        // On error only the server message is toasted; the screen stays open and the filled
        // request is kept for another try.
        MerchantApi.updateChainstore(requestModel, merchantId, new HttpCallBack<PTUpdateBusinessResultModel>() {
            @Override
            public void handleError(int errorCode, String msg) {
                super.handleError(errorCode, msg);
                ToastHelper.showShort(msg);
            }

            @Override
            public void onSuccess(PTUpdateBusinessResultModel model) {
                // A null reply does nothing. A true result shows a waiting-for-audit or verified
                // dialog, depending on needAudit, and clears the cached account info. A false
                // result shows the rejected dialog. The OK button of each dialog closes this
                // screen.
                if (model != null) {
                    if (model.isResult()) {
                        if (model.isNeedAudit()) {
                            DialogManager.getInstance().showOrQueue(new DialogVerifyChainstore(VerifyResultShopActivity.this, ChainstoreStatus.WAITING_AUDIT,
                                    model.getTitle(), model.getContent()).setPositiveButton("确定", new DialogActions.ClickListener() {
                                @Override
                                public void onClick(BaseDialog dialog) {
                                    finish();
                                }
                            }), true);
                        } else {
                            DialogManager.getInstance().showOrQueue(new DialogVerifyChainstore(VerifyResultShopActivity.this, ChainstoreStatus.VERIFIED,
                                    model.getTitle(), model.getContent()).setPositiveButton("确定", new DialogActions.ClickListener() {
                                @Override
                                public void onClick(BaseDialog dialog) {
                                    finish();

                                }
                            }), true);
                        }
                        // Cached account info is cleared only for an accepted update, so the next
                        // reader fetches fresh data.
                        UserSession.getAccountService().setCachedInfo(null);
                    } else {
                        DialogManager.getInstance().showOrQueue(new DialogVerifyChainstore(VerifyResultShopActivity.this, ChainstoreStatus.AUDIT_REJECT,
                                model.getTitle(), model.getContent()).setPositiveButton("确定", new DialogActions.ClickListener() {
                            @Override
                            public void onClick(BaseDialog dialog) {
                                finish();

                            }
                        }), true);
                    }
                }
            }
        });

    }

    private void loadRecord() {
        // On success the steps run in order: status texts, then bindRecord, which also stores
        // recordInfo, then the delete button, edit status and status icon. The status predicates
        // therefore see the new record.
        MerchantApi.getChainstoreInfo(merchantId, new HttpCallBack<ChainstoreRecordInfoModel>(activity) {
            @Override
            public void handleError(int errorCode, String msg) {
                super.handleError(errorCode, msg);
                ToastHelper.showCenteredLong(msg);
            }

            @Override
            public void onSuccess(ChainstoreRecordInfoModel model) {
                super.onSuccess(model);
                if (model != null) {
                    setVerifyTexts(model.getStatusTitle(), model.getStatusDesc());
                    bindRecord(model);
                    setDropButtonVisible(model.isDeletable());
                    updateStatus(model.isEditable(), getEditStatus());
                    applyStatus(model.getVerifyStatus(), model.getModifyStatus());
                }
            }
        });
    }

    private void applyStatus(int verifyStatus, int modifyStatus) {
        // A modify status that counts as failed or verifying takes precedence; only otherwise does
        // the verify status decide.
        if (ChainstoreModifyStatus.isFailedOrVerifying(modifyStatus)) {
            setStatusIcon(StatusStyleMapper.getChainstoreModifyTextRes(ChainstoreModifyStatus.getByValue(modifyStatus)));
            return;
        }
        // A verified store with no such modify status hides the status area; every other verify
        // status shows its mapped icon.
        if (ChainstoreStatus.VERIFIED == ChainstoreStatus.getByValue(verifyStatus)) {
            hideStatusContainer();
        } else {
            setStatusIcon(StatusStyleMapper.getChainstoreTextRes(ChainstoreStatus.getByValue(verifyStatus)));
        }
    }

    private void applyAddress(String address) {
        // The request and the row are updated together. Binding the same model again redraws the
        // row with the edited value. The cast assumes the address row holds a PTVerifyTextModel.
        requestModel.setAddress(address);
        ((PTVerifyTextModel) addressLayout.getPtChangeInfoBaseModel()).setEditAfterValue(address);
        addressLayout.bind(addressLayout.getPtChangeInfoBaseModel());
    }

    private void applyLocation(String longitude, String latitude) {
        // The request is updated before the null check, so coordinates are sent even when the POI
        // row was never bound.
        requestModel.setLongitude(longitude);
        requestModel.setLatitude(latitude);
        if (poiLayout.getPtChangeInfoBaseModel() == null) {
            return;
        }
        ((PTVerifyTextModel) poiLayout.getPtChangeInfoBaseModel()).setEditAfterValue(longitude + " , " + latitude);
        poiLayout.bind(poiLayout.getPtChangeInfoBaseModel());
    }

    private void applyPositionSource(int sourceValue) {
        // The request receives the source's name, while the row shows its display name.
        requestModel.setPositionSource(LocationSource.getByValue(sourceValue).getName());
        ((PTVerifyTextModel) poiSourceLayout.getPtChangeInfoBaseModel()).setEditAfterValue(LocationSource.getByValue(sourceValue).getDisplayName());
        poiSourceLayout.bind(poiSourceLayout.getPtChangeInfoBaseModel());
    }

    private void applyCity(String address) {
        ((PTVerifyTextModel) cityLayout.getPtChangeInfoBaseModel()).setEditAfterValue(address);
        cityLayout.bind(cityLayout.getPtChangeInfoBaseModel());
    }

    /**
     * Stores the new selection in the inherited fields, so the dialog reopens with it. A null
     * child shows the parent name with "-null" appended, clears the license rows and leaves the
     * request's category id unchanged.
     */
    private void applyCategory(PTGoodsTypeModel.PTGoodsModel upStreamModel, PTGoodsTypeModel.PTGoodsModel child) {
        this.upStreamGoodsModel = upStreamModel;
        this.goodsModel = child;
        if (goodsModel == null) {
            ((PTVerifyTextModel) typeLayout.getPtChangeInfoBaseModel()).setEditAfterValue(upStreamModel.getCategoryName() + "-null");
            typeLayout.bind(typeLayout.getPtChangeInfoBaseModel());
            specialFoodContainer.removeAllViews();
            specialFoodContainer.setVisibility(View.GONE);
            return;
        }
        // With a child chosen, its id goes into the request and the row shows "parent-child", e.g.
        // "A-B".
        requestModel.setCategoryId(goodsModel.getCategoryId());
        ((PTVerifyTextModel) typeLayout.getPtChangeInfoBaseModel()).setEditAfterValue(upStreamModel.getCategoryName() + "-" + goodsModel.getCategoryName());
        typeLayout.bind(typeLayout.getPtChangeInfoBaseModel());
        // A category that needs no licenses removes any license rows left from the previous
        // category.
        if (goodsModel.getNeedVerifyLicenseList() == null || goodsModel.getNeedVerifyLicenseList().size() == 0) {
            specialFoodContainer.removeAllViews();
            specialFoodContainer.setVisibility(View.GONE);
            return;
        }

        List<PTVerifyImageModel> imageItemModelList = new ArrayList<>();
        for (int i = 0; i < goodsModel.getNeedVerifyLicenseList().size(); i++) {
            PTGoodsTypeModel.License license = goodsModel.getNeedVerifyLicenseList().get(i);
            // Reads recordInfo's statuses; this method is reached only from the category listener
            // that bindRecord sets, and recordInfo is already set by then.
            PTVerifyImageModel licenseImageModel = buildLicenseModel(license, recordInfo.getVerifyStatus(), recordInfo.getModifyStatus(), true, needQualification);
            imageItemModelList.add(licenseImageModel);
        }
        showLicenseImages(imageItemModelList);
    }

    /**
     * 展示营业执照之外的图片列表
     */
    private void showLicenseImages(List<PTVerifyImageModel> imageItemModelList) {
        // A null or empty list clears and hides the container. Otherwise all old rows are replaced
        // by new ones, one per model, in list order.
        if (imageItemModelList != null) {

            if (imageItemModelList.size() > 0) {
                specialFoodContainer.removeAllViews();
                for (int i = 0; i < imageItemModelList.size(); i++) {
                    PTVerifyImageModel licenseImageModel = imageItemModelList.get(i);
                    ChainstoreImageInfoItemLayout layout = new ChainstoreImageInfoItemLayout(this);
                    // The listener captures this row, so the image editor opens with the model
                    // bound to it at the time of the click.
                    layout.bind(licenseImageModel).setRightIconStyle(RightIconStyle.ALL_DISPLAY).setInfoClickListener(new BaseEditInfoLayout.InfoClickListener() {
                        @Override
                        public void onClick(View view) {
                            ChangeInfoImageActivity.start(VerifyResultShopActivity.this, layout.getPtChangeInfoBaseModel());
                        }
                    });
                    // New rows take the current edit mode, because refreshButtons reaches only
                    // rows that already exist when it runs.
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
     * Takes the display name of the current source, or a default when the value is unknown. The
     * pending name is null when the pending value is unknown. With no source at all, the row shows
     * the unknown entry and is marked as a problem.
     */
    private PTVerifyTextModel createPositionSourceModel(EditInfoStyle editInfoStyle, int mainNameStatus, int modifyStatus, @NonNull RecordModel<Integer> positionSource) {
        PTVerifyTextModel ptVerifyTextModel;
        if (positionSource != null) {
            String value = LocationSource.getByValueWithDefault(positionSource.getValue()).getDisplayName();
            String pendingValue = LocationSource.getByValue(positionSource.getValueToBeEffective()) == null ? null : LocationSource.getByValue(positionSource.getValueToBeEffective()).getDisplayName();
            ptVerifyTextModel = new PTVerifyTextModel(editInfoStyle.getTitle(), editInfoStyle.getKey(), mainNameStatus, modifyStatus, value);
            ptVerifyTextModel.setCanEmpty(editInfoStyle.isCanEmpty());
            ptVerifyTextModel.setChangingValue(pendingValue);
            ptVerifyTextModel.setHasProblem(hasTextProblem(positionSource.isValid(), value, pendingValue));
        } else {
            ptVerifyTextModel = new PTVerifyTextModel(editInfoStyle.getTitle(), editInfoStyle.getKey(), mainNameStatus, modifyStatus, LocationSource.WEIZHI.getDisplayName());
            ptVerifyTextModel.setCanEmpty(editInfoStyle.isCanEmpty());
            ptVerifyTextModel.setHasProblem(true);
        }
        return ptVerifyTextModel;
    }

    /**
     * The value is formatted as "lon,lat". bindRecord calls this only when the record's POI is
     * non-null, so the else branch covers a POI with no current value, which is always marked as a
     * problem.
     */
    private PTVerifyTextModel createPoiModel(EditInfoStyle editInfoStyle, int mainNameStatus, int modifyStatus, @NonNull RecordModel<ChainstoreRecordInfoModel.PoiInfo> poiInfo) {
        PTVerifyTextModel ptVerifyTextModel;
        if (poiInfo != null && poiInfo.getValue() != null) {
            String value = poiInfo.getValue().getLongitude() + "," + poiInfo.getValue().getLatitude();
            ptVerifyTextModel = new PTVerifyTextModel(editInfoStyle.getTitle(), editInfoStyle.getKey(), mainNameStatus, modifyStatus, value);
            ptVerifyTextModel.setCanEmpty(editInfoStyle.isCanEmpty());
            String pendingValue = poiInfo.getValueToBeEffective() == null ? null : poiInfo.getValueToBeEffective().getLongitude() + "," + poiInfo.getValueToBeEffective().getLatitude();
            ptVerifyTextModel.setChangingValue(pendingValue);
            boolean hasProblem;
            // After a rejected change only validity counts. Before that, a pending value that
            // differs from the current one is a problem on its own. Example: current 1,2 and
            // pending 1,3 give a problem even when valid is true.
            if (isSubmitted()) {
                // 已经提交修改
                hasProblem = !poiInfo.isValid();
            } else {
                if (poiInfo.getValueToBeEffective() == null || poiInfo.getValue() == null || poiInfo.getValue().equals(poiInfo.getValueToBeEffective())) {
                    // 相等则判断是否有效
                    hasProblem = !poiInfo.isValid();
                } else {
                    // 不相等则有问题
                    hasProblem = true;
                }
            }
            ptVerifyTextModel.setHasProblem(hasProblem);
        } else {
            ptVerifyTextModel = new PTVerifyTextModel(editInfoStyle.getTitle(), editInfoStyle.getKey(), mainNameStatus, modifyStatus, "");
            ptVerifyTextModel.setCanEmpty(editInfoStyle.isCanEmpty());
            String pendingValue = poiInfo.getValueToBeEffective() == null ? null : poiInfo.getValueToBeEffective().getLongitude() + "," + poiInfo.getValueToBeEffective().getLatitude();
            ptVerifyTextModel.setChangingValue(pendingValue);
            ptVerifyTextModel.setHasProblem(true);
        }
        return ptVerifyTextModel;
    }

    private PTVerifyTextModel createSettleModel(EditInfoStyle editInfoStyle, int mainNameStatus, int modifyStatus, @NonNull RecordModel<Integer> settlementModel) {
        PTVerifyTextModel ptVerifyTextModel;
        if (settlementModel != null) {
            // Same pattern as the position source: the current name falls back to a default, and
            // the pending name is null when its code is unknown. A missing settlement shows the
            // unknown entry and is marked as a problem.
            String value = SettleStyleEnum.getByValueWithDefault(settlementModel.getValue()).getName();
            String pendingValue = SettleStyleEnum.getByValue(settlementModel.getValueToBeEffective()) == null ? null : SettleStyleEnum.getByValue(settlementModel.getValueToBeEffective()).getName();
            ptVerifyTextModel = new PTVerifyTextModel(editInfoStyle.getTitle(), editInfoStyle.getKey(), mainNameStatus, modifyStatus, value);
            ptVerifyTextModel.setCanEmpty(editInfoStyle.isCanEmpty());
            ptVerifyTextModel.setChangingValue(pendingValue);
            ptVerifyTextModel.setHasProblem(hasTextProblem(settlementModel.isValid(), value, pendingValue));
        } else {
            ptVerifyTextModel = new PTVerifyTextModel(editInfoStyle.getTitle(), editInfoStyle.getKey(), mainNameStatus, modifyStatus, SettleStyleEnum.WEIZHI.getName());
            ptVerifyTextModel.setCanEmpty(editInfoStyle.isCanEmpty());
            ptVerifyTextModel.setHasProblem(true);
        }
        return ptVerifyTextModel;
    }

    /**
     * The model has an empty value and is marked as edited; canEmpty and the problem flag are not
     * set here.
     */
    private PTVerifyTextModel createTextModel(EditInfoStyle editInfoStyle, int mainNameStatus, int modifyStatus) {
        PTVerifyTextModel ptVerifyTextModel = new PTVerifyTextModel(editInfoStyle.getTitle(), editInfoStyle.getKey(), mainNameStatus, modifyStatus, "");
        ptVerifyTextModel.setEdit(true);
        return ptVerifyTextModel;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The resultCode is not checked; any returned data is applied. Missing coordinate extras
        // default to 0.
        if (requestCode == 1017) {
            if (data != null) {
                Double lat = data.getDoubleExtra("lat", 0);
                Double lon = data.getDoubleExtra("lng", 0);
                String address = data.getStringExtra("poi_address");
                // Address, coordinates and source are applied in order, each updating its row. The
                // city lookup then runs asynchronously and updates its row later. Example: 120.15
                // becomes "120.15" through string concatenation.
                applyAddress(address);
                applyLocation(lon + "", lat + "");
                applyPositionSource(LocationSource.GAODE.getKey());
                resolveCityFromLocation(lon + "", lat + "");
            }
        } else if (requestCode == 100) {
            if (data != null && data.getExtras() != null) {
                // The edited settlement choice replaces otherResult, so submitVerify sends it
                // instead of the record's values.
                otherResult = (OtherResult) data.getExtras().getSerializable("result");
            }
        }
    }

    private void resolveCityFromLocation(String lon, String lat) {
        // A null response sets the city row to empty. Otherwise it shows "province-city-district".
        // On an error the city row keeps its previous text.
        CityApi.requestProvinceCityByPoi(lon, lat, new HttpCallBack<PTHomeCityAddressModel>() {
            @Override
            public void onSuccess(PTHomeCityAddressModel response) {
                super.onSuccess(response);
                if (null == response) {
                    applyCity("");
                    return;
                }
                String city = response.getProvince_name() + "-" + response.getCity_name() + "-" + response.getDistrict_name();
                applyCity(city);
            }

            @Override
            public void handleError(int errorCode, String msg) {
                super.handleError(errorCode, msg);
            }
        });
    }
}
