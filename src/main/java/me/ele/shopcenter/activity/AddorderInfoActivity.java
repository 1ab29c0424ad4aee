/*
 * Edit screen for an order's sender and receiver details; it is opened for a result and returns
 * the edited values. start checks the required address and coordinate values and packs every value
 * into the intent. onCreate sets the layout, then fillViews shows either a read-only sender line,
 * when a shop id is present, or editable sender fields, when it is not. On save, submit checks the
 * required fields. With editable sender fields it first calls addOrder and returns the shop id and
 * create place from the response; otherwise it returns the existing shop id at once. returnResult
 * sets RESULT_OK and closes the screen.
 */
package me.ele.shopcenter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.baidu.waimai.rider.base.utils.Util;
import com.baidu.waimai.rider.base.widge.QuickDelEditView;

import me.ele.shopcenter.R;
import me.ele.shopcenter.net.ResponseCallback;
import me.ele.shopcenter.model.addorder.ShopIdModel;

public class AddorderInfoActivity extends BaseTitleActivity {

    @Bind(R.id.tv_send_address)
    TextView mTvSendAddress;
    @Bind(R.id.tv_send_address_name_phone)
    TextView mTvSendAddressNamePhone;
    @Bind(R.id.et_send_address_detail)
    QuickDelEditView mEtSendAddressDetail;
    @Bind(R.id.et_send_name)
    QuickDelEditView mEtSendName;
    @Bind(R.id.et_send_phone)
    QuickDelEditView mEtSendPhone;
    @Bind(R.id.ll_sendinfo)
    LinearLayout mLlSendinfo;
    @Bind(R.id.tv_receive_address)
    TextView mTvReceiveAddress;
    @Bind(R.id.et_receive_address_detail)
    QuickDelEditView mEtReceiveAddressDetail;
    @Bind(R.id.et_receive_name)
    QuickDelEditView mEtReceiveName;
    @Bind(R.id.et_receive_phone)
    QuickDelEditView mEtReceivePhone;

    /**
     * Intent keys shared by start, fillViews and submit; returnResult reuses several of them for
     * the result intent.
     */
    public static String EXTRA_WL_SHOP_ID = "wlShopId";
    public static String EXTRA_CREATE_PLACE = "createPlace";
    public static String EXTRA_SEND_ADDRESS = "sendAddress";
    public static String EXTRA_SEND_ADDRESS_DETAIL = "sendAddressDetail";
    public static String EXTRA_SEND_NAME = "sendName";
    public static String EXTRA_SEND_PHONE = "sendPhone";
    public static String EXTRA_SEND_LAT = "sendLat";
    public static String EXTRA_SEND_CITY_ID = "sendCityId";
    public static String EXTRA_SEND_LNG = "sendLng";
    public static String EXTRA_RECEIVE_ADDRESS = "receiveAddress";
    public static String EXTRA_RECEIVE_ADDRESS_DETAIL = "receiveAddressDetail";
    public static String EXTRA_RECEIVE_NAME = "receiveName";
    public static String EXTRA_RECEIVE_PHONE = "receivePhone";

    /**
     * wlShopId starts as the intent value and is replaced by the id from addOrder; sendCityId is
     * only passed on to addOrder.
     */
    private String wlShopId, sendCityId;




    /**
     * These overrides set up the base title bar: the title, a close icon on the left, and a red
     * save action on the right whose click runs submit.
     */
    @Override
    protected String getTitleText() {
        return "编辑地址";
    }

    @Override
    protected int getLeftTextBgRes() {
        return R.drawable.close;
    }

    @Override
    protected int getRightTextColor() {
        return Util.getColor(R.color.red);
    }

    @Override
    protected String getRightText() {
        return "保存";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before fillViews, which writes into its views.
        setContentLayout(R.layout.activity_addorder_info);
        fillViews();
    }

    private void fillViews() {

        wlShopId = getIntent().getStringExtra(EXTRA_WL_SHOP_ID);
        sendCityId = getIntent().getStringExtra(EXTRA_SEND_CITY_ID);
        String sendAddress = getIntent().getStringExtra(EXTRA_SEND_ADDRESS);
        String sendAddressDetail = getIntent().getStringExtra(EXTRA_SEND_ADDRESS_DETAIL);
        String sendName = getIntent().getStringExtra(EXTRA_SEND_NAME);
        // the sender phone is passed under the "sendLng" key
        String sendPhone = getIntent().getStringExtra(EXTRA_SEND_LNG);
        String receiveAddress = getIntent().getStringExtra(EXTRA_RECEIVE_ADDRESS);
        String receiveAddressDetail = getIntent().getStringExtra(EXTRA_RECEIVE_ADDRESS_DETAIL);
        String receiveName = getIntent().getStringExtra(EXTRA_RECEIVE_NAME);
        String receivePhone = getIntent().getStringExtra(EXTRA_RECEIVE_PHONE);

        // A non-empty shop id means the sender is already known: show one name-and-phone line and
        // hide the editable sender block. Without one, the block is shown, and submit later checks
        // that through isShown.
        if(!TextUtils.isEmpty(wlShopId)){
            mTvSendAddressNamePhone.setVisibility(View.VISIBLE);
            mLlSendinfo.setVisibility(View.GONE);
            mTvSendAddressNamePhone.setText(sendName + " " + sendPhone);
        }else {
            mTvSendAddressNamePhone.setVisibility(View.GONE);
            mLlSendinfo.setVisibility(View.VISIBLE);
        }

        // With a shop id and a detail, the line shows both; for example "Road 1" and "Room 2"
        // become "Road 1 Room 2". Otherwise only the address is shown.
        if(!TextUtils.isEmpty(sendAddress)){
            if(!TextUtils.isEmpty(wlShopId) && !TextUtils.isEmpty(sendAddressDetail)){
                mTvSendAddress.setText(sendAddress + " " + sendAddressDetail);
            }else {
                mTvSendAddress.setText(sendAddress);
            }

        }

        // Each field is set only when its extra is non-empty, so a missing or empty value keeps
        // the layout's default text.
        if(!TextUtils.isEmpty(sendAddressDetail)){
            mEtSendAddressDetail.setText(sendAddressDetail);
        }

        if(!TextUtils.isEmpty(sendName)){
            mEtSendName.setText(sendName);
        }

        if(!TextUtils.isEmpty(sendPhone)){
            mEtSendPhone.setText(sendPhone);
        }

        if(!TextUtils.isEmpty(sendAddressDetail)){
            mEtSendAddressDetail.setText(sendAddressDetail);
        }

        if(!TextUtils.isEmpty(receiveAddress)){
            mTvReceiveAddress.setText(receiveAddress);
        }

        if(!TextUtils.isEmpty(receiveAddressDetail)){
            mEtReceiveAddressDetail.setText(receiveAddressDetail);
        }

        if(!TextUtils.isEmpty(receiveName)){
            mEtReceiveName.setText(receiveName);
        }

        if(!TextUtils.isEmpty(receivePhone)){
            mEtReceivePhone.setText(receivePhone);
        }
    }

    @Override
    protected View.OnClickListener getRightClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                submit();
            }
        };
    }

    final void submit() {

        String sendAddress = mTvSendAddress.getText().toString().trim();
        final String sendAddressDetail = mEtSendAddressDetail.getText().toString().trim();
        final String sendName = mEtSendName.getText().toString().trim();
        final String sendPhone = mEtSendPhone.getText().toString().trim();
        // the longitude is passed under the "sendPhone" key
        String sendLng = getIntent().getStringExtra(EXTRA_SEND_PHONE);
        String sendLat = getIntent().getStringExtra(EXTRA_SEND_LAT);
        final String receiveAddressDetail = mEtReceiveAddressDetail.getText().toString().trim();
        final String receiveName = mEtReceiveName.getText().toString().trim();
        final String receivePhone = mEtReceivePhone.getText().toString().trim();


        // Receiver name and phone are required in every case. The first empty one shows a toast
        // and stops the save.
        if (TextUtils.isEmpty(receiveName)) {
            Util.showToast("请填写收货人姓名");
            return;
        }

        if (TextUtils.isEmpty(receivePhone)) {
            Util.showToast("请填写收货人联系方式");
            return;
        }

        // isShown is true only when the block and all of its ancestors are visible. Here it stands
        // for "no shop id", as set up in fillViews.
        if (mLlSendinfo.isShown()) {
            if (TextUtils.isEmpty(sendName)) {
                Util.showToast("请填写发货人名称");
                return;
            }

            if (TextUtils.isEmpty(sendPhone)) {
                Util.showToast("请填写发货人联系方式");
                return;
            }

            // The coordinates come from the intent, not the form, and the send address comes from
            // the read-only address line.
            getNetInterface(true).addOrder(sendName, sendPhone, sendCityId, sendAddress, sendAddressDetail,
                    sendLng, sendLat, new ResponseCallback<ShopIdModel>(mActivity) {
                        @Override
                        public void onSuccess(ShopIdModel model) {
                            super.onSuccess(model);
                            String shopId = model.getWl_shop_id();
                            // If the response has an empty shop id, nothing is returned and the
                            // screen stays open.
                            if(!TextUtils.isEmpty(shopId)){
                                wlShopId = shopId;
                                // Only this branch has a create place; the other branch returns an
                                // empty string.
                                AddorderInfoActivity.this.returnResult(wlShopId, model.getCreate_place(), sendAddressDetail,
                                        sendName, sendPhone, receiveAddressDetail, receiveName, receivePhone);
                            }
                        }
                    });

        } else {
            // The sender is already known, so the existing shop id is returned without a network
            // call. The sender values are still read from the hidden inputs that fillViews filled.
            returnResult(wlShopId, "", sendAddressDetail, sendName, sendPhone,
                    receiveAddressDetail, receiveName, receivePhone);
        }

    }

    /**
     * Returns the shop id, the create place and the editable values only; the addresses,
     * coordinates and city id are not sent back.
     */
    private void returnResult(String wlShopId, String createPlace, String sendAddressDetail,
                              String sendName, String sendPhone, String receiveAddressDetail, String receiveName,
                              String receivePhone) {

        Intent intent = new Intent();
        intent.putExtra(EXTRA_WL_SHOP_ID, wlShopId);
        intent.putExtra(EXTRA_CREATE_PLACE, createPlace);
        intent.putExtra(EXTRA_SEND_ADDRESS_DETAIL, sendAddressDetail);
        intent.putExtra(EXTRA_SEND_NAME, sendName);
        // This is the same key that start and fillViews use for the sender phone.
        intent.putExtra(EXTRA_SEND_LNG, sendPhone);
        intent.putExtra(EXTRA_RECEIVE_ADDRESS_DETAIL, receiveAddressDetail);
        intent.putExtra(EXTRA_RECEIVE_NAME, receiveName);
        intent.putExtra(EXTRA_RECEIVE_PHONE, receivePhone);
        setResult(RESULT_OK, intent);
        finish();

    }

    /**
     * The checks run in order and stop at the first missing value with a toast; in that case no
     * screen opens. The shop id, names, phones and details may be empty.
     */
    public static void start(BaseActivity mActivity, String wlShopId, String sendAddress, String sendAddressDetail,
                             String sendName, String sendPhone, String sendLng, String sendLat, String sendCityId,
                             String receiveAddress, String receiveAddressDetail, String receiveName, String receivePhone) {

        if (TextUtils.isEmpty(sendAddress)) {
            Util.showToast("发货地址为空!");
            return;
        }

        if (TextUtils.isEmpty(sendLng) || TextUtils.isEmpty(sendLat)) {
            Util.showToast("发货经纬度为空!");
            return;
        }

        if (TextUtils.isEmpty(receiveAddress)) {
            Util.showToast("收货地址为空!");
            return;
        }

        Intent intent = new Intent(mActivity, AddorderInfoActivity.class);
        intent.putExtra(EXTRA_WL_SHOP_ID, wlShopId);
        intent.putExtra(EXTRA_SEND_ADDRESS, sendAddress);
        intent.putExtra(EXTRA_SEND_ADDRESS_DETAIL, sendAddressDetail);
        intent.putExtra(EXTRA_SEND_NAME, sendName);
        // Phone and longitude trade keys here. fillViews and submit read them back with the same
        // pairing, so each value arrives where it is used.
        intent.putExtra(EXTRA_SEND_LNG, sendPhone);
        intent.putExtra(EXTRA_SEND_PHONE, sendLng);
        intent.putExtra(EXTRA_SEND_LAT, sendLat);
        intent.putExtra(EXTRA_SEND_CITY_ID, sendCityId);
        intent.putExtra(EXTRA_RECEIVE_ADDRESS, receiveAddress);
        intent.putExtra(EXTRA_RECEIVE_ADDRESS_DETAIL, receiveAddressDetail);
        intent.putExtra(EXTRA_RECEIVE_NAME, receiveName);
        intent.putExtra(EXTRA_RECEIVE_PHONE, receivePhone);
        // Request code 1010. The caller's onActivityResult receives the RESULT_OK intent built in
        // returnResult.
        mActivity.startActivityForResult(intent, 1010);
        // Must directly follow the start call so the slide animation applies to this transition.
        mActivity.overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);

    }
}
