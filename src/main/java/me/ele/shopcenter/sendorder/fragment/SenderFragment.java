/*
 * Provides the screen where a shop user enters a delivery recipient (phone, extension, name, map
 * address and detail address) and submits it as an order. The form is filled by typing, by
 * choosing a history suggestion, by text recognition on clipboard or pasted text, by OCR results
 * arriving as an event or an activity result, and by the map address picker. The chosen address
 * and its coordinates are held in fields (addressText, latitudeText, longitudeText) apart from the
 * visible labels, and submission reads those fields. Submitting is a two-step path: the
 * check-phone click validates and calls CheckPhoneApi, and a successful CheckPhoneEvent for this
 * page then triggers submitOrder, which bundles shop and customer models and clears the form.
 * onCreateView must bind views before initData, because bindListeners attaches listeners to those
 * views.
 */
package me.ele.shopcenter.sendorder.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;

import java.util.regex.Pattern;

import me.ele.shopcenter.base.context.BaseFragment;
import me.ele.shopcenter.base.context.LocationState;
import me.ele.shopcenter.base.dialog.basenew.BaseDialog;
import me.ele.shopcenter.base.dialog.basenew.ConfirmDialog;
import me.ele.shopcenter.base.net.ResponseCallback;
import me.ele.shopcenter.base.router.ModuleManager;
import me.ele.shopcenter.base.utils.BundleKeys;
import me.ele.shopcenter.base.utils.ResourceUtils;
import me.ele.shopcenter.base.utils.ActivityHelper;
import me.ele.shopcenter.base.utils.AppDataCleaner;
import me.ele.shopcenter.base.utils.EventMessage;
import me.ele.shopcenter.base.utils.CommonUtils;
import me.ele.shopcenter.base.utils.json.JsonUtils;
import me.ele.shopcenter.base.utils.map.LocationManager;
import me.ele.shopcenter.base.utils.toast.ToastUtils;
import me.ele.shopcenter.base.utils.track.TrackUtils;
import me.ele.shopcenter.base.widge.QuickDelEditView;
import me.ele.shopcenter.sendorder.R;
import me.ele.shopcenter.sendorder.activity.SendOrderActivity;
import me.ele.shopcenter.sendorder.constant.OrderSource;
import me.ele.shopcenter.sendorder.event.CheckPhoneEvent;
import me.ele.shopcenter.sendorder.model.OcrInfoModel;
import me.ele.shopcenter.sendorder.model.PTHomeAddress;
import me.ele.shopcenter.sendorder.model.ZenreRelModel;
import me.ele.shopcenter.sendorder.net.CheckPhoneApi;
import me.ele.shopcenter.sendorder.net.OrderApi;
import me.ele.shopcenter.sendorder.utils.SenderHelper;
import me.ele.shopcenter.sendorder.utils.LocationHelper;
import me.ele.shopcenter.sendorder.view.ZenreRelSugView;
import me.ele.shopcenter.sendorderservice.model.PoiOrderInfoModel;
import me.ele.shopcenter.sendorderservice.model.ShopListInMapModel;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the click listener for every clickable view it registers, and as the soft keyboard
 * listener that LocationHelper notifies.
 */
public class SenderFragment extends BaseFragment implements View.OnClickListener,
  LocationHelper.KeyboardListener {
  public static final String FROM_SOURCE_KEY = "from_source";
  public static final int SOURCE_FIRST = 0;
  public static final int SOURCE_SECOND = 1;
  private final String TAG2 = "SenderFragment";

  View rootView;
  ImageView iconView;
  TextView defaultAddressView;
  RelativeLayout topLayout;
  RelativeLayout historyLayout;
  LinearLayout phoneLayout;
  QuickDelEditView phoneEdit;
  QuickDelEditView extPhoneEdit;
  LinearLayout historyContainer;
  ZenreRelSugView zenreRelView;
  QuickDelEditView nameEdit;
  TextView poiNameView;
  RelativeLayout addressLayout;
  QuickDelEditView detailAddressEdit;
  LinearLayout infoLayout;
  LinearLayout inputLayout;
  TextView textInputLabel;
  EditText textEdit;
  RelativeLayout recognizeLayout;
  TextView checkPhoneView;
  ScrollView scrollView;
  RelativeLayout textInputPanel;
  Button clearButton;
  Button recognizeButton;
  TextView tipView;
  RelativeLayout lockedOverlay;

  private boolean needsRefresh = false;
  private ShopListInMapModel shopInfo;
  private ShopListInMapModel customerInfo;
  private SenderHelper senderHelper;
  private LocationHelper locationHelper;
  /**
   * True only while the default address label shows text other than the default placeholder
   * string.
   */
  private boolean hasCustomAddress = false;
  private boolean textInputTracked;
  /**
   * True only while fillFromOcr or fillFromPoi is writing the views; the phone text listener
   * checks it to skip the history search.
   */
  private boolean autoFilled;
  private boolean initialized;
  /**
   * Set only through setInputDisabled; when true, disableTextInput returns early and a tap on the
   * locked overlay shows no toast.
   */
  private boolean inputDisabled;
  private boolean hasLastOrder = false;
  private String customerPhone;
  private String lastPhone = "";
  private String cachedText = "";
  private String phoneText = "";
  private String extPhoneText = "";
  private String nameText = "";
  /**
   * Address name of the chosen location; hasInvalidInput and buildCustomerInfo read this field,
   * not the text of poiNameView.
   */
  private String addressText = "";
  private String detailAddressText = "";
  /**
   * Latitude and longitude are kept as strings and are set by OCR, text recognition, the picker
   * result and history selection.
   */
  private String latitudeText = "";
  private String longitudeText = "";
  /**
   * A non-empty value makes submitOrder send order type "1"; history selection and submitOrder
   * reset it to empty.
   */
  private String ocrId = "";
  /**
   * Set from a recognition result; a non-empty value makes submitOrder send order type "0" unless
   * ocrId is also set.
   */
  private String orderPoiId = "";
  private int tempCount = 0;
  private int tempIndex = 0;
  private int maxIndex = 4;
  String orderType = "1";
  private int pendingIndex = -1;
  private boolean enabled = true;
  private int pendingCount;
  public int retryCount;
  private String selectedKey = "";
  private int selectedIndex = -1;
  private int defaultIndex = -1;
  private int lastIndex = -1;
  private boolean hasDraft;
  private String draftText = "";
  private String poiLongitude = "";
  private String poiLatitude = "";
  private String poiId;

  /**
   * Order matters: the location listener and the helper attachment come first, then bindListeners,
   * which needs the views from bindViews, then initSenderInfo, which fills the default address
   * label.
   */
  private void initData() {
    customerInfo = new ShopListInMapModel();
    // Shared singleton helper; every later use is null-guarded, so a null instance only disables
    // helper work.
    senderHelper = SenderHelper.getInstance();
    requestLocation();
    if (senderHelper != null) {
      senderHelper.attach(activity);
    }
    bindListeners();
    initSenderInfo();
  }

  /**
   * Looks up each view by id and sets its start state: the clear button hidden and the recognize
   * button disabled until the text watcher sees text.
   */
  private void bindViews(View view) {
    iconView = view.findViewById(R.id.iv_sender_icon);
    defaultAddressView = view.findViewById(R.id.tv_default_address);
    topLayout = view.findViewById(R.id.rl_top);
    historyLayout = view.findViewById(R.id.rl_history);
    phoneLayout = view.findViewById(R.id.ll_phone);
    phoneEdit = view.findViewById(R.id.et_phone);
    extPhoneEdit = view.findViewById(R.id.et_ext_phone);
    historyContainer = view.findViewById(R.id.ll_history_container);
    zenreRelView = view.findViewById(R.id.receive_history_view);
    nameEdit = view.findViewById(R.id.et_name);
    poiNameView = view.findViewById(R.id.tv_poi_name);
    addressLayout = view.findViewById(R.id.rl_address);

    detailAddressEdit = view.findViewById(R.id.et_detail_address);
    // Detail address and locked overlay clicks go to onClick; only the overlay branch there does
    // anything.
    detailAddressEdit.setOnClickListener(this);
    infoLayout = view.findViewById(R.id.ll_info);
    inputLayout = view.findViewById(R.id.ll_input);
    textInputLabel = view.findViewById(R.id.tv_text_input_label);
    textEdit = view.findViewById(R.id.et_text_input);
    recognizeLayout = view.findViewById(R.id.rl_recognize);
    checkPhoneView = view.findViewById(R.id.tv_check_phone);
    scrollView = view.findViewById(R.id.scroll_view);
    textInputPanel = view.findViewById(R.id.rl_text_input_panel);
    clearButton = view.findViewById(R.id.btn_clear);
    clearButton.setOnClickListener(this);
    clearButton.setVisibility(View.GONE);
    recognizeButton = view.findViewById(R.id.btn_recognize);
    recognizeButton.setOnClickListener(this);
    recognizeButton.setEnabled(false);
    tipView = view.findViewById(R.id.tv_tip);
    lockedOverlay = view.findViewById(R.id.rl_locked_overlay);
    lockedOverlay.setOnClickListener(this);
  }

  @Override
  public void onClick(View view) {
    // Views are told apart by identity, so each view must be the same instance that bindViews or
    // bindListeners registered.
    if (view == poiNameView) {
      TrackUtils.trackClick("home_manual", "home_manual_poiname_ck");
      // Opening the picker needs a login; when logged out, only the login prompt is shown.
      if (!ModuleManager.getAccountService().isLoggedIn()) {
        ModuleManager.getAccountService().requireLogin("");
        return;
      }
      String text = poiNameView.getText().toString().trim();
      // Prefills the picker with the current label text so a recognized address can be refined.
      openAddressPicker(text);
    } else if (view == checkPhoneView) {
      // Validation shows its own prompt or toast on failure; the actual submit waits for the
      // CheckPhoneEvent handled in onNetEvent.
      if (hasInvalidInput()) {
        return;
      }
      CheckPhoneApi.getInstance().check(phoneEdit.getText().toString(), 1);
    } else if (view == phoneEdit) {
      if (!ModuleManager.getAccountService().isLoggedIn()) {
        ModuleManager.getAccountService().requireLogin("");
        return;
      }
    } else if (view == recognizeButton) {
      String text = textEdit.getText().toString().trim();
      recognizeText(text);
      TrackUtils.trackClick("home_manual", "textrecognize_ck");
    } else if (view == clearButton) {
      // Emptying the text fires the text watcher, which hides the clear button and disables
      // recognize again.
      textEdit.setText("");
      TrackUtils.trackClick("home_manual", "textclear_ck");
    } else if (view == lockedOverlay) {
      // The toast appears only while inputDisabled is false.
      if (!inputDisabled) {
        ToastUtils.showToastRes(R.string.tip_home_text_input_not_login_today);
      }
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.layout_sender_order, container, false);

    // ButterKnife binding runs first; the fields are then looked up by id in bindViews.
    ButterKnife.bind(this, view);
    bindViews(view);
    initData();
    // Clipboard check runs after initData so the text input and recognize button already exist
    // when the dialog is confirmed.
    checkClipboard();
    registerCallback();
    ((SendOrderActivity) getActivity()).initViews();
    // The text input starts disabled with the locked label color unless inputDisabled was already
    // set.
    disableTextInput();
    return view;
  }

  /**
   * Request code 1018 is the one onActivityResult matches to read poiName, lat and lng; the picker
   * is centered on the shop coordinates and city.
   */
  private void openAddressPicker(String address) {
    ModuleManager.getLocationService().openPoiPicker(this, 1018,
      ModuleManager.getAccountService().getShopLongitude(),
      ModuleManager.getAccountService().getShopLatitude(),
      ModuleManager.getAccountService().getCityId(),
      ModuleManager.getAccountService().getCityName(),
      address,
      "");
  }

  /**
   * shopInfo is built only when the account has a default address, so it stays null otherwise;
   * restoreDefaultAddress then writes the shop address into the label if it is non-empty, without
   * changing its color.
   */
  private void initSenderInfo() {
    if (ModuleManager.getAccountService().hasDefaultAddress()) {
      refreshShopInfo();
    }
    restoreDefaultAddress();
  }

  /**
   * The label text and color go through setDefaultAddressText; name and phone are added after
   * createShopInfo since it does not take them.
   */
  private void refreshShopInfo() {
    setDefaultAddressText(ModuleManager.getAccountService().getShopAddress());
    shopInfo = createShopInfo(ModuleManager.getAccountService().getShopLatitude(),
      ModuleManager.getAccountService().getShopLongitude(),
      ModuleManager.getAccountService().getCityId(),
      ModuleManager.getAccountService().getCityName(),
      ModuleManager.getAccountService().getShopAddress(),
      ModuleManager.getAccountService().getShopDetailAddress());
    shopInfo.setName(ModuleManager.getAccountService().getShopName());
    shopInfo.setPhone(ModuleManager.getAccountService().getShopPhone());
  }

  private void registerCallback() {
    if (senderHelper != null) {
      // The callback field is set by its initializer, so it is non-null here.
      senderHelper.setCallback(callback);
    }
  }

  private void updateLocation(String latitude, String longitude) {
    if (senderHelper != null) {
      senderHelper.updateLocation(activity, latitude, longitude);
    }
  }

  /**
   * Three cases: empty address shows the placeholder in grey; an address equal to the placeholder
   * text is shown grey; any other address is shown dark and sets hasCustomAddress. Example: ""
   * leads to the placeholder string, grey, and hasCustomAddress false.
   */
  private void setDefaultAddressText(String address) {
    if (defaultAddressView != null) {
      String defaultAddress = ResourceUtils.getString(R.string.default_address);

      if (!TextUtils.isEmpty(address)) {
        if (defaultAddress.equals(address)) {
          defaultAddressView.setTextColor(ResourceUtils.getColor(R.color.color_999999));
          hasCustomAddress = false;
        } else {
          defaultAddressView.setTextColor(ResourceUtils.getColor(R.color.color_333333));
          hasCustomAddress = true;
        }
        defaultAddressView.setText(address);
      } else {
        hasCustomAddress = false;
        defaultAddressView.setTextColor(ResourceUtils.getColor(R.color.color_999999));
        defaultAddressView.setText(defaultAddress);
      }
    }
  }

  /**
   * Resets only when the label is empty or already the placeholder, so a real shop address stays
   * on screen after a location or helper error.
   */
  private void resetAddressLabel() {
    String shopAddress = defaultAddressView.getText().toString();
    String defaultAddress = ResourceUtils.getString(R.string.default_address);
    if (TextUtils.isEmpty(shopAddress) || defaultAddress.equals(shopAddress)) {
      setDefaultAddressText(ResourceUtils.getString(R.string.default_address));
    }
  }

  private void showTip() {
    tipView.setVisibility(View.VISIBLE);
  }

  /**
   * Each call adds a new listener to the location manager; onResume calls it again while
   * LocationState.located is false.
   */
  private void requestLocation() {
    LocationManager.getInstance().addListener(new LocationManager.LocationListener() {
      @Override
      public void onLocated(AMapLocation location) {
        // Coordinates are rounded first; only a valid pair is sent to the helper, but the rounded
        // values and located=true are written to LocationState in every success case.
        double latitude = CommonUtils.roundCoordinate(location.getLatitude());
        double longitude = CommonUtils.roundCoordinate(location.getLongitude());
        if (CommonUtils.isValidCoordinate(latitude, longitude)) {
          updateLocation(String.valueOf(latitude), String.valueOf(longitude));
        }
        String city = location.getCity();
        // An empty city keeps the previously stored city name.
        if (!TextUtils.isEmpty(city)) {
          LocationState.cityName = city;
        }
        LocationState.latitude = latitude;
        LocationState.longitude = longitude;
        LocationState.located = true;
      }

      @Override
      public void onLocateFailed(int errorCode, String errorInfo) {
        resetAddressLabel();
        // Marking the state not located makes the next onResume request location again.
        LocationState.located = false;
      }

      @Override
      public void onLocateCancelled() {
      }
    });
  }

  private void stopLocating() {
    if (senderHelper != null) {
      senderHelper.stop();
    }
  }

  /**
   * Only non-null fields overwrite the views, except the extension, which is cleared when null.
   * Coordinates are kept only when non-zero, so a 0 latitude leaves the previous latitudeText in
   * place.
   */
  private void fillFromOcr(OcrInfoModel ocrData) {
    autoFilled = true;
    if (ocrData.getPhone() != null) {
      phoneEdit.setText(ocrData.getPhone());
    }
    if (ocrData.getName() != null) {
      nameEdit.setText(ocrData.getName());
    }
    if (ocrData.getAddress() != null) {
      poiNameView.setText(ocrData.getAddress());
      // The field is set together with the label because submission reads addressText.
      addressText = ocrData.getAddress();
    }
    if (ocrData.getDetail_address() != null) {
      detailAddressEdit.setText(ocrData.getDetail_address());
    }
    if (ocrData.getCustomer_ext_tel() != null) {
      extPhoneEdit.setText(ocrData.getCustomer_ext_tel());
    } else {
      extPhoneEdit.setText("");
    }
    if (ocrData.getLatitude() != 0) {
      latitudeText = String.valueOf(ocrData.getLatitude());
    }
    if (ocrData.getLongitude() != 0) {
      longitudeText = String.valueOf(ocrData.getLongitude());
    }
    // Reset before checkFormReady so later typed phone changes search history again.
    autoFilled = false;
    checkFormReady();
  }

  private void restoreDefaultAddress() {
    if (!TextUtils.isEmpty(ModuleManager.getAccountService().getShopAddress())) {
      defaultAddressView.setText(ModuleManager.getAccountService().getShopAddress());
    }
  }

  /**
   * Checks run in order and stop at the first failure, returning true: login, default shop address
   * (toast), phone format through AppDataCleaner.checkPhone, then a chosen address (toast).
   */
  private boolean hasInvalidInput() {
    if (!ModuleManager.getAccountService().isLoggedIn()) {
      ModuleManager.getAccountService().requireLogin("");
      return true;
    }
    if (!ModuleManager.getAccountService().hasDefaultAddress()) {
      ToastUtils.showToast("请设置默认发货地址");
      return true;
    }
    if (!AppDataCleaner.checkPhone(phoneEdit.getText().toString())) {
      return true;
    }
    // Tests the stored address field, so text shown in poiNameView without addressText still
    // fails.
    if (TextUtils.isEmpty(addressText)) {
      ToastUtils.showToast("请选择收货人地址");
      return true;
    }
    return false;
  }

  /**
   * Clears the stored address and coordinates as well as the views; ocrId and orderPoiId are left
   * for submitOrder to reset.
   */
  private void clearForm() {
    latitudeText = "";
    longitudeText = "";
    addressText = "";

    phoneEdit.setText("");
    extPhoneEdit.setText("");
    nameEdit.setText("");
    detailAddressEdit.setText("");
    poiNameView.setText("");
    textEdit.setText("");
    phoneEdit.clearFocus();
    // Selection indexes go back to their defaults before the keyboard is hidden and the tip is
    // removed.
    resetSelection();
    ActivityHelper.hideKeyboard(activity);
    checkFormReady();
    hideTip();
  }

  private void resetSelection() {
    selectedIndex = -1;
    selectedKey = "";
    // lastIndex returns to defaultIndex rather than -1.
    lastIndex = defaultIndex;
  }

  /**
   * Looks only at the first clipboard item, and offers it only when it contains a run of 11
   * digits.
   */
  private void checkClipboard() {
    ClipboardManager clipboardManager = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
    if (clipboardManager.hasPrimaryClip()) {
      ClipData clipData = clipboardManager.getPrimaryClip();
      if (clipData != null && clipData.getItemCount() > 0 && clipData.getItemAt(0) != null) {
        ClipData.Item item = clipData.getItemAt(0);
        if (!TextUtils.isEmpty(item.getText())) {
          final String text = item.getText().toString();
          if (!TextUtils.isEmpty(text) && hasPhoneNumber(text)) {
            // Clear the clipboard so the same text is not offered again
            clipboardManager.setPrimaryClip(ClipData.newPlainText(null, ""));
            // The dialog shows at most 100 characters, but the whole text goes to recognition; for
            // example, a 250-character paste shows characters 0 to 99.
            String displayText = text.length() > 100 ? text.substring(0, 100) : text;
            ConfirmDialog dialog = new ConfirmDialog(getActivity());
            dialog.setTitle(ResourceUtils.getString(R.string.clipboard_dialog_title))
              .setMessage(displayText)
              .setCancelButton(ResourceUtils.getString(R.string.cancel), new ConfirmDialog.ButtonListener() {
                @Override
                public void onClick(BaseDialog dialog) {
                  dialog.dismiss();
                }
              })
              .setConfirmButton(ResourceUtils.getString(R.string.identify), new ConfirmDialog.ButtonListener() {
                @Override
                public void onClick(BaseDialog dialog) {
                  dialog.dismiss();
                  // Setting the text fires the watcher, and the recognize button and panel are
                  // also set directly before recognition starts on the trimmed text.
                  textEdit.setText(text);
                  textInputPanel.setVisibility(View.VISIBLE);
                  recognizeButton.setEnabled(true);
                  String customerText = textEdit.getText().toString().trim();
                  recognizeText(customerText);
                }
              })
              .show();
          }
        }
      }
    }
  }

  /**
   * A loading dialog is shown before the request and dismissed on both the success and failure
   * paths.
   */
  private void recognizeText(String text) {
    activity.showLoadingDialog();
    OrderApi.recognizeOrder(text, ModuleManager.getAccountService().getUserId(), new ResponseCallback<PoiOrderInfoModel>(getActivity()) {
      @Override
      public void onFailure(int code, String message) {
        activity.dismissLoadingDialog();
        // A server message is shown when present, otherwise the fixed fallback text.
        ToastUtils.showErrorToast(TextUtils.isEmpty(message) ? "识别失败" : message);
        hideTip();
      }

      @Override
      public void onSuccess(PoiOrderInfoModel item) {
        activity.dismissLoadingDialog();
        // Only non-empty result fields overwrite the form, so fields missing from the result keep
        // what the user already typed.
        if (!TextUtils.isEmpty(item.getPhone())) {
          phoneEdit.setText(item.getPhone());
        }
        if (!TextUtils.isEmpty(item.getName())) {
          nameEdit.setText(item.getName());
        }
        if (!TextUtils.isEmpty(item.getDetail_address())) {
          detailAddressEdit.setText(item.getDetail_address());
        }
        if (!TextUtils.isEmpty(item.getCustomer_ext_tel())) {
          extPhoneEdit.setText(item.getCustomer_ext_tel());
        }
        if (!TextUtils.isEmpty(item.getPoi_show_toast())) {
          ToastUtils.showToast(item.getPoi_show_toast());
        }
        // The coordinates and POI id are stored twice: in the poi fields and in the fields that
        // buildCustomerInfo and submitOrder read.
        if (!TextUtils.isEmpty(item.getLongitude())) {
          poiLongitude = item.getLongitude();
        }
        if (!TextUtils.isEmpty(item.getLatitude())) {
          poiLatitude = item.getLatitude();
        }
        if (!TextUtils.isEmpty(item.getPoi_id())) {
          poiId = item.getPoi_id();
        }
        if (!TextUtils.isEmpty(item.getLatitude())) {
          latitudeText = String.valueOf(item.getLatitude());
        }
        if (!TextUtils.isEmpty(item.getLongitude())) {
          longitudeText = String.valueOf(item.getLongitude());
        }
        if (!TextUtils.isEmpty(item.getPoi_id())) {
          orderPoiId = item.getPoi_id();
        }
        // Exactly "0" hides the tip; any other value, including null, shows it.
        if ("0".equals(item.getIs_integrated())) {
          hideTip();
        } else {
          showTip();
        }
        if (!TextUtils.isEmpty(item.getAddress())) {
          // Without usable coordinates the user has to pick the address on the map
          boolean validCoords = !TextUtils.isEmpty(item.getLongitude())
            && !TextUtils.isEmpty(item.getLatitude())
            && !item.getLatitude().equals("0.0")
            && !item.getLongitude().equals("0.0");
          if (validCoords) {
            poiNameView.setText(item.getAddress());
            addressText = item.getAddress();
          } else {
            openAddressPicker(item.getAddress());
          }
        }
        checkFormReady();
      }
    });
  }

  /**
   * The label is reset only when a shop model was present; both models become null and
   * customerInfo is rebuilt by buildCustomerInfo on submit.
   */
  private void clearShopInfo() {
    if (shopInfo != null) {
      shopInfo = null;
      setDefaultAddressText(ResourceUtils.getString(R.string.default_address));
    }
    if (customerInfo != null) {
      customerInfo = null;
    }
  }

  /**
   * Copies the current view texts into the cached string fields and a new model; address and
   * coordinates come from the stored fields, not the views.
   */
  private void buildCustomerInfo() {
    phoneText = phoneEdit.getText().toString();
    extPhoneText = extPhoneEdit.getText().toString();
    nameText = nameEdit.getText().toString();
    detailAddressText = detailAddressEdit.getText().toString();

    ShopListInMapModel info = new ShopListInMapModel();
    info.setPhone(phoneText);
    info.setPhoneSuffix(extPhoneText);
    info.setName(nameText);
    info.setAddress(addressText);
    info.setDetail_address(detailAddressText);
    info.setShop_latitude(latitudeText);
    info.setShop_longitude(longitudeText);
    // Every order built here gets the QITA source key.
    info.setOrderSource(OrderSource.QITA.getKey());
    customerInfo = info;
  }

  /**
   * Blank address or detail address become empty strings, so those two model fields are never
   * blank text.
   */
  private ShopListInMapModel createShopInfo(String latitude, String longitude, String cityId,
                                            String cityName, String address,
                                            String detailAddress) {
    ShopListInMapModel info = new ShopListInMapModel();
    info.setShop_latitude(latitude);
    info.setShop_longitude(longitude);
    info.setCity_id(cityId);
    info.setCity_name(cityName);

    if (CommonUtils.isBlank(address)) {
      info.setAddress("");
    } else {
      info.setAddress(address);
    }

    if (CommonUtils.isBlank(detailAddress)) {
      info.setDetail_address("");
    } else {
      info.setDetail_address(detailAddress);
    }
    return info;
  }

  /**
   * Runs again after the phone check, since the form can change while the check is pending.
   */
  private void submitOrder() {
    if (hasInvalidInput()) {
      return;
    }
    TrackUtils.trackClick("home_manual", "home_manual_submit_ck");
    buildCustomerInfo();
    Bundle data = new Bundle();
    data.putSerializable(BundleKeys.SHOP_INFO, shopInfo);
    data.putSerializable(BundleKeys.CUSTOMER_INFO, customerInfo);
    data.putString(BundleKeys.OCR_ID, ocrId);
    data.putString(BundleKeys.POI_ID, orderPoiId);
    // Order type: orderPoiId alone gives "0", ocrId gives "1" and overwrites "0" when both are
    // set, and with neither no type key is put.
    if (!TextUtils.isEmpty(orderPoiId)) {
      data.putString(BundleKeys.ORDER_TYPE, "0");
    }
    if (!TextUtils.isEmpty(ocrId)) {
      data.putString(BundleKeys.ORDER_TYPE, "1");
    }
    ModuleManager.getInstance().restoreSendOrderState(data);
    // Ids are reset before the form is cleared so the next order does not inherit the type.
    orderPoiId = "";
    ocrId = "";
    clearForm();
  }

  /**
   * Matches when 11 consecutive digits appear in the text; for example "a12345678901b" matches,
   * while ten digits do not.
   */
  public static boolean hasPhoneNumber(String text) {
    return Pattern.compile("^.*\\d{11}.*$").matcher(text).matches();
  }

  private void hideTip() {
    tipView.setVisibility(View.GONE);
  }

  private void checkFormReady() {
    boolean hasInput = !TextUtils.isEmpty(poiNameView.getText().toString())
      && !TextUtils.isEmpty(phoneEdit.getText().toString())
      && !TextUtils.isEmpty(defaultAddressView.getText().toString());
    if (hasInput) {
      ModuleManager.getAccountService().hasDefaultAddress();
    }
  }

  /**
   * Runs on the main thread; events from other pages are ignored and a failed check does nothing
   * here.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onNetEvent(CheckPhoneEvent event) {
    if (!event.isPageFromSender()) {
      return;
    }
    if (event.isSuccess()) {
      submitOrder();
    }
  }

  @Override
  public void onEvent(EventMessage message) {
    super.onEvent(message);
    // Event code 556 carries an OcrInfoModel as its data; the cast fails if another type is sent
    // with this code.
    if (message.getCode() == 556) {
      OcrInfoModel ocrData = (OcrInfoModel) message.getData();
      if (ocrData == null) {
        return;
      }
      if (ocrData != null) {
        // ocrId is set before filling so submitOrder tags the order as type "1".
        ocrId = ocrData.getOcr_id();
        fillFromOcr(ocrData);
      }
    }
  }

  @Override
  public void onDestroy() {
    // Location work is stopped before the helper is released.
    super.onDestroy();
    stopLocating();
    if (senderHelper != null) {
      senderHelper.release();
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Drop saved fragment state so child fragments are not restored
    if (savedInstanceState != null) {
      // Must run before super.onCreate so the base class reads the cleared key.
      savedInstanceState.putParcelable("android:support:fragments", null);
    }
    super.onCreate(savedInstanceState);
  }

  @Override
  public void onPause() {
    super.onPause();
    // Pairs with the page tracking calls in onResume.
    TrackUtils.pagePause(getActivity());
  }

  @Override
  public void onResume() {
    super.onResume();
    // The GPS check is posted to the main queue, so it runs after onResume returns.
    CommonUtils.postToMain(new Runnable() {
      @Override
      public void run() {
        activity.checkGps();
      }
    });
    if (!LocationState.located) {
      requestLocation();
    }
    // The flag is reset first; the shop and customer models are dropped only when the helper
    // reports they need refreshing.
    if (needsRefresh) {
      needsRefresh = false;
      if (senderHelper != null && senderHelper.shouldRefresh(shopInfo, customerInfo)) {
        clearShopInfo();
      }
    }
    TrackUtils.pageResume(getActivity());
    TrackUtils.pageStart(getActivity(), "home_manual");
  }

  @Override
  public void onStart() {
    super.onStart();
  }

  @Override
  public void onStop() {
    super.onStop();
  }

  /**
   * Both request codes end by updating the form: 1018 from the address picker, 1104 from an OCR
   * screen returning JSON.
   */
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == 1018) {
      if (data != null) {
        addressText = data.getExtras().getString("poiName");
        // Doubles are turned into strings by concatenation, so 30.5 becomes "30.5".
        latitudeText = data.getExtras().getDouble("lat") + "";
        longitudeText = data.getExtras().getDouble("lng") + "";
        poiNameView.setText(addressText);
        checkFormReady();
      }
    } else if (requestCode == 1104 && data != null) {
      // The ocr_data extra is parsed from JSON; a null parse result is ignored, otherwise the same
      // path as event 556 runs.
      OcrInfoModel ocrData = JsonUtils.fromJson(data.getStringExtra("ocr_data"), OcrInfoModel.class);
      if (ocrData != null) {
        ocrId = ocrData.getOcr_id();
        fillFromOcr(ocrData);
      }
    }
  }

  @Override
  public void onSoftKeyboardChanged(boolean visible, int keyboardHeight) {
    // Acts only when the keyboard opens while the text input has focus.
    if (!visible || !textEdit.hasFocus()) {
      return;
    }
    // The text input click is tracked once per fragment instance, on the first keyboard opening.
    if (!textInputTracked) {
      TrackUtils.trackClick("home_manual", "home_textinput_ck");
    }
    textInputTracked = true;
    // 130 == View.FOCUS_DOWN: scroll to the bottom so the text input stays visible
    scrollView.fullScroll(130);
    textEdit.requestFocus();
    textInputPanel.setVisibility(View.VISIBLE);
  }

  /**
   * Needs the views from bindViews; it wires the text input buttons, history suggestions, phone
   * search and focus tracking.
   */
  protected void bindListeners() {
    locationHelper = new LocationHelper(getActivity());
    locationHelper.setKeyboardListener(this);

    textEdit.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        // An empty text restores the start state set in bindViews.
        if (TextUtils.isEmpty(s)) {
          recognizeButton.setEnabled(false);
          clearButton.setVisibility(View.GONE);
        } else {
          recognizeButton.setEnabled(true);
          clearButton.setVisibility(View.VISIBLE);
        }
      }
    });

    zenreRelView.init(activity);
    zenreRelView.setOnHistoryItemListener(new ZenreRelSugView.OnHistoryItemListener() {
      @Override
      public void onHistorySelected(ZenreRelModel.ZenreRelItem item) {
        // Ignores selections while the fragment is not attached, because the handler uses the
        // activity and its views.
        if (!isAdded()) {
          return;
        }
        // A history entry fills the stored address and coordinates directly and clears ocrId so
        // the order is not tagged as OCR.
        latitudeText = item.customer_address_latitude;
        longitudeText = item.customer_address_longitude;
        addressText = item.customer_poi_address;
        phoneEdit.setText(item.customer_tel);
        extPhoneEdit.setText(item.customer_ext_tel);
        nameEdit.setText(item.customer_name);
        detailAddressEdit.setText(item.customer_extra_address);
        poiNameView.setText(item.customer_poi_address);
        ocrId = "";
        phoneEdit.clearFocus();
        ActivityHelper.hideKeyboard(activity);
        checkFormReady();
      }
    });

    phoneEdit.setOnClickListener(this);
    phoneEdit.addTextChangeListener(new QuickDelEditView.TextChangeListener() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        checkFormReady();
        // customerPhone is updated before the autoFilled check, so it follows every change, filled
        // or typed.
        customerPhone = phoneEdit.getText().toString();
        // The history search runs only on typed input. While an OCR or POI fill is writing the
        // form, autoFilled is set and the search is skipped.
        if (autoFilled) return;
        zenreRelView.search(customerPhone);
      }
    });
    poiNameView.setOnClickListener(this);
    checkPhoneView.setOnClickListener(this);
    // When logged out, any focus change, gained or lost, brings up the login prompt.
    phoneEdit.setFocusChangeListener(new QuickDelEditView.FocusChangeListener() {
      @Override
      public void onFocusChange(View view, boolean focused) {
        if (focused) {
          TrackUtils.trackClick("home_manual", "home_manual_phone_ck");
        }
        if (!ModuleManager.getAccountService().isLoggedIn()) {
          ModuleManager.getAccountService().requireLogin("");
        }
      }
    });
    extPhoneEdit.setFocusChangeListener(new QuickDelEditView.FocusChangeListener() {
      @Override
      public void onFocusChange(View view, boolean focused) {
        if (focused) {
          TrackUtils.trackClick("home_manual", "home_manual_ext_ck");
        }
      }
    });
    nameEdit.setFocusChangeListener(new QuickDelEditView.FocusChangeListener() {
      @Override
      public void onFocusChange(View view, boolean focused) {
        if (focused) {
          TrackUtils.trackClick("home_manual", "home_manual_name_ck");
        }
      }
    });
    detailAddressEdit.setFocusChangeListener(new QuickDelEditView.FocusChangeListener() {
      @Override
      public void onFocusChange(View view, boolean focused) {
        if (focused) {
          TrackUtils.trackClick("home_manual", "home_manual_address_ck");
        }
      }
    });
  }

  /**
   * Does nothing when inputDisabled is already true or the fragment is not attached; it never sets
   * inputDisabled itself.
   */
  public void disableTextInput() {
    if (inputDisabled || !isAdded()) {
      return;
    }
    textInputLabel.setTextColor(getResources().getColor(R.color.sender_textInputLabelLocked));
    textEdit.setEnabled(false);
  }

  /**
   * Only stores the flag; disableTextInput and the overlay click read it later.
   */
  public void setInputDisabled(boolean disabled) {
    inputDisabled = disabled;
  }

  /**
   * Same fill rules as fillFromOcr, but coordinates are strings kept only when non-empty, and
   * ocrId and orderPoiId are left unchanged.
   */
  public void fillFromPoi(PoiOrderInfoModel model) {
    autoFilled = true;
    if (model.getPhone() != null) {
      phoneEdit.setText(model.getPhone());
    }
    if (model.getName() != null) {
      nameEdit.setText(model.getName());
    }
    if (model.getAddress() != null) {
      poiNameView.setText(model.getAddress());
      addressText = model.getAddress();
    }
    if (model.getDetail_address() != null) {
      detailAddressEdit.setText(model.getDetail_address());
    }
    if (model.getCustomer_ext_tel() != null) {
      extPhoneEdit.setText(model.getCustomer_ext_tel());
    } else {
      extPhoneEdit.setText("");
    }
    if (!TextUtils.isEmpty(model.getLatitude())) {
      latitudeText = String.valueOf(model.getLatitude());
    }
    if (!TextUtils.isEmpty(model.getLongitude())) {
      longitudeText = String.valueOf(model.getLongitude());
    }
    autoFilled = false;
    checkFormReady();
  }

  /**
   * Helper results feed LocationState and the address label; onNoData changes nothing.
   */
  private SenderHelper.SenderCallback callback = new SenderHelper.SenderCallback() {
    @Override
    public void onError(int errorCode, String message) {
      resetAddressLabel();
    }

    @Override
    public void onAddressLoaded(PTHomeAddress address) {
      if (address != null) {
        // City and district from the loaded address replace the values in LocationState.
        LocationState.cityId = address.getCity_id();
        LocationState.cityName = address.getCity_name();
        LocationState.districtId = address.getDistrict_id() + "";
        LocationState.districtName = address.getDistrict_name();
      } else {
        resetAddressLabel();
      }
    }

    @Override
    public void onNoData() {
    }
  };

  /**
   * Returns the overlay bound in bindViews, so it is null before onCreateView runs.
   */
  public RelativeLayout getLockedOverlay() {
    return lockedOverlay;
  }
}
