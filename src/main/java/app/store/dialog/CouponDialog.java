/*
 * Lists coupons inside a verify-style dialog that offers a recharge action. The constructor keeps
 * the coupon list and wires the buttons, and bindContent later fills a RecyclerView from that
 * list. When the list has at least one coupon, bindContent fixes the list height and shows a
 * shadow view. Only the cancel button clears the coupon service's showing flag; the confirm button
 * leaves it set.
 */
package app.store.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.SimpleRecyclerAdapter;
import app.adapter.SimpleViewHolder;

import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;

import app.dialog2.BaseDialog;

import app.route.RouteManager;

import java.util.List;

import me.ele.shopcenter.base.push.model.CouponModel;
import me.ele.shopcenter.base.utils.InputViewUtils;
import me.ele.shopcenter.base.utils.ResourceUtils;

public class CouponDialog extends VerifyDialog {
    /**
     * Kept from construction until bindContent runs; a null list means no adapter is ever built.
     */
    private List<CouponModel> coupons;

    public CouponDialog(@NonNull Context context, String title, String brief, List<CouponModel> coupons) {
        super(context, true, title, brief);
        this.coupons = coupons;
        setConfirmButton("去充值", new VerifyDialog.ButtonListener() {
            @Override
            public void onClick(BaseDialog dialog) {
                RouteManager.pageRouter().openRecharge(0);
                CouponDialog.this.dismiss();
            }
        });
        setCancelButton(ResourceUtils.getString(StringIds.base_i_know), new VerifyDialog.ButtonListener() {
            @Override
            public void onClick(BaseDialog dialog) {
                CouponDialog.this.dismiss();
                // Marks the dialog as no longer showing for the coupon service, after it has been
                // dismissed.
                RouteManager.couponService().setShowing(false);
            }
        });

        setImageRes(DrawableIds.base_hint_verify_success_icon);
    }

    @Override
    public void bindContent() {
        super.bindContent();
        // Both views are looked up before the null check, so a null list leaves the RecyclerView
        // without an adapter and the shadow in its layout's default state.
        View shadowView = findView(ViewIds.base_dialog_verify_shadow);
        RecyclerView couponList = (RecyclerView) findView(ViewIds.base_dialog_verify_coupon);

        if (coupons == null) {
            return;
        }

        SimpleRecyclerAdapter<CouponModel> adapter = new SimpleRecyclerAdapter<CouponModel>(
                getContext(), LayoutIds.or_item_dialog_coupon, coupons) {
            @Override
            protected void bindItem(SimpleViewHolder holder, CouponModel data, int position) {
                TextView couponValue = (TextView) holder.getView(ViewIds.tv_coupon_value);
                TextView couponName = (TextView) holder.getView(ViewIds.tv_coupon_name);
                TextView couponExpiry = (TextView) holder.getView(ViewIds.tv_coupon_expiry);
                TextView couponNum = (TextView) holder.getView(ViewIds.tv_coupon_num);
                TextView couponType = (TextView) holder.getView(ViewIds.tv_coupon_type);
                couponValue.setText(data.getAmount());
                couponName.setText(data.getName());
                couponExpiry.setText(data.getExpire());
                // The count is wrapped in String.valueOf because TextView.setText with an int
                // treats it as a string resource ID; a count of 3 shows as "3".
                couponNum.setText(String.valueOf(data.getNum()));
                couponType.setText(data.getUnit());
            }
        };

        couponList.setAdapter(adapter);
        couponList.setLayoutManager(new LinearLayoutManager(getContext()));

        if (coupons.size() > 0) {
            ViewGroup.LayoutParams layoutParams = couponList.getLayoutParams();
            // Any non-empty list gets a fixed height of 168dp converted to pixels, for example
            // 336px at density 2.0, and longer lists scroll within that height.
            layoutParams.height = InputViewUtils.dpToPx(168.0F);
            couponList.setLayoutParams(layoutParams);
            shadowView.setVisibility(View.VISIBLE);
        } else {
            // An empty list keeps its layout height and hides the shadow.
            shadowView.setVisibility(View.GONE);
        }

        adapter.setItems(coupons);
    }


    @Override
    public void onShown() {
        super.onShown();
    }
}
