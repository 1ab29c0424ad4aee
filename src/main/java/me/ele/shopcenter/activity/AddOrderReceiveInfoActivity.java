/*
 * Collects a recipient's phone, extension, name, map address and detail address, plus an optional
 * goods source and order number, and posts them through MessageManager on save. onCreate attaches
 * the layout, wires the history list and the phone watcher, then fills the form from intent extras
 * or app defaults. Clicks go from onClick to ClickDispatcher, and handleClick is reachable through
 * the static callHandleClick. The map picker returns under request 1018 and updates the
 * coordinates and city. The source row opens a goods source dialog, fetching the goods config
 * first when AppConfig has none; message 553 then opens the dialog.
 */
package me.ele.shopcenter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.baidu.waimai.rider.base.utils.LogUtil;
import com.baidu.waimai.rider.base.utils.Message;
import com.baidu.waimai.rider.base.utils.MessageManager;
import com.baidu.waimai.rider.base.utils.UIUtil;
import com.baidu.waimai.rider.base.utils.Util;
import com.baidu.waimai.rider.base.widge.QuickDelEditView;

import me.ele.shopcenter.R;
import app.config4.AppContext2;
import me.ele.shopcenter.account.AccountManager;
import me.ele.shopcenter.config.AppConfig;
import me.ele.shopcenter.model.ContactsInfoModel;
import me.ele.shopcenter.model.MapSugListModel;
import me.ele.shopcenter.model.PTGoodsInfoConfig;
import me.ele.shopcenter.model.ReceiveAddress;
import me.ele.shopcenter.model.ZenreRelModel;
import me.ele.shopcenter.net.ResponseCallback;
import me.ele.shopcenter.util.Analytics;
import me.ele.shopcenter.util.CityNameFormatter;
import me.ele.shopcenter.util.DialogHelper;
import me.ele.shopcenter.util.NetworkUtil2;
import me.ele.shopcenter.util.ToastUtil;
import me.ele.shopcenter.widge.ZenreRelSugView;

public class AddOrderReceiveInfoActivity extends BaseTitleActivity implements View.OnClickListener {
    private static final String LOG_TAG = AddOrderReceiveInfoActivity.class.getSimpleName();

    @Bind(R.id.qde_tel)
    QuickDelEditView mTelView;
    @Bind(R.id.ll_sug_list_view)
    ZenreRelSugView mHistorySugListView;

    @Bind(R.id.receive_address_order_source_layout)
    RelativeLayout mReceiveAddressOrderSourceLayout;

    @Bind(R.id.tv_tel_suffix)
    QuickDelEditView mTelSuffixView;
    @Bind(R.id.qde_name)
    QuickDelEditView mName;
    @Bind(R.id.homepage_receiver_address_select_layout)
    View mAddressSelectView;
    @Bind(R.id.et_address)
    TextView mAddressView;
    @Bind(R.id.et_address_detail)
    QuickDelEditView mAddressDetail;
    @Bind(R.id.bt_save)
    Button mBtnSave;
    @Bind(R.id.tv_goods_order_number_id)
    TextView mGoodsOrderNumberIdText;
    @Bind(R.id.receive_address_order_source_name_text)
    TextView mReceiveAddressOrderSourceNameText;
    @Bind(R.id.receive_address_order_source_divider)
    View mReceiveAddressOrderSourceDivider;

    /**
     * Becomes true when a history item fills the form, and nothing here sets it back to false;
     * saveReceiveInfo sends it with message 550.
     */
    private boolean historySelected;

    /**
     * Created in applyTitleStyle, either from the intent data or empty. saveReceiveInfo overwrites
     * its content and posts it.
     */
    private ReceiveAddress receiveAddress;
    /**
     * Picks the message id used on save: "source_from_add_order" sends 533, and anything else,
     * null included, sends 37.
     */
    private String changeSourceFrom;
    /**
     * These four start as "", but applyTitleStyle replaces them with intent extras, which can be
     * null.
     */
    private String goodsSourceId = "";
    private String goodsOrderNumberId = "";
    private String goodsSourceIconUrl = "";
    private String goodsSourceName = "";
    /**
     * Starts true because the phone watcher is attached before applyTitleStyle calls
     * mTelView.setText(phone), so the first afterTextChanged is skipped and the prefill does not
     * start a fuzzy lookup.
     */
    private boolean ignoreNextTelChange = true;
    private String telFuzzy = "";
    /**
     * These four start from the account. applyTitleStyle, a history pick or the map picker result
     * can then replace them, and saveReceiveInfo uses whatever values they hold last.
     */
    private String cityName = AccountManager.getInstance().getCityName();
    private String cityId = AccountManager.getInstance().getCityId();
    private String latitude = AccountManager.getInstance().getLatitude();
    private String longitude = AccountManager.getInstance().getLongitude();


    @Override
    protected String getTitleText() {
        return "收货人地址";
    }

    @Override
    protected TitleStyle defaultTitleStyle() {
        return TitleStyle.TITLE_STYLE_DEEP_BG;
    }

    /**
     * setupTitleBar must run before applyTitleStyle: the watcher has to exist when the prefill
     * sets the phone text, which is what ignoreNextTelChange expects.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.layout_add_order_receive_detail_modify);
        setupTitleBar();
        applyTitleStyle();
        mAddressSelectView.setOnClickListener(this);
        mBtnSave.setOnClickListener(this);
        mReceiveAddressOrderSourceLayout.setOnClickListener(this);
    }

    /**
     * Sets up the history suggestion list, which can fill the whole form, and the phone watcher,
     * which feeds typed digits to that list.
     */
    private void setupTitleBar() {
        mHistorySugListView.setActivity(mActivity);
        mHistorySugListView.setSelectListener(new ZenreRelSugView.ZenreRelSelectListener() {
            @Override
            public void onHistoryItemSelected(ZenreRelModel.ZenreRelItem item) {
                // The item's coordinates and city replace the current ones, so a later save posts
                // the picked location rather than the earlier one.
                latitude = item.customer_address_latitude;
                longitude = item.customer_address_longitude;
                cityId = item.customer_city_id;
                cityName = item.customer_city;
                mTelView.setText(item.customer_tel);
                mTelSuffixView.setText(item.customer_ext_tel);
                mName.setText(item.customer_name);
                mAddressDetail.setText(item.customer_extra_address);
                mAddressView.setText(item.customer_poi_address);
                // Clearing focus and hiding the keyboard stop the user from typing on into the
                // phone field after a pick.
                mTelView.clearFocus();
                UIUtil.hideSoftInput(mActivity);
                historySelected = true;
            }
        });

        mTelView.setOnTextWatcher(new QuickDelEditView.OnTextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The flag is used up once. After that, every phone change, including setText from
                // a history pick, sets telFuzzy and refreshes the suggestions.
                if (ignoreNextTelChange) {
                    ignoreNextTelChange = false;
                } else {
                    LogUtil.d(LOG_TAG, "receive tel = " + mTelView.getText().toString());
                    telFuzzy = mTelView.getText().toString();
                    mHistorySugListView.setTelFuzzy(telFuzzy);
                }
            }
        });

    }

    /**
     * Fills the form and location state from intent extras, falling back to AppConfig defaults
     * when the prefill is not complete.
     */
    private void applyTitleStyle() {
        // lat and lng are taken only as a pair; if either one is empty, both keep the account
        // values.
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
        changeSourceFrom =  getIntent().getStringExtra("change_source_from");

        String address = getIntent().getStringExtra("address");
        String shopAddressDetail = getIntent().getStringExtra("shopAddressDetail");
        String name = getIntent().getStringExtra("name");
        String phone = getIntent().getStringExtra("phone");
        String phoneSuffix = getIntent().getStringExtra("phone_suffix");
        goodsSourceId = getIntent().getStringExtra("goods_source_id");
        goodsSourceName = getIntent().getStringExtra("goods_source_name");
        goodsOrderNumberId = getIntent().getStringExtra("goods_source_order_number");
        goodsSourceIconUrl = getIntent().getStringExtra("goods_source_icon_url");
        // The source fields are read just above, so the row shows the incoming source name, and
        // the order number too if one was passed.
        updateOrderSourceView(goodsOrderNumberId);

        mTelView.setText(phone);
        mTelSuffixView.setText(phoneSuffix);
        mName.setText(name);
        mAddressView.setText(address);
        mAddressDetail.setText(shopAddressDetail);

        // A prefilled ReceiveAddress needs coordinates and a phone. Example: with lat and lng
        // given but phone empty, the else branch swaps the coordinates and city for the AppConfig
        // defaults and starts with an empty ReceiveAddress.
        if (!TextUtils.isEmpty(latitude)
                && !TextUtils.isEmpty(longitude)
                && !TextUtils.isEmpty(phone)
                ) {
            //define address info
            MapSugListModel mapSugListModel = new MapSugListModel(
                    address, shopAddressDetail, longitude, latitude, name, phone);
            receiveAddress = new ReceiveAddress(null, mapSugListModel, true, cityId, cityName);
            // ReceiveAddress already got the raw city name; the formatted name is kept only in the
            // field, which saveReceiveInfo later writes over it.
            cityName = CityNameFormatter.format(cityName);
        } else {
            latitude = AppConfig.defaultLatitude;
            longitude = AppConfig.defaultLongitude;
            receiveAddress = new ReceiveAddress();
            // Concatenating with "" turns the default city id into the String form the field
            // holds.
            cityId =  "" + AppConfig.defaultCityId;
            cityName = AppConfig.defaultCityName;
        }
    }

    private void handleClick(View btView) {
        switch (btView.getId()) {
            case R.id.homepage_receiver_address_select_layout:
                Analytics.trackEvent("105803", "deliver");
                Intent receiverIntent = new Intent();
                receiverIntent.setClass(this, LocationChooseActivity.class);
                // The picker is given the account's location, not the coordinates currently in
                // this form.
                receiverIntent.putExtra("lat", AccountManager.getInstance().getLatitude());
                receiverIntent.putExtra("lng", AccountManager.getInstance().getLongitude());
                receiverIntent.putExtra("cityName",AccountManager.getInstance().getCityName());
                receiverIntent.putExtra("city_id", AccountManager.getInstance().getCityId());
                // 1018 is the request code onActivityResult matches to read the picked place.
                startActivityForResult(receiverIntent, 1018);
                break;
            case R.id.bt_save:
                // Address and detail are trimmed here, while name, phone and extension come
                // through Util.getValue. An empty address or phone after trimming makes the save
                // show the required-fields toast.
                saveReceiveInfo(mAddressView.getText().toString().trim(),
                        mAddressDetail.getText().toString().trim(),
                        Util.getValue(mName),
                        Util.getValue(mTelView),
                        Util.getValue(mTelSuffixView),
                        historySelected);
                break;
            case R.id.receive_address_order_source_layout:
                // Opens the goods source dialog, fetching the goods config first if it is not
                // cached yet.
                applyDeepBgStyle();
                break;
            default:
                break;
        }
    }

    @Override
    public void onEvent(Message message) {
        if (message != null) {
            switch (message.getType()) {
                case 553:
                    applyLightBgStyle();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1018:
                // resultCode is not checked, so any result that carries extras is applied.
                if (data != null && data.getExtras() != null) {
                    String poiName = data.getExtras().getString("poiName");
                    data.getExtras().getString("poi_address");
                    // Bundle.getDouble gives 0.0 for a missing key, so a result with no "lat" sets
                    // latitude to "0.0"; otherwise, for example, 31.2 becomes "31.2".
                    Double lat = data.getExtras().getDouble("lat");
                    Double lng = data.getExtras().getDouble("lng");
                    String city_id = data.getExtras().getString("city_id");
                    // This local hides the field of the same name, so the assignment below needs
                    // this.cityName.
                    String cityName = data.getExtras().getString("cityName");

                    latitude = "" + lat;
                    longitude = "" + lng;
                    mAddressView.setText(poiName);
                    this.cityName = cityName;
                    this.cityId = city_id;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Requires a non-empty address and phone, or a toast is shown. When not logged in, it opens
     * the login screen and this screen stays. When logged in, it fills receiveAddress, sends 550
     * with the history flag and then the address under 533 or 37, and finishes.
     */
    public void saveReceiveInfo(String sendAddressString, String sendAddressDetailString, String nameString, String telString, String telString2, boolean isHistorySelected) {
        if (!TextUtils.isEmpty(sendAddressString) && !TextUtils.isEmpty(telString)) {
            if (AppConfig.isLogin) {
                if (receiveAddress != null) {

                    // A new MapSugListModel replaces the prefilled one, and only the address,
                    // detail and coordinates go into it; name and phones go into
                    // ContactsInfoModel.
                    MapSugListModel mapSugListModel = new MapSugListModel();
                    mapSugListModel.setAddress(sendAddressString);
                    mapSugListModel.setDetailAddress(sendAddressDetailString);
                    mapSugListModel.setLatitude(latitude);
                    mapSugListModel.setLongitude(longitude);
                    receiveAddress.setmMapSugListModel(mapSugListModel);
                    receiveAddress.setContactsInfoModel(new ContactsInfoModel(nameString, telString, telString2));
                    receiveAddress.setIsMapSug(true);
                    receiveAddress.setCityName(cityName);
                    receiveAddress.setCityId(cityId);
                    receiveAddress.setGoods_source_id(goodsSourceId);
                    receiveAddress.setGoods_order_number_id(goodsOrderNumberId);
                    receiveAddress.setGoods_source_icon_url(goodsSourceIconUrl);
                    receiveAddress.setGoods_source_name(goodsSourceName);
                    // 550 goes out before the address message, so listeners get the history flag
                    // before the address.
                    MessageManager.getInstance().notifyWhat(550, isHistorySelected);
                    // The TextUtils check first makes a null changeSourceFrom fall through to
                    // message 37.
                    if (!TextUtils.isEmpty(changeSourceFrom) && changeSourceFrom.equals("source_from_add_order")) {
                        MessageManager.getInstance().notifyWhat(533, receiveAddress);
                    } else {
                        MessageManager.getInstance().notifyWhat(37, receiveAddress);
                    }
                }
                // Runs whether or not receiveAddress was filled, so a logged-in save always closes
                // the screen.
                doFinish();
            } else {
                startActivity(new Intent(this, PTLoginActivity.class));
            }
        } else {
            ToastUtil.show((Object) "必填信息不能为空");
        }
    }

    /**
     * Fetches the goods config for the account location, using the AppConfig defaults for any
     * empty coordinate. Offline, it shows a network toast and sends no request. On success it
     * stores the config and posts 553, which onEvent turns into the source dialog; on failure only
     * the loading dialog is closed.
     */
    private void updateTitleVisibility() {
        String lng = AccountManager.getInstance().getLongitude();
        String lat = AccountManager.getInstance().getLatitude();
        if (TextUtils.isEmpty(lng)) {
            lng = AppConfig.defaultLongitude;
        }
        if (TextUtils.isEmpty(lat)) {
            lat = AppConfig.defaultLatitude;
        }
        if (!NetworkUtil2.isNetworkAvailable()) {
            ToastUtil.show((Object) AppContext2.getContext().getString(R.string.net_work_error));
        } else {
            if (mActivity != null) {
                mActivity.showLoadingDialog();
            }
            mActivity.getNetInterface().getGoodsInfoConfig(lng, lat, new ResponseCallback<PTGoodsInfoConfig>(mActivity) {
                @Override
                public void onSuccess(PTGoodsInfoConfig ptGoodsInfoConfig) {
                    super.onSuccess(ptGoodsInfoConfig);
                    LogUtil.i("" + ptGoodsInfoConfig);
                    if (AddOrderReceiveInfoActivity.this.mActivity != null) {
                        AddOrderReceiveInfoActivity.this.mActivity.dismissLoadingDialog();
                    }
                    // The first fetch stores the object. Later fetches copy category, source and
                    // weight into the existing instance, so code holding that instance sees the
                    // new values.
                    if (AppConfig.goodsInfoConfig == null) {
                        AppConfig.goodsInfoConfig = ptGoodsInfoConfig;
                    } else {
                        AppConfig.goodsInfoConfig.setGoods_category(ptGoodsInfoConfig.getGoods_category());
                        AppConfig.goodsInfoConfig.setGoods_source(ptGoodsInfoConfig.getGoods_source());
                        AppConfig.goodsInfoConfig.setGoods_weight(ptGoodsInfoConfig.getGoods_weight());
                    }
                    MessageManager.getInstance().notify(553);
                }

                @Override
                public void onFailure(int code, String message) {
                    super.onFailure(code, message);
                    LogUtil.i("message : " + message);
                    if (AddOrderReceiveInfoActivity.this.mActivity != null) {
                        AddOrderReceiveInfoActivity.this.mActivity.dismissLoadingDialog();
                    }
                }

                @Override
                public void onFinish() {
                    // The loading dialog is also dismissed in onSuccess and onFailure; closing it
                    // again here covers any path that reaches only onFinish.
                    if (AddOrderReceiveInfoActivity.this.mActivity != null) {
                        AddOrderReceiveInfoActivity.this.mActivity.dismissLoadingDialog();
                    }
                }

            });
        }
    }


    /**
     * With a cached config the dialog opens at once; otherwise it opens only after the fetch posts
     * 553.
     */
    private void applyDeepBgStyle() {
        if (AppConfig.goodsInfoConfig == null) {
            updateTitleVisibility();
        } else {
            applyLightBgStyle();
        }

    }

    /**
     * This needs AppConfig.goodsInfoConfig to be non-null. A null or empty goodsSourceId (no
     * source passed in) preselects nothing (-1); otherwise it must hold a decimal integer.
     */
    private void applyLightBgStyle() {
        // The dialog preselects the current source and order number. A non-null choice replaces
        // all four source fields and refreshes the row; for example, a source whose getSource() is
        // 3 stores goodsSourceId as "3". A null choice leaves everything as it was.
        DialogHelper.showGoodsSourceDialog(mActivity, AppConfig.goodsInfoConfig.getGoods_source(), TextUtils.isEmpty(goodsSourceId) ? -1 : Integer.valueOf(goodsSourceId).intValue(), goodsOrderNumberId, new DialogHelper.GoodsSourceListener() {
            @Override
            public void onGoodsSourceSelected(PTGoodsInfoConfig.GoodsSource goodsSource, String orderNumber) {
                if (goodsSource != null) {
                    goodsOrderNumberId = orderNumber;
                    goodsSourceName = goodsSource.getName();
                    goodsSourceId = goodsSource.getSource() + "";
                    goodsSourceIconUrl = goodsSource.getUrl();
                    updateOrderSourceView(goodsOrderNumberId);

                }
            }
        });

    }

    /**
     * Both branches show goodsSourceName. An empty or null order number hides the divider and the
     * number, while "123" shows both, with the number displayed as "#123".
     */
    public void updateOrderSourceView(String orderNumber) {
        if (TextUtils.isEmpty(orderNumber)) {
            mReceiveAddressOrderSourceNameText.setText(goodsSourceName);
            mReceiveAddressOrderSourceDivider.setVisibility(View.GONE);
            mGoodsOrderNumberIdText.setVisibility(View.GONE);

        } else {
            mReceiveAddressOrderSourceDivider.setVisibility(View.VISIBLE);
            mGoodsOrderNumberIdText.setVisibility(View.VISIBLE);
            mGoodsOrderNumberIdText.setText("#" + orderNumber);
            mReceiveAddressOrderSourceNameText.setText(goodsSourceName);
        }
    }

    /**
     * A static entry to the private handleClick, taking the activity as a parameter.
     */
    static void callHandleClick(AddOrderReceiveInfoActivity activity, View view) throws Throwable {
        activity.handleClick(view);
    }

    /**
     * Any throwable from ClickDispatcher, checked or not, leaves onClick unchanged through
     * rethrow; the throw keyword is there only so the compiler accepts it, since rethrow never
     * returns.
     */
    @Override
    public void onClick(View view) {
        try {
            ClickDispatcher.dispatchClick(this, view);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // Rethrows any throwable without wrapping it or declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast to T is erased at run time, so no cast check happens and a checked
        // exception passes through without an undeclared-throws compile error.
        throw (T) thrown;
    }
}
