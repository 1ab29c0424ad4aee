/*
 * Shows an OCR scan result for confirmation. The recognised phone and address go into editable
 * fields, and the chosen place appears as a name, an address and a static map image. Launch extras
 * supply all starting values. Picking another place through LocationChooseActivity (request 1005)
 * replaces the place name, address and coordinates and redraws the map. The use button returns the
 * edited phone and address with the place as RESULT_OK, while the right title button returns
 * result code 100.
 */
package me.ele.shopcenter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.baidu.waimai.rider.base.utils.BaiduMapUtils;
import com.baidu.waimai.rider.base.utils.UIUtil;
import com.baidu.waimai.rider.base.utils.Util;
import com.baidu.waimai.rider.base.widge.QuickDelEditView;
import com.nostra13.universalimageloader.core.ImageLoader;

import me.ele.shopcenter.R;
import me.ele.shopcenter.location.activity.LocationChooseActivity;

public class OcrPreviewActivity extends BaseTitleActivity {
    @Bind(R.id.et_ocr_phone)
    QuickDelEditView mEtOcrPhone;
    @Bind(R.id.et_ocr_address)
    QuickDelEditView mEtOcrAddress;
    @Bind(R.id.tv_ocr_poi_name)
    TextView mTvOcrPoiName;
    @Bind(R.id.tv_ocr_poi_address)
    TextView mTvOcrPoiAddress;
    @Bind(R.id.iv_ocr_static_map)
    ImageView mIvOcrStaticMap;
    @Bind(R.id.bt_ocr_use)
    Button mBtOcrUse;
    @Bind(R.id.tv_ocr_change_poi)
    TextView mTvOcrChangePoi;
    /**
     * Coordinates are held as strings: launch extras supply them as strings, while the location
     * chooser returns doubles that are converted.
     */
    private String poiName;
    private String phone;
    private String address;
    private String lat;
    private String lng;
    private String poiAddress;
    private String cityId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentLayout(R.layout.activity_ocr_preview);

        setTitleBackgroundColor(Util.getColor(R.color.red));
        initTitleView();
        mEtOcrPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPhoneFieldClick(v);
            }

            final void onPhoneFieldClick(View v) {

            }
        });
        mEtOcrAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAddressFieldClick(v);
            }

            final void onAddressFieldClick(View v) {

            }
        });
    }

    @Override
    protected View.OnClickListener getRightClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnWithResult(v);
            }

            final void returnWithResult(View v) {
                // Finishes with result code 100 and no data, not RESULT_OK; getRightText labels
                // this button as a retake.
                setResult(100);
                finish();
            }
        };
    }

    @Override
    protected View.OnClickListener getLeftClickListener() {
        return super.getLeftClickListener();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returned intent hides the keyboard, but only request 1005 updates the place. A
        // missing lat or lng falls back to 0, which becomes the string "0.0".
        if (data != null) {
            UIUtil.hideSoftInput(mActivity);
            if (requestCode == 1005) {
                poiName = data.getStringExtra("poiName");
                poiAddress = data.getStringExtra("poi_address");
                lat = data.getDoubleExtra("lat", 0) + "";
                lng = data.getDoubleExtra("lng", 0) + "";
                setupTitleBar();
            }
        }
    }

    /**
     * Phone, address and city id come only from the launch intent, and cityId is kept solely to
     * pass to the location chooser.
     */
    private void initTitleView() {
        Intent intent = getIntent();

        poiName = intent.getStringExtra("poiName");
        poiAddress = intent.getStringExtra("poi_address");
        lat = intent.getStringExtra("lat");
        lng = intent.getStringExtra("lng");

        phone = intent.getStringExtra("phone");
        address = intent.getStringExtra("address");
        cityId = intent.getStringExtra("city_id");

        mEtOcrPhone.setText(phone);
        mEtOcrAddress.setText(address);

        setupTitleBar();
    }

    private void setupTitleBar() {
        mTvOcrPoiName.setText(poiName);
        mTvOcrPoiAddress.setText(poiAddress);

        // The static map is centred at lng,lat at zoom 16 and sized to half the screen width by a
        // fifth of its height; on a 1080x1920 screen that is 540 by 384.
        String poiLoc = lng + "," + lat;
        String url = BaiduMapUtils.getStaticMapUrl(poiLoc, Util.getScreenWidth() / 2, Util.getScreenHeight() / 5, 16);
        ImageLoader.getInstance().displayImage(url, mIvOcrStaticMap);
    }

    @Override
    protected String getRightText() {
        return "重拍";
    }

    @Override
    protected String getTitleText() {
        return "确认扫描结果";
    }

    @OnClick(R.id.bt_ocr_use)
    void backWithUse() {
        // The edited texts are trimmed before being returned. The place values go back as last
        // set, either from the launch intent or from the chooser.
        phone = mEtOcrPhone.getText().toString().trim();
        address = mEtOcrAddress.getText().toString().trim();

        Intent intent = new Intent();
        intent.putExtra("poiName", poiName);
        intent.putExtra("poi_address", poiAddress);
        intent.putExtra("lat", lat);
        intent.putExtra("lng", lng);
        intent.putExtra("phone", phone);
        intent.putExtra("address", address);
        setResult(RESULT_OK, intent);
        finish();
    }

    @OnClick(R.id.tv_ocr_change_poi)
    void changePoi(TextView tvOcrChangePoi) {
        Intent intent = new Intent(mActivity, LocationChooseActivity.class);
        // isFromOcr and city_id go to the chooser, whose answer comes back through
        // onActivityResult as request 1005.
        intent.putExtra("isFromOcr", true);
        intent.putExtra("city_id", cityId);
        intentForResult(intent, 1005);
    }
}
