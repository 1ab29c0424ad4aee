/*
 * Shows a coupon notification as a dialog. bindContent fills the title, picks the body text from
 * the push message, lists the message's coupons in a RecyclerView and shows one of two buttons.
 * The message, title and button choice come from the constructor and are only read at bind time.
 * Every button and the close icon just dismiss the dialog.
 */
package app.dialog3;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dialog2.BaseDialog;
import app.resources.LayoutIds;
import app.resources.ViewIds;

import adapter.BaseRecyclerAdapter;
import viewholder.RewardViewHolder;

import java.util.List;

import me.ele.shopcenter.base.push.model.CouponModel;
import me.ele.shopcenter.base.push.model.CouponPushMessage;
import me.ele.shopcenter.base.utils.InputViewUtils;

public class CouponDialog extends BaseDialog {

    private String title;

    protected TextView titleView;

    /**
     * Kept so bindContent can build the coupon adapter and its layout manager.
     */
    private Context context2;

    private CouponPushMessage couponMessage;

    private boolean showOrderButton;

    public CouponDialog(@NonNull Context context, CouponPushMessage couponMessage, String title, boolean showOrderButton) {
        super(context, false);
        this.context2 = context;
        this.couponMessage = couponMessage;
        this.showOrderButton = showOrderButton;
        this.title = title;
    }


    @Override
    public int getLayoutId() {
        return LayoutIds.or_dialog_shop_coupon_verify;
    }


    @Override
    public void bindContent() {

        titleView = findView(ViewIds.or_coupon_dialog_shop_verify_title_textview);
        // With an empty or null title the view keeps whatever text the layout gives it.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        TextView contentView = findView(ViewIds.or_coupon_dialog_shop_verify_content_textview);

        View shadowView = findView(ViewIds.or_coupon_dialog_shadow);

        TextView confirmBtn = findView(ViewIds.or_coupon_dialog_shop_verify_btn);
        TextView orderBtn = findView(ViewIds.or_coupon_dialog_shop_order_btn);
        ImageView closeImage = findView(ViewIds.or_coupon_dialog_shop_verify_close_imageview);

        RecyclerView coupon_rv_coupon = findView(ViewIds.or_coupon_rv_coupon);


        // A null message leaves the body text and coupon list unfilled; the button setup below
        // still runs.
        if (couponMessage != null) {
            // Body text precedence is bold_text rendered as HTML, else show_text as plain text,
            // else text; a message carrying both bold_text and show_text shows only the HTML one.
            if (!TextUtils.isEmpty(couponMessage.getBold_text())) {
                String html = couponMessage.getBold_text();
                contentView.setText(Html.fromHtml(html));
            } else if (!TextUtils.isEmpty(couponMessage.getShow_text())) {
                contentView.setText(couponMessage.getShow_text());
            } else {
                contentView.setText(couponMessage.getText());
            }

            if (couponMessage.getCoupon() != null) {
                List<CouponModel> coupons = couponMessage.getCoupon();
                BaseRecyclerAdapter<CouponModel> couponAdapter = new BaseRecyclerAdapter<CouponModel>(context2, LayoutIds.or_item_dialog_coupon, coupons) {

                    @Override
                    protected void convert(RewardViewHolder holder, CouponModel o, int position) {
                        TextView tv_coupon_value = holder.getView(ViewIds.tv_coupon_value);
                        TextView tv_coupon_name = holder.getView(ViewIds.tv_coupon_name);
                        TextView tv_coupon_expiry = holder.getView(ViewIds.tv_coupon_expiry);
                        TextView tv_coupon_num = holder.getView(ViewIds.tv_coupon_num);
                        TextView tv_coupon_type = holder.getView(ViewIds.tv_coupon_type);
                        tv_coupon_value.setText(o.getAmount());
                        tv_coupon_name.setText(o.getName());
                        tv_coupon_expiry.setText(o.getExpire());
                        tv_coupon_num.setText(String.valueOf(o.getNum()));
                        tv_coupon_type.setText(o.getUnit());
                    }
                };
                coupon_rv_coupon.setAdapter(couponAdapter);
                coupon_rv_coupon.setLayoutManager(new LinearLayoutManager(context2));

                // More than one coupon fixes the list height at 168dp and shows the shadow
                // overlay; for example three coupons get the fixed height, while a single coupon
                // keeps the layout's height and hides the shadow.
                if (coupons.size() > 1) {
                    ViewGroup.LayoutParams couponLayoutParams = coupon_rv_coupon.getLayoutParams();

                    couponLayoutParams.height = InputViewUtils.dpToPx(168.0F);
                    coupon_rv_coupon.setLayoutParams(couponLayoutParams);
                    shadowView.setVisibility(View.VISIBLE);
                } else {
                    shadowView.setVisibility(View.GONE);

                }

                couponAdapter.setData(coupons);
            }
        }


        // Exactly one of the two buttons is visible: the order button when showOrderButton is
        // true, otherwise the confirm button.
        if (showOrderButton) {
            orderBtn.setVisibility(View.VISIBLE);
            confirmBtn.setVisibility(View.GONE);
        } else {
            confirmBtn.setVisibility(View.VISIBLE);
            orderBtn.setVisibility(View.GONE);
        }

        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });


        orderBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });


        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }


}
