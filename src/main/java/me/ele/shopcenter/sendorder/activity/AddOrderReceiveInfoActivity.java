/*
 * Collects a delivery receiver's phone, extension, name and address, then hands the result back
 * through app events once a remote phone check succeeds. onCreate wires the view listeners, fills
 * the form and the location state from the launching intent, and binds the click handlers, in that
 * order. Picking a history suggestion or a map point rewrites the shared latitude, longitude,
 * cityId and cityName fields, and saving later copies them into receiveAddress. Saving takes two
 * steps: the button validates the form and starts PhoneChecker, and the CheckPhoneEvent subscriber
 * calls saveReceiveInfo only when the check succeeds. Each method first offers its call to the
 * ISurgeon hook under a string key, and runs its own body only when the hook does not take the
 * call.
 */
package me.ele.shopcenter.sendorder.activity;

import app.toast.ToastHelper;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import me.ele.shopcenter.sendorder.R2;
import butterknife.BindView;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import app.lifecycle2.LoginConfig;

import app.resources.LayoutIds;
import app.resources.ViewIds;

import me.ele.shopcenter.base.context.BaseTitleActivity;
import me.ele.shopcenter.base.utils.NumberFormatUtil;
import me.ele.shopcenter.base.utils.InputViewUtils;
import me.ele.shopcenter.base.utils.CommonUtils;
import me.ele.shopcenter.base.utils.EventPoster;
import me.ele.shopcenter.base.widge.QuickDelEditView;
import me.ele.shopcenter.sendorder.event.CheckPhoneEvent;
import me.ele.shopcenter.sendorder.model.ZenreRelModel;
import me.ele.shopcenter.sendorder.view.ZenreRelSugView;
import me.ele.shopcenter.sendorderservice.model.ContactsInfoModel;
import me.ele.shopcenter.sendorderservice.model.MapSugListModel;
import me.ele.shopcenter.sendorderservice.model.ReceiveAddress;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.orderapi.PhoneChecker;

import session.UserSession;

public class AddOrderReceiveInfoActivity extends BaseTitleActivity {
    /**
     * Hook slot read at the top of each activity method below; each anonymous listener has its own
     * slot and its own keys.
     */
    private static transient ISurgeon $surgeonFlag;

    @BindView(R2.id.qde_tel) QuickDelEditView mTelView;
    @BindView(R2.id.ll_sug_list_view) ZenreRelSugView mHistorySugListView;
    @BindView(R2.id.tv_tel_suffix) QuickDelEditView mTelSuffixView;
    @BindView(R2.id.qde_name) QuickDelEditView mName;
    @BindView(R2.id.add_order_receiver_address_select_layout) View mAddressSelectView;
    @BindView(R2.id.et_address) TextView mAddressView;
    @BindView(R2.id.et_address_detail) QuickDelEditView mAddressDetail;
    @BindView(R2.id.bt_save) Button mBtnSave;

    /**
     * Location and city start from the logged-in account when the activity is constructed; the
     * intent, a history pick or the address picker may replace them later.
     */
    private String cityName = UserSession.account().getCityName();
    private String cityId = UserSession.account().getCityId();
    private String latitude = UserSession.account().getLatitude();
    private String longitude = UserSession.account().getLongitude();
    /**
     * Assigned on both branches of initDataFromIntent, filled in by saveReceiveInfo and posted as
     * the payload of event 533.
     */
    private ReceiveAddress receiveAddress;
    /**
     * The empty-string initializers are overwritten by getStringExtra in initDataFromIntent, so
     * these hold null when the intent lacks those extras.
     */
    private String goodsSourceId = "", goodsSourceOrderNumber = "", goodsSourceIconUrl = "", goodsSourceName = "";

    // the first text change comes from filling in the intent's phone number
    private boolean skipNextTelFuzzy = true;
    /**
     * Last phone text pushed to the history list as its filter.
     */
    private String telFuzzy = "";
    /**
     * Set only when a history suggestion is picked and never cleared, so it stays true for the
     * rest of the activity; saving sends it with event 550.
     */
    private boolean historySelected;
    /**
     * Compared with "source_from_add_order" to decide whether saving also posts event 533.
     */
    private String changeSourceFrom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // If the hook supports key "3", it handles the whole call and the setup below is skipped.
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, savedInstanceState});
            return;
        }
        super.onCreate(savedInstanceState);
        attachContentLayout(LayoutIds.sor_layout_add_order_receive_detail_modify);

        // Listeners go in before the form is filled, so the phone watcher already exists when
        // initDataFromIntent sets the phone text; skipNextTelFuzzy swallows that change instead of
        // filtering history by the prefilled number.
        setupListeners();
        initDataFromIntent();
        bindClickListeners();
    }

    private void initDataFromIntent() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{this});
            return;
        }
        // Coordinates from the intent replace the account values only as a pair; if either one is
        // missing, both account values stay.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("lat")) && !TextUtils.isEmpty(getIntent().getStringExtra("lng"))) {
            latitude = getIntent().getStringExtra("lat");
            longitude = getIntent().getStringExtra("lng");
        }

        if (!TextUtils.isEmpty(getIntent().getStringExtra("city_id"))) {
            cityId = getIntent().getStringExtra("city_id");
        }

        if (!TextUtils.isEmpty(getIntent().getStringExtra("cityName"))) {
            cityName = getIntent().getStringExtra("cityName");
        }
        changeSourceFrom = getIntent().getStringExtra("change_source_from");
        String address = getIntent().getStringExtra("address");
        String detailAddress = getIntent().getStringExtra("shopAddressDetail");
        String name = getIntent().getStringExtra("name");
        String phone = getIntent().getStringExtra("phone");
        String phone_suffix = getIntent().getStringExtra("phone_suffix");

        goodsSourceId = getIntent().getStringExtra("goods_source_id");
        goodsSourceName = getIntent().getStringExtra("goods_source_name");
        goodsSourceOrderNumber = getIntent().getStringExtra("goods_source_order_number");
        goodsSourceIconUrl = getIntent().getStringExtra("goods_source_icon_url");

        mTelView.setText(phone);
        // Moving the cursor past the prefilled number keeps further typing at the end.
        mTelView.setSelection(mTelView.getText().length());
        mTelSuffixView.setText(phone_suffix);
        mName.setText(name);
        mAddressView.setText(address);
        mAddressDetail.setText(detailAddress);

        // With coordinates and a phone present, the intent's values seed receiveAddress; otherwise
        // location and city reset to the LoginConfig defaults and receiveAddress starts empty,
        // while the form fields keep whatever the intent supplied.
        if (!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude) && !TextUtils.isEmpty(phone)) {
            MapSugListModel sugListModel = new MapSugListModel(address, detailAddress, longitude, latitude, name, phone);
            receiveAddress = new ReceiveAddress(null, sugListModel, true, cityId, cityName);
            // The suffix is stripped only after receiveAddress has taken the full name, so only
            // later uses, the address picker and saving, see the shortened name.
            cityName = NumberFormatUtil.removeCitySuffix(cityName);
        } else {
            latitude = "" + LoginConfig.defaultLatitude;
            longitude = "" + LoginConfig.defaultLongitude;
            receiveAddress = new ReceiveAddress();
            cityId = "" + LoginConfig.defaultZoom;
            cityName = LoginConfig.defaultCityName;
        }

        updateSaveState();
    }

    private void setupListeners() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this});
            return;
        }
        mHistorySugListView.setActivity(activity);
        mHistorySugListView.setSelectListener(
                new ZenreRelSugView.OnSelectListener() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public void onSelect(ZenreRelModel.ZenreRelItem tp) {
                        ISurgeon surgeon = $surgeonFlag;
                        if (InstrumentAPI.support(surgeon, "1")) {
                            surgeon.surgeon$dispatch("1", new Object[]{this, tp});
                            return;
                        }
                        // Picking a past receiver overwrites the location fields and fills every
                        // form field from that entry.
                        latitude = tp.customer_address_latitude;
                        longitude = tp.customer_address_longitude;
                        cityId = tp.customer_city_id;
                        cityName = tp.customer_city;

                        mTelView.setText(tp.customer_tel);
                        mTelView.setSelection(mTelView.getText().length());

                        mTelSuffixView.setText(tp.customer_ext_tel);
                        mName.setText(tp.customer_name);

                        mAddressDetail.setText(tp.customer_extra_address);
                        mAddressView.setText(tp.customer_poi_address);

                        // Focus is dropped and the keyboard hidden so the filled-in entry is shown
                        // with no input open.
                        mTelView.clearFocus();
                        InputViewUtils.hideSoftInput(activity);
                        historySelected = true;

                        updateSaveState();
                    }
                }
        );

        mTelView.setOnTextWatcher(
                new QuickDelEditView.TextWatcherCallback() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public void afterTextChanged(Editable s) {
                        ISurgeon surgeon = $surgeonFlag;
                        if (InstrumentAPI.support(surgeon, "3")) {
                            surgeon.surgeon$dispatch("3", new Object[]{this, s});
                            return;
                        }
                        // Only the first change after creation is skipped; each later change,
                        // typed or set in code, updates the history filter.
                        if (skipNextTelFuzzy) {
                            skipNextTelFuzzy = false;
                        } else {
                            telFuzzy = mTelView.getText().toString();
                            mHistorySugListView.setTelFuzzy(telFuzzy);
                        }
                        updateSaveState();
                    }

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
                }
        );
    }

    private void bindClickListeners() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this});
            return;
        }
        mAddressSelectView.setOnClickListener(
                new View.OnClickListener() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public void onClick(View v) {
                        ISurgeon surgeon = $surgeonFlag;
                        if (InstrumentAPI.support(surgeon, "1")) {
                            surgeon.surgeon$dispatch("1", new Object[]{this, v});
                            return;
                        }
                        // Request code 1018 must match the case in onActivityResult. The picker
                        // starts from the account coordinates, not the current latitude and
                        // longitude, and uses the account city when cityId or cityName is empty;
                        // the current address text is passed along as well.
                        UserSession.router().startAddressSelect(
                                AddOrderReceiveInfoActivity.this,
                                1018,
                                UserSession.account().getLongitude(),
                                UserSession.account().getLatitude(),
                                (TextUtils.isEmpty(cityId) ? UserSession.account().getCityId() : cityId),
                                (TextUtils.isEmpty(cityName) ? UserSession.account().getCityName() : cityName),
                                mAddressView.getText().toString().trim(),
                                "");
                    }
                }
        );

        mBtnSave.setOnClickListener(
                new View.OnClickListener() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public void onClick(View view) {
                        ISurgeon surgeon = $surgeonFlag;
                        if (InstrumentAPI.support(surgeon, "1")) {
                            surgeon.surgeon$dispatch("1", new Object[]{this, view});
                            return;
                        }
                        // validateInput returns true when a field is missing, so a toast is shown
                        // and no phone check starts.
                        if (validateInput(mAddressView.getText().toString().trim(), CommonUtils.getTextTrimmed(mTelView))) {
                            return;
                        }
                        // Saving continues only in onNetEvent, when this check reports back.
                        PhoneChecker.getInstance().checkPhone(CommonUtils.getTextTrimmed(mTelView), 0);
                    }
                }
        );
    }

    /**
     * Returns true for invalid input, which is the reverse of a usual validator. The phone is
     * checked before the address, so when both are empty only the phone toast appears.
     */
    private boolean validateInput(String address, String phone) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            return (Boolean) surgeon.surgeon$dispatch("10", new Object[]{this, address, phone});
        }
        if (TextUtils.isEmpty(phone)) {
            ToastHelper.showShort("请填写收货人电话");
            return true;
        }
        if (TextUtils.isEmpty(address)) {
            ToastHelper.showShort("请选择收货人地址");
            return true;
        }
        return false;
    }

    /**
     * Reached from onNetEvent after a successful phone check; validation runs again on the values
     * passed in.
     */
    public void saveReceiveInfo(String shopAddress, String addressDetail, String shopName, String shopTel, String shopTelSuffix, boolean historySelected) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            surgeon.surgeon$dispatch("9", new Object[]{this, shopAddress, addressDetail, shopName, shopTel, shopTelSuffix, historySelected});
            return;
        }
        if (validateInput(shopAddress, shopTel)) {
            return;
        }

        // A logged-out user is sent to login and the page stays open, with nothing posted.
        if (UserSession.account().isLogin()) {
            if (receiveAddress != null) {
                // A fresh model replaces the one built from the intent, so the name and phone
                // given to that earlier constructor are dropped; contact data now lives in
                // ContactsInfoModel.
                MapSugListModel sugListModel = new MapSugListModel();
                sugListModel.setAddress(shopAddress);
                sugListModel.setDetailAddress(addressDetail);
                sugListModel.setLatitude(latitude);
                sugListModel.setLongitude(longitude);

                receiveAddress.setmMapSugListModel(sugListModel);
                receiveAddress.setContactsInfoModel(new ContactsInfoModel(shopName, shopTel, shopTelSuffix));
                receiveAddress.setIsMapSug(true);
                receiveAddress.setCityName(cityName);
                receiveAddress.setCityId(cityId);
                receiveAddress.setGoods_source_id(goodsSourceId);
                receiveAddress.setGoods_order_number_id(goodsSourceOrderNumber);
                receiveAddress.setGoods_source_icon_url(goodsSourceIconUrl);
                receiveAddress.setGoods_source_name(goodsSourceName);

                // Event 550 fires on every save and carries the history flag; event 533 carries
                // the full address only when the page was opened from the add-order flow.
                EventPoster.getInstance().postCodeData(550, historySelected);
                if (!TextUtils.isEmpty(changeSourceFrom) && changeSourceFrom.equals("source_from_add_order")) {
                    EventPoster.getInstance().postCodeData(533, receiveAddress);
                }
            }

            goBack();
            return;
        }
        UserSession.account().login("");
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            surgeon.surgeon$dispatch("7", new Object[]{this, requestCode, resultCode, data});
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Only the address-picker result, 1018, is handled; other codes and a missing intent or
        // missing extras leave the state unchanged.
        switch (requestCode) {
            case 1018: {
                if (null != data && null != data.getExtras()) {
                    String poiAddress = data.getExtras().getString("poiName");
                    data.getExtras().getString("poi_address");
                    // getDouble returns 0.0 for an absent key, so a result without coordinates
                    // stores "0.0"; a latitude of 31.23 is stored as the string "31.23" by
                    // concatenation.
                    Double lat = data.getExtras().getDouble("lat");
                    Double lng = data.getExtras().getDouble("lng");
                    String new_cityId = data.getExtras().getString("city_id");
                    String new_cityName = data.getExtras().getString("cityName");
                    latitude = "" + lat;
                    longitude = "" + lng;
                    // Only the POI name is shown; the detail field keeps its text.
                    mAddressView.setText(poiAddress);
                    // City name and id take the picker's values even when those extras are absent,
                    // in which case they become null and the next address-picker launch falls back
                    // to the account city.
                    cityName = new_cityName;
                    cityId = new_cityId;
                }
                break;
            }
            default: {
                break;
            }
        }
    }

    /**
     * Delivered on the main thread, so touching the views here is allowed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetEvent(CheckPhoneEvent event) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            surgeon.surgeon$dispatch("8", new Object[]{this, event});
            return;
        }
        // Events meant for other pages are ignored, and a failed check does nothing here.
        if (!event.isPageFromAdd()) {
            return;
        }
        if (event.isSuccess()) {
            // Values are read from the views again, so edits made while the check was in flight
            // are the ones saved.
            saveReceiveInfo(mAddressView.getText().toString().trim(),
                    mAddressDetail.getText().toString().trim(),
                    CommonUtils.getTextTrimmed(mName),
                    CommonUtils.getTextTrimmed(mTelView),
                    CommonUtils.getTextTrimmed(mTelSuffixView),
                    historySelected);
        }
    }

    @Override
    protected String getTitleText() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return "收货人信息";
    }

    @Override
    protected TitleStyle getDefaultTitleStyle() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (TitleStyle) surgeon.surgeon$dispatch("2", new Object[]{this});
        }
        return TitleStyle.TITLE_STYLE_DEEP_BG;
    }

    private void updateSaveState() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "11")) {
            surgeon.surgeon$dispatch("11", new Object[]{this});
        }
    }
}
