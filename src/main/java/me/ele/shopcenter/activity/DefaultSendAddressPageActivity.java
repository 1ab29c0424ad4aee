/*
 * Lets the user view and edit a default sender record (city, sender name, phone, picked location
 * and detail address) and save it to the server. On create, when AppConfig.defaultAddressEnabled
 * is set, it fills the state fields and the form from the login config's default_address, then
 * hides each input's cursor until it is touched. City and location are picked in other activities
 * started for result with request codes 291 and 1002. onActivityResult copies their answers into
 * cityId, cityName, latitude and longitude, which saveAddress later sends. saveAddress validates
 * the form and checks the network, then creates the record when the login config has none or
 * updates it by id, and closes the screen on success.
 */
package me.ele.shopcenter.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.waimai.rider.base.utils.MessageManager;
import com.baidu.waimai.rider.base.utils.Util;
import com.baidu.waimai.rider.base.widge.TitleEditTextStatic;

import me.ele.shopcenter.R;
import app.config4.AppContext2;
import me.ele.shopcenter.account.AccountManager;
import me.ele.shopcenter.config.AppConfig;
import me.ele.shopcenter.location.activity.CityChooseActivity;
import me.ele.shopcenter.location.activity.LocationChooseActivity;
import me.ele.shopcenter.model.PTShipAddress;
import com.baidu.waimai.rider.base.model.LoginConfigModel;
import me.ele.shopcenter.net.ResponseCallback;
import me.ele.shopcenter.util.NetworkUtil2;
import me.ele.shopcenter.util.ToastUtil;

public class DefaultSendAddressPageActivity extends BaseTitleActivity {

    @Bind(R.id.bt_send_address_save)
    Button mBtSendAddressSave;
    /**
     * cityId, latitude and longitude are the selection state sent on save; the coordinates are
     * kept as strings and are set to empty when a different city is picked.
     */
    private String cityId;
    private String latitude;
    private String longitude;
    @Bind(R.id.ll_address_detail_city)
    LinearLayout mLlAddressDetailCity;
    @Bind(R.id.title_addressdetail_shopname)
    TitleEditTextStatic mTitleAddressdetailShopName;
    @Bind(R.id.title_addressdetail_shopphone)
    TitleEditTextStatic mTitleAddressdetailShopPhone;

    @Bind(R.id.title_addressdetail_shopaddress)
    TitleEditTextStatic mTitleAddressdetailShopAddress;
    @Bind(R.id.tv_addressdetail_city)
    TextView mTvAddressdetailCity;
    @Bind(R.id.tv_addressdetail_poiname)
    TextView mTvAddressdetailPoiname;
    @Bind(R.id.tv_addressdetail_float)
    TextView mTvAddressdetailFloat;
    /**
     * poiAddress, detailAddress, shopName and shopPhone only prefill the form; cityName also
     * follows later picks and is passed on to the location picker.
     */
    private String poiAddress;
    private String detailAddress;
    private String shopName;
    private String shopPhone;
    private String cityName;

    /**
     * The layout must be set before ButterKnife.bind, and binding must come before initTitleView
     * and setupTitleBar, because both use the bound fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_send_address_detail);
        ButterKnife.bind(this);

        initTitleView();
        setupTitleBar();
        getTitleView().getmLeftView().setTextBg(R.drawable.pt_com_title_left_back_arrow_deep);
    }

    /**
     * Each view is written only when its value is non-empty, so a missing config or a missing
     * field leaves that view as the layout defines it. With the flag off, every state field stays
     * null and the form starts blank.
     */
    private void initTitleView() {
        mTitleAddressdetailShopPhone.getEt().setInputType(InputType.TYPE_CLASS_PHONE);
        if (AppConfig.defaultAddressEnabled) {
            LoginConfigModel configModel = AccountManager.getInstance().getLoginConfig();
            if (configModel != null && configModel.getDefault_address() != null) {
                cityId = configModel.getDefault_address().getCity_id();
                latitude = configModel.getDefault_address().getLatitude();
                longitude = configModel.getDefault_address().getLongitude();
                cityName = configModel.getDefault_address().getCity_name();
                poiAddress = configModel.getDefault_address().getAddress();
                detailAddress = configModel.getDefault_address().getDetail_address();
                shopName = configModel.getDefault_address().getName();
                shopPhone = configModel.getDefault_address().getPhone();
            }
        }

        // showCityName also changes the city title label, so it is called only when there is a
        // name to show.
        if (!TextUtils.isEmpty(cityName)) {
            showCityName(cityName);
        }
        if (!TextUtils.isEmpty(shopName)) {
            mTitleAddressdetailShopName.setText(shopName);
        }
        if (!TextUtils.isEmpty(poiAddress)) {
            mTvAddressdetailPoiname.setText(poiAddress);
        }
        if (!TextUtils.isEmpty(detailAddress)) {
            mTitleAddressdetailShopAddress.setText(detailAddress);
        }
        if (!TextUtils.isEmpty(shopPhone)) {
            mTitleAddressdetailShopPhone.setText(shopPhone);
        }
    }

    /**
     * 输入框的光标先隐藏，按下输入框后才显示。
     */
    private void setupTitleBar() {
        mTitleAddressdetailShopName.getEt().setCursorVisible(false);
        mTitleAddressdetailShopAddress.getEt().setCursorVisible(false);
        mTitleAddressdetailShopPhone.getEt().setCursorVisible(false);

        // Each listener returns false so the EditText still handles the touch as usual. It only
        // turns the cursor on at ACTION_DOWN and never hides it again.
        mTitleAddressdetailShopName.getEt().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mTitleAddressdetailShopName.getEt().setCursorVisible(true);
                }
                return false;
            }
        });
        mTitleAddressdetailShopAddress.getEt().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mTitleAddressdetailShopAddress.getEt().setCursorVisible(true);
                }
                return false;
            }
        });
        mTitleAddressdetailShopPhone.getEt().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mTitleAddressdetailShopPhone.getEt().setCursorVisible(true);
                }
                return false;
            }
        });

    }

    /**
     * Shared by the initial fill and both picker results, so the city title label changes whenever
     * any of them shows a city name.
     */
    private void showCityName(String cityName) {
        mTvAddressdetailCity.setText(cityName);
        mTvAddressdetailCityTitle.setText("已选择城市：");
    }

    /**
     * A result with no data intent is ignored. resultCode is not checked, so any intent that comes
     * back is processed under its request code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        switch (requestCode) {
            // A new city is applied only when both extras are present and the id differs from
            // cityId; picking the same city again changes nothing. For example, with cityId "1"
            // and a returned "2", the label shows the new name, the coordinates become "", and the
            // name, phone, location and detail fields are emptied, so a location has to be picked
            // again.
            case 291:
                if (data != null) {
                    String cityID = data.getStringExtra("city_id");
                    String cityName = data.getStringExtra("cityName");
                    if (cityName != null && cityID != null && !cityID.equals(cityId)) {
                        showCityName(cityName);
                        cityId = cityID;
                        this.cityName = cityName;
                        latitude = "";
                        longitude = "";
                        mTitleAddressdetailShopName.setText("");
                        mTitleAddressdetailShopPhone.setText("");
                        mTvAddressdetailPoiname.setText("");
                        mTitleAddressdetailShopAddress.setText("");

                    }
                }
                break;
            // The coordinates default to 0 when an extra is missing. Only strictly positive lat
            // and lng are accepted, so a missing value keeps the earlier coordinates and location
            // name. Accepted values are stored with String.format("%s"), for example 31.23 becomes
            // "31.23".
            case 1002:
                double lat = data.getDoubleExtra("lat", 0);
                double lng = data.getDoubleExtra("lng", 0);
                // cityId and cityName are overwritten from the picker even when no location passes
                // the check below. They become null if the picker sent no such extras.
                cityId = data.getStringExtra("city_id");
                cityName = data.getStringExtra("cityName");
                if (lat > 0 && lng > 0) {
                    latitude = String.format("%s", lat);
                    longitude = String.format("%s", lng);
                    mTvAddressdetailPoiname.setText(data.getStringExtra("poiName"));
                }
                // The city label is refreshed only for a non-empty name; an empty or null name
                // leaves the previous label on screen.
                if (!TextUtils.isEmpty(cityName)) {
                    showCityName(cityName);
                }
                break;
        }
    }

    /**
     * Checks run in order and stop at the first empty one: city label, sender name, phone, then
     * location name; the detail address may be empty. The checks read the views, not the state
     * fields, so a city counts as chosen once its label shows text.
     */
    @OnClick(R.id.bt_send_address_save)
    void saveAddress() {
        if (TextUtils.isEmpty(mTvAddressdetailCity.getText())) {
            Util.showToast("请选择城市");
        } else if (TextUtils.isEmpty(mTitleAddressdetailShopName.getText())) {
            Util.showToast("请填写发货人/商户名称");
        } else if (TextUtils.isEmpty(mTitleAddressdetailShopPhone.getText())) {
            Util.showToast("请填写发货电话");
        } else if (TextUtils.isEmpty(mTvAddressdetailPoiname.getText())) {
            Util.showToast("请选择发货地址");
        } else {

            // Without a network connection it returns before any request is built.
            if (!NetworkUtil2.isNetworkAvailable()) {
                ToastUtil.show(AppContext2.getContext().getString(R.string.net_work_error));
                return;
            }
            // Whether to add or to update is decided from the login config at save time: no config
            // or no default_address means create, otherwise update that record.
            LoginConfigModel configModel = AccountManager.getInstance().getLoginConfig();
            if (AppConfig.defaultAddressEnabled) {
                if (configModel == null || configModel.getDefault_address() == null) {
                    // Name and phone are trimmed; the location name and the detail address are
                    // sent as shown on screen.
                    getNetInterface(true).addDefaultAddress(longitude, latitude, mTitleAddressdetailShopName.getText().trim(), mTitleAddressdetailShopPhone.getText().trim(), mTvAddressdetailPoiname.getText().toString(), mTitleAddressdetailShopAddress.getText(), new ResponseCallback<Void>(mActivity) {
                        @Override
                        public void onSuccess(Void data) {
                            super.onSuccess(data);
                            ToastUtil.show("保存成功！");
                            MessageManager.getInstance().notify(31);
                            finish();
                        }

                        @Override
                        public void onFailure(int code, String message) {
                            super.onFailure(code, message);
                            ToastUtil.show(message);
                        }
                    });
                } else {
                    // configModel and its default_address are non-null here because the branch
                    // above takes the null cases.
                    String id = configModel.getDefault_address().getId();
                    getNetInterface(true).updateDefaultAddress(id, longitude, latitude, mTitleAddressdetailShopName.getText().trim(), mTitleAddressdetailShopPhone.getText().trim(), mTvAddressdetailPoiname.getText().toString(), mTitleAddressdetailShopAddress.getText(), new ResponseCallback<Void>(mActivity) {
                        @Override
                        public void onSuccess(Void data) {
                            super.onSuccess(data);
                            ToastUtil.show("保存成功！");
                            MessageManager.getInstance().notify(31);
                            finish();
                        }

                        @Override
                        public void onFailure(int code, String message) {
                            super.onFailure(code, message);
                            ToastUtil.show(message);
                        }
                    });
                }
            }


        }
    }



    /**
     * A city must be set first. The current location name, city and coordinates go to the picker
     * so it can start from them; its answer comes back under request code 1002.
     */
    @OnClick(R.id.ll_addressdetail_poi)
    void choosePoi() {
        if (TextUtils.isEmpty(cityId)) {
            Util.showToast("请先选择城市");
            return;
        }
        Intent intent = new Intent(DefaultSendAddressPageActivity.this, LocationChooseActivity.class);
        intent.putExtra("poiName", mTvAddressdetailPoiname.getText());
        intent.putExtra("city_id", cityId);
        intent.putExtra("cityName", cityName);
        intent.putExtra("lat", Util.parseDouble(latitude));
        intent.putExtra("lng", Util.parseDouble(longitude));
        intentForResult(intent, 1002);
        return;

    }

    /**
     * Passes the current cityId, which is null when no city has been set yet; the picker's answer
     * is handled under request code 291.
     */
    @OnClick(R.id.ll_address_detail_city)
    void chooseCity() {
        Intent intent = new Intent(DefaultSendAddressPageActivity.this, CityChooseActivity.class);
        intent.putExtra("city_id", cityId);
        intentForResult(intent, 291);
    }

    /**
     * Each call also hides the title bar's right view.
     */
    @Override
    protected String getTitleText() {
        hideRightView();
        return "默认发货信息";
    }

    /**
     * Builds the launch intent from an address item, turning the city id and the record id into
     * strings with + "" and setting isEdit to true.
     */
    public static void start(Context context, PTShipAddress.AddressInfo item) {
        Intent intent = new Intent(context, DefaultSendAddressPageActivity.class);
        intent.putExtra("city_id", item.getCity_id() + "");
        intent.putExtra("cityName", item.getCity_name());
        intent.putExtra("lat", item.getLatitude());
        intent.putExtra("lng", item.getLongitude());
        intent.putExtra("wl_shopid", item.getId() + "");
        intent.putExtra("shopName", item.getName());
        intent.putExtra("poiName", item.getAddress());
        intent.putExtra("shopAddressDetail", item.getDetail_address());
        intent.putExtra("shopPhone", item.getPhone());
        intent.putExtra("isEdit", true);
        context.startActivity(intent);
    }

    /**
     * These fields are bound by the same binder as the fields above.
     */
    @Bind(R.id.tv_addressdetail_city_title)
    TextView mTvAddressdetailCityTitle;
    @Bind(R.id.ll_addressdetail_poi)
    LinearLayout mLlAddressdetailPoi;
    @Bind(R.id.iv_addressdetail_poi_arrow)
    ImageView mIvAddressdetailPoiArrow;
    @Bind(R.id.iv_addressdetail_city_arrow)
    ImageView mIvAddressdetailCityArrow;
}
