/*
 * Shows one receiver's name, phone and address from a ShopListInMapModel, and opens
 * AddOrderReceiveInfoActivity when its address row is tapped. setAddressInfoData stores the model
 * and writes its fields into the bound text views; the click handler and both getters then read
 * the same stored model. sourceFrom, set separately, is passed along with the launch. The
 * constructor inflates the layout, binds the views and then attaches the click listener, in that
 * order.
 */
package me.ele.shopcenter.sendorder.view.addorder;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import tracking.UtTracker;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.resources.LayoutIds;

import me.ele.shopcenter.base.utils.EventPoster;
import me.ele.shopcenter.sendorder.R2;
import me.ele.shopcenter.sendorder.activity.AddOrderReceiveInfoActivity;
import me.ele.shopcenter.sendorderservice.model.ShopListInMapModel;

public class XAddressInfoView extends LinearLayout {

    @BindView(R2.id.ll_address_click_view)
    View ll_address_click_view;

    @BindView(R2.id.add_order_receiver_username)
    TextView add_order_receiver_username;

    @BindView(R2.id.add_order_receiver_phonenumber)
    TextView add_order_receiver_phonenumber;

    @BindView(R2.id.add_order_receiver_address)
    TextView add_order_receiver_address;

    @BindView(R2.id.add_order_receiver_right_icon)
    ImageView add_order_receiver_right_icon;

    /**
     * The last model given to setAddressInfoData, or null; it drives the click launch and both
     * getters.
     */
    private ShopListInMapModel shopInfo;

    private Context context;

    /**
     * Sent as the "change_source_from" extra; it stays empty until setSourceFrom is called.
     */
    private String sourceFrom = "";

    /**
     * The two-argument constructor delegates with a default style attribute of 0.
     */
    public XAddressInfoView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XAddressInfoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    /**
     * Needs ll_address_click_view to be bound already, which is why initView binds before calling
     * this method.
     */
    private void bindClickListener() {
        ll_address_click_view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                // The tracking event fires on every tap, even when no model is set and nothing is
                // launched.
                UtTracker.trackPageEvent("pg_buy", "buy_deliver_ck");
                Intent intent = new Intent(context, AddOrderReceiveInfoActivity.class);

                // Without a model, the tap launches nothing; with one, every shop field is copied
                // into extras under the keys the receiving activity reads.
                if (shopInfo != null) {
                    intent.putExtra("lat", shopInfo.getShop_latitude());
                    intent.putExtra("lng", shopInfo.getShop_longitude());
                    intent.putExtra("address", shopInfo.getAddress());
                    intent.putExtra("shopAddressDetail", shopInfo.getDetail_address());
                    intent.putExtra("city_id", shopInfo.getCity_id());
                    intent.putExtra("cityName", shopInfo.getCity_name());
                    intent.putExtra("name", shopInfo.getName());
                    intent.putExtra("phone", shopInfo.getPhone());
                    intent.putExtra("phone_suffix", shopInfo.getPhoneSuffix());
                    intent.putExtra("change_source_from", sourceFrom);
                    intent.putExtra("goods_source_name", shopInfo.getGoods_source_name());
                    intent.putExtra("goods_source_id", shopInfo.getGood_source());
                    intent.putExtra("goods_source_order_number", shopInfo.getOriginal_index());
                    intent.putExtra("goods_source_icon_url", shopInfo.getGoods_source_icon_url());
                    context.startActivity(intent);
                }
            }
        });
    }

    private void initView() {
        // The layout is inflated into this view itself, and the returned root is handed to
        // ButterKnife so the annotated fields are filled in.
        ButterKnife.bind(inflate(context, LayoutIds.sor_layout_addorder_info, this));
        bindClickListener();
    }

    /**
     * Prefers the stored model's name, even when it is null or empty; the text view is read,
     * trimmed, only when no model is set.
     */
    public String getReceiveName() {
        if (shopInfo != null) {
            return shopInfo.getName();
        }
        return add_order_receiver_username.getText().toString().trim();
    }

    /**
     * Uses the same precedence as getReceiveName, so the displayed combined phone-and-suffix text
     * is never returned while a model is set.
     */
    public String getReceivePhone() {
        if (shopInfo != null) {
            return shopInfo.getPhone();
        }
        return add_order_receiver_phonenumber.getText().toString().trim();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Posts event code 561 on every size change, including the first layout pass.
        EventPoster.getInstance().postCode(561);
    }

    public void setAddressInfoData(final ShopListInMapModel mapModel) {
        // The field is replaced before the null check, so passing null clears the model but leaves
        // the previously shown text in place.
        this.shopInfo = mapModel;
        if (shopInfo == null) {
            return;
        }
        String username = mapModel.getName();
        String userphone = mapModel.getPhone();
        String phone_suffix = mapModel.getPhoneSuffix();
        // The address and the detail address are joined with two spaces.
        String address = mapModel.getAddress() + "  " + mapModel.getDetail_address();

        if (!TextUtils.isEmpty(username)) {
            add_order_receiver_username.setText(username);
        } else {
            // An empty or null name is replaced by a fixed placeholder name.
            add_order_receiver_username.setText("客人");
        }
        if (!TextUtils.isEmpty(userphone)) {
            // With phone "123" and suffix "45", the view shows "123", the separator character,
            // then "45"; an empty phone leaves the old phone text untouched.
            if (!TextUtils.isEmpty(phone_suffix)) {
                add_order_receiver_phonenumber.setText(userphone + "转" + phone_suffix);
            } else {
                add_order_receiver_phonenumber.setText(userphone);
            }
        }
        if (!TextUtils.isEmpty(address)) {
            add_order_receiver_address.setText(address);
        }
    }

    public void setSourceFrom(String sourceFrom) {
        this.sourceFrom = sourceFrom;

    }
}
