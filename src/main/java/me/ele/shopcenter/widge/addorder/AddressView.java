/*
 * Shows sender and receiver details for a new order and returns what the user typed. The
 * constructors inflate the layout, bind the views and attach one text watcher to the four name and
 * phone fields. fillAddressInfo keeps both models and copies their values into the views, locking
 * the sender name and phone when the sender has a shop id. Tapping the receive row logs an event
 * and opens AddOrderReceiveInfoActivity with the receiver model's fields. The four getters return
 * the trimmed current text of the name and phone views.
 */
package me.ele.shopcenter.widge.addorder;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import me.ele.shopcenter.R;
import me.ele.shopcenter.activity.AddOrderReceiveInfoActivity;
import me.ele.shopcenter.model.ShopListInMapModel;
import me.ele.shopcenter.util.Analytics;

public class AddressView extends LinearLayout {

    @Bind(R.id.tv_send_address)
    TextView mTvSendAddress;
    @Bind(R.id.et_send_name)
    TextView mEtSendName;
    @Bind(R.id.tv_receive_address)
    TextView mTvReceiveAddress;
    @Bind(R.id.tv_receive_detail_address)
    TextView mTvReceiveDetailAddress;
    @Bind(R.id.et_receive_name)
    TextView mEtReceiveName;
    @Bind(R.id.et_send_phone)
    TextView mEtSendPhone;
    @Bind(R.id.et_receive_phone)
    TextView mEtReceivePhone;
    @Bind(R.id.ll_address_send)
    LinearLayout mLlAddressSend;
    @Bind(R.id.ll_address_receive)
    LinearLayout mLlAddressReceive;
    @Bind(R.id.et_receive_phone_suffix)
    TextView mEtReceivePhoneSuffix;

    /**
     * The same context is used to inflate the layout and to start the activity.
     */
    private Context context;
    private ShopListInMapModel sendAddress;
    /**
     * The receiver model from the last fillAddressInfo call with a non-null sender. A tap on the
     * receive row opens the activity only when this is set.
     */
    private ShopListInMapModel receiveAddress;

    private String sourceFrom = "";

    public AddressView(Context context) {
        this(context, null);
    }

    public AddressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Field initializers, including textWatcher and sourceFrom, run after super returns and before
     * this body, so initView registers a non-null watcher.
     */
    public AddressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        View rootView = View.inflate(context, R.layout.view_addorder_address, this);
        ButterKnife.bind(rootView);
        // Binding must come first, because before it these fields are null.
        mEtSendName.addTextChangedListener(textWatcher);
        mEtSendPhone.addTextChangedListener(textWatcher);
        mEtReceiveName.addTextChangedListener(textWatcher);
        mEtReceivePhone.addTextChangedListener(textWatcher);
    }

    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    };

    /**
     * Reached through the debounced listener that the binder puts on ll_address_receive.
     */
    @OnClick(R.id.ll_address_receive)
    void toReceiveSug() {
        Analytics.onEvent("105788", "buy");
        final Intent intent = new Intent(context, AddOrderReceiveInfoActivity.class);
        // Without a receiver model, only the analytics event is logged.
        if (receiveAddress != null) {
            intent.putExtra("lat", receiveAddress.getShop_latitude());
            intent.putExtra("lng", receiveAddress.getShop_longitude());
            intent.putExtra("address", receiveAddress.getAddress());
            intent.putExtra("shopAddressDetail", receiveAddress.getDetail_address());
            intent.putExtra("city_id", receiveAddress.getCity_id());
            intent.putExtra("cityName", receiveAddress.getCity_name());

            intent.putExtra("name", receiveAddress.getName());
            intent.putExtra("phone", receiveAddress.getPhone());
            intent.putExtra("phone_suffix", receiveAddress.getPhoneSuffix());
            intent.putExtra("change_source_from", sourceFrom);
            AddressView.this.context.startActivity(intent);
        }
    }

    public void setSourceFrom(String sourceFrom) {
        this.sourceFrom = sourceFrom;
    }

    /**
     * data1 is the sender and data2 the receiver. A null data1 leaves the views and stored models
     * unchanged. When data1 is set, data2 must be non-null too, because its getters are called
     * without a check.
     */
    public void fillAddressInfo(ShopListInMapModel data1, ShopListInMapModel data2) {
        if (data1 != null) {
            sendAddress = data1;
            receiveAddress = data2;
            // 有门店id时发货人姓名和电话不可编辑
            if (!TextUtils.isEmpty(sendAddress.getWl_shop_id())) {
                mEtSendPhone.setEnabled(false);
                mEtSendName.setEnabled(false);
            } else {
                mEtSendPhone.setEnabled(true);
                mEtSendName.setEnabled(true);
            }

            // Joined with a single space into one view, whereas the receiver's detail goes into
            // its own view.
            String sendAddressAndDetail = sendAddress.getAddress() + " " + sendAddress.getDetail_address();
            mTvSendAddress.setText(sendAddressAndDetail);
            // An empty value clears the field instead of keeping old text, so every field reflects
            // the new models.
            if (!TextUtils.isEmpty(data1.getName())) {
                mEtSendName.setText(data1.getName().trim());
            } else {
                mEtSendName.setText("");
            }
            if (!TextUtils.isEmpty(data1.getPhone())) {
                mEtSendPhone.setText(data1.getPhone().trim());
            } else {
                mEtSendPhone.setText("");
            }


            String receiveAddr = data2.getAddress();
            mTvReceiveAddress.setText(receiveAddr);
            // The detail line is hidden when empty and shown again when a later model has one.
            if (!TextUtils.isEmpty(data2.getDetail_address())) {
                mTvReceiveDetailAddress.setVisibility(VISIBLE);
                mTvReceiveDetailAddress.setText(data2.getDetail_address());
            } else {
                mTvReceiveDetailAddress.setVisibility(GONE);
            }
            if (!TextUtils.isEmpty(data2.getName())) {
                mEtReceiveName.setText(data2.getName().trim());
            } else {
                mEtReceiveName.setText("");
            }
            if (!TextUtils.isEmpty(data2.getPhone())) {
                mEtReceivePhone.setText(data2.getPhone().trim());
            } else {
                mEtReceivePhone.setText("");
            }
            if (!TextUtils.isEmpty(data2.getPhoneSuffix())) {
                // The suffix view shows 转 followed by the trimmed suffix; for example "12" becomes
                // "转12".
                mEtReceivePhoneSuffix.setText("转" + data2.getPhoneSuffix().trim());
            } else {
                mEtReceivePhoneSuffix.setText("");
            }
        }
    }

    /**
     * The getters read the views, not the models, so edits made in enabled fields are returned;
     * each trims surrounding spaces.
     */
    public String getSendName() {
        return mEtSendName.getText().toString().trim();
    }

    public String getSendPhone() {
        return mEtSendPhone.getText().toString().trim();
    }

    public String getReceiveName() {
        return mEtReceiveName.getText().toString().trim();
    }

    public String getReceivePhone() {
        return mEtReceivePhone.getText().toString().trim();
    }

}
