/*
 * Shows a merchant's verification result above a content layout supplied by a subclass, and lets
 * the user switch between viewing and editing the record. onCreate builds the shared frame and
 * reads the status key and merchant id from the launching intent, falling back to the cached
 * account. It then calls the subclass hooks initContent and initData and starts two background
 * requests, one for the category list and one for the city tree. A single status field drives the
 * edit button: check mode switches to edit mode, edit mode calls saveChanges, and pressing back
 * while editing opens a dialog that offers to save or to leave. The protected builders turn
 * RecordModel entries, which hold a current value, a pending value and a validity flag, into text
 * and image item models, and their problem flags depend on the subclass's isSubmitted, isVerifying
 * and isModifyFailed.
 */
package me.ele.shopcenter.account.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.resources.ColorIds;
import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.ViewIds;

import app.dialog2.BaseDialog;
import app.dialog2.TwoButtonDialog;

import app.http.HttpCallBack;
import app.merchant.api.MerchantApi;
import app.account.AgreementSpans;
import merchant.account.AccountCache;

import java.util.ArrayList;
import java.util.List;

import me.ele.shopcenter.account.model.EditInfoStyle;
import me.ele.shopcenter.account.model.PTVerifyImageModel;
import me.ele.shopcenter.account.model.PTVerifyTextModel;
import me.ele.shopcenter.account.model.TreeCityInfoModel;
import me.ele.shopcenter.account.model.local.ActionStatus;
import me.ele.shopcenter.account.model.local.ImageInfo;
import me.ele.shopcenter.account.model.local.PTTitleInfoBaseModel;
import me.ele.shopcenter.accountservice.model.PTGoodsTypeModel;
import me.ele.shopcenter.base.context.BaseTitleActivity;
import me.ele.shopcenter.base.model.ChainstoreRecordInfoModel;
import me.ele.shopcenter.base.model.MerchantRecordInfoModel;
import me.ele.shopcenter.base.model.RecordModel;
import me.ele.shopcenter.base.utils.DeviceUtil2;
import me.ele.shopcenter.base.utils.EventMessage;

public abstract class VerifyResultActivity<T> extends BaseTitleActivity {
    private ImageView verifyImageView;
    private TextView verifyText;
    private TextView verifyTime;

    private TextView verifyDropButton;
    /**
     * Set by loadGoodsTypes when its request succeeds, so it stays null until then.
     */
    protected List<PTGoodsTypeModel.PTGoodsModel> merchantCategoryList;
    /**
     * Set by loadCityTree when its request succeeds, so it stays null until then.
     */
    protected TreeCityInfoModel cityTree;
    private View rootView2;

    private TextView editButton;
    private ViewGroup verifyContainer;
    private ViewGroup editContainer;
    private ViewGroup statusContainer;
    /**
     * Status key taken from the launch intent. It does not change after onCreate and is read back
     * by getEditStatus, while the mode on screen is kept in status.
     */
    private int editStatusKey;
    /**
     * Current display mode. It starts as ACTION_STATUS_NO until updateStatus or the edit button
     * changes it, and it decides what the edit button does and whether back asks to save.
     */
    private ActionStatus status = ActionStatus.ACTION_STATUS_NO;
    public String merchantId;

    /**
     * Filled once by initGoodsModels from the record's category, together with goodsModel. Both
     * stay null until then.
     */
    public PTGoodsTypeModel.PTGoodsModel upStreamGoodsModel;
    public PTGoodsTypeModel.PTGoodsModel goodsModel;

    /**
     * Starts the given subclass with the status key and merchant id as extras. The extra names
     * must match the ones onCreate reads; otherwise the screen falls back to the cached merchant
     * and check mode.
     */
    protected static final void launch(Context context, ActionStatus status, String merchantId, Class<?> clazz) {
        Intent intent = new Intent();
        intent.setClass(context, clazz);
        intent.putExtra("edit_stuts_key", status.getKey());
        intent.putExtra("merchantId", merchantId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView2 = View.inflate(this, LayoutIds.ac_activity_verify_result_base, null);
        verifyContainer = rootView2.findViewById(ViewIds.base_verify_result_verify_container);
        // The subclass layout is placed inside the verify container and fills it in both
        // directions.
        View content = View.inflate(this, getContentLayoutId(), null);
        if (content != null) {
            verifyContainer.addView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }
        // findViews looks views up through the activity, so it has to run after attachContentView
        // has placed rootView2.
        attachContentView(rootView2);
        findViews();
        initContent();

        setTitleStyle(TitleStyle.TITLE_STYLE_DEEP_BG);

        if (getIntent() != null) {
            editStatusKey = getIntent().getIntExtra("edit_stuts_key", ActionStatus.ACTION_STATUS_NO.getKey());
            merchantId = getIntent().getStringExtra("merchantId");
        }
        // With no merchant id from the intent, the screen shows the AccountCache merchant and
        // forces check mode, which overrides any status key that came with the intent.
        if (TextUtils.isEmpty(merchantId)) {
            merchantId = AccountCache.getInstance().getMerchantId() + "";
            editStatusKey = ActionStatus.ACTION_STATUS_CHECK.getKey();
        }
        // initData runs after merchantId and editStatusKey are settled, so subclasses can read
        // them. The two requests below are asynchronous, so merchantCategoryList and cityTree can
        // still be null during initData.
        initData();

        loadGoodsTypes();
        loadCityTree();
        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Check mode only switches to edit mode, edit mode saves through the subclass, and
                // ACTION_STATUS_NO does nothing.
                switch (status) {
                    case ACTION_STATUS_CHECK:
                        updateStatusView(ActionStatus.ACTION_STATUS_EDIT);
                        break;
                    case ACTION_STATUS_EDIT:
                        saveChanges();
                        break;
                    default:
                }
            }
        });
    }

    /**
     * Stores the mode before touching any views, so isEditing and refreshButtons already see the
     * new value. Both visible modes take the button label from the ActionStatus, using the special
     * text when useSpecialText returns true, and then let the subclass refresh its buttons.
     */
    private void updateStatusView(ActionStatus actionStatus) {
        status = actionStatus;
        switch (status) {
            case ACTION_STATUS_NO:
                editContainer.setVisibility(View.GONE);
                break;
            case ACTION_STATUS_CHECK:
                editContainer.setVisibility(View.VISIBLE);
                if (useSpecialText()) {
                    editButton.setText(actionStatus.getSpecialText());
                } else {
                    editButton.setText(actionStatus.getText());
                }
                setEditButtonStyle(true);
                refreshButtons();
                break;
            case ACTION_STATUS_EDIT:
                editContainer.setVisibility(View.VISIBLE);
                if (useSpecialText()) {
                    editButton.setText(actionStatus.getSpecialText());
                } else {
                    editButton.setText(actionStatus.getText());
                }
                setEditButtonStyle(false);
                refreshButtons();
                break;
            default:
        }
    }

    private void findViews() {
        verifyImageView = findViewById(ViewIds.base_verify_result_verify_imageview);
        verifyText = findViewById(ViewIds.base_verify_result_verify_text);
        statusContainer = findViewById(ViewIds.ll_verify_status_container);
        verifyDropButton = findViewById(ViewIds.base_verify_result_verify_drop);
        verifyTime = findViewById(ViewIds.base_verify_result_verify_time);
        editButton = findViewById(ViewIds.tv_edit);
        editContainer = findViewById(ViewIds.ll_edit_container);
    }

    abstract void initContent();

    protected abstract int getContentLayoutId();

    abstract void initData();

    /**
     * Called after each switch into check mode or edit mode.
     */
    abstract void refreshButtons();

    /**
     * Called by the edit button in edit mode and by the save button of the back-press dialog.
     */
    abstract void saveChanges();

    protected void setStatusIcon(int statusIconRes) {
        verifyImageView.setImageResource(statusIconRes);
    }

    public void setVerifyTexts(String first, String second) {
        verifyText.setText(first);
        verifyTime.setText(second);
    }

    /**
     * Each call with true attaches a new listener that forwards to onDropButtonClicked, which does
     * nothing unless overridden.
     */
    protected void setDropButtonVisible(boolean visible) {
        if (visible) {
            verifyDropButton.setVisibility(View.VISIBLE);
            verifyDropButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onDropButtonClicked();
                }
            });
        } else {
            verifyDropButton.setVisibility(View.GONE);
        }
    }

    protected void onDropButtonClicked() {
    }

    /**
     * A subclass can return false so that back closes the screen even while editing.
     */
    public boolean canGoBack() {
        return true;
    }

    protected boolean isEditing() {
        return ActionStatus.ACTION_STATUS_EDIT == status;
    }

    protected abstract boolean isModifyFailed(boolean hasProblem);

    protected abstract boolean isVerifying(boolean hasProblem);

    protected abstract boolean isSubmitted();

    protected ImageInfo createImageInfo(String url, String code, boolean hasProblem) {
        ImageInfo imageInfo = new ImageInfo();
        imageInfo.setUrl(url);
        imageInfo.setHasCode(code);
        imageInfo.setHasProblem(hasProblem);
        return imageInfo;
    }

    /**
     * Returns null when recordModel is null. Otherwise it builds one item from the current value
     * and adds the pending value as the changing image when there is one.
     */
    protected PTVerifyImageModel.PTVerifyImageItemModel buildImageItemModel(final EditInfoStyle infoStyle, int modelIndex, int subIndex, RecordModel<ChainstoreRecordInfoModel.ImageUrlInfo> recordModel, boolean canBeEmpty) {
        PTVerifyImageModel imageModel = new PTVerifyImageModel(infoStyle.getTitle(), infoStyle.getKey(), modelIndex, subIndex);
        if (recordModel == null) return null;

        ImageInfo imageInfo = new ImageInfo();
        imageInfo.setUrl(recordModel.getValue() == null ? "" : recordModel.getValue().getPicUrl());
        imageInfo.setHasCode(recordModel.getValue() != null ? recordModel.getValue().getFileHash() : "");
        // When isSubmitted is true, only the validity flag counts. Otherwise the image is flagged
        // if there is no current value, if a pending value differs from the current one by equals,
        // or if the record is invalid. For example, a valid record with current picture A and
        // pending picture B is flagged.
        imageInfo.setHasProblem(isSubmitted() ? !recordModel.isValid() : (recordModel.getValue() == null || (recordModel.getValueToBeEffective() != null && recordModel.getValue() != null && !recordModel.getValue().equals(recordModel.getValueToBeEffective())) || !recordModel.isValid()));

        PTVerifyImageModel.PTVerifyImageItemModel imageItemModel = imageModel.new PTVerifyImageItemModel(infoStyle.getTitle(), infoStyle.getKey(), modelIndex, subIndex, imageInfo);
        // The helper gives true when the style allows empty or the caller passes false.
        imageItemModel.setCanEmpty(canBeEmpty(infoStyle, canBeEmpty));

        // A pending value adds a changing image that copies the current image's problem flag, and
        // the subclass derives the verifying and modify-failed states from that same flag.
        if (recordModel.getValueToBeEffective() != null) {
            ImageInfo changingInfo = new ImageInfo();
            changingInfo.setUrl(recordModel.getValueToBeEffective().getPicUrl());
            changingInfo.setHasCode(recordModel.getValueToBeEffective().getFileHash());
            changingInfo.setHasProblem(imageInfo.isHasProblem());

            imageItemModel.setVerifyring(isVerifying(imageInfo.isHasProblem()));
            imageItemModel.setModyfyFailed(isModifyFailed(imageInfo.isHasProblem()));
            imageItemModel.setChangingValue(changingInfo);
        }

        imageItemModel.setHasProblem(imageInfo.isHasProblem());

        return imageItemModel;
    }

    /**
     * The ternary binds after the ||, so the test is isSubmitted() || (a non-null current value
     * with a pending value that is empty or equal). When the test holds, the result is !valid;
     * otherwise it is always true. Example: not submitted, current "A", pending "B" gives true;
     * not submitted, current "A", pending "" with valid true gives false.
     */
    protected boolean hasTextProblem(boolean valid, String currentValue, String changingValue) {
        return isSubmitted() || currentValue != null && (TextUtils.isEmpty(changingValue) || changingValue.equals(currentValue)) ? !valid : true;
    }

    protected PTVerifyTextModel buildTextItemModel(final EditInfoStyle infoStyle, int modelIndex, int subIndex, @NonNull RecordModel<String> recordModel, boolean canBeEmpty) {
        PTVerifyTextModel textModel = new PTVerifyTextModel(infoStyle.getTitle(), infoStyle.getKey(), modelIndex, subIndex, recordModel.getValue());
        textModel.setCanEmpty(canBeEmpty(infoStyle, canBeEmpty));
        textModel.setChangingValue(recordModel.getValueToBeEffective());
        textModel.setHasProblem(hasTextProblem(recordModel.isValid(), recordModel.getValue(), recordModel.getValueToBeEffective()));

        return textModel;
    }

    /**
     * Example: a style that forbids empty, with the caller passing true, gives false, and the
     * builders pass this result to setCanEmpty.
     */
    private boolean canBeEmpty(EditInfoStyle infoStyle, boolean canBeEmpty) {
        return infoStyle.isCanEmpty() || !canBeEmpty;
    }

    protected PTVerifyTextModel buildTextModelWithValue(EditInfoStyle infoStyle, int modelIndex, int subIndex, boolean hasProblem, String currentValue, String changingValue, boolean canBeEmpty) {
        PTVerifyTextModel textModel = new PTVerifyTextModel(infoStyle.getTitle(), infoStyle.getKey(), modelIndex, subIndex, currentValue);
        textModel.setCanEmpty(canBeEmpty(infoStyle, canBeEmpty));
        textModel.setChangingValue(changingValue);
        textModel.setHasProblem(hasProblem);

        return textModel;
    }

    /**
     * The current item always goes first, and the pending item goes second only when it is not
     * null. currentValue is added as given.
     */
    protected PTVerifyImageModel buildImageModelWithItems(final EditInfoStyle infoStyle
            , int modelIndex, int subIndex, boolean hasProblem, PTVerifyImageModel.PTVerifyImageItemModel currentValue
            , @Nullable PTVerifyImageModel.PTVerifyImageItemModel changingValue) {
        PTVerifyImageModel imageModel = new PTVerifyImageModel(infoStyle.getTitle(), infoStyle.getKey(), modelIndex, subIndex);
        imageModel.setHasProblem(hasProblem);
        List<PTVerifyImageModel.PTVerifyImageItemModel> itemModels = new ArrayList<>();
        itemModels.add(currentValue);
        if (changingValue != null) {
            itemModels.add(changingValue);
        }
        imageModel.setImageItemModelList(itemModels);

        return imageModel;
    }

    /**
     * Returns null for a null cityInfo. Otherwise the province, city and district names are joined
     * by AgreementSpans.joinNonEmpty.
     */
    protected String formatAddress(MerchantRecordInfoModel.CityInfo cityInfo) {
        if (cityInfo == null) return null;

        String address = AgreementSpans.joinNonEmpty(cityInfo.getProvinceName(), cityInfo.getCityName(), cityInfo.getDistrictName());

        return address;
    }

    /**
     * Reflects the key set at launch, not later mode changes made by updateStatus or by the edit
     * button.
     */
    public ActionStatus getEditStatus() {
        return ActionStatus.getByValue(editStatusKey);
    }

    /**
     * Example: a category "Snacks" whose upstream category is "Food" gives "Food-Snacks", and
     * without an upstream category it gives just "Snacks".
     */
    protected String getCategoryPath(MerchantRecordInfoModel.MerchantCategory merchantCategory) {
        if (merchantCategory == null) {
            return null;
        }

        String path;
        if (merchantCategory.getUpStreamCategory() == null) {
            path = merchantCategory.getCategoryName();
        } else {
            path = merchantCategory.getUpStreamCategory().getCategoryName() + "-" + merchantCategory.getCategoryName();
        }

        return path;
    }

    /**
     * Builds a one-item model for a license that has no image yet, with an empty url and hash and
     * the problem flag set. The item's can-empty flag is simply !canBeEmpty, without the style
     * check that the record-based builders use.
     */
    protected PTVerifyImageModel buildLicenseModel(PTGoodsTypeModel.License license, int modelIndex, int subIndex, boolean hasProblem, boolean canBeEmpty) {
        PTVerifyImageModel model = new PTVerifyImageModel(license.getLicenseTitle(), license.getLicenseId(), modelIndex, subIndex);
        model.setHasProblem(hasProblem);

        ImageInfo imageInfo = createImageInfo("", "", true);
        List<PTVerifyImageModel.PTVerifyImageItemModel> imageItemModels = new ArrayList<>();
        PTVerifyImageModel.PTVerifyImageItemModel imageItemModel =
                model.new PTVerifyImageItemModel(license.getLicenseTitle(), license.getLicenseId(), modelIndex, subIndex, imageInfo);
        imageItemModel.setCanEmpty(!canBeEmpty);
        imageItemModel.setHasProblem(imageInfo.isHasProblem());
        imageItemModels.add(imageItemModel);

        model.setImageItemModelList(imageItemModels);

        return model;
    }

    /**
     * needDisplay false hides the edit bar, whatever status is passed in.
     */
    public void updateStatus(boolean needDisplay, ActionStatus status) {
        if (!needDisplay) {
            this.status = ActionStatus.ACTION_STATUS_NO;
        } else {
            this.status = status;
        }
        updateStatusView(this.status);
    }

    @Override
    public void onEvent(EventMessage message) {
        super.onEvent(message);
        // Only message code 547 is handled. Its data is cast to PTTitleInfoBaseModel and passed to
        // onInfoUpdated when it is not null.
        if (message.getCode() == 547) {
            PTTitleInfoBaseModel infoModel = (PTTitleInfoBaseModel) message.getData();
            if (infoModel != null) {
                onInfoUpdated(infoModel);
            }
        }
    }

    abstract void onInfoUpdated(PTTitleInfoBaseModel infoModel);

    protected PTVerifyImageModel buildLicenseImageModel(int modelIndex, int subIndex,
                                                        RecordModel<MerchantRecordInfoModel.LicenseItem> licenseItemRecordModel,
                                                        boolean canEmpty) {
        // Returns null when there is neither a current nor a pending license. The title and id
        // come from the current value when it is present, and from the pending value otherwise.
        if (licenseItemRecordModel == null) return null;
        if (licenseItemRecordModel.getValue() == null && licenseItemRecordModel.getValueToBeEffective() == null) {
            return null;
        }
        String title = licenseItemRecordModel.getValue() == null ? licenseItemRecordModel.getValueToBeEffective().getLicenseName()
                : licenseItemRecordModel.getValue().getLicenseName();
        int licenseId = licenseItemRecordModel.getValue() == null ? licenseItemRecordModel.getValueToBeEffective().getLicenseId()
                : licenseItemRecordModel.getValue().getLicenseId();
        PTVerifyImageModel model = new PTVerifyImageModel(title, licenseId, modelIndex, subIndex);

        ImageInfo imageInfo = new ImageInfo();
        imageInfo.setUrl(licenseItemRecordModel.getValue() == null ? "" : licenseItemRecordModel.getValue().getPicUrl());
        imageInfo.setHasCode(licenseItemRecordModel.getValue() != null ? licenseItemRecordModel.getValue().getFileHash() : "");
        // Same problem rule as buildImageItemModel: when submitted, only validity counts;
        // otherwise the image is flagged for a missing current value, a pending value that
        // differs, or an invalid record.
        imageInfo.setHasProblem(isSubmitted() ? !licenseItemRecordModel.isValid()
                : (licenseItemRecordModel.getValue() == null || (licenseItemRecordModel.getValueToBeEffective() != null && licenseItemRecordModel.getValue() != null
                && !licenseItemRecordModel.getValue().equals(licenseItemRecordModel.getValueToBeEffective()))
                || !licenseItemRecordModel.isValid()));

        PTVerifyImageModel.PTVerifyImageItemModel imageItemModel =
                model.new PTVerifyImageItemModel(title, licenseId, modelIndex, subIndex, imageInfo);
        if (licenseItemRecordModel.getValueToBeEffective() != null) {
            ImageInfo changingInfo = new ImageInfo();
            changingInfo.setUrl(licenseItemRecordModel.getValueToBeEffective().getPicUrl());
            changingInfo.setHasCode(licenseItemRecordModel.getValueToBeEffective().getFileHash());
            changingInfo.setHasProblem(imageInfo.isHasProblem());
            imageItemModel.setVerifyring(isVerifying(imageInfo.isHasProblem()));
            imageItemModel.setModyfyFailed(isModifyFailed(imageInfo.isHasProblem()));
            imageItemModel.setChangingValue(changingInfo);
        }
        imageItemModel.setHasProblem(imageInfo.isHasProblem());
        // Takes !canEmpty directly, without the style check.
        imageItemModel.setCanEmpty(!canEmpty);

        // The outer model's problem flag mirrors its only item.
        model.setHasProblem(imageInfo.isHasProblem());
        List<PTVerifyImageModel.PTVerifyImageItemModel> imageItemModels = new ArrayList<>();
        imageItemModels.add(imageItemModel);
        model.setImageItemModelList(imageItemModels);

        return model;
    }

    protected boolean isImageItemInvalid(PTVerifyImageModel.PTVerifyImageItemModel model) {
        return model == null || model.isHasProblem();
    }

    /**
     * A missing item counts as invalid, so two nulls give true.
     */
    protected boolean isAnyItemInvalid(PTVerifyImageModel.PTVerifyImageItemModel model, PTVerifyImageModel.PTVerifyImageItemModel model2) {
        return model == null || model2 == null || model.isHasProblem() || model2.isHasProblem();
    }

    protected boolean useSpecialText() {
        return false;
    }

    /**
     * true applies the check-mode background and text color, and false applies the edit-mode pair.
     * Nothing changes if getResources returns null.
     */
    protected void setEditButtonStyle(boolean hasCheck) {
        if (getResources() == null) {
            return;
        }
        if (hasCheck) {
            editButton.setBackgroundResource(DrawableIds.base_shape_rect_ffffff_8dp_line_cccccc);
            editButton.setTextColor(getResources().getColor(ColorIds.black_33));
        } else {
            editButton.setBackgroundResource(DrawableIds.base_shape_rect_004db3_8dp);
            editButton.setTextColor(getResources().getColor(ColorIds.white));
        }
    }

    @Override
    public void onBackPressed() {
        handleBackPress();
    }

    private void handleBackPress() {
        confirmExitIfEdited();
    }

    /**
     * The save prompt appears only in edit mode and only when canGoBack allows it. In every other
     * case back behaves as usual.
     */
    private void confirmExitIfEdited() {
        if (this.isEditing() && this.canGoBack()) {
            showSaveDialog();
        } else {
            super.onBackPressed();
        }
    }

    private void showSaveDialog() {
        // Skips the dialog when DeviceUtil2.isActivityAlive reports false.
        if (!DeviceUtil2.isActivityAlive(this)) return;

        new TwoButtonDialog(this)
                .setContentWithGravity("是否保存修改", Gravity.CENTER)
                .setLeftButton("不了", new TwoButtonDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClick(BaseDialog dialog) {
                        // The left button dismisses the dialog and finishes the screen without
                        // saving.
                        dialog.dismiss();
                        VerifyResultActivity.this.finish();
                    }
                })
                .setRightButton("保存", new TwoButtonDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClick(BaseDialog dialog) {
                        // Saving does not finish the activity here, so what happens next depends
                        // on the subclass's saveChanges.
                        VerifyResultActivity.this.saveChanges();

                        dialog.dismiss();
                    }
                })
                .show();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    protected void hideStatusContainer() {
        statusContainer.setVisibility(View.GONE);
    }

    protected void loadCityTree() {
        MerchantApi.queryCityTree(new HttpCallBack<TreeCityInfoModel>() {
            @Override
            public void onSuccess(TreeCityInfoModel infoModel) {
                super.onSuccess(infoModel);
                // The result arrives asynchronously and is only stored, with no UI refresh.
                cityTree = infoModel;
            }
        });
    }

    private void loadGoodsTypes() {
        MerchantApi.getMerchantCategory(new HttpCallBack<PTGoodsTypeModel>() {
            @Override
            public void onSuccess(PTGoodsTypeModel data) {
                super.onSuccess(data);
                // Errors go straight to the base callback, and the list keeps its earlier value.
                merchantCategoryList = data.getMerchantCategoryList();
            }

            @Override
            public void handleError(int errorCode, String errorMsg) {
                super.handleError(errorCode, errorMsg);
            }
        });
    }

    /**
     * Prefers the pending category over the current one. Models are built only on the first call
     * that finds a category, because later calls see upStreamGoodsModel already set. Example:
     * pending category 12 whose parent is 3 gives an upstream id of 3 and a goods id of 12; with
     * no parent, the upstream id is 0.
     */
    protected void initGoodsModels(RecordModel<MerchantRecordInfoModel.MerchantCategory> merchantCategoryRecordModel) {
        MerchantRecordInfoModel.MerchantCategory merchantCategory = null;
        if (merchantCategoryRecordModel.getValueToBeEffective() != null) {
            merchantCategory = merchantCategoryRecordModel.getValueToBeEffective();
        } else {
            merchantCategory = merchantCategoryRecordModel.getValue();
        }
        if (merchantCategory != null && upStreamGoodsModel == null) {
            PTGoodsTypeModel typeModel = new PTGoodsTypeModel();
            upStreamGoodsModel = typeModel.new PTGoodsModel();
            upStreamGoodsModel.setCategoryId(merchantCategory.getUpStreamCategory() != null ? merchantCategory.getUpStreamCategory().getCategoryId() : 0);
            goodsModel = typeModel.new PTGoodsModel();
            // The category id and the parent id both come from the picked category.
            goodsModel.setCategoryId(merchantCategory.getCategoryId());
        }
    }
}
