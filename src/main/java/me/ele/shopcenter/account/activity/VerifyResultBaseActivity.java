/*
 * Turns a merchant's verification record into an on-screen page that can be viewed and, when
 * allowed, edited. onCreate wraps the subclass layout inside a shared frame, reads the page mode
 * and merchant id from the launching Intent, and starts loading goods types and city data in the
 * background. The actionStatus field holds the mode: NO hides the action button, CHECK shows a
 * button that switches to EDIT, and EDIT shows a button that saves. A back press while editing
 * asks whether to save first. The builder helpers turn each RecordModel (a current value, a
 * pending value and a validity flag) into text or image view models and mark each one as having a
 * problem or not.
 */
package me.ele.shopcenter.account.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import me.ele.shopcenter.account.AccountResIds;
import me.ele.shopcenter.account.AccountResIds.AccountColorIds;
import me.ele.shopcenter.account.AccountResIds.AccountDrawableIds;
import me.ele.shopcenter.account.AccountResIds.AccountLayoutIds;
import me.ele.shopcenter.account.AccountResIds.AccountViewIds;
import me.ele.shopcenter.account.model.EditInfoStyle;
import me.ele.shopcenter.account.model.PTVerifyImageModel;
import me.ele.shopcenter.account.model.PTVerifyTextModel;
import me.ele.shopcenter.account.model.TreeCityInfoModel;
import me.ele.shopcenter.account.model.local.ActionStatus;
import me.ele.shopcenter.account.model.local.ImageInfo;
import me.ele.shopcenter.account.model.local.PTTitleInfoBaseModel;
import me.ele.shopcenter.account.net.AccountApi;
import me.ele.shopcenter.account.cache.AccountCache;
import me.ele.shopcenter.account.utils.AddressUtils;
import me.ele.shopcenter.accountservice.model.PTGoodsTypeModel;
import me.ele.shopcenter.base.context.BaseTitleActivity;
import me.ele.shopcenter.base.dialog.basenew.BaseDialog;
import me.ele.shopcenter.base.dialog.basenew.ConfirmDialog;
import me.ele.shopcenter.base.model.ChainstoreRecordInfoModel;
import me.ele.shopcenter.base.model.MerchantRecordInfoModel;
import me.ele.shopcenter.base.model.RecordModel;
import me.ele.shopcenter.base.net.ResponseCallback;
import me.ele.shopcenter.base.utils.CrashReporter;
import me.ele.shopcenter.base.utils.EventMessage;

/**
 * T is the type handed to bindData; subclasses supply the content layout, the mode rules and the
 * save and change callbacks.
 */
public abstract class VerifyResultBaseActivity<T> extends BaseTitleActivity {

    /**
     * Only delegates; kept so subclasses can override it.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Subclasses receive page data of type T here; nothing in this class calls it.
     */
    protected abstract void bindData(T data);

    /**
     * The shared frame inflated in onCreate; the subclass layout is added inside it.
     */
    private View rootView;

    private ViewGroup contentContainer;

    private ViewGroup bottomLayout;

    private ImageView statusImage;

    private TextView titleText;

    private TextView subtitleText;

    private TextView actionText;

    private TextView actionButton;

    /**
     * Wraps actionButton; applyStatus hides it for NO and shows it for CHECK and EDIT.
     */
    private ViewGroup statusLayout;

    /**
     * Current mode, starting at NO; it changes through applyStatus and changeStatus and is read by
     * isEditing and the button handler.
     */
    private ActionStatus actionStatus = ActionStatus.ACTION_STATUS_NO;

    /**
     * Integer mode key taken from the Intent, or the CHECK key when no merchant id arrives;
     * getEditStatus maps it back to an ActionStatus.
     */
    private int editStatus;

    /**
     * Both are created at most once by initGoodsModels and stay null until it finds a category.
     */
    public PTGoodsTypeModel.PTGoodsModel upStreamGoods;
    public PTGoodsTypeModel.PTGoodsModel categoryGoods;

    /**
     * Filled only when loadGoodsTypes succeeds, so it is null until then and after a failed
     * request.
     */
    protected List<PTGoodsTypeModel.PTGoodsModel> goodsModelList;

    /**
     * Set only when loadCityInfo succeeds; null before the response arrives.
     */
    protected TreeCityInfoModel cityInfo;
    /**
     * Extra keys shared by startVerifyPage and onCreate; both sides must use the same strings.
     */
    private static final String editStatusKey = "edit_stuts_key";
    private static final String merchantIdKey = "merchantId";
    public String merchantId;

    @Override
    public void onBackPressed() {
        // Goes through handleBack and goBack so the save prompt can stop the default back
        // behavior.
        handleBack();
    }

    private void handleBack() {
        goBack();
    }

    /**
     * Stores the status first so that isEditing and the button handler see the new mode. CHECK and
     * EDIT differ only in the button style they set. onStatusChanged runs after the button is
     * updated, and never for NO.
     */
    private void applyStatus(ActionStatus status) {
        this.actionStatus = status;
        switch (status) {
            case ACTION_STATUS_NO:
                statusLayout.setVisibility(View.GONE);
                break;
            case ACTION_STATUS_CHECK:
                statusLayout.setVisibility(View.VISIBLE);
                // The subclass picks the label through useSpecialText; the special and normal
                // texts both come from the ActionStatus constant.
                if(useSpecialText())
                    actionButton.setText(status.getSpecialText());
                else
                    actionButton.setText(status.getText());
                setButtonStyle(true);
                onStatusChanged();
                break;
            case ACTION_STATUS_EDIT:
                statusLayout.setVisibility(View.VISIBLE);
                if(useSpecialText())
                    actionButton.setText(status.getSpecialText());
                else
                    actionButton.setText(status.getText());
                setButtonStyle(false);
                onStatusChanged();
                break;
            default:
                break;
        }
    }
    /**
     * Hook that defaults to the normal button labels.
     */
    protected boolean useSpecialText() {
        return false;
    }

    /**
     * Returns true whenever the style allows empty input; otherwise it returns the opposite of
     * canEmpty. For example, a style that does not allow empty input with canEmpty true gives
     * false.
     */
    private boolean canBeEmpty(EditInfoStyle style, boolean canEmpty) {
        return style.isCanEmpty() ? true : !canEmpty;
    }

    /**
     * The failure branch only calls super, so goodsModelList keeps its earlier value when the
     * request fails.
     */
    private void loadGoodsTypes() {
        AccountApi.getGoodsTypes(new ResponseCallback<PTGoodsTypeModel>() {
            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
            }

            @Override
            public void onSuccess(PTGoodsTypeModel ptGoodsTypeModel) {
                super.onSuccess(ptGoodsTypeModel);
                goodsModelList = ptGoodsTypeModel.getMerchantCategoryList();
            }
        });
    }

    /**
     * Must run after setTitleContentView, because these ids only exist once rootView is attached.
     */
    private void findViews() {
        statusImage = (ImageView) findViewById(AccountViewIds.verify_status_image);
        titleText = (TextView) findViewById(AccountViewIds.verify_status_title);
        bottomLayout = (ViewGroup) findViewById(AccountViewIds.verify_bottom_layout);

        actionText = (TextView) findViewById(AccountViewIds.verify_status_action);
        subtitleText = (TextView) findViewById(AccountViewIds.verify_status_subtitle);
        actionButton = (TextView) findViewById(AccountViewIds.verify_action_button);
        statusLayout = (ViewGroup) findViewById(AccountViewIds.verify_action_layout);

    }

    /**
     * Called after the Intent is read, so merchantId and the edit status are already set here.
     */
    abstract void initPageViews();

    private void goBack() {
        // Asks to save only in EDIT mode and when shouldConfirmExit agrees; in any other case the
        // normal back action runs.
        if (isEditing() && shouldConfirmExit()) {
            showSaveDialog();
        } else {
            super.onBackPressed();
        }
    }

    private void showSaveDialog() {
        // Skips the dialog when the activity is no longer alive, so nothing is shown on a
        // finishing window.
        if (CrashReporter.isActivityAlive(this)) {
            new ConfirmDialog(this)
                    .setMessage("是否保存修改", Gravity.CENTER)
                    .setNegativeButton("不了", new ConfirmDialog.ButtonListener() {
                        @Override
                        public void onClick(BaseDialog dialog) {
                            // Declining closes the page without calling saveChanges.
                            dialog.dismiss();
                            VerifyResultBaseActivity.this.finish();
                        }
                    })
                    .setPositiveButton("保存", new ConfirmDialog.ButtonListener() {
                        @Override
                        public void onClick(BaseDialog dialog) {
                            // Saving keeps the page open; whether it closes afterwards is up to
                            // the subclass's saveChanges.
                            saveChanges();
                            dialog.dismiss();
                        }
                    })
                    .show();
        }
    }

    /**
     * Packs the status as its integer key together with the merchant id; onCreate reads both back
     * under the same keys.
     */
    protected static final void startVerifyPage(Context context, ActionStatus type, String merchantid, Class<?> activityClass) {
        Intent intent = new Intent();
        intent.setClass(context, activityClass);
        intent.putExtra(editStatusKey, type.getKey());
        intent.putExtra(merchantIdKey, merchantid);
        context.startActivity(intent);
    }

    /**
     * true gives the check look and false gives the edit look; it returns early when no Resources
     * object is available.
     */
    private void setButtonStyle(boolean isCareFree) {
        if (getResources() == null) {
            return;
        }
        if (isCareFree) {
            actionButton.setBackgroundResource(AccountDrawableIds.bg_action_button_check);
            actionButton.setTextColor(getResources().getColor(AccountColorIds.action_text_check));
        } else {
            actionButton.setBackgroundResource(AccountDrawableIds.bg_action_button_edit);
            actionButton.setTextColor(getResources().getColor(AccountColorIds.action_text_edit));
        }
    }

    protected abstract int getContentLayoutId();

    /**
     * Requires findViews to have run, or both fields are null.
     */
    public void setTitles(String title, String subtitle) {
        titleText.setText(title);
        subtitleText.setText(subtitle);
    }

    /**
     * A new click listener is attached each time the text is shown; hiding it only changes
     * visibility.
     */
    protected void setActionVisible(boolean isVisible) {
        if (isVisible) {
            actionText.setVisibility(View.VISIBLE);
            actionText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onStatusTextClicked();;
                }
            });
        } else {
            actionText.setVisibility(View.GONE);
        }
    }

    /**
     * Default does nothing; subclasses override it to react to the status text.
     */
    protected void onStatusTextClicked(){}
    /**
     * Decides the problem rule in the image builders and in isValidChange: in check mode only the
     * validity flag counts.
     */
    protected abstract boolean isCheckMode();
    abstract void onStatusChanged();
    /**
     * These two are consulted only when a record has a pending value, and receive that record's
     * problem flag.
     */
    protected abstract boolean isModifyFailed(boolean hasProblem);
    protected abstract boolean isVerifying(boolean hasProblem);
    abstract void initContent();
    abstract void onInfoChanged(PTTitleInfoBaseModel model);
    abstract void saveChanges();

    /**
     * Only success is handled; on failure cityInfo keeps its previous value.
     */
    protected void loadCityInfo() {
        AccountApi.getCityInfo(new ResponseCallback<TreeCityInfoModel>() {
            @Override
            public void onSuccess(TreeCityInfoModel cityInfoModel) {
                super.onSuccess(cityInfoModel);
                cityInfo = cityInfoModel;
            }
        });
    }

    /**
     * Plain holder setup; buildLicenseModel uses it for an empty placeholder image.
     */
    protected ImageInfo buildImageInfo(String url, String hasCode, boolean hasProblem) {
        ImageInfo imageInfo = new ImageInfo();
        imageInfo.setUrl(url);
        imageInfo.setHasCode(hasCode);
        imageInfo.setHasProblem(hasProblem);
        return imageInfo;
    }

    /**
     * Returns null when info is null. The shown image is the current value, and a pending value
     * becomes the changing value. Example: in edit mode, a valid record whose current and pending
     * pictures differ gets hasProblem true; the same record in check mode gets false.
     */
    protected PTVerifyImageModel.PTVerifyImageItemModel buildImageItemModel(
            EditInfoStyle style,
            int rid,
            int position,
             RecordModel<ChainstoreRecordInfoModel.ImageUrlInfo> info,
            boolean canEmpty) {

        PTVerifyImageModel itemModel = new PTVerifyImageModel(
                style.getTitle(),
                style.getKey(),
                rid,
                position
        );

        if (info == null) {
            return null;
        }

        ImageInfo idImage = new ImageInfo();
        // When there is no current value, the url and hash fall back to empty strings so the item
        // can still be built.
        idImage.setUrl(info.getValue() == null ? "" : info.getValue().getPicUrl());
        idImage.setHasCode(info.getValue() == null ? "" : info.getValue().getFileHash());
        boolean hasProblem;

        if (isCheckMode()) {
            // In check mode only the record's validity flag decides.
            hasProblem = !info.isValid();
        } else {
            // a missing or pending changed value counts as a problem, otherwise the validity decides
            hasProblem = (info.getValue() == null) || (
                    info.getValueToBeEffective() != null  &&
                            info.getValue() != null
                            && !info.getValue().equals(info.getValueToBeEffective())
                    ) || !info.isValid();
        }

        idImage.setHasProblem(hasProblem);

        PTVerifyImageModel.PTVerifyImageItemModel idImageModel = itemModel.new PTVerifyImageItemModel(
                style.getTitle(),
                style.getKey(),
                rid,
                position,
                idImage
        );

        // Uses the style-aware rule in canBeEmpty, not the raw flag.
        idImageModel.setCanEmpty(canBeEmpty(style, canEmpty));
        // The pending image shares the current problem flag; the subclass decides from that flag
        // whether to show it as verifying or as failed.
        if (info.getValueToBeEffective() != null) {
            ImageInfo idImageNew = new ImageInfo();
            idImageNew.setUrl(info.getValueToBeEffective().getPicUrl());
            idImageNew.setHasCode(info.getValueToBeEffective().getFileHash());
            idImageNew.setHasProblem(hasProblem);
            idImageModel.setVerifyring(isVerifying(hasProblem));
            idImageModel.setModyfyFailed(isModifyFailed(hasProblem));
            idImageModel.setChangingValue(idImageNew);
        }
        idImageModel.setHasProblem(hasProblem);
       return  idImageModel;
    }

    /**
     * Reflects the launch mode read in onCreate, not the live actionStatus.
     */
    public ActionStatus getEditStatus() {
        return ActionStatus.getByValue(editStatus);
    }

    /**
     * The pending value wins over the current one. The models are built only once, while
     * upStreamGoods is still null. A missing upstream category yields id 0. categoryGoods takes
     * its id from the same picked value.
     */
    protected void initGoodsModels(RecordModel<MerchantRecordInfoModel.MerchantCategory> goodsTypeInfo) {
        MerchantRecordInfoModel.MerchantCategory model;
        if (goodsTypeInfo.getValueToBeEffective() != null) {
            model = goodsTypeInfo.getValueToBeEffective();
        } else {
            model = goodsTypeInfo.getValue();
        }

        if (model != null && upStreamGoods == null) {
            // This instance only serves as the outer object needed to create the inner
            // PTGoodsModel objects.
            PTGoodsTypeModel modeltest = new PTGoodsTypeModel();
            upStreamGoods = modeltest.new PTGoodsModel();
            upStreamGoods.setCategoryId(model.getUpStreamCategory() == null ? 0 : model.getUpStreamCategory().getCategoryId());
            categoryGoods = modeltest.new PTGoodsModel();
            categoryGoods.setCategoryId(model.getCategoryId());
        }
    }

    /**
     * Returns null for null input, the bare name without an upstream category, and otherwise joins
     * the two names with a hyphen, for example "Food" and "Fruit" give "Food-Fruit".
     */
    protected String formatCategoryName(MerchantRecordInfoModel.MerchantCategory categoryModel) {

        if (categoryModel == null) {
            return null;
        }

        if (categoryModel.getUpStreamCategory() == null) {
            return categoryModel.getCategoryName();

        } else {
            return categoryModel.getUpStreamCategory().getCategoryName() + "-" + categoryModel.getCategoryName();
        }
    }

    /**
     * Returns null for null input; otherwise the three names are joined by AddressUtils.
     */
    protected String formatCityAddress(MerchantRecordInfoModel.CityInfo cityInfo) {
        if (cityInfo == null) {
            return null;
        }

        return AddressUtils.format(
                cityInfo.getProvinceName(),
                cityInfo.getCityName(),
                cityInfo.getDistrictName()
        );
    }


    protected void hideBottomLayout() {
        bottomLayout.setVisibility(View.GONE);
    }

    /**
     * True only in EDIT mode; goBack uses it to decide whether to prompt.
     */
    protected boolean isEditing() {
        return ActionStatus.ACTION_STATUS_EDIT == this.actionStatus;
    }

    /**
     * A missing item counts as invalid, just like one flagged with a problem.
     */
    protected boolean isItemInvalid(PTVerifyImageModel.PTVerifyImageItemModel itemModel) {
        return itemModel == null || itemModel.isHasProblem();
    }

    /**
     * Invalid if either item is missing or flagged.
     */
    protected boolean areItemsInvalid(PTVerifyImageModel.PTVerifyImageItemModel itemModel1, PTVerifyImageModel.PTVerifyImageItemModel itemModel2) {
        return itemModel1 == null || itemModel2 == null || itemModel1.isHasProblem() || itemModel2.isHasProblem();
    }


    /**
     * The result is used as a problem flag. In check mode, or when value is non-null and the new
     * value is empty or unchanged, the result is !valid; otherwise it is true. Example: in edit
     * mode, value "a" and newValue "b" give true whatever valid is; newValue null gives !valid.
     */
    protected boolean isValidChange(boolean valid, String value, String newValue) {
        return isCheckMode() || (value != null && (TextUtils.isEmpty(newValue) || newValue.equals(value))) ? !valid : true;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The frame is inflated with no parent; the subclass content is then added to fill the
        // container.
        rootView = View.inflate(this, AccountLayoutIds.activity_verify_result_base, null);
        contentContainer = (ViewGroup) rootView.findViewById(AccountResIds.AccountViewIds.verify_content_container);
        View content = View.inflate(this, getContentLayoutId(), null);
        // The content is added only if inflation returned a view.
        if (content != null) {
            contentContainer.addView(
                    content,
                    new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                    )
            );
        }

        // Attaches the frame before findViews, which looks up views inside it.
        setTitleContentView(rootView);
        findViews();
        // Runs before the Intent is read, so merchantId is still null at this point.
        initContent();
        setTitleStyle(TitleStyle.TITLE_STYLE_DEEP_BG);

        if (getIntent() != null) {
            // A missing extra falls back to the NO key.
            editStatus = getIntent().getIntExtra(editStatusKey, ActionStatus.ACTION_STATUS_NO.getKey());
            merchantId = getIntent().getStringExtra(merchantIdKey);
        }

        // without a merchant id the page shows the current merchant in check mode
        if (TextUtils.isEmpty(merchantId)) {
            // The cached id is turned into a string by concatenation; the page then opens in check
            // mode.
            merchantId = AccountCache.getInstance().getMerchantId() + "";
            editStatus = ActionStatus.ACTION_STATUS_CHECK.getKey();
        }
        // initPageViews runs before the asynchronous loads finish, so goodsModelList and cityInfo
        // may still be null here.
        initPageViews();
        loadGoodsTypes();
        loadCityInfo();
        // CHECK switches to EDIT, EDIT saves, and NO does nothing.
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (actionStatus) {
                    case ACTION_STATUS_CHECK:
                        applyStatus(ActionStatus.ACTION_STATUS_EDIT);
                        break;
                    case ACTION_STATUS_EDIT:
                        saveChanges();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Default true; subclasses can return false so back always leaves without asking.
     */
    public boolean shouldConfirmExit() {
        return true;
    }

    @Override
    public void onEvent(EventMessage event) {
        super.onEvent(event);
        // event carrying an edited info item
        if (event.getCode() == 547) {
            // A null payload is ignored, and onInfoChanged only receives non-null models.
            PTTitleInfoBaseModel model = (PTTitleInfoBaseModel) event.getData();
            if (model != null) {
                onInfoChanged(model);
            }
        }
    }

    /**
     * When b is false the mode is forced to NO whatever status is passed, for example
     * changeStatus(false, EDIT) hides the button.
     */
    public void changeStatus(boolean b, ActionStatus editStatus) {
        if (b) {
            this.actionStatus = editStatus;
        } else {
            this.actionStatus = ActionStatus.ACTION_STATUS_NO;
        }
        applyStatus(actionStatus);

    }

    protected void setStatusImage(int resId) {
        statusImage.setImageResource(resId);
    }

    /**
     * info must be non-null. The problem flag comes from isValidChange on the current and pending
     * strings.
     */
    protected PTVerifyTextModel buildTextModel(EditInfoStyle style, int rid,
                                               int id,
                                               @NonNull RecordModel<String> info,
                                               boolean canEmpty){
        PTVerifyTextModel textModel = new PTVerifyTextModel(
                style.getTitle(),
                style.getKey(),
                rid,
                id,
                info.getValue()
        );
        textModel.setCanEmpty(canBeEmpty(style, canEmpty));
        textModel.setChangingValue(info.getValueToBeEffective());
        textModel.setHasProblem(isValidChange(info.isValid(), info.getValue(), info.getValueToBeEffective()));
        return textModel;
    }


    /**
     * Takes the problem flag as given, with no derivation; b only feeds the canBeEmpty rule.
     */
    protected PTVerifyTextModel buildTextModelFromValues(
            EditInfoStyle style, int rid, int id, boolean hasProblem, String value, String valueToBeEffect, boolean b) {

        PTVerifyTextModel currentTextModel = new PTVerifyTextModel(
                style.getTitle(),
                style.getKey(),
                rid,
                id,
                value
        );

        currentTextModel.setCanEmpty(canBeEmpty(style, b));
        currentTextModel.setChangingValue(valueToBeEffect);
        currentTextModel.setHasProblem(hasProblem);

        return currentTextModel;
    }

    /**
     * itemModel is always first in the list; itemModelBack is added after it only when non-null,
     * giving one or two items.
     */
    protected PTVerifyImageModel buildImageModelWithItems(
            EditInfoStyle style, int rid,
            int id,
            boolean hasProblem, PTVerifyImageModel.PTVerifyImageItemModel itemModel,
               @Nullable PTVerifyImageModel.PTVerifyImageItemModel itemModelBack) {

        PTVerifyImageModel model = new PTVerifyImageModel(
                style.getTitle(),
                style.getKey(),
                rid,
                id
        );
        model.setHasProblem(hasProblem);

        List<PTVerifyImageModel.PTVerifyImageItemModel> itemModels = new ArrayList<>();
        itemModels.add(itemModel);
        if (itemModelBack != null) {
            itemModels.add(itemModelBack);
        }
        model.setImageItemModelList(itemModels);

        return model;
    }

    /**
     * Builds a placeholder with an empty url and hash, so its single item always has a problem;
     * only the outer model uses the hasProblem argument.
     */
    protected PTVerifyImageModel buildLicenseModel(
            PTGoodsTypeModel.License fileInfoModel, int rid, int id, boolean hasProblem, boolean canBeEmpty) {
        PTVerifyImageModel exceptionModel = new PTVerifyImageModel(fileInfoModel.getLicenseTitle(), fileInfoModel.getLicenseId(), rid, id);
        exceptionModel.setHasProblem(hasProblem);

        ImageInfo imageInfo = buildImageInfo("", "", true);

        List<PTVerifyImageModel.PTVerifyImageItemModel> itemModels = new ArrayList<>();
        PTVerifyImageModel.PTVerifyImageItemModel itemModel = exceptionModel.new PTVerifyImageItemModel(fileInfoModel.getLicenseTitle(),
                fileInfoModel.getLicenseId(), rid, id, imageInfo
        );
        // Here the flag is inverted directly, without the style rule used in canBeEmpty.
        itemModel.setCanEmpty(!canBeEmpty);

        itemModel.setHasProblem(imageInfo.isHasProblem());

        itemModels.add(itemModel);
        exceptionModel.setImageItemModelList(itemModels);
        return exceptionModel;
    }

    /**
     * Returns null when info is null or has neither a current nor a pending value. Title and
     * license id come from the current value, or from the pending value when there is no current
     * one.
     */
    protected PTVerifyImageModel buildLicenseImageModel(int rid, int id, RecordModel<MerchantRecordInfoModel.LicenseItem> info, boolean canEmpty) {
        if (info == null) {
            return null;
        }
        if (info.getValue() == null && info.getValueToBeEffective() == null) {
            return null;
        }
        String title = info.getValue() == null ? info.getValueToBeEffective().getLicenseName() : info.getValue().getLicenseName();
        int licenseId = info.getValue() == null ? info.getValueToBeEffective().getLicenseId() : info.getValue().getLicenseId();

        PTVerifyImageModel imageModel = new PTVerifyImageModel(title, licenseId, rid, id);

        ImageInfo imageInfo = new ImageInfo();
        imageInfo.setUrl(info.getValue() == null ? "" : info.getValue().getPicUrl());
        imageInfo.setHasCode(info.getValue() == null ? "" : info.getValue().getFileHash());
        boolean hasProblem;

        // Same problem rule as buildImageItemModel: validity alone in check mode, stricter in edit
        // mode.
        if (isCheckMode()) {
            hasProblem = !info.isValid();
        } else {
            // a missing or pending changed value counts as a problem, otherwise the validity decides
            hasProblem = (info.getValue() == null) || (
                    info.getValueToBeEffective() != null &&
                            info.getValue() != null
                            && !info.getValue().equals(info.getValueToBeEffective())
            ) || !info.isValid();
        }

        imageInfo.setHasProblem(hasProblem);

        PTVerifyImageModel.PTVerifyImageItemModel imageItemModel = imageModel.new PTVerifyImageItemModel(title, licenseId,
                rid, id, imageInfo);
        if (info.getValueToBeEffective() != null) {
            ImageInfo imageInfoNew = new ImageInfo();
            imageInfoNew.setUrl(info.getValueToBeEffective().getPicUrl());
            imageInfoNew.setHasCode(info.getValueToBeEffective().getFileHash());
            imageInfoNew.setHasProblem(hasProblem);
            imageItemModel.setVerifyring(isVerifying(hasProblem));
            imageItemModel.setModyfyFailed(isModifyFailed(hasProblem));
            imageItemModel.setChangingValue(imageInfoNew);
        }

        imageItemModel.setHasProblem(hasProblem);
        // Inverts canEmpty directly rather than applying the style rule.
        imageItemModel.setCanEmpty(!canEmpty);
        // The outer model repeats the single item's problem flag.
        imageModel.setHasProblem(hasProblem);
        List<PTVerifyImageModel.PTVerifyImageItemModel> itemModels = new ArrayList<>();
        itemModels.add(imageItemModel);

        imageModel.setImageItemModelList(itemModels);
        return imageModel;
    }


}
