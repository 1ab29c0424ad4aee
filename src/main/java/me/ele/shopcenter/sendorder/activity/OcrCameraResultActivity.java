/*
 * Shows the recipient details recognised from a photo (phone, extension, name, address) under a
 * preview of that photo, lets the user correct them, and hands the result to order creation.
 * onCreate wires the title buttons, then initView binds the views, loadIntentData decodes the
 * recognition JSON and the intent extras into the form, and initPresenter sets up the request
 * callback. The form and the latitude/longitude fields feed both submit paths. In edit mode the
 * confirm button writes the address into editedShopInfo and opens order creation at once;
 * otherwise the form is validated, the phone goes to PhoneChecker, and onNetEvent opens order
 * creation when a successful check from this page arrives.
 */
package me.ele.shopcenter.sendorder.activity;

import app.toast.ToastHelper;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import jalvavel.JalvaVelHelper;
import jalvavel.RequestCallback2;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.textfield.TextInputLayout;

import app.orderapi.PhoneChecker;
import app.util10.JsonUtils2;
import app.resources.ColorIds;
import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;
import session.UserSession;
import tracking.UtTracker;

import me.ele.shopcenter.base.context.BaseTitleActivity;
import me.ele.shopcenter.base.utils.EventPoster;
import me.ele.shopcenter.base.utils.ExtraKeys;
import me.ele.shopcenter.base.utils.FormValidator;
import me.ele.shopcenter.base.utils.InputViewUtils;
import me.ele.shopcenter.sendorder.event.CheckPhoneEvent;
import me.ele.shopcenter.sendorder.model.OcrInfoModel;
import me.ele.shopcenter.sendorderservice.model.ShopListInMapModel;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * One onClick handles every tappable view of the form and branches on the view id; the title
 * buttons get their own anonymous listeners in onCreate.
 */
public class OcrCameraResultActivity extends BaseTitleActivity implements View.OnClickListener, RequestCallback2.Callback {

    private ImageView previewImage;
    private TextView rephotoText;
    private ImageView hintImage;
    private TextView ocrHintText;
    private RelativeLayout ocrHintLayout;
    private RelativeLayout addressLayout;
    private EditText phoneEdit;
    private EditText phoneExEdit;
    private EditText nameEdit;
    private EditText addressEdit;
    private EditText detailAddressEdit;
    private LinearLayout rootLayout;

    private ScrollView scrollView;

    /**
     * Decoded recognition result; buildOrderModel copies its ids, city name, toast text and ocr id
     * into every submitted model.
     */
    private OcrInfoModel ocrInfo;
    /**
     * Set only from the address picker result, then shown as the address text.
     */
    private String poiName;
    /**
     * Start at 0.0 and 0 counts as missing; filled from recognition when non-zero and overwritten
     * by any picker result.
     */
    private double latitude;
    private double longitude;
    /**
     * Sender model from the intent; only the edit path and the back button pass it on.
     */
    private ShopListInMapModel shopInfo;
    /**
     * Receiver model from the intent for edit mode; saveEditedAddress writes the edited address
     * into this same object before it is sent on.
     */
    private ShopListInMapModel editedShopInfo;
    /**
     * Read from fromListKey with default false; it stays false until the end of loadIntentData.
     */
    private boolean isEditMode;

    private ImageView addressIcon;
    private TextInputLayout addressInputLayout;
    private RelativeLayout addressContainer;
    private TextInputLayout phoneLayout;
    private TextInputLayout phoneExLayout;
    private TextInputLayout nameLayout;
    private LinearLayout rootContainer;

    /**
     * Y of the last ACTION_DOWN on the root layout, compared with touchUpY on ACTION_UP.
     */
    private float touchDownY;
    private float touchUpY;
    private RequestCallback2 presenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        attachContentLayout(LayoutIds.sor_activity_ocr_result);

        setRightViewText(getString(StringIds.base_confirm_text));
        // Confirm in the title bar runs submitOrder, which picks the edit or the phone-check path.
        setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UtTracker.trackPageEvent("ocrcameraresult", "ocrcameraresult_confirm");
                submitOrder();

            }
        });
        // Back does not just close: it starts OcrCameraActivity again with the same sender,
        // receiver and mode extras, then finishes this screen.
        setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UtTracker.trackPageEvent("ocrcameraresult", "ocrcameraresult_back");

                Intent intent = new Intent(OcrCameraResultActivity.this, OcrCameraActivity.class);
                intent.putExtra(ExtraKeys.sendModelKey,shopInfo);
                intent.putExtra(ExtraKeys.receiveModelKey,editedShopInfo);
                intent.putExtra(ExtraKeys.fromListKey,isEditMode);
                startActivity(intent);
                finish();
            }
        });
        // initView must run first, because loadIntentData writes straight into the bound
        // EditTexts.
        initView();
        loadIntentData();
        initPresenter();
    }

    @Override
    protected void onResume() {
        super.onResume();
        UtTracker.setPageName(this, "ocrcameraresult");
    }

    @Override
    protected String getTitleText() {
        return getResources().getString(StringIds.sor_ocr_result);
    }

    @Override
    public void onKeyboardStateChanged(boolean open, int keyboardHeight) {
        // When the keyboard opens, scrolling down by 1000 px brings the lower fields into view;
        // ScrollView stops at the bottom of its content.
        if (open) {
            scrollView.smoothScrollBy(0, 1000);
        }
    }

    private void initView() {
        previewImage = ((ImageView) findViewById(ViewIds.iv_preview));
        rephotoText = findViewById(ViewIds.tv_rephoto);
        rephotoText.setOnClickListener(this);
        hintImage = ((ImageView) findViewById(ViewIds.iv_hint));
        ocrHintText = ((TextView) findViewById(ViewIds.tv_ocr_hint));
        ocrHintLayout = ((RelativeLayout) findViewById(ViewIds.rl_ocr_hint));
        addressLayout = findViewById(ViewIds.rl_address);
        addressLayout.setOnClickListener(this);
        previewImage.setOnClickListener(this);
        hintImage.setOnClickListener(this);
        ocrHintText.setOnClickListener(this);
        ocrHintLayout.setOnClickListener(this);

        phoneEdit = ((EditText) findViewById(ViewIds.et_phone));
        phoneLayout = findViewById(ViewIds.til_phone);
        phoneExLayout = findViewById(ViewIds.til_phone_ex);
        nameLayout = findViewById(ViewIds.til_name);


        phoneExEdit = ((EditText) findViewById(ViewIds.et_phone_ex));
        nameEdit = ((EditText) findViewById(ViewIds.et_username));
        addressEdit = ((EditText) findViewById(ViewIds.et_address));
        detailAddressEdit = ((EditText) findViewById(ViewIds.et_address_detail));

        rootLayout = findViewById(ViewIds.root);
        // Hide the soft keyboard on an upward swipe
        rootLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    touchDownY = event.getY();
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    touchUpY = event.getY();
                    // Only an upward swipe of more than 50 px counts: down at 600 and up at 520
                    // gives 80 and hides the keyboard, while a plain tap gives 0. Every branch
                    // returns false, so the touch is never consumed.
                    if (touchDownY - touchUpY > 50) {
                        InputViewUtils.hideSoftInput(OcrCameraResultActivity.this);
                        return false;
                    }
                }
                return false;
            }
        });
        scrollView = findViewById(ViewIds.sv_root);
        scrollView.scrollTo(0, 1000);

        phoneEdit.setOnClickListener(this);
        phoneLayout.setOnClickListener(this);
        phoneExLayout.setOnClickListener(this);
        phoneExEdit.setOnClickListener(this);
        nameLayout.setOnClickListener(this);
        nameEdit.setOnClickListener(this);

        addressIcon = ((ImageView) findViewById(ViewIds.iv_address));
        addressEdit.setOnClickListener(this);
        addressInputLayout = findViewById(ViewIds.til_address);
        // Uses the same rl_address id as addressLayout, so both fields refer to one view.
        addressContainer = findViewById(ViewIds.rl_address);
        detailAddressEdit.setOnClickListener(this);
        rootContainer = findViewById(ViewIds.root);
        setRightTextColor(getResources().getColor(ColorIds.color_00ABF5));


    }

    private void initPresenter() {
        presenter = new RequestCallback2(this);
        presenter.setCallback(this);
    }

    private void loadIntentData() {
        Intent intent = getIntent();
        // Missing extras come back as null; the recognition JSON is decoded into ocrInfo below.
        String ocrResult = intent.getStringExtra("ocr_data");
        String ocrReOcrResult = intent.getStringExtra("ocr_re_data");

        ocrInfo = JsonUtils2.fromJson(ocrResult, OcrInfoModel.class);
        String photoPath = getIntent().getStringExtra("photo_path");
        // Memory and disk caching are both off, so the preview is always decoded from the file at
        // photo_path, not from a cached copy of an earlier photo saved there.
        Glide.with(getApplicationContext())
                .load(photoPath)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .dontAnimate()
                .into(previewImage);

        // isEditMode is still false here, so phone, name and extension are filled from the
        // recognition first; in edit mode fillShopInfo then overwrites them.
        if (ocrInfo != null) {
            fillFromOcr(ocrInfo);
        }

        if (getIntent().getSerializableExtra(ExtraKeys.sendModelKey) != null) {
            shopInfo = (ShopListInMapModel) getIntent().getSerializableExtra(ExtraKeys.sendModelKey);
        }

        if (getIntent().getSerializableExtra(ExtraKeys.receiveModelKey) != null) {
            editedShopInfo = (ShopListInMapModel) getIntent().getSerializableExtra(ExtraKeys.receiveModelKey);
        }
        isEditMode = getIntent().getBooleanExtra(ExtraKeys.fromListKey, false);

        // fillShopInfo reads editedShopInfo without a null check, so edit mode needs
        // receiveModelKey in the intent.
        if (isEditMode){
            fillShopInfo();
        }

    }

    private void fillShopInfo() {
        phoneEdit.setText(editedShopInfo.getPhone());
        phoneExEdit.setText(editedShopInfo.getPhoneSuffix());
        nameEdit.setText(editedShopInfo.getName());

        // With touch focus off, a tap does not start editing; it reaches onClick, which shows the
        // edit-mode hint instead.
        phoneEdit.setFocusableInTouchMode(false);
        phoneExEdit.setFocusableInTouchMode(false);
        nameEdit.setFocusableInTouchMode(false);
    }

    private void fillFromOcr(OcrInfoModel ocrInfoModel) {
        if (!isEditMode) {
            if (ocrInfoModel.getPhone() != null) {
                phoneEdit.setText(ocrInfoModel.getPhone());
            }
            if (ocrInfoModel.getName() != null) {
                nameEdit.setText(ocrInfoModel.getName());
            }
            if (ocrInfoModel.getCustomer_ext_tel() != null) {
                phoneExEdit.setText(ocrInfoModel.getCustomer_ext_tel());
            }
        }

        // An empty address leaves the field as it was, but an empty detail address still replaces
        // the detail text, because that field is checked only for null.
        if (!TextUtils.isEmpty(ocrInfoModel.getAddress())) {
            addressEdit.setText(ocrInfoModel.getAddress());
        }
        if (ocrInfoModel.getDetail_address() != null) {
            detailAddressEdit.setText(ocrInfoModel.getDetail_address());
        }

        // A coordinate of exactly 0 counts as not recognised and leaves the field unchanged.
        if (ocrInfoModel.getLatitude() != 0){
            latitude = ocrInfoModel.getLatitude();
        }
        if (ocrInfoModel.getLongitude() != 0){
            longitude = ocrInfoModel.getLongitude();
        }
        // If either coordinate is missing, the picker opens at once, centred on the shop with the
        // recognised address text. For example, lat 31.2 and lng 0 keeps latitude 31.2, leaves
        // longitude 0 and opens the picker, whose result replaces both.
        if (ocrInfoModel.getLongitude() == 0 || ocrInfoModel.getLatitude() == 0){
            UserSession.mapService().openAddressPicker(this, 1018, UserSession.userService().getShopLatitude(), UserSession.userService().getShopLongitude(), UserSession.userService().getCityId(), UserSession.userService().getCityName(), addressEdit.getText().toString().trim(), "");
        }

    }

    protected void showEditHint() {
        // Outside edit mode, taps on the personal fields only send tracking events.
        if (isEditMode){
            Toast.makeText(activity, getString(StringIds.sor_edit_user_hint), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 1018 is shared by both picker launches. resultCode is not checked, so only a null Intent
        // is ignored; Bundle.getDouble gives 0.0 for a missing key.
        if (requestCode == 1018) {
            if (data == null) {
                return;
            }
            poiName = data.getExtras().getString("poiName");
            latitude = data.getExtras().getDouble("lat");
            longitude = data.getExtras().getDouble("lng");
            addressEdit.setText(poiName);
        }
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        // Retake only finishes this screen, unlike the title back button, which starts the camera
        // again.
        if (viewId == ViewIds.tv_rephoto) {
            finish();
        } else if (viewId == ViewIds.rl_address || viewId == ViewIds.et_address) {
            UtTracker.trackPageEvent("ocrcameraresult", "ocrcameraresult_change_address_info");
            openMapPicker();
        } else if (viewId == ViewIds.et_phone || viewId == ViewIds.til_phone) {
            UtTracker.trackPageEvent("ocrcameraresult", "ocrcameraresult_change_phone_info");
            showEditHint();
        } else if (viewId == ViewIds.et_phone_ex || viewId == ViewIds.til_phone_ex) {
            UtTracker.trackPageEvent("ocrcameraresult", "ocrcameraresult_change_door_info");
            showEditHint();
        } else if (viewId == ViewIds.et_username || viewId == ViewIds.til_name) {
            UtTracker.trackPageEvent("ocrcameraresult", "ocrcameraresult_change_name_info");
            showEditHint();
        }
    }

    /**
     * Opens the picker with the same arguments as the automatic launch in fillFromOcr, so its
     * result comes back through the same request code.
     */
    private void openMapPicker() {
        UserSession.mapService().openAddressPicker(this, 1018, UserSession.userService().getShopLatitude(), UserSession.userService().getShopLongitude(), UserSession.userService().getCityId(), UserSession.userService().getCityName(), addressEdit.getText().toString().trim(), "");

    }

    private void submitOrder() {
        // The edit path skips checkOrderModel and the phone check; only the two address fields
        // change and the rest of editedShopInfo is sent as it came in.
        if (isEditMode){
            saveEditedAddress();
            Bundle bundle = new Bundle();
            bundle.putSerializable(ExtraKeys.sendModelKey , shopInfo);
            bundle.putSerializable(ExtraKeys.receiveModelKey , editedShopInfo);
            bundle.putString(ExtraKeys.orderCreateTypeKey , "1");
            bundle.putBoolean(ExtraKeys.isBindKey, false);
            // ocrIdKey is added only when the recognition JSON decoded.
            if (ocrInfo != null) {
                bundle.putString(ExtraKeys.ocrIdKey , ocrInfo.getOcr_id());
            }
            UserSession.orderService().openOrderCreate(bundle);
            finish();

        } else {
            // On this path the form is validated first; the phone check reports back as a
            // CheckPhoneEvent that onNetEvent handles.
            OcrInfoModel ocrInfoModel = buildOrderModel();
            if (!checkOrderModel(ocrInfoModel)) {
                return;
            }
            PhoneChecker.getInstance().checkPhone(ocrInfoModel.getPhone(), 2);
        }

    }

    private void saveEditedAddress() {
        String address = addressEdit.getText().toString().trim();
        String detailAddress = detailAddressEdit.getText().toString().trim();
        editedShopInfo.setAddress(address);
        editedShopInfo.setDetail_address(detailAddress);
    }

    /**
     * Form values are trimmed and coordinates come from the fields. The region ids and city name
     * are always those of the recognition, even after the picker changes the address.
     */
    private OcrInfoModel buildOrderModel() {
        OcrInfoModel ocrInfoModel = new OcrInfoModel();
        ocrInfoModel.setName(nameEdit.getText().toString().trim());
        ocrInfoModel.setLongitude(longitude);
        ocrInfoModel.setLatitude(latitude);
        ocrInfoModel.setDetail_address(detailAddressEdit.getText().toString().trim());
        ocrInfoModel.setAddress(addressEdit.getText().toString().trim());
        ocrInfoModel.setPhone(phoneEdit.getText().toString().trim());
        ocrInfoModel.setCustomer_ext_tel(phoneExEdit.getText().toString().trim());

        ocrInfoModel.setCity_id(ocrInfo.getCity_id());
        ocrInfoModel.setProvince_id(ocrInfo.getProvince_id());
        ocrInfoModel.setDistrict_id(ocrInfo.getDistrict_id());
        ocrInfoModel.setToast_text(ocrInfo.getToast_text());
        ocrInfoModel.setIs_integrated(ocrInfo.getIs_integrated());
        ocrInfoModel.setOcr_id(ocrInfo.getOcr_id());
        ocrInfoModel.setCity_name(ocrInfo.getCity_name());
        return ocrInfoModel;
    }

    /**
     * The model is rebuilt and validated again here, so whatever the fields hold when the check
     * finishes is what gets submitted. The sender is the current shop from JalvaVelHelper, not
     * shopInfo from the intent. Code 560 is posted before this screen finishes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetEvent(CheckPhoneEvent event) {
        // 只有isSuccess true才去 OrderCreate
        if (!event.isPageFromOcr()) {
            // Ignores checks started outside this page.
            return;
        }
        // A failed check does nothing here and the user stays on the form.
        if (event.isSuccess()) {
            OcrInfoModel ocrInfoModel = buildOrderModel();
            if (!checkOrderModel(ocrInfoModel)) {
                return;
            }

            ShopListInMapModel senderInfo = JalvaVelHelper.currentShop();
            // The receiver model is built from the form model; the bundle carries no isBindKey,
            // unlike the edit path.
            ShopListInMapModel receiverInfo = JalvaVelHelper.shopFrom(ocrInfoModel);
            Bundle bundle = new Bundle();
            bundle.putSerializable(ExtraKeys.sendModelKey, senderInfo);
            bundle.putSerializable(ExtraKeys.receiveModelKey, receiverInfo);
            bundle.putString(ExtraKeys.ocrIdKey , ocrInfoModel.getOcr_id());
            bundle.putString(ExtraKeys.orderCreateTypeKey, "1");
            UserSession.orderService().openOrderCreate(bundle);
            EventPoster.getInstance().postCode(560);
            finish();
        }
    }

    private boolean checkOrderModel(OcrInfoModel ocrInfoModel) {
        // Checks run in order and stop at the first failure, each showing its own toast or action.
        if (ocrInfoModel == null) {
            ToastHelper.showShort("收货人电话格式不正确");
            return false;
        }
        // No toast is shown here for a bad phone length; any message comes from FormValidator.
        if (!FormValidator.checkPhoneLength(ocrInfoModel.getPhone())) {
            return false;
        }
        if (TextUtils.isEmpty(ocrInfoModel.getAddress())) {
            ToastHelper.showShort("请选择收货人地址");
            return false;
        }
        // Login is checked only after the field checks, so a logged-out user with an empty address
        // sees the address toast first.
        if (!UserSession.userService().isLoggedIn()) {
            UserSession.userService().startLogin("");
            return false;
        }
        // Submission also needs a default sending address on the account.
        if (!UserSession.userService().hasDefaultAddress()) {
            ToastHelper.showShort("请设置默认发货地址");
            return false;
        }
        return true;
    }

}
