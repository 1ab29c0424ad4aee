/*
 * Edits a merchant's name, phone and address and sends them to the server. onCreate reads the
 * UpdataMerchantInfoModel passed in the intent and fills the views from it. It then hooks the
 * title's 完成 button to saveShopInfo and the location row to the location picker. The picker's
 * result, matched by request code 1017, writes coordinates and addresses into the same model.
 * saveShopInfo then updates that model with the edited fields and posts it through ApiClient.
 */
package me.ele.shopcenter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.waimai.logisticslib.view.DotTextView;
import com.baidu.waimai.rider.base.cache.CacheManager;
import com.baidu.waimai.rider.base.utils.Util;

import me.ele.shopcenter.R;
import app.config4.AppContext2;
import me.ele.shopcenter.location.activity.LocationChooseActivity;
import me.ele.shopcenter.net.ApiClient;
import me.ele.shopcenter.net.ResponseCallback;
import me.ele.shopcenter.util.NetworkUtil2;
import me.ele.shopcenter.util.ToastUtil;
import me.ele.shopcenter.model.UpdataMerchantInfoModel;

/**
 * Task:修改商户信息页
 */

public class UpdataMerchanInfoActivity extends BaseTitleActivity {

    private EditText shopPhoneEdit;
    private EditText shopNameEdit;
    private TextView addressText;
    private EditText detailAddressEdit;
    private DotTextView rightView;
    private ImageView locationIcon;
    private RelativeLayout locationLayout;

    // 商户信息
    private UpdataMerchantInfoModel shopInfo = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_upata_merchant_info);
        // readIntentData must come before initViews, which fills the fields from shopInfo.
        // initViews must come before bindListeners, which uses the views it looks up.
        readIntentData();
        initViews();
        bindListeners();
    }

    private void readIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            shopInfo =
                    (UpdataMerchantInfoModel) intent.getSerializableExtra("UpdataMerchantInfoModel");
        }

    }

    private void initViews() {
        addressText = (TextView) findViewById(R.id.tv_addr);
        locationIcon = (ImageView) findViewById(R.id.iv_location);
        shopNameEdit = (EditText) findViewById(R.id.et_shop_name);
        shopPhoneEdit = (EditText) findViewById(R.id.et_shop_phone);
        locationLayout = (RelativeLayout) findViewById(R.id.rl_location);

        getTitleView().getmMidView().setTextSize(18f);

        rightView = getTitleView().getmRightView();
        rightView.setText("完成");
        detailAddressEdit = (EditText) findViewById(R.id.tv_floor);
        if (shopInfo != null) {
            // The address line joins the POI address and the detail address with no separator.
            addressText.setText(shopInfo.getShop_poi_address() + shopInfo.getShop_detail_address());
            shopNameEdit.setText(shopInfo.getShop_name());
            shopPhoneEdit.setText(shopInfo.getShop_phone());
            detailAddressEdit.setText(shopInfo.getShop_detail_address());

            // Places the cursor after the existing detail text.
            int position = detailAddressEdit.getText().length();
            detailAddressEdit.setSelection(position);
        }

    }

    private void bindListeners() {
        rightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSaveClick();
            }

            final void onSaveClick() {
                saveShopInfo();
            }
        });

        locationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openLocationChooser(v);
            }

            final void openLocationChooser(View view) {
                Intent intent = new Intent(mActivity, LocationChooseActivity.class);
                // 1017 must match the request code checked in onActivityResult.
                startActivityForResult(intent, 1017);
            }
        });
    }


    final void saveShopInfo() {
        // Stops without a request when input is missing or when there is no model, which happens
        // when the intent carried none and no location was picked.
        if (!validateInput() || shopInfo == null) {
            return;
        }
        shopInfo.setShop_name(shopNameEdit.getText().toString().trim()); // 店铺名称
        shopInfo.setShop_phone(shopPhoneEdit.getText().toString().trim()); //联系电话
        shopInfo.setShop_id(CacheManager.getInstance().getShopId());
        // Replaces the detail address that onActivityResult stored with the edit text's content.
        shopInfo.setShop_detail_address(detailAddressEdit.getText().toString().trim());
        // The model is already updated before the network check, so an offline attempt still
        // leaves the edited values in shopInfo.
        if (!NetworkUtil2.isNetworkAvailable()) {
            ToastUtil.show(AppContext2.getApplication().getString(R.string.net_work_error));
            return;
        }
        // The page closes only on success. Other outcomes are left to ResponseCallback, and the page
        // stays open.
        ApiClient.getInstance().updateMerchantInfo(shopInfo, new ResponseCallback<Void>(mActivity) {
            @Override
            public void onSuccess(Void aVoid) {
                super.onSuccess(aVoid);
                Util.showToast("修改成功");
                UpdataMerchanInfoActivity.this.finish();
            }
        });


    }

    /**
     * 校验输入信息
     */
    private boolean validateInput() {
        // Checks the name, then the phone, then the address, and shows a toast only for the first
        // missing one; the result is true only when all three are filled.
        boolean ret = false;
        if (Util.isEditTextEmpty(shopNameEdit)) {
            Util.showToast("请填写商户名称");
        } else if (Util.isEditTextEmpty(shopPhoneEdit)) {
            Util.showToast("请填写商户电话");
        } else if (Util.isEmpty(addressText.getText())) {
            Util.showToast("请填写商户地址");
        } else {
            ret = true;
        }
        return ret;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 获取地址成功
        if (requestCode == 1017 && data != null) {
            if (shopInfo == null) {
                shopInfo = new UpdataMerchantInfoModel();
            }
            // Missing coordinates default to 0 and are stored as the string 0.0; for example, a
            // lat of 31.2 is stored as "31.2".
            shopInfo.setShop_latitude(String.valueOf(data.getDoubleExtra("lat", 0)));
            shopInfo.setShop_longitude(String.valueOf(data.getDoubleExtra("lng", 0)));
            shopInfo.setShop_poi_address(data.getStringExtra("poiName"));
            shopInfo.setShop_detail_address(data.getStringExtra("poi_address"));
            // The address line now shows only the POI name, and the detail edit box keeps its old
            // text.
            addressText.setText(data.getStringExtra("poiName"));
        }
    }

    @Override
    protected String getTitleText() {
        return "修改商户信息";
    }
}
