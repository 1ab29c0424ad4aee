/*
 * Shows the receiver's name, phone and address for a new order and opens the receiver-editing
 * screen when tapped. The constructor inflates the layout into this view, binds the child views
 * and only then attaches the click listener, so the bound fields exist before any method reads
 * them. setAddressInfoData stores a ShopListInMapModel that three parts share: the displayed
 * texts, the name and phone getters, and the extras of the launch intent. sourceFrom is set
 * separately and is read only at click time.
 */
package me.ele.shopcenter.sendorder.view;

import me.ele.shopcenter.R;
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
import me.ele.shopcenter.sendorder.activity.AddOrderReceiveInfoActivity;
import me.ele.shopcenter.sendorderservice.model.ShopListInMapModel;

/**
 * 描述:地址信息，用于添加单时使用
 * <p>
 */
public class AddressInfoView extends LinearLayout {

    /**
     * Two-argument form used by XML inflation; delegates with defStyleAttr 0.
     */
    public AddressInfoView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @BindView(R.id.ll_address_click_view)
    View ll_address_click_view;
    @BindView(R.id.add_order_receiver_username)
    TextView add_order_receiver_username;
    @BindView(R.id.add_order_receiver_phonenumber)
    TextView add_order_receiver_phonenumber;
    @BindView(R.id.add_order_receiver_address)
    TextView add_order_receiver_address;
    @BindView(R.id.add_order_receiver_right_icon)
    ImageView add_order_receiver_right_icon;
    /**
     * Kept for inflating the layout and for starting the edit activity.
     */
    private Context context;
    /**
     * Last model passed in. Null until a non-null model is set; while null, the getters read the
     * text fields and taps launch nothing.
     */
    private ShopListInMapModel addressData;
    /**
     * Defaults to an empty string, so the extra is never null unless a caller sets null.
     */
    private String sourceFrom = "";

    public AddressInfoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    /**
     * 页面控件初始化
     */
    private void initView() {
        // With this view as the root, inflate attaches the layout and returns this view, so the
        // bind below fills this view's fields.
        View rootView = View.inflate(context, LayoutIds.sor_layout_addorder_info, this);
        ButterKnife.bind(rootView);
        initClickListener();
    }

    /**
     * A set model wins even if its name is empty, so this can return an empty or null name while
     * the screen shows the placeholder.
     */
    public String getReceiveName() {
        if (addressData != null) {
            return addressData.getName();
        } else {
            // Fallback is the displayed text trimmed, for example " Li " gives "Li".
            return add_order_receiver_username.getText().toString().trim();
        }
    }

    public String getReceivePhone() {
        if (addressData != null) {
            return addressData.getPhone();
        } else {
            return add_order_receiver_phonenumber.getText().toString().trim();
        }

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Posts code 561 on every size change, including the first layout, when the size goes from
        // 0 to its measured value.
        EventPoster.getInstance().postCode(561);
    }

    /**
     * 设置方法
     *
     * @param addressData
     */
    public void setAddressInfoData(final ShopListInMapModel addressData) {
        // Stored before the null check, so passing null clears the model but leaves the current
        // texts on screen.
        this.addressData = addressData;

        if (this.addressData == null) {
            return;
        }

        String receiveName = addressData.getName();
        String receivePhone = addressData.getPhone();
        String receivePhoneSuffix = addressData.getPhoneSuffix();
        // Address and detail are joined by two spaces, e.g. "A" and "B" give "A  B". A missing part
        // is left out, so with neither the check below keeps the old text.
        String receiveAddressDetail = ((addressData.getAddress() == null ? "" : addressData.getAddress()) + "  "
                + (addressData.getDetail_address() == null ? "" : addressData.getDetail_address())).trim();

        if (!TextUtils.isEmpty(receiveName)) {
            add_order_receiver_username.setText(receiveName);
        } else {
            // An empty or null name shows a placeholder rather than a blank field.
            add_order_receiver_username.setText("客人");
        }

        // An empty phone leaves the old text in place, even when a suffix exists. Otherwise the
        // suffix is appended after "转": "123" and "45" give "123转45".
        if (!TextUtils.isEmpty(receivePhone)) {
            if (!TextUtils.isEmpty(receivePhoneSuffix)) {
                add_order_receiver_phonenumber.setText(receivePhone + "转" + receivePhoneSuffix);
            } else {
                add_order_receiver_phonenumber.setText(receivePhone);
            }
        }

        if (!TextUtils.isEmpty(receiveAddressDetail)) {
            add_order_receiver_address.setText(receiveAddressDetail);
        }


    }

    private void initClickListener() {
        ll_address_click_view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tracking event is sent on every tap, even when no model is set and nothing
                // opens.
                UtTracker.trackPageEvent("pg_buy", "buy_deliver_ck");
                Intent intent = new Intent(context, AddOrderReceiveInfoActivity.class);
                if (addressData != null) {
                    // Each model field is copied under its own key. The view's sourceFrom value
                    // goes in as change_source_from.
                    intent.putExtra("lat", addressData.getShop_latitude());
                    intent.putExtra("lng", addressData.getShop_longitude());
                    intent.putExtra("address", addressData.getAddress());
                    intent.putExtra("shopAddressDetail", addressData.getDetail_address());
                    intent.putExtra("city_id", addressData.getCity_id());
                    intent.putExtra("cityName", addressData.getCity_name());
                    intent.putExtra("name", addressData.getName());
                    intent.putExtra("phone", addressData.getPhone());
                    intent.putExtra("phone_suffix", addressData.getPhoneSuffix());
                    intent.putExtra("change_source_from", sourceFrom);
                    intent.putExtra("goods_source_name", addressData.getGoods_source_name());
                    intent.putExtra("goods_source_id", addressData.getGood_source());
                    intent.putExtra("goods_source_order_number", addressData.getOriginal_index());
                    intent.putExtra("goods_source_icon_url", addressData.getGoods_source_icon_url());

                    context.startActivity(intent);
                }
            }
        });
    }

    /**
     * The value is read only when a tap happens, so it can be set before or after the model.
     */
    public void setSourceFrom(String sourceFrom) {
        this.sourceFrom = sourceFrom;
    }
}
