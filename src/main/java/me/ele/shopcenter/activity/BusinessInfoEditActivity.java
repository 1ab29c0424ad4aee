/*
 * Lets the user edit one shop attribute (address, name or phone) on a screen whose mode comes from
 * the source_flag intent extra, then broadcasts the edited value through MessageManager and
 * closes. onCreate reads the extras, shows the one layout matching sourceFlag, attaches listeners
 * and fills the fields. Text watchers keep the submit view enabled only while the fields that mode
 * needs are non-empty. Address edits go through LocationChooseActivity with request code 1018 and
 * come back in onActivityResult. Name and address submissions notify at once, while a phone change
 * must first request an SMS code and pass a server check before it is broadcast.
 */
package me.ele.shopcenter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.baidu.waimai.rider.base.utils.LogUtil;
import com.baidu.waimai.rider.base.utils.MessageManager;
import com.baidu.waimai.rider.base.widge.QuickDelEditView;

import me.ele.shopcenter.R;
import app.config4.AppContext2;
import me.ele.shopcenter.account.model.PTAuthorCodeModel;
import me.ele.shopcenter.location.activity.LocationChooseActivity;
import me.ele.shopcenter.model.PTUpdatePersonInfoModel;
import me.ele.shopcenter.net.ResponseCallback;
import me.ele.shopcenter.util.NetworkUtil2;
import me.ele.shopcenter.util.ToastUtil;
import me.ele.shopcenter.widge.CountDownButton;

/**
 * 商户信息编辑
 */
public class BusinessInfoEditActivity extends BaseTitleActivity {

    /**
     * Values compared with sourceFlag; any other value, including the default 0 when the extra is
     * absent, matches no mode, so no layout is switched, getTitleText returns null and canCommit
     * is always false.
     */
    public final static int SOURCE_ADDRESS = 1;
    public final static int SOURCE_PHONE = 2;
    public final static int SOURCE_NAME = 3;
    @Bind(R.id.business_info_shop_address_layout)
    LinearLayout business_info_shop_address_layout;// 门店地址
    @Bind(R.id.business_info_shop_address_tv)
    TextView business_info_shop_address_tv;//门店地址名称
    @Bind(R.id.business_info_shop_address_location_image)
    ImageView business_info_shop_address_location_image;//地图定位图标
    @Bind(R.id.business_info_shop_address_house_number_view)
    QuickDelEditView business_info_shop_address_house_number_view;//门牌号信息

    @Bind(R.id.business_info_shop_name_layout)
    LinearLayout business_info_shop_name_layout;
    @Bind(R.id.business_info_shop_name_editext)
    QuickDelEditView business_info_shop_name_editext;//商户名称

    @Bind(R.id.business_info_shop_phone_number_layout)
    LinearLayout business_info_shop_phone_number_layout;
    @Bind(R.id.business_info_shop_phone_number_editext)
    QuickDelEditView business_info_shop_phone_number_editext;//商户电话
    @Bind(R.id.business_info_shop_phone_athor_code_editext)
    QuickDelEditView business_info_shop_phone_athor_code_editext;//验证码输入
    @Bind(R.id.business_info_shop_phone_get_code)
    CountDownButton business_info_shop_phone_get_code;//获取验证码

    @Bind(R.id.business_info_commint_textview)
    TextView business_info_commint_textview; //提交

    /**
     * Set once in readIntentExtras; initTitleView, setupTitleBar and applyTitleStyle each compare
     * it with one SOURCE_ constant.
     */
    public int sourceFlag;
    private String shopName;
    private String shopPoiAddress;
    private String shopDetailAddress;
    private String shopPhone;

    /**
     * Coordinates start from the intent extras, are overwritten by the map picker result, and are
     * sent with the address submission and to the picker.
     */
    String shopLongitude;
    String shopLatitude;
    String cityId;
    String cityName;
    /**
     * Shown in the address text view after a map pick; the address submission reads that view, not
     * this field.
     */
    private String poiName;// 选取的地址信息
    /**
     * Created fresh on each submit click with only the edited attribute set; the phone path fills
     * in the number later, in the verify callback.
     */
    PTUpdatePersonInfoModel personInfoModel;// 修改的ShopInfo

    private String extraText;

    /**
     * Seconds passed to the countdown button once the code request reaches its success callback.
     */
    private int countDownSeconds = 60;

    // Lets the click listener class reach the private request methods
    static void callSendPhoneCode(BusinessInfoEditActivity activity, String phone) {
        activity.sendPhoneCode(phone);
    }

    static void callVerifyPhoneCode(BusinessInfoEditActivity activity, String phone, String code) {
        activity.verifyPhoneCode(phone, code);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Extras are read first so sourceFlag is set before anything that branches on it,
        // including showLayoutForSource below.
        readIntentExtras();
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_business_info_edit);
        // These three steps dereference the view fields, so they come after setContentLayout.
        showLayoutForSource();
        bindListeners();
        fillShopInfo();
    }

    @Override
    protected String getTitleText() {

        // The three tests compare sourceFlag with different constants and cannot both be true, so
        // branch order does not change the result.
        if (initTitleView()) {
            return "商户地址";
        } else if (applyTitleStyle()) {
            return "商户名称";
        } else if (setupTitleBar()) {
            return "商户电话";
        }
        return null;
    }

    private void readIntentExtras() {
        if (getIntent() != null) {
            // Defaults to 0 when the extra is missing; the string extras come back null when
            // absent.
            sourceFlag = getIntent().getIntExtra("source_flag", 0);
            shopName = getIntent().getStringExtra("source_shop_name");
            shopPoiAddress = getIntent().getStringExtra("source_shop_poi_address");
            shopDetailAddress = getIntent().getStringExtra("source_shop_detail_address");
            shopPhone = getIntent().getStringExtra("source_shop_phone");

            shopLongitude = getIntent().getStringExtra("source_shop_longitude");
            shopLatitude = getIntent().getStringExtra("source_shop_latitude");
            cityName = getIntent().getStringExtra("source_shop_city_name");
            cityId = getIntent().getStringExtra("source_shop_city_id");
        }
    }

    private void fillShopInfo() {
        business_info_shop_address_tv.setText(shopPoiAddress);
        business_info_shop_address_house_number_view.setText(shopDetailAddress);
        business_info_shop_name_editext.setText(shopName);
        business_info_shop_phone_number_editext.setText(shopPhone);
    }

    private void bindListeners() {
        business_info_shop_address_tv.setOnClickListener(clickListener);
        business_info_shop_address_location_image.setOnClickListener(clickListener);
        business_info_commint_textview.setOnClickListener(clickListener);
        business_info_shop_name_editext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateCommitState();
            }
        });

        business_info_shop_phone_number_editext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateCommitState();
                updateGetCodeButton();

            }
        });
        business_info_shop_phone_athor_code_editext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateCommitState();
            }
        });
        business_info_shop_phone_get_code.setOnClickListener(clickListener);

    }

    /**
     * 回调处理地址选择
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Matches the request code used when launching LocationChooseActivity; resultCode is not
        // consulted, so any non-null returned intent is taken as a choice.
        if (requestCode == 1018 && data != null) {
            poiName = data.getExtras().getString("poiName");
            // Concatenation turns the double into text, e.g. 31.23 becomes "31.23"; a missing key
            // yields 0.0 and so "0.0".
            shopLatitude = "" + data.getExtras().getDouble("lat");
            shopLongitude = "" + data.getExtras().getDouble("lng");
            business_info_shop_address_tv.setText(poiName);
            // Needed because the address text view has no text watcher, yet in address mode the
            // submit state depends on it.
            updateCommitState();
        }
    }

    private void showLayoutForSource() {

        // Exactly one layout is shown for a known mode; an unknown sourceFlag leaves the layout's
        // own default visibility.
        if (setupTitleBar()) {
            showPhoneLayout();
        } else if (applyTitleStyle()) {
            showNameLayout();
        } else if (initTitleView()) {
            showAddressLayout();
        }
    }

    public boolean initTitleView() {
        return sourceFlag == SOURCE_ADDRESS;
    }

    public boolean setupTitleBar() {
        return sourceFlag == SOURCE_PHONE;
    }

    public boolean applyTitleStyle() {

        return sourceFlag == SOURCE_NAME;
    }

    /**
     * Only address mode shows the default-address text view; the other two show methods hide it.
     */
    public void showAddressLayout() {
        business_info_shop_address_layout.setVisibility(View.VISIBLE);
        business_info_shop_name_layout.setVisibility(View.GONE);
        business_info_shop_phone_number_layout.setVisibility(View.GONE);
        business_info_shop_default_address_textview.setVisibility(View.VISIBLE);
    }

    public void showNameLayout() {
        business_info_shop_address_layout.setVisibility(View.GONE);
        business_info_shop_name_layout.setVisibility(View.VISIBLE);
        business_info_shop_phone_number_layout.setVisibility(View.GONE);
        business_info_shop_default_address_textview.setVisibility(View.GONE);
    }

    public void showPhoneLayout() {
        business_info_shop_address_layout.setVisibility(View.GONE);
        business_info_shop_name_layout.setVisibility(View.GONE);
        business_info_shop_default_address_textview.setVisibility(View.GONE);
        business_info_shop_phone_number_layout.setVisibility(View.VISIBLE);
    }

    private void updateCommitState() {
        if (canCommit()) {
            business_info_commint_textview.setEnabled(true);
        } else {
            business_info_commint_textview.setEnabled(false);
        }
    }

    @Bind(R.id.business_info_shop_default_address_textview)
    TextView business_info_shop_default_address_textview;

    /**
     * Each mode gates only its own fields: address needs the picked address text (the house number
     * is optional), name needs a name, and phone needs both number and code. For example, with
     * sourceFlag 2, a filled number and an empty code give false and the submit view stays
     * disabled.
     */
    private boolean canCommit() {

        return (initTitleView() && !TextUtils.isEmpty(business_info_shop_address_tv.getText().toString()))
                || (applyTitleStyle() && !TextUtils.isEmpty(business_info_shop_name_editext.getText().toString()))
                || (setupTitleBar() && !TextUtils.isEmpty(business_info_shop_phone_number_editext.getText().toString())
                && !TextUtils.isEmpty(business_info_shop_phone_athor_code_editext.getText().toString()));
    }

    /**
     * Enables the get-code button on any non-empty number; the 11-character check happens only on
     * click, in handleClick. Text color follows the flag: black when enabled, the username color
     * otherwise.
     */
    private void updateGetCodeButton() {
        if (!TextUtils.isEmpty(business_info_shop_phone_number_editext.getText().toString())) {
            business_info_shop_phone_get_code.setPublicEnableFlag(true);
            business_info_shop_phone_get_code.setTextColor(getResources().getColor(R.color.black));
        } else {
            business_info_shop_phone_get_code.setTextColor(getResources().getColor(R.color.pt_username_phonenumber_color));
            business_info_shop_phone_get_code.setPublicEnableFlag(false);
        }
    }

    /**
     * Field initializer runs during construction, before onCreate, and hands this activity to the
     * listener, which keeps it for every click.
     */
    View.OnClickListener clickListener = new EditClickListener(this);

    private void sendPhoneCode(final String phone) {
        // When offline it shows the network error text and returns before any request, so no
        // countdown starts.
        if (!NetworkUtil2.isNetworkAvailable()) {
            ToastUtil.show(AppContext2.getContext().getString(R.string.net_work_error));
            return;
        }
        getNetInterface().sendPhoneAuthCode(phone, new ResponseCallback<PTAuthorCodeModel>(mActivity) {
            @Override
            public void onResultSuccess(PTAuthorCodeModel data) {
                // The toast appears only when the server returns the string "true", but the
                // countdown starts whenever onResultSuccess runs, whatever the value.
                if (data != null && !TextUtils.isEmpty(data.getSuccess())) {
                    if ("true".equals(data.getSuccess())) {
                        ToastUtil.show("获取验证码成功");
                    }
                }
                LogUtil.i(" doSendPhoneNumberSms onResultSuccess data : " + data);
                business_info_shop_phone_get_code.startCountDown(countDownSeconds);
            }

            @Override
            public void onResultFailure(int stateCode, String message) {
                LogUtil.i(" doSendPhoneNumberSms onResultFailure message : " + message);
                // Failure shows the server message and starts no countdown.
                ToastUtil.show(message);
            }
        });
    }

    private void verifyPhoneCode(final String phone, String code) {
        if (!NetworkUtil2.isNetworkAvailable()) {
            ToastUtil.show(AppContext2.getContext().getString(R.string.net_work_error));
            return;
        }

        getNetInterface().checkPhoneAuthCode(phone, code, new ResponseCallback<PTAuthorCodeModel>(mActivity) {
            @Override
            public void onResultSuccess(PTAuthorCodeModel data) {
                // Only a "true" answer completes the change: the screen finishes, the verified
                // phone is stored on the model built at submit time and broadcast with 548. Any
                // other answer only logs, leaving the screen open for another code.
                if (data != null && "true".equals(data.getSuccess())) {
                    ToastUtil.show("手机号码验证成功");
                    finishActivity();
                    personInfoModel.setShop_phone(phone);
                    MessageManager.getInstance().notifyWhat(548, personInfoModel);

                }
                LogUtil.i(" onResultSuccess data : " + data);
            }

            @Override
            public void onResultFailure(int stateCode, String message) {
                LogUtil.i(" onResultFailure message : " + message);
                ToastUtil.show(message);
            }
        });
    }

    /**
     * Package-visible wrapper so the nested listener can close the activity.
     */
    final void finishActivity() {
        finish();
    }

    /**
     * Static nested class with an explicit activity reference; it tells views apart by identity
     * against the bound fields, so every branch needs those fields bound.
     */
    static class EditClickListener
        implements View.OnClickListener
    {
        final BusinessInfoEditActivity activity;

        EditClickListener(BusinessInfoEditActivity activity)
        {
            this.activity = activity;
        }

        final void handleClick(View view)
        {
            // The address text and the location icon both open the map picker with the current
            // coordinates and city; the pick returns to onActivityResult under 1018.
            if ((view == this.activity.business_info_shop_address_tv) || (view == this.activity.business_info_shop_address_location_image))
            {
                // 地址选择
                Intent intent = new Intent();
                intent.setClass(this.activity.mActivity, LocationChooseActivity.class);
                intent.putExtra("lat", this.activity.shopLatitude);
                intent.putExtra("lng", this.activity.shopLongitude);
                intent.putExtra("cityName", this.activity.cityName);
                intent.putExtra("city_id", this.activity.cityId);
                this.activity.startActivityForResult(intent, 1018);
            }
            else if (view == this.activity.business_info_commint_textview)
            {
                // 发送提交
                this.activity.personInfoModel = new PTUpdatePersonInfoModel();
                if (this.activity.initTitleView())
                {
                    String poiAddress = this.activity.business_info_shop_address_tv.getText().toString().trim();
                    String detailAddress = this.activity.business_info_shop_address_house_number_view.getText().toString().trim();
                    this.activity.personInfoModel.setShop_poi_address(poiAddress);
                    this.activity.personInfoModel.setShop_detail_address(detailAddress);
                    // 经纬度也需要传
                    this.activity.personInfoModel.setShop_latitude(this.activity.shopLatitude);
                    this.activity.personInfoModel.setShop_longitude(this.activity.shopLongitude);
                    MessageManager.getInstance().notifyWhat(546, this.activity.personInfoModel);
                    this.activity.finishActivity();
                }
                else if (this.activity.setupTitleBar())
                {
                    // Phone mode does not broadcast here; it sends the trimmed number and code for
                    // server checking, and verifyPhoneCode broadcasts on success.
                    String phone = this.activity.business_info_shop_phone_number_editext.getText().toString().trim();
                    String code = this.activity.business_info_shop_phone_athor_code_editext.getText().toString().trim();
                    BusinessInfoEditActivity.callVerifyPhoneCode(this.activity, phone, code);
                }
                else if (this.activity.applyTitleStyle())
                {
                    // Broadcast with 547 and closed at once; no server check is made for the name.
                    String shopName = this.activity.business_info_shop_name_editext.getText().toString().trim();
                    this.activity.personInfoModel.setShop_name(shopName);
                    MessageManager.getInstance().notifyWhat(547, this.activity.personInfoModel);
                    this.activity.finishActivity();
                }
            }
            else if (view == this.activity.business_info_shop_phone_get_code)
            {
                // 请求验证码
                if ((TextUtils.isEmpty(this.activity.business_info_shop_phone_number_editext.getText().toString())) || (this.activity.business_info_shop_phone_number_editext.getText().toString().length() != 11)) {
                    ToastUtil.show("请输入正确的手机号！");
                } else {
                    BusinessInfoEditActivity.callSendPhoneCode(this.activity, this.activity.business_info_shop_phone_number_editext.getText().toString());
                }
            }
        }

        @Override
        public void onClick(View view)
        {
            // Delegates to handleClick; a view matching none of its branches is ignored.
            handleClick(view);
        }
    }
}
