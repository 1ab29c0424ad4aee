/*
 * Runs a send-order entry screen. The receiver's phone, name, address, weight and price come from
 * typing, from recognizing pasted or typed text, from a camera OCR result, or from a history
 * entry. The transport side is built from the logged-in shop's default address. onCreateView binds
 * the views, then initData creates the presenter, starts a location lookup whose address answer
 * arrives through addressCallback, wires the listeners and sets up transportInfo. Recognition,
 * OCR, history picks and map-picker results all overwrite the receiver state kept in plain fields.
 * Submitting validates the form and starts a phone check; only a successful CheckPhoneEvent
 * followed by a successful limit-rule response routes to the confirm page, while valviNixButton
 * hands the same data to AppUpdateService directly.
 */
package app.sendorder;

import app.orderapi.PhoneChecker;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import jalvavel.SendOrderCache;
import jalvavel.SendOrderPresenter;

import butterknife.ButterKnife;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.amap.api.location.AMapLocation;

import app.lifecycle2.BaseFragment;
import app.lifecycle2.ForegroundActivityTracker;
import app.lifecycle2.LoginConfig;

import app.resources.ColorIds;
import app.resources.ViewIds;
import app.resources.LayoutIds;
import app.resources.StringIds;

import app.dialog2.BaseDialog;
import app.dialog2.TwoButtonDialog;

import app.http.HttpCallBack;

import app.orderapi.OrderApi;

import app.zenrerel.ZenreRelHelper;

import app.route2.ServiceProvider;

import app.toast.ToastHelper;

import app.tracking2.CameraScanTrack;

import amap.AMapLocationHelper;

import permission.PermissionInfoHelper;
import permission.PermissionRequests;

import session.UserSession;

import app.util10.JsonUtils2;

import java.util.List;

import me.ele.router.RouteRequest;

import me.ele.shopcenter.base.utils.InputViewUtils;
import me.ele.shopcenter.base.utils.FormValidator;
import me.ele.shopcenter.base.utils.CommonUtils;
import me.ele.shopcenter.base.utils.EventMessage;
import me.ele.shopcenter.base.utils.PermissionHelper;
import me.ele.shopcenter.base.utils.ResourceUtils;
import me.ele.shopcenter.base.widge.QuickDelEditView;
import me.ele.shopcenter.sendorder.activity.SendOrderOcrActivity;
import me.ele.shopcenter.sendorder.constant.OrderSource;
import me.ele.shopcenter.sendorder.event.CheckPhoneEvent;
import me.ele.shopcenter.sendorder.model.OcrInfoModel;
import me.ele.shopcenter.sendorder.model.PTHomeAddress;
import me.ele.shopcenter.sendorder.model.ZenreRelModel;
import me.ele.shopcenter.sendorder.model.SendOrderCheckModel;
import me.ele.shopcenter.sendorder.view.ZenreRelSugView;
import me.ele.shopcenter.sendorderservice.model.PoiOrderInfoModel;
import me.ele.shopcenter.sendorderservice.model.ShopListInMapModel;
import me.ele.shopcenter.spi.model.ValviNixParams;
import me.ele.shopcenter.widge.TextSeekBarLayout;
import me.ele.util.PermissionUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import p.r.o.x.y.PrivacyApi;

import update.AppUpdateService;

/**
 * A fragment that also handles its own clicks through onClick. Receiver and transport state is
 * kept per instance, while the location and city defaults are written to static LoginConfig
 * fields.
 */
public class SendOrderFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Every method and anonymous class here starts with the same guard. When InstrumentAPI.support
     * returns true for the method's index, the receiver and arguments are passed to
     * surgeon$dispatch, and the method returns that result or returns early without running its
     * own body. Otherwise the body runs as written. Each anonymous class has its own flag and its
     * own indices, so index "1" in one class has no link to "1" in another.
     */
    private static transient ISurgeon $surgeonFlag;
    private TextView clearButton;
    private TextView identifyButton;
    private TextView submitButton;
    private TextView valviNixButton;
    private ViewGroup identifyLayout;

    /**
     * Receiver coordinates held as strings. They stay "" until text recognition, OCR, a history
     * pick or the map picker supplies them, and buildCustomerInfo copies them into customerInfo.
     */
    private String latitude = "";
    private String longitude = "";

    private ScrollView scrollView;

    private EditText hintInput;
    private QuickDelEditView phoneInput;

    private QuickDelEditView phoneSuffixInput;

    private ZenreRelSugView historySugView;

    private TextSeekBarLayout weightInput;

    private QuickDelEditView nameInput;

    private TextView addressText;

    private TextView startAddressText;

    private TextView pasteButton;

    private LinearLayout cameraButton;

    private QuickDelEditView houseNumberInput;

    private QuickDelEditView remarkInput;

    private QuickDelEditView priceInput;

    private final String tag = "SenderFragment";
    /**
     * Transport-side model built by setDefaultTransport from the shop's session data.
     * navigateConfirmOrder and the valviNixButton path read its name, phone, address and
     * coordinates, and resetTransport sets it back to null.
     */
    private ShopListInMapModel transportInfo;
    /**
     * Receiver model. initData puts an empty one here, and buildCustomerInfo replaces it with a
     * snapshot of the form just before routing or handing off.
     */
    private ShopListInMapModel customerInfo;
    /**
     * Set by fillFromOcr. While it is true, phone edits no longer drive the fuzzy history search,
     * and nothing in this class sets it back to false.
     */
    private boolean ocrFilled;
    /**
     * When true, onResume clears it and asks the presenter whether transportInfo and customerInfo
     * need resetting.
     */
    private boolean needsRefresh = false;

    private SendOrderPresenter orderPresenter;

    /**
     * buildCustomerInfo copies the input text into these fields. receiverAddress is the exception:
     * the result handlers write it and validation checks it, so it reflects the chosen POI rather
     * than any input's text.
     */
    private String phone = "";
    private String phoneSuffix = "";
    private String receiverName = "";
    private String receiverAddress = "";
    private String detailAddress = "";
    private String remark = "";
    private String goodsPrice = "";
    /**
     * ocrId takes the id of the latest OCR result and is cleared when a history entry is chosen.
     * poiId takes the POI id returned by text recognition.
     */
    private String ocrId = "";
    private String poiId = "";

    /**
     * Receives the presenter's answer to queryAddressByLocation and is registered by
     * bindAddressListener.
     */
    private SendOrderPresenter.AddressCallback addressCallback = new SendOrderPresenter.AddressCallback() {
        private static transient ISurgeon $surgeonFlag;

        @Override
        public void onAddressLoaded(PTHomeAddress addr) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                surgeon.surgeon$dispatch("1", new Object[]{this, addr});
                return;
            }
            // A loaded address updates the static LoginConfig defaults. defaultZoom receives the
            // city id, and defaultCityCode receives the district id turned into a string, so
            // district 12 becomes "12". A null address, like a failure, only falls back to the
            // start-address placeholder.
            if (addr != null) {
                LoginConfig.defaultZoom = addr.getCity_id();
                LoginConfig.defaultCityName = addr.getCity_name();
                LoginConfig.defaultCityCode = addr.getDistrict_id() + "";
                LoginConfig.defaultDistrictName = addr.getDistrict_name();
            } else {
                showDefaultStartAddress();
            }
        }

        @Override
        public void onAddressFailed(int code, String msg) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "2")) {
                surgeon.surgeon$dispatch("2", new Object[]{this, code, msg});
                return;
            }
            showDefaultStartAddress();
        }
    };

    /**
     * Reads the first clipboard item. A missing clip, no items or empty text each end in the same
     * short toast. Non-empty text is cleared from the clipboard and shown in a two-button dialog;
     * confirming copies it into hintInput and sends it to recognizeOrderText.
     */
    private void recognizeClipboard() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "35")) {
            surgeon.surgeon$dispatch("35", new Object[]{this});
            return;
        }
        ClipboardManager manager = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        if (manager.hasPrimaryClip()) {
            ClipData data = PrivacyApi.getPrimaryClip(manager);
            if (data != null && data.getItemCount() > 0 && data.getItemAt(0) != null) {
                ClipData.Item item = data.getItemAt(0);
                if (!TextUtils.isEmpty(item.getText())) {
                    final String content = item.getText().toString();
                    if (!TextUtils.isEmpty(content)) {
                        // Clear the clipboard so the same text is not offered again
                        manager.setPrimaryClip(ClipData.newPlainText(null, ""));
                        // The preview is capped at 100 characters, so a 150-character clip shows
                        // its first 100. The confirm path still uses the full content.
                        String display;
                        if (content.length() > 100) {
                            display = content.substring(0, 100);
                        } else {
                            display = content;
                        }
                        new TwoButtonDialog(getActivity())
                                .setTitle(ResourceUtils.getString(StringIds.sor_auto_input))
                                .setContent(display)
                                .setLeftButton(ResourceUtils.getString(StringIds.base_cp_cancel), new TwoButtonDialog.ButtonClickListener() {
                                    private static transient ISurgeon $surgeonFlag;

                                    @Override
                                    public void onButtonClick(BaseDialog dialog) {
                                        ISurgeon surgeon = $surgeonFlag;
                                        if (InstrumentAPI.support(surgeon, "1")) {
                                            surgeon.surgeon$dispatch("1", new Object[]{this, dialog});
                                            return;
                                        }
                                        dialog.dismiss();
                                    }
                                })
                                .setRightButton(ResourceUtils.getString(StringIds.base_confirm_text), new TwoButtonDialog.ButtonClickListener() {
                                    private static transient ISurgeon $surgeonFlag;

                                    @Override
                                    public void onButtonClick(BaseDialog dialog) {
                                        ISurgeon surgeon = $surgeonFlag;
                                        if (InstrumentAPI.support(surgeon, "1")) {
                                            surgeon.surgeon$dispatch("1", new Object[]{this, dialog});
                                            return;
                                        }
                                        dialog.dismiss();
                                        // Setting the text also fires hintInput's watcher, which
                                        // shows the clear and identify buttons. Recognition then
                                        // runs on the trimmed text read back from the input.
                                        hintInput.setText(content);
                                        setSubmitEnabled(true);
                                        String text = hintInput.getText().toString().trim();
                                        recognizeOrderText(text);
                                    }
                                })
                                .show();
                    }
                } else {
                    ToastHelper.showShort("粘贴数据为空");
                }
            } else {
                ToastHelper.showShort("粘贴数据为空");
            }
        } else {
            ToastHelper.showShort("粘贴数据为空");
        }
    }

    /**
     * Posts the free text and the shop id to OrderApi.createOrderByPoi and merges the parsed
     * result into the form. activity.resetDelegate runs before the request, and cleanupDelegate
     * runs in both the error and the success callback, so each request ends with a matching
     * cleanup.
     */
    private void recognizeOrderText(String text) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "33")) {
            surgeon.surgeon$dispatch("33", new Object[]{this, text});
            return;
        }
        activity.resetDelegate();
        OrderApi.createOrderByPoi(text, UserSession.getUserInfo().getShopId(),
                new HttpCallBack<PoiOrderInfoModel>(getActivity()) {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public void handleError(int errCode, String errMsg) {
                        ISurgeon surgeon = $surgeonFlag;
                        if (InstrumentAPI.support(surgeon, "2")) {
                            surgeon.surgeon$dispatch("2", new Object[]{this, errCode, errMsg});
                            return;
                        }
                        SendOrderFragment.this.activity.cleanupDelegate();
                        // Falls back to a fixed message when the server supplies none.
                        ToastHelper.showCenteredLong(TextUtils.isEmpty(errMsg) ? "识别失败" : errMsg);
                    }

                    @Override
                    public void onSuccess(PoiOrderInfoModel data) {
                        ISurgeon surgeon = $surgeonFlag;
                        if (InstrumentAPI.support(surgeon, "1")) {
                            surgeon.surgeon$dispatch("1", new Object[]{this, data});
                            return;
                        }
                        SendOrderFragment.this.activity.cleanupDelegate();
                        // Each field is written only when the response has a non-empty value, so
                        // anything the parse missed keeps what the user already entered.
                        if (!TextUtils.isEmpty(data.getPhone())) {
                            phoneInput.setText(data.getPhone());
                        }
                        if (!TextUtils.isEmpty(data.getName())) {
                            nameInput.setText(data.getName());
                        }
                        if (!TextUtils.isEmpty(data.getDetail_address())) {
                            houseNumberInput.setText(data.getDetail_address());
                        }
                        if (!TextUtils.isEmpty(data.getCustomer_ext_tel())) {
                            phoneSuffixInput.setText(data.getCustomer_ext_tel());
                        }
                        if (!TextUtils.isEmpty(data.getPoi_show_toast())) {
                            // Reports the POI toast text to tracking with code 2, where the OCR
                            // path uses 1, and then shows it.
                            CameraScanTrack.reportCaptureResult(2, data.getPoi_show_toast());
                            ToastHelper.showShort(data.getPoi_show_toast());
                        }
                        if (!TextUtils.isEmpty(data.getLatitude())) {
                            latitude = String.valueOf(data.getLatitude());
                        }
                        if (!TextUtils.isEmpty(data.getLongitude())) {
                            longitude = String.valueOf(data.getLongitude());
                        }
                        if (!TextUtils.isEmpty(data.getPoi_id())) {
                            poiId = data.getPoi_id();
                        }
                        // The address is accepted directly only when both coordinates are present
                        // and neither equals "0.0". For example, latitude "31.2" with longitude
                        // "0.0" opens the map picker seeded with the address, and the chosen point
                        // comes back through onActivityResult under 1018. The latitude and
                        // longitude fields above have already been overwritten in either case.
                        if (!TextUtils.isEmpty(data.getAddress())) {
                            if (!TextUtils.isEmpty(data.getLongitude()) && !TextUtils.isEmpty(data.getLatitude())
                                    && !data.getLatitude().equals("0.0") && !data.getLongitude().equals("0.0")) {
                                addressText.setText(data.getAddress());
                                receiverAddress = data.getAddress();
                            } else {
                                // No usable coordinates: let the user pick the location on the map
                                openMapPicker(data.getAddress());
                            }
                        }
                        refreshState();
                    }
                });
    }

    /**
     * Drops both models. The start label is reset to the placeholder only when transportInfo was
     * actually set.
     */
    private void resetTransport() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "25")) {
            surgeon.surgeon$dispatch("25", new Object[]{this});
            return;
        }
        if (transportInfo != null) {
            transportInfo = null;
            showTransportAddress(ResourceUtils.getString(StringIds.sor_deliver_map));
        }
        if (customerInfo != null) {
            customerInfo = null;
        }
    }

    /**
     * Snapshots the current inputs into the string fields and a fresh customerInfo, turning null
     * Editable text into "". The address and coordinates come from the fields kept by the result
     * handlers, not from addressText. Callers run it after validation and before reading
     * customerInfo.
     */
    private void buildCustomerInfo() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "22")) {
            surgeon.surgeon$dispatch("22", new Object[]{this});
            return;
        }
        phone = getReceiverPhone();
        phoneSuffix = phoneSuffixInput.getText() != null ? phoneSuffixInput.getText().toString() : "";
        receiverName = nameInput.getText() != null ? nameInput.getText().toString() : "";
        detailAddress = houseNumberInput.getText() != null ? houseNumberInput.getText().toString() : "";
        goodsPrice = priceInput.getText() != null ? priceInput.getText().toString() : "";
        remark = remarkInput.getText() != null ? remarkInput.getText().toString() : "";

        ShopListInMapModel info = new ShopListInMapModel();
        info.setPhone(phone);
        info.setPhoneSuffix(phoneSuffix);
        info.setName(receiverName);
        info.setAddress(receiverAddress);
        info.setDetail_address(detailAddress);
        info.setShop_latitude(latitude);
        info.setShop_longitude(longitude);
        info.setOrderSource(OrderSource.QITA.getKey());
        // Weight is the seek bar's quota concatenated into a string; navigateConfirmOrder and the
        // valviNixButton path read it the same way.
        info.setGood_weight(weightInput.getQuota() + "");
        customerInfo = info;
    }

    /**
     * Builds a ShopListInMapModel from raw location fields. Any address or detail that
     * CommonUtils.isTextEmpty flags is stored as "", so later route params carry "" there.
     */
    private ShopListInMapModel createShopInfo(String lat, String lng, String cityId,
                                               String cityName, String address, String detail) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "18")) {
            return (ShopListInMapModel) surgeon.surgeon$dispatch("18", new Object[]{this,
                    lat, lng, cityId, cityName, address, detail});
        }
        ShopListInMapModel model = new ShopListInMapModel();
        model.setShop_latitude(lat);
        model.setShop_longitude(lng);
        model.setCity_id(cityId);
        model.setCity_name(cityName);
        if (CommonUtils.isTextEmpty(address)) {
            model.setAddress("");
        } else {
            model.setAddress(address);
        }
        if (CommonUtils.isTextEmpty(detail)) {
            model.setDetail_address("");
        } else {
            model.setDetail_address(detail);
        }
        return model;
    }

    /**
     * Final step of the submit path, reached from onNetEvent after the phone check and the
     * limit-rule request both succeed. It validates again because the form can change between the
     * tap and this call. It then rebuilds customerInfo, records it with ZenreRelHelper and opens
     * confirm_order with the transport, customer, weight, price and remark params. Nothing opens
     * when the fragment has no activity.
     */
    private void navigateConfirmOrder() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "26")) {
            surgeon.surgeon$dispatch("26", new Object[]{this});
            return;
        }
        if (validateConfirm()) return;
        buildCustomerInfo();
        FragmentActivity fa = getActivity();
        if (fa != null) {
            ZenreRelHelper.recordShop(customerInfo);
            RouteRequest.RouteRequestBuilder b = RouteRequest.newBuilder(fa, "lpd://confirm_order");
            b.param("type", "2");
            b.param("transportName", transportInfo.getName());
            b.param("transportTel", transportInfo.getPhone());
            b.param("transportCityId", transportInfo.getCity_id());
            b.param("transportCityName", transportInfo.getCity_name());
            b.param("transportAddress", transportInfo.getAddress());
            b.param("transportDetailAddress", transportInfo.getDetail_address());
            b.param("transportLongitude", transportInfo.getShop_longitude());
            b.param("transportLatitude", transportInfo.getShop_latitude());
            b.param("customerLongitude", customerInfo.getShop_longitude());
            b.param("customerLatitude", customerInfo.getShop_latitude());
            b.param("customerName", customerInfo.getName());
            b.param("customerTel", customerInfo.getPhone());
            b.param("customerExtTel", customerInfo.getPhoneSuffix());
            b.param("customerPoiAddress", customerInfo.getAddress());
            b.param("customerExtraAddress", customerInfo.getDetail_address());
            b.param("goodsWeight", weightInput.getQuota() + "");
            b.param("goodsPrice", !TextUtils.isEmpty(goodsPrice) ? goodsPrice : "");
            b.param("remark", remark);
            b.open();
        }
    }

    /**
     * Creates the empty receiver model and the presenter, then starts the location lookup, wires
     * listeners and sets the transport side. The presenter must exist before any address query or
     * bindAddressListener, since both check it for null and otherwise do nothing.
     */
    private void initData() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "12")) {
            surgeon.surgeon$dispatch("12", new Object[]{this});
            return;
        }
        customerInfo = new ShopListInMapModel();
        orderPresenter = SendOrderPresenter.create();
        requestLocation();
        bindListeners();
        initTransport();
    }

    private void initTransport() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "13")) {
            surgeon.surgeon$dispatch("13", new Object[]{this});
            return;
        }
        // Only a shop with a default address gets a transport model here. showCurrentStartAddress
        // then puts the shop address on the label whenever it is non-empty.
        if (UserSession.getUserInfo().hasDefaultAddress()) {
            setDefaultTransport();
        }
        showCurrentStartAddress();
    }

    /**
     * Looks up the views, wires clicks for paste, house number, clear, identify and
     * valviNixButton, and sets the starting state. Clear starts hidden and identify disabled, and
     * valviNixButton shows only when SendOrderCache reports isValviNixGray.
     */
    private void bindViews(View rootView) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "34")) {
            surgeon.surgeon$dispatch("34", new Object[]{this, rootView});
            return;
        }
        valviNixButton = rootView.findViewById(ViewIds.tv_self_delivery);
        weightInput = rootView.findViewById(ViewIds.ts_weight_input);
        identifyLayout = rootView.findViewById(ViewIds.rl_identify_input);
        startAddressText = rootView.findViewById(ViewIds.tv_start_address);
        pasteButton = rootView.findViewById(ViewIds.tv_paste_recognize);
        pasteButton.setOnClickListener(this);
        cameraButton = rootView.findViewById(ViewIds.bt_camera);
        phoneInput = rootView.findViewById(ViewIds.homepage_receiver_telphone_number);
        phoneSuffixInput = rootView.findViewById(ViewIds.homepage_receive_suffix_phone);
        historySugView = rootView.findViewById(ViewIds.ll_sug_list_view);
        nameInput = rootView.findViewById(ViewIds.homepage_receiver_detail_name);
        priceInput = rootView.findViewById(ViewIds.tv_price_input);
        remarkInput = rootView.findViewById(ViewIds.tv_marker_input);
        addressText = (TextView) rootView.findViewById(ViewIds.homepage_recceive_address_textview);
        houseNumberInput = rootView.findViewById(ViewIds.homepage_receiver_house_number_view);
        houseNumberInput.setOnClickListener(this);
        hintInput = (EditText) rootView.findViewById(ViewIds.et_input_hint);
        submitButton = (TextView) rootView.findViewById(ViewIds.homepage_add_order_textview);
        scrollView = (ScrollView) rootView.findViewById(ViewIds.sl_sendorder);
        clearButton = rootView.findViewById(ViewIds.bt_clear);
        clearButton.setOnClickListener(this);
        clearButton.setVisibility(View.GONE);
        identifyButton = rootView.findViewById(ViewIds.bt_identify);
        identifyButton.setOnClickListener(this);
        valviNixButton.setVisibility(SendOrderCache.getInstance().isValviNixGray() ? View.VISIBLE : View.GONE);
        valviNixButton.setOnClickListener(this);
        setSubmitEnabled(false);
        // Records that the camera and paste entry modes are on screen, with codes 1 and 2.
        CameraScanTrack.reportModeTapped(1, cameraButton);
        CameraScanTrack.reportModeTapped(2, pasteButton);
        // The price input rejects decimal points
        priceInput.setFilters(new InputFilter[]{(source, start, end, dest, dstart, dend) -> {
            // Each inserted chunk is scanned: any '.' rejects the whole chunk by returning "",
            // while returning null keeps the input as typed. Typing "12" works and a later "." is
            // dropped; pasting "9.9" inserts nothing at all.
            for (; start < end; start ++) {
                if (source.charAt(start) == '.') return "";
            }
            return null;
        }});
    }

    /**
     * Opens the map POI picker centred on the shop's coordinates and city and seeded with poiName.
     * The result arrives in onActivityResult under 1018.
     */
    private void openMapPicker(String poiName) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "39")) {
            surgeon.surgeon$dispatch("39", new Object[]{this, poiName});
            return;
        }
        UserSession.getMapService().pickPoi(this, 1018,
                UserSession.getUserInfo().getShopLongitude(), UserSession.getUserInfo().getShopLatitude(),
                UserSession.getUserInfo().getShopCityId(), UserSession.getUserInfo().getShopCityName(),
                poiName, "");
    }

    /**
     * Shows the shop address on the start label, then builds transportInfo from the same session
     * data. Name and phone are set afterwards because createShopInfo takes only location fields.
     */
    private void setDefaultTransport() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "23")) {
            surgeon.surgeon$dispatch("23", new Object[]{this});
            return;
        }
        showTransportAddress(UserSession.getUserInfo().getShopAddress());
        transportInfo = createShopInfo(UserSession.getUserInfo().getShopLatitude(), UserSession.getUserInfo().getShopLongitude(),
                UserSession.getUserInfo().getShopCityId(), UserSession.getUserInfo().getShopCityName(),
                UserSession.getUserInfo().getShopAddress(), UserSession.getUserInfo().getShopDetailAddress());
        transportInfo.setName(UserSession.getUserInfo().getShopName());
        transportInfo.setPhone(UserSession.getUserInfo().getShopPhone());
    }

    /**
     * Has effect only after initData has created orderPresenter.
     */
    private void bindAddressListener() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "19")) {
            surgeon.surgeon$dispatch("19", new Object[]{this});
            return;
        }
        if (orderPresenter != null) {
            orderPresenter.setAddressCallback(addressCallback);
        }
    }

    /**
     * Asks the presenter to resolve the coordinates to an address; the answer goes to
     * addressCallback.
     */
    private void queryAddressByLocation(String lat, String lng) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "17")) {
            surgeon.surgeon$dispatch("17", new Object[]{this, lat, lng});
            return;
        }
        if (orderPresenter != null) {
            orderPresenter.queryAddress(activity, lat, lng);
        }
    }

    /**
     * Shows a start address. The placeholder uses black_cc and a real address uses black_333333.
     * An empty argument shows the placeholder, and an argument equal to the placeholder text also
     * gets the placeholder colour.
     */
    private void showTransportAddress(String poiAddress) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "31")) {
            surgeon.surgeon$dispatch("31", new Object[]{this, poiAddress});
            return;
        }
        if (startAddressText != null) {
            String hint = ResourceUtils.getString(StringIds.sor_deliver_map);
            if (!TextUtils.isEmpty(poiAddress)) {
                if (hint.equals(poiAddress)) {
                    startAddressText.setTextColor(ResourceUtils.getColor(ColorIds.black_cc));
                } else {
                    startAddressText.setTextColor(ResourceUtils.getColor(ColorIds.black_333333));
                }
                startAddressText.setText(poiAddress);
            } else {
                startAddressText.setTextColor(ResourceUtils.getColor(ColorIds.black_cc));
                startAddressText.setText(hint);
            }
        }
    }

    /**
     * Keeps a real address already on the label. The placeholder is shown again only when the
     * label is empty or already shows it, so a failed lookup does not wipe the shop address.
     */
    private void showDefaultStartAddress() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "20")) {
            surgeon.surgeon$dispatch("20", new Object[]{this});
            return;
        }
        String current = startAddressText.getText().toString();
        String hint = ResourceUtils.getString(StringIds.sor_deliver_map);
        if (!TextUtils.isEmpty(current) && !hint.equals(current)) {
            return;
        }
        showTransportAddress(ResourceUtils.getString(StringIds.sor_deliver_map));
    }

    /**
     * Cancels the presenter's in-flight requests; onDestroy calls it before release.
     */
    private void stopPresenter() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "21")) {
            surgeon.surgeon$dispatch("21", new Object[]{this});
            return;
        }
        if (orderPresenter != null) {
            orderPresenter.cancelRequests();
        }
    }

    /**
     * Merges an OCR result into the form. Null text fields leave their inputs alone, except the
     * extension phone, which is cleared. Zero coordinates are skipped, but the address is applied
     * without checking them, unlike the text-recognition path.
     */
    private void fillFromOcr(OcrInfoModel data) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            surgeon.surgeon$dispatch("9", new Object[]{this, data});
            return;
        }
        // Set before any input changes, so a phone watcher callback caused by the setText calls
        // below already sees it.
        ocrFilled = true;
        if (data.getPhone() != null) {
            phoneInput.setText(data.getPhone());
        }
        if (data.getName() != null) {
            nameInput.setText(data.getName());
        }
        if (data.getAddress() != null) {
            addressText.setText(data.getAddress());
            receiverAddress = data.getAddress();
        }
        if (data.getDetail_address() != null) {
            houseNumberInput.setText(data.getDetail_address());
        }
        if (data.getCustomer_ext_tel() != null) {
            phoneSuffixInput.setText(data.getCustomer_ext_tel());
        } else {
            phoneSuffixInput.setText("");
        }
        if (data.getLatitude() != 0) {
            latitude = String.valueOf(data.getLatitude());
        }
        if (data.getLongitude() != 0) {
            longitude = String.valueOf(data.getLongitude());
        }
        if (!TextUtils.isEmpty(data.getToast_text())) {
            // Reports the OCR toast text to tracking with code 1 and then shows it.
            CameraScanTrack.reportCaptureResult(1, data.getToast_text());
            ToastHelper.showShort(data.getToast_text());
        }
        refreshState();
    }

    private void showCurrentStartAddress() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "14")) {
            surgeon.surgeon$dispatch("14", new Object[]{this});
            return;
        }
        // Overwrites the label only with a non-empty shop address. With none, the label keeps
        // whatever it already shows.
        if (!TextUtils.isEmpty(UserSession.getUserInfo().getShopAddress())) {
            startAddressText.setText(UserSession.getUserInfo().getShopAddress());
        }
    }

    /**
     * Returns true when submission must stop and false when every check passes. Checks run in
     * order and stop at the first failure: login (redirecting to login), receiver name, shop
     * default address, phone via FormValidator.checkReceiverPhone, then receiverAddress. With an
     * empty name and no default address, only the name toast appears.
     */
    private boolean validateConfirm() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "27")) {
            return (Boolean) surgeon.surgeon$dispatch("27", new Object[]{this});
        }
        if (!UserSession.getUserInfo().isLoggedIn()) {
            UserSession.getUserInfo().goLogin("");
            return true;
        }
        if (TextUtils.isEmpty(nameInput.getText() != null ? nameInput.getText().toString() : "")) {
            ToastHelper.showShort("请输入收货人姓名");
            return true;
        }
        if (!UserSession.getUserInfo().hasDefaultAddress()) {
            ToastHelper.showShort("请设置默认发货地址");
            return true;
        }
        if (!FormValidator.checkReceiverPhone(getReceiverPhone())) {
            return true;
        }
        if (TextUtils.isEmpty(receiverAddress)) {
            ToastHelper.showShort("请选择收货人地址");
            return true;
        }
        return false;
    }

    /**
     * Runs the same checks as validateConfirm except the login step, and uses
     * FormValidator.checkPhoneLength for the phone. True again means stop.
     */
    private boolean validateValviNix() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "28")) {
            return (Boolean) surgeon.surgeon$dispatch("28", new Object[]{this});
        }
        if (TextUtils.isEmpty(nameInput.getText() != null ? nameInput.getText().toString() : "")) {
            ToastHelper.showShort("请输入收货人姓名");
            return true;
        }
        if (!UserSession.getUserInfo().hasDefaultAddress()) {
            ToastHelper.showShort("请设置默认发货地址");
            return true;
        }
        if (!FormValidator.checkPhoneLength(getReceiverPhone())) {
            return true;
        }
        if (TextUtils.isEmpty(receiverAddress)) {
            ToastHelper.showShort("请选择收货人地址");
            return true;
        }
        return false;
    }

    /**
     * Wires the remaining listeners and relies on every view having been set by bindViews.
     */
    protected void bindListeners() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "11")) {
            surgeon.surgeon$dispatch("11", new Object[]{this});
            return;
        }
        cameraButton.setOnClickListener(this);
        hintInput.addTextChangedListener(new TextWatcher() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this, s, start, count, after});
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "2")) {
                    surgeon.surgeon$dispatch("2", new Object[]{this, s, start, before, count});
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "3")) {
                    surgeon.surgeon$dispatch("3", new Object[]{this, s});
                    return;
                }
                // Empty text swaps back to the paste button and disables identify; any text shows
                // clear and identify instead. Tracking fires only when a button goes from hidden
                // to visible, so further keystrokes do not report again.
                if (TextUtils.isEmpty(s)) {
                    setSubmitEnabled(false);
                    if (pasteButton.getVisibility() != View.VISIBLE) {
                        CameraScanTrack.reportModeTapped(2, pasteButton);
                    }
                    pasteButton.setVisibility(View.VISIBLE);
                    clearButton.setVisibility(View.GONE);
                    identifyButton.setVisibility(View.GONE);
                } else {
                    setSubmitEnabled(true);
                    pasteButton.setVisibility(View.GONE);
                    clearButton.setVisibility(View.VISIBLE);
                    if (identifyButton.getVisibility() != View.VISIBLE) {
                        CameraScanTrack.reportModeTapped(3, identifyButton);
                    }
                    identifyButton.setVisibility(View.VISIBLE);
                }
            }
        });
        historySugView.setActivity(activity);
        historySugView.setSelectListener(new ZenreRelSugView.OnSelectListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onSelect(ZenreRelModel.ZenreRelItem item) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this, item});
                    return;
                }
                // Ignores selections once the fragment is no longer added, since the body touches
                // views and the activity. Otherwise every receiver field and coordinate is
                // replaced from the history item, ocrId is cleared, focus leaves the phone and
                // hint inputs, and the soft keyboard is hidden.
                if (!isAdded()) return;
                latitude = item.customer_address_latitude;
                longitude = item.customer_address_longitude;
                receiverAddress = item.customer_poi_address;
                phoneInput.setText(item.customer_tel);
                phoneSuffixInput.setText(item.customer_ext_tel);
                nameInput.setText(item.customer_name);
                houseNumberInput.setText(item.customer_extra_address);
                addressText.setText(item.customer_poi_address);
                ocrId = "";
                phoneInput.clearFocus();
                hintInput.clearFocus();
                InputViewUtils.hideSoftInput(activity);
                refreshState();
            }
        });
        phoneInput.setOnClickListener(this);
        phoneInput.setOnTextWatcher(new QuickDelEditView.TextWatcherCallback() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "2")) {
                    surgeon.surgeon$dispatch("2", new Object[]{this, s, start, count, after});
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this, s, start, before, count});
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "3")) {
                    surgeon.surgeon$dispatch("3", new Object[]{this, s});
                    return;
                }
                // Each phone edit drives the fuzzy history search with the current number unless
                // the form was filled from OCR.
                refreshState();
                if (!ocrFilled) {
                    historySugView.setTelFuzzy(getReceiverPhone());
                }
            }
        });
        addressText.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        CameraScanTrack.reportScanStopped(submitButton);
        hintInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this, v, hasFocus});
                    return;
                }
                // The surrounding layout's selected state follows the hint input's focus.
                identifyLayout.setSelected(hasFocus);
            }
        });
        phoneSuffixInput.setOnFocusListener(new QuickDelEditView.FocusListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this, v, hasFocus});
                }
            }
        });
        houseNumberInput.setOnFocusListener(new QuickDelEditView.FocusListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this, v, hasFocus});
                }
            }
        });
    }

    /**
     * Toggles identifyButton, not submitButton: enabled at full opacity, or disabled at half
     * opacity.
     */
    public void setSubmitEnabled(boolean enabled) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "38")) {
            surgeon.surgeon$dispatch("38", new Object[]{this, enabled});
            return;
        }
        if (enabled) {
            identifyButton.setEnabled(true);
            identifyButton.setAlpha(1.0f);
        } else {
            identifyButton.setEnabled(false);
            identifyButton.setAlpha(0.5f);
        }
    }

    /**
     * Handles three results. 1018 is the map picker opened by openMapPicker and by the address
     * click. 1104 carries OCR data as JSON under ocr_data. OcrCameraFragment.defaultResultCode is
     * the camera activity, accepted only when resultCode equals resultCodeOcrData. A null Intent
     * is ignored in all three cases.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            surgeon.surgeon$dispatch("8", new Object[]{this, requestCode, resultCode, data});
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1018) {
            if (data != null) {
                // Bundle.getDouble returns 0.0 for a missing key, so a result without lat yields
                // latitude "0.0", while 31.23 becomes "31.23".
                receiverAddress = data.getExtras().getString("poiName");
                latitude = data.getExtras().getDouble("lat") + "";
                longitude = data.getExtras().getDouble("lng") + "";
                addressText.setText(receiverAddress);
                refreshState();
            }
        } else if (requestCode == 1104) {
            if (data != null) {
                String ocrDataStr = data.getStringExtra("ocr_data");
                // A null parse result leaves the form unchanged.
                OcrInfoModel ocrData = JsonUtils2.fromJson(ocrDataStr, OcrInfoModel.class);
                if (ocrData != null) {
                    ocrId = ocrData.getOcr_id();
                    fillFromOcr(ocrData);
                }
            }
        } else if (requestCode == OcrCameraFragment.defaultResultCode) {
            if (data != null) {
                Bundle bundle = data.getExtras();
                if (bundle != null && resultCode == OcrCameraFragment.resultCodeOcrData) {
                    OcrInfoModel ocrData = (OcrInfoModel) bundle.getSerializable("ocr_data");
                    if (ocrData != null) {
                        ocrId = ocrData.getOcr_id();
                        fillFromOcr(ocrData);
                    }
                }
            }
        }
    }

    /**
     * Dispatches by view identity; each branch handles one control.
     */
    @Override
    public void onClick(View v) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "32")) {
            surgeon.surgeon$dispatch("32", new Object[]{this, v});
            return;
        }
        if (v == addressText) {
            if (!UserSession.getUserInfo().isLoggedIn()) {
                UserSession.getUserInfo().goLogin("");
                return;
            }
            // Requires login, then reopens the picker seeded with the address currently shown.
            UserSession.getMapService().pickPoi(this, 1018, UserSession.getUserInfo().getShopLongitude(),
                    UserSession.getUserInfo().getShopLatitude(), UserSession.getUserInfo().getShopCityId(),
                    UserSession.getUserInfo().getShopCityName(),
                    addressText.getText().toString().trim(), "");
        } else if (v == submitButton) {
            CameraScanTrack.reportScanStarted(submitButton);
            // Passing validation only starts the phone check. Routing continues in onNetEvent when
            // the matching CheckPhoneEvent arrives.
            if (validateConfirm()) return;
            PhoneChecker.getInstance().checkPhone(getReceiverPhone(), 1);
        } else if (v == phoneInput) {
            if (!UserSession.getUserInfo().isLoggedIn()) {
                UserSession.getUserInfo().goLogin("");
                return;
            }
        } else if (v == identifyButton) {
            CameraScanTrack.reportModeShown(3, identifyButton);
            String text = hintInput.getText().toString().trim();
            recognizeOrderText(text);
        } else if (v == clearButton) {
            hintInput.setText("");
        } else if (v == cameraButton) {
            CameraScanTrack.reportModeShown(1, cameraButton);
            // Below Android 6.0, or with the camera permission already held, the OCR camera opens
            // at once; otherwise the permission is requested first. Granting opens the same
            // activity, a permanent denial goes to PermissionHelper.requestCameraPermission, and a
            // plain denial does nothing more.
            if (!PermissionUtil.isAboveAndroid60() || PermissionHelper.hasCameraPermission(getContext())) {
                startActivityForResult(new Intent(getActivity(), SendOrderOcrActivity.class), OcrCameraFragment.defaultResultCode);
            } else {
                if (PermissionUtil.isAboveAndroid60()) {
                    PermissionRequests.with(getActivity())
                            .setPermissionInfo(PermissionInfoHelper.getPermissionInfo(Manifest.permission.CAMERA))
                            .permissions(Manifest.permission.CAMERA)
                            .setListener(new PermissionRequests.CombinedListener() {
                                private static transient ISurgeon $surgeonFlag;

                                @Override
                                public void onGranted() {
                                    ISurgeon surgeon = $surgeonFlag;
                                    if (InstrumentAPI.support(surgeon, "1")) {
                                        surgeon.surgeon$dispatch("1", new Object[]{this});
                                        return;
                                    }
                                    Intent intent = new Intent(getActivity(), SendOrderOcrActivity.class);
                                    startActivityForResult(intent, OcrCameraFragment.defaultResultCode);
                                }

                                @Override
                                public void onDenied(@NonNull List<String> permissions) {
                                    ISurgeon surgeon = $surgeonFlag;
                                    if (InstrumentAPI.support(surgeon, "2")) {
                                        surgeon.surgeon$dispatch("2", new Object[]{this, permissions});
                                    }
                                }

                                @Override
                                public void onForeverDenied(@NonNull List<String> permissions) {
                                    ISurgeon surgeon = $surgeonFlag;
                                    if (InstrumentAPI.support(surgeon, "3")) {
                                        surgeon.surgeon$dispatch("3", new Object[]{this, permissions});
                                        return;
                                    }
                                    PermissionHelper.requestCameraPermission(getContext(), PermissionHelper.CAMERA_PERMISSIONS);
                                }
                            }).then().start();
                }
            }
        } else if (v == pasteButton) {
            CameraScanTrack.reportModeShown(2, pasteButton);
            recognizeClipboard();
        } else if (v == valviNixButton) {
            // Uses the same validate-then-snapshot order as submit, but skips the phone check
            // round trip. The params reach AppUpdateService.startValviNix only when an
            // implementation is registered and the activity exists; otherwise the tap ends after
            // the snapshot.
            if (validateValviNix()) return;
            buildCustomerInfo();

            AppUpdateService service = ServiceProvider.getImplementation(AppUpdateService.class);
            FragmentActivity fa = getActivity();
            if (service != null && fa != null) {
                ZenreRelHelper.recordShop(customerInfo);
                ValviNixParams params = new ValviNixParams();
                params.setTransportName(transportInfo.getName());
                params.setTransportTel(transportInfo.getPhone());
                params.setTransportAddress(transportInfo.getAddress());
                params.setTransportDetailAddress(transportInfo.getDetail_address());
                params.setTransportLatitude(transportInfo.getShop_latitude());
                params.setTransportLongitude(transportInfo.getShop_longitude());
                params.setCustomerLatitude(customerInfo.getShop_latitude());
                params.setCustomerLongitude(customerInfo.getShop_longitude());
                params.setCustomerName(customerInfo.getName());
                params.setCustomerTel(customerInfo.getPhone());
                params.setCustomerExtTel(customerInfo.getPhoneSuffix());
                params.setCustomerPoiAddress(customerInfo.getAddress());
                params.setCustomerExtraAddress(customerInfo.getDetail_address());
                params.setGoodsWeight(weightInput.getQuota() + "");
                params.setGoodsPrice(!TextUtils.isEmpty(goodsPrice) ? goodsPrice : "");
                params.setRemark(remark);
                service.startValviNix(getActivity(), params);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, savedInstanceState});
            return;
        }
        // Drop saved child fragment state so it is not restored
        if (savedInstanceState != null) {
            // Cleared before super.onCreate so the base class reads the emptied entry.
            savedInstanceState.putParcelable("android:support:fragments", null);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (View) surgeon.surgeon$dispatch("2", new Object[]{this, inflater, container, savedInstanceState});
        }
        View view = inflater.inflate(LayoutIds.sor_activity_send, container, false);
        ButterKnife.bind(this, view);
        // bindViews must run before initData, whose listeners and labels read the views.
        // bindAddressListener must run after it, because initData creates the presenter.
        bindViews(view);
        initData();
        bindAddressListener();
        return view;
    }

    @Override
    public void onDestroy() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            surgeon.surgeon$dispatch("7", new Object[]{this});
            return;
        }
        super.onDestroy();
        // Cancels pending presenter requests before the presenter is released.
        stopPresenter();
        if (orderPresenter != null) {
            orderPresenter.release();
        }
    }

    @Override
    public void onEvent(EventMessage event) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "37")) {
            surgeon.surgeon$dispatch("37", new Object[]{this, event});
            return;
        }
        super.onEvent(event);
        // Event code 556 carries an OcrInfoModel. Its id is kept in ocrId, and the data goes
        // through fillFromOcr just like an activity result.
        if (event.getCode() == 556) {
            OcrInfoModel data = (OcrInfoModel) event.getData();
            if (data == null) {
                return;
            }
            if (data == null) return;
            ocrId = data.getOcr_id();
            fillFromOcr(data);
        }
    }

    /**
     * Runs on the main thread. Only events whose isPageFromSender is true and that report success
     * go on to OrderApi.getLimitRule. Its success leads to navigateConfirmOrder provided
     * ForegroundActivityTracker has a top activity. A failed check causes no navigation from this
     * method.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetEvent(CheckPhoneEvent event) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "30")) {
            surgeon.surgeon$dispatch("30", new Object[]{this, event});
            return;
        }
        if (!event.isPageFromSender()) return;
        if (event.isSuccess()) {
            OrderApi.getLimitRule(UserSession.getUserInfo().getUserId(), UserSession.getUserInfo().getShopId(),
                    new HttpCallBack<SendOrderCheckModel>() {
                        private static transient ISurgeon $surgeonFlag;

                        @Override
                        public void onSuccess(SendOrderCheckModel data) {
                            ISurgeon surgeon = $surgeonFlag;
                            if (InstrumentAPI.support(surgeon, "1")) {
                                surgeon.surgeon$dispatch("1", new Object[]{this, data});
                                return;
                            }
                            super.onSuccess(data);
                            if (ForegroundActivityTracker.getTopActivity() != null) {
                                navigateConfirmOrder();
                            }
                        }
                    });
        }
    }

    @Override
    public void onResume() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this});
            return;
        }
        super.onResume();
        CommonUtils.runSafelyQuietly(new Runnable() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void run() {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this});
                    return;
                }
                activity.isDelegateReady();
            }
        });
        // LoginConfig.enabled is false until a location succeeds and is set back to false by
        // requestLocation's failure path, so a failed lookup is retried on each resume.
        if (!LoginConfig.enabled) {
            requestLocation();
        }
        if (needsRefresh) {
            needsRefresh = false;
            if (orderPresenter != null) {
                // The presenter decides from both models whether they need resetting, and
                // resetTransport then drops them.
                if (orderPresenter.needsReset(transportInfo, customerInfo)) {
                    resetTransport();
                }
            }
        }
    }

    private String getReceiverPhone() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "29")) {
            return (String) surgeon.surgeon$dispatch("29", new Object[]{this});
        }
        // Returns the phone input's text, or "" when the input has none.
        return phoneInput.getText() == null ? "" : phoneInput.getText().toString();
    }

    private void refreshState() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "15")) {
            surgeon.surgeon$dispatch("15", new Object[]{this});
        }
    }

    /**
     * Starts a location lookup through AMapLocationHelper. Success truncates both coordinates with
     * CommonUtils.truncateDouble, resolves an address only when they form a valid coordinate,
     * stores them and any non-empty city as LoginConfig defaults, and sets LoginConfig.enabled.
     * Failure restores the start-address placeholder if needed and clears enabled, so onResume
     * tries again.
     */
    private void requestLocation() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "16")) {
            surgeon.surgeon$dispatch("16", new Object[]{this});
            return;
        }
        AMapLocationHelper.getInstance().locate(new AMapLocationHelper.LocationCallback() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onSuccess(AMapLocation location) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this, location});
                    return;
                }
                double lat = CommonUtils.truncateDouble(location.getLatitude());
                double lng = CommonUtils.truncateDouble(location.getLongitude());
                if (CommonUtils.isValidCoordinate(lat, lng)) {
                    queryAddressByLocation(String.valueOf(lat), String.valueOf(lng));
                }
                String cityName = location.getCity();
                if (!TextUtils.isEmpty(cityName)) {
                    LoginConfig.defaultCityName = cityName;
                }
                // Stored even when the validity check above failed, so the defaults always hold
                // the latest truncated fix.
                LoginConfig.defaultLatitude = lat;
                LoginConfig.defaultLongitude = lng;
                LoginConfig.enabled = true;
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "2")) {
                    surgeon.surgeon$dispatch("2", new Object[]{this, errCode, errMsg});
                    return;
                }
                showDefaultStartAddress();
                LoginConfig.enabled = false;
            }

            @Override
            public void onFinish() {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "3")) {
                    surgeon.surgeon$dispatch("3", new Object[]{this});
                }
            }
        });
    }

    @Override
    public void onPause() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{this});
            return;
        }
        // This override and the lifecycle overrides below only forward to the base class when no
        // dispatch takes the call.
        super.onPause();
    }

    @Override
    public void onStart() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this});
            return;
        }
        super.onStart();
    }

    @Override
    public void onStop() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this});
            return;
        }
        super.onStop();
    }
}
