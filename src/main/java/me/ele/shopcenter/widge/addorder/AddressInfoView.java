/*
 * Shows one order's receiver as a tappable row: name, phone with an optional suffix, a combined
 * address, an order number badge and a source icon. The constructors inflate the layout into this
 * view, bind the child fields and attach a click listener to the whole row. setAddressInfoData
 * fills the views from a ShopListInMapModel and keeps that model. A tap logs an analytics event
 * and opens AddOrderReceiveInfoActivity with the kept model's fields as extras, and the getters
 * read the kept model first, falling back to the on-screen text.
 */
package me.ele.shopcenter.widge.addorder;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import me.ele.shopcenter.R;
import me.ele.shopcenter.activity.AddOrderReceiveInfoActivity;
import me.ele.shopcenter.model.ShopListInMapModel;
import me.ele.shopcenter.util.Analytics;
import me.ele.shopcenter.widge.banner.GlideImageLoader;

public class AddressInfoView extends LinearLayout {

    /**
     * The constructor's context, used to inflate the layout, load the icon and start the activity.
     */
    Context context;

    @Bind(R.id.add_order_number_icon)
    ImageView add_order_number_icon;

    @Bind(R.id.add_order_receiver_username)
    TextView add_order_receiver_username;

    @Bind(R.id.add_order_receiver_phonenumber)
    TextView add_order_receiver_phonenumber;

    @Bind(R.id.add_order_receiver_address)
    TextView add_order_receiver_address;

    @Bind(R.id.add_order_number_text)
    TextView add_order_number_text;

    @Bind(R.id.add_order_receiver_right_icon)
    ImageView add_order_receiver_right_icon;

    /**
     * The last model passed to setAddressInfoData. It is null until then, or after null is passed,
     * and while null a tap only logs the event.
     */
    ShopListInMapModel addressInfo;

    /**
     * Sent as the change_source_from extra; it starts empty, so the extra is not null unless
     * setSourceFrom passes null.
     */
    String sourceFrom = "";

    public AddressInfoView(Context context) {
        this(context, null);
    }

    public AddressInfoView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All constructors end here, so every instance is inflated, bound and clickable before any
     * setter runs.
     */
    public AddressInfoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        // With a non-null root, View.inflate attaches the layout to this view and returns this
        // view itself, so the bind call fills this object's fields.
        View rootView = View.inflate(context, R.layout.layout_addorder_info, this);
        ButterKnife.bind(rootView);
        bindClickListener();
    }

    public void setSourceFrom(String sourceFrom) {
        this.sourceFrom = sourceFrom;
    }

    public void setAddressInfoData(ShopListInMapModel data) {
        this.addressInfo = data;
        if (addressInfo != null) {
            String username = data.getName();
            String phonenumber = data.getPhone();
            String phonenumberSuffix = data.getPhoneSuffix();
            // Null parts become empty strings, are joined by two spaces and trimmed. Address "A"
            // with a null detail gives "A"; if both are null the result is "" and the address text
            // is left as it was.
            String addressAndDetailAddress = ((data.getAddress() == null ? "" : data.getAddress()) + "  "
                    + (data.getDetail_address() == null ? "" : data.getDetail_address())).trim();
            String origin_index = data.getOriginal_index();
            String icon_url = data.getGoods_source_icon_url();
            // An empty value skips setText, so text from an earlier call stays on screen.
            if (!TextUtils.isEmpty(username)) {
                add_order_receiver_username.setText(username);
            }
            if (!TextUtils.isEmpty(phonenumber)) {
                // With a suffix, the phone is shown as the number, the character 转, then the
                // suffix; for example "138" and "12" show "138转12".
                if (!TextUtils.isEmpty(phonenumberSuffix)) {
                    add_order_receiver_phonenumber.setText(phonenumber + "转" + phonenumberSuffix);
                } else {
                    add_order_receiver_phonenumber.setText(phonenumber);
                }
            }
            if (!TextUtils.isEmpty(addressAndDetailAddress)) {
                add_order_receiver_address.setText(addressAndDetailAddress);
            }
            // Unlike the other fields, the badge is cleared and hidden when there is no original
            // index, so no number from an earlier model stays visible.
            if (!TextUtils.isEmpty(origin_index)) {
                add_order_number_text.setText("#" + origin_index);
                add_order_number_text.setVisibility(VISIBLE);
            } else {
                add_order_number_text.setText("");
                add_order_number_text.setVisibility(GONE);
            }

            // Loads icon_url into the icon view, passing goods_source_icon_default as the default
            // drawable.
            new GlideImageLoader().displayImageTransform(context, icon_url, add_order_number_icon, R.drawable.goods_source_icon_default, 2);
        }
    }

    private void bindClickListener() {
        this.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startReceiveInfoActivity(view);
            }
        });
    }

    void startReceiveInfoActivity(View view) {
        Analytics.onEvent("105788", "buy");
        final Intent intent = new Intent(context, AddOrderReceiveInfoActivity.class);
        // Without a model, only the analytics event is recorded and no activity is started.
        if (addressInfo != null) {
            intent.putExtra("lat", addressInfo.getShop_latitude());
            intent.putExtra("lng", addressInfo.getShop_longitude());
            intent.putExtra("address", addressInfo.getAddress());
            intent.putExtra("shopAddressDetail", addressInfo.getDetail_address());
            intent.putExtra("city_id", addressInfo.getCity_id());
            intent.putExtra("cityName", addressInfo.getCity_name());

            intent.putExtra("name", addressInfo.getName());
            intent.putExtra("phone", addressInfo.getPhone());
            intent.putExtra("phone_suffix", addressInfo.getPhoneSuffix());
            intent.putExtra("change_source_from", sourceFrom);

            // 填充发单来源
            intent.putExtra("goods_source_name", addressInfo.getGoods_source_name());
            intent.putExtra("goods_source_id", addressInfo.getGood_source());
            intent.putExtra("goods_source_order_number", addressInfo.getOriginal_index());
            intent.putExtra("goods_source_icon_url", addressInfo.getGoods_source_icon_url());

            AddressInfoView.this.context.startActivity(intent);
        }
    }

    /**
     * Prefers the model's name, which may be null, over the displayed text. Only the text fallback
     * is trimmed.
     */
    public String getReceiveName() {
        if (addressInfo != null) {
            return addressInfo.getName();
        } else {
            return add_order_receiver_username.getText().toString().trim();
        }
    }

    public String getReceivePhone() {
        if (addressInfo != null) {
            return addressInfo.getPhone();
        } else {
            return add_order_receiver_phonenumber.getText().toString().trim();
        }
    }
}
