/*
 * Lets the user create or edit a shipping address made of a city, a picked POI with coordinates, a
 * shop name, a phone and an optional detail text. The intent built by start prefills the form and
 * sets shopId, and shopId later decides whether saving calls updateSendAddress or addSendAddress.
 * Without city_id, lat and lng extras nothing is prefilled. City and POI are chosen in other
 * activities launched for result under request codes 291 and 1002, and onActivityResult writes
 * their answers back into cityId, lat, lng and the views. A successful save or delete posts
 * message 31 through MessageManager and closes the screen.
 */
package me.ele.shopcenter.activity;

import android.content.Context;
import android.content.DialogInterface;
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

import com.baidu.waimai.rider.base.utils.DialogUtil;
import com.baidu.waimai.rider.base.utils.MessageManager;
import com.baidu.waimai.rider.base.utils.Util;
import com.baidu.waimai.rider.base.widge.TitleEditTextStatic;

import me.ele.shopcenter.R;
import app.config4.AppContext2;
import me.ele.shopcenter.location.activity.CityChooseActivity;
import me.ele.shopcenter.location.activity.LocationChooseActivity;
import me.ele.shopcenter.model.PTShipAddress;
import me.ele.shopcenter.net.ResponseCallback;
import me.ele.shopcenter.util.NetworkUtil2;
import me.ele.shopcenter.util.ToastUtil;

public class SendAddressDetailActivity extends BaseTitleActivity {

    @Bind(R.id.bt_send_address_save)
    Button mBtSendAddressSave;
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
    @Bind(R.id.ll_addressdetail_poi)
    LinearLayout mLlAddressdetailPoi;
    @Bind(R.id.tv_addressdetail_city_title)
    TextView mTvAddressdetailCityTitle;
    @Bind(R.id.iv_addressdetail_poi_arrow)
    ImageView mIvAddressdetailPoiArrow;
    @Bind(R.id.iv_addressdetail_city_arrow)
    ImageView mIvAddressdetailCityArrow;

    /**
     * cityId, lat and lng hold the form's state as strings: choosePoi requires cityId, and
     * saveAddress sends whatever lat and lng the intent or the last POI pick left here.
     */
    private String cityId;
    private String lat;
    private String lng;

    private String cityName;
    /**
     * Non-empty only when the screen was opened with a prefilled address carrying wl_shopid; it
     * selects update over add in saveAddress and is the id the delete action sends.
     */
    String shopId = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content layout must be set before ButterKnife.bind, because bind looks up every
        // field view in it; initTitleView and setupTitleBar then rely on those fields.
        setContentLayout(R.layout.activity_send_address_detail);
        ButterKnife.bind(this);
        initTitleView();
        setupTitleBar();

        getTitleView().getmLeftView().setTextBg(R.drawable.pt_com_title_left_back_arrow_deep);
    }

    private void initTitleView() {
        // The phone input type makes the phone field bring up a phone keypad.
        mTitleAddressdetailShopPhone.getEt().setInputType(InputType.TYPE_CLASS_PHONE);
        cityId = getIntent().getStringExtra("city_id");
        lat = getIntent().getStringExtra("lat");
        lng = getIntent().getStringExtra("lng");
        //有城市和经纬度时才填充传入的地址信息
        if (!TextUtils.isEmpty(cityId) && !TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lng)) {
            String shopName = getIntent().getStringExtra("shopName");
            String poiName = getIntent().getStringExtra("poiName");
            String shopAddressDetail = getIntent().getStringExtra("shopAddressDetail");
            String shopPhone = getIntent().getStringExtra("shopPhone");

            cityName = getIntent().getStringExtra("cityName");
            String isYunBenDi = getIntent().getStringExtra("createPlace");
            // shopId is only read inside this branch, so an intent carrying a shop id but lacking
            // city or coordinates is saved as a new address.
            shopId = getIntent().getStringExtra("wl_shopid");

            if (!TextUtils.isEmpty(cityName)) setCityName(cityName);

            if (!TextUtils.isEmpty(shopName)) mTitleAddressdetailShopName.setText(shopName);
            if (!TextUtils.isEmpty(poiName)) mTvAddressdetailPoiname.setText(poiName);
            if (!TextUtils.isEmpty(shopAddressDetail))
                mTitleAddressdetailShopAddress.setText(shopAddressDetail);
            if (!TextUtils.isEmpty(shopPhone)) mTitleAddressdetailShopPhone.setText(shopPhone);
            // A createPlace of "0" turns the screen read-only: the delete action is hidden, the
            // float text view is shown, all three text fields are disabled, and both picker rows
            // stop responding to clicks, with their arrows made INVISIBLE so they still keep their
            // layout space.
            if (!TextUtils.isEmpty(isYunBenDi) && "0".equals(isYunBenDi)) {
                hideRightView();
                mTvAddressdetailFloat.setVisibility(View.VISIBLE);
                mTitleAddressdetailShopName.getEt().setEnabled(false);
                mTitleAddressdetailShopAddress.getEt().setEnabled(false);
                mTitleAddressdetailShopPhone.getEt().setEnabled(false);
                mLlAddressDetailCity.setClickable(false);
                mLlAddressdetailPoi.setClickable(false);
                mIvAddressdetailPoiArrow.setVisibility(View.INVISIBLE);
                mIvAddressdetailCityArrow.setVisibility(View.INVISIBLE);
            }
        }
    }


    /**
     * Despite its name, this method only handles the three text fields: it hides each cursor until
     * the field is first touched. The touch listeners return false so the EditText still receives
     * the event and focuses and edits as usual.
     */
    private void setupTitleBar() {
        mTitleAddressdetailShopName.getEt().setCursorVisible(false);
        mTitleAddressdetailShopAddress.getEt().setCursorVisible(false);
        mTitleAddressdetailShopPhone.getEt().setCursorVisible(false);

        mTitleAddressdetailShopName.getEt().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mTitleAddressdetailShopName.getEt().setCursorVisible(true);
                        break;
                }
                return false;
            }
        });

        mTitleAddressdetailShopAddress.getEt().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mTitleAddressdetailShopAddress.getEt().setCursorVisible(true);
                        break;
                }
                return false;
            }
        });

        mTitleAddressdetailShopPhone.getEt().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mTitleAddressdetailShopPhone.getEt().setCursorVisible(true);
                        break;
                }
                return false;
            }
        });
    }

    /**
     * 设置 城市及文字显示
     */
    private void setCityName(String cityName) {
        // Besides showing the name, it switches the label text to "已选择城市：" to mark that a city is
        // now chosen.
        mTvAddressdetailCity.setText(cityName);
        mTvAddressdetailCityTitle.setText("已选择城市：");
    }

    @Override
    protected View.OnClickListener getRightClickListener() {
        // The right title action deletes the address after a confirmation dialog; the cancel
        // handler is empty, so cancelling only dismisses the choice.
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtil.create(mActivity, null, "确认删除本地址？", "取消", "确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Without shopId there is no stored address to delete, so confirming does
                        // nothing; for new addresses getTitleText already hides this action.
                        if (!TextUtils.isEmpty(shopId)) {
                            if(!NetworkUtil2.isNetworkAvailable()){
                                ToastUtil.show(AppContext2.getContext().getString(R.string.net_work_error));
                            }else {
                                // On success message 31 is posted and the screen closes; on
                                // failure the server message is toasted after the "删除失败！" prefix
                                // before the base handling runs.
                                getNetInterface(true).deleteSendAddress(shopId, new ResponseCallback<Void>(mActivity) {
                                    @Override
                                    public void onSuccess(Void response) {
                                        super.onSuccess(response);
                                        MessageManager.getInstance().notify(31);
                                        SendAddressDetailActivity.this.finish();
                                    }

                                    @Override
                                    public void onFailure(int errorCode, String msg) {
                                        Util.showToast("删除失败！" + msg);
                                        super.onFailure(errorCode, msg);
                                    }
                                });

                            }
                        }
                    }
                }, true, R.color.black_33);

            }
        };
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null data intent leaves every field as it was.
        if (data != null) {
            double tempLat;
            double tempLng;
            switch (requestCode) {
                // For the POI picker result, cityId and cityName are replaced by whatever the
                // result carries, but coordinates and the POI name change only when both values
                // are above 0, since a missing extra reads as 0. For example, lat 31.2 and lng
                // 121.5 are stored as "31.2" and "121.5" through String.format("%s").
                case 1002:
                    tempLat = data.getDoubleExtra("lat", 0);
                    tempLng = data.getDoubleExtra("lng", 0);
                    cityId = data.getStringExtra("city_id");
                    cityName = data.getStringExtra("cityName");
                    if (tempLat > 0 && tempLng > 0) {
                        lat = String.format("%s", tempLat);
                        lng = String.format("%s", tempLng);
                        mTvAddressdetailPoiname.setText(data.getStringExtra("poiName"));
                    }
                    if (!TextUtils.isEmpty(cityName))
                        setCityName(cityName);
                    break;
                // 291 is the request code used by chooseCity; the city chooser answers under
                // "cityName", as the POI result does.
                case 291:
                    if (data != null) {
                        String curCityId = data.getStringExtra("city_id");
                        String curCityName = data.getStringExtra("cityName");
                        // A new city is applied only when both extras are present and its id
                        // differs from the current one. It then clears lat, lng, the POI name and
                        // all three text fields, so nothing picked under the old city survives.
                        // Picking the same city again changes nothing.
                        if (curCityName != null && curCityId != null
                                && !curCityId.equals(cityId)) {
                            setCityName(curCityName);
                            cityId = curCityId;
                            lat = "";
                            lng = "";
                            mTitleAddressdetailShopName.setText("");
                            mTitleAddressdetailShopPhone.setText("");
                            mTvAddressdetailPoiname.setText("");
                            mTitleAddressdetailShopAddress.setText("");
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @OnClick(R.id.bt_send_address_save)
    void saveAddress() {
        // The checks run in this order and stop at the first empty value: city, shop name, phone,
        // then POI name. The detail address is never required, so a form with only a city and a
        // name reports the missing phone.
        if (TextUtils.isEmpty(mTvAddressdetailCity.getText())) {
            Util.showToast("请选择城市");
        } else if (TextUtils.isEmpty(mTitleAddressdetailShopName.getText())) {
            Util.showToast("请填写发货人/商户名称");
        } else if (TextUtils.isEmpty(mTitleAddressdetailShopPhone.getText())) {
            Util.showToast("请填写发货电话");
        } else if (TextUtils.isEmpty(mTvAddressdetailPoiname.getText())) {
            Util.showToast("请选择发货地址");
        }
        // 没有 shopId 时新增地址，否则更新已有地址
        else if (TextUtils.isEmpty(shopId)) {
            // Only the add branch checks connectivity first; when offline it shows the
            // network-error string and sends nothing.
            if(!NetworkUtil2.isNetworkAvailable()){
                ToastUtil.show(AppContext2.getContext().getString(R.string.net_work_error));
            }else {
                // Name and phone are trimmed, while the POI name and detail address are sent as
                // they are; note that this call takes lng before lat.
                getNetInterface(true).addSendAddress(lng, lat, mTitleAddressdetailShopName.getText().trim(),
                        mTitleAddressdetailShopPhone.getText().trim(), mTvAddressdetailPoiname.getText().toString(), mTitleAddressdetailShopAddress.getText(),
                        new ResponseCallback<Void>(mActivity) {
                            @Override
                            public void onSuccess(Void object) {
                                super.onSuccess(object);
                                ToastUtil.show("保存成功！");
                                MessageManager.getInstance().notify(31);
                                SendAddressDetailActivity.this.finish();
                            }

                            // For an add, only the base ResponseCallback failure handling runs; no
                            // extra toast is shown here.
                            @Override
                            public void onFailure(int errorCode, String msg) {
                                super.onFailure(errorCode, msg);
                            }
                        });
            }

        } else {
            // An update sends the same fields plus shopId; on failure it also shows the server
            // message as a toast after the base handling.
            getNetInterface(true).updateSendAddress(shopId, lng, lat, mTitleAddressdetailShopName.getText().trim(),
                    mTitleAddressdetailShopPhone.getText().trim(), mTvAddressdetailPoiname.getText().toString(), mTitleAddressdetailShopAddress.getText(),
                    new ResponseCallback<Void>(mActivity) {
                        @Override
                        public void onSuccess(Void object) {
                            super.onSuccess(object);
                            ToastUtil.show("保存成功！");
                            MessageManager.getInstance().notify(31);
                            SendAddressDetailActivity.this.finish();
                        }

                        @Override
                        public void onFailure(int errorCode, String msg) {
                            super.onFailure(errorCode, msg);
                            ToastUtil.show(msg);
                        }
                    });
        }

    }

    @OnClick(R.id.ll_addressdetail_poi)
    void choosePoi() {
        // The POI picker needs a city first; it is given the current city id, the POI name, and
        // lat and lng converted to doubles by Util.parseDouble.
        if (TextUtils.isEmpty(cityId)) {
            Util.showToast("请先选择城市");
        } else {
            Intent intent = new Intent(this,
                    LocationChooseActivity.class);
            intent.putExtra("city_id", cityId);
            intent.putExtra("poiName", mTvAddressdetailPoiname.getText());
            intent.putExtra("lat", Util.parseDouble(lat));
            intent.putExtra("lng", Util.parseDouble(lng));
            intentForResult(intent, 1002);
        }
    }

    @OnClick(R.id.ll_address_detail_city)
    void chooseCity() {
        // Passes the current cityId, which is still null for a new address; the picker answers
        // under request code 291.
        Intent intent = new Intent(this,
                CityChooseActivity.class);
        intent.putExtra("city_id", cityId);
        intentForResult(intent, 291);
    }

    @Override
    protected String getRightText() {
        return "删除地址";
    }

    @Override
    protected String getTitleText() {
        String title = "";
        // As a side effect, a new address (isEdit false or absent) also hides the delete action
        // here, so both the title and the right button follow the isEdit extra.
        if (getIntent().getBooleanExtra("isEdit", false)) {
            title = "编辑发货地址";
        } else {
            hideRightView();
            title = "新增发货地址";
        }
        return title;
    }

    /**
     * Opens the screen in edit mode for an existing address. The city id and address id are turned
     * into strings with "" + so that initTitleView can read them with getStringExtra. The extra
     * keys used here must match the ones initTitleView reads.
     */
    public static void start(Context context, PTShipAddress.AddressInfo address) {
        Intent intent = new Intent(context, SendAddressDetailActivity.class);
        intent.putExtra("city_id", "" + address.getCity_id());
        intent.putExtra("cityName", address.getCity_name());
        intent.putExtra("lat", address.getLatitude());
        intent.putExtra("lng", address.getLongitude());
        intent.putExtra("wl_shopid", "" + address.getId());
        intent.putExtra("shopName", address.getName());
        intent.putExtra("poiName", address.getAddress());
        intent.putExtra("shopAddressDetail", address.getDetail_address());
        intent.putExtra("shopPhone", address.getPhone());
        intent.putExtra("isEdit", true);
        context.startActivity(intent);
    }
}
