/*
 * Drives the order-picking flow in bottom-sheet dialogs. showOrder lists the bean's orders under a
 * shortened title. Tapping a row dismisses that sheet and opens a confirmation dialog whose
 * heading and button text come from the list's scene code. Confirming dismisses the dialog and
 * passes the order's bizUrl, under the key "url", to EIMServiceProvider's message callback with
 * code 15; cancelling only dismisses. getOrderTitle supplies a per-scene heading for callers.
 */
package me.ele.im.uikit.order;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.resources.DialogStyles;
import app.resources.LayoutIds;
import app.resources.ViewIds;

import java.util.HashMap;
import java.util.Map;

import me.ele.im.uikit.AppUtils;
import me.ele.im.uikit.EIMImageLoaderAdapter;
import me.ele.im.uikit.EIMServiceProvider;
import me.ele.im.uikit.bean.OrderBean;
import me.ele.im.uikit.bean.OrderListBean;
import me.ele.im.uikit.internal.Utils;

public class OrderUtils {

    /**
     * Maps a scene code to a dialog heading and a button label: "1" is a phone-number change, "0"
     * an address change, "11" an invoice, "15" a claim, and anything else a generic change. The
     * first value fills the heading template, so "11" gives ("确认要开票的订单", "去开票").
     */
    public static Pair<String, String> getOrderDialogContent(String scene) {
        String action = "";
        String titleAction = "";
        switch (scene) {
            case "1":
                titleAction = "要改手机号";
                action = "去修改";
                break;
            case "0":
                titleAction = "要改地址";
                action = "去修改";
                break;
            case "11":
                titleAction = "要开票";
                action = "去开票";
                break;
            case "15":
                titleAction = "要理赔";
                action = "去理赔";
                break;
            default:
                titleAction = "要修改";
                action = "去修改";
        }


        return new Pair<>(String.format("确认%s的订单", titleAction), action);
    }

    /**
     * Does nothing without a context or an order. The confirmation view is filled by hand with the
     * same fields a list row shows.
     */
    private static void showCheckDialog(Context context, String scene, OrderBean orderBean) {
        if (context == null || orderBean == null) {
            return;
        }
        Pair<String, String> pair = getOrderDialogContent(scene);
        // A plain AppCompatDialog given the bottom-sheet theme, whereas the list itself uses
        // BottomSheetDialog.
        final AppCompatDialog dialog = new AppCompatDialog(context, DialogStyles.Theme_Design_Light_BottomSheetDialog);
        View contentView = LayoutInflater.from(context).inflate(LayoutIds.im_dialog_order_confirm, null);
        ImageView ivContent = contentView.findViewById(ViewIds.iv_content);
        Button btConfirm = contentView.findViewById(ViewIds.bt_confirm);
        TextView tvDialogTitle = contentView.findViewById(ViewIds.tv_dialog_title);
        btConfirm.setText(pair.second);
        tvDialogTitle.setText(pair.first);
        TextView tvTitle = contentView.findViewById(ViewIds.tv_title);
        TextView tvPrice = contentView.findViewById(ViewIds.tv_price);
        TextView tvTime = contentView.findViewById(ViewIds.tv_time);
        TextView tvSize = contentView.findViewById(ViewIds.tv_size);
        TextView tvOrderStatus = contentView.findViewById(ViewIds.tv_order_status);
        tvTitle.setText(orderBean.foods);
        tvPrice.setText(orderBean.amount);
        tvSize.setText(orderBean.foodSizeDesc);
        tvOrderStatus.setText(orderBean.orderStatusDesc);
        tvTime.setText(orderBean.orderCreatedTime);
        // The image here is a square of 57 dp per side, while list rows use 76 by 57 dp.
        int w = 57;
        int size = Utils.dp2px(context, w);
        AppUtils.getImageLoader().loadImage(orderBean.foodImageHash, ivContent,
                new EIMImageLoaderAdapter.Quality(size, size), 10002);
        // Captured by the confirm listener; it holds only the order's business URL.
        Map<String, String> param = new HashMap<>();
        param.put("url", orderBean.bizUrl);
        btConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                EIMServiceProvider.getInstance().getMsgCallback()
                        .onMsgClick(context, 15, param);
            }
        });
        contentView.findViewById(ViewIds.bt_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(contentView);
        dialog.show();
    }

    /**
     * Does nothing for a null bean. The list dialog is shown even when the bean has no orders, and
     * in that case a loading layout is made visible.
     */
    public static void showOrder(Context context, OrderListBean bean) {
        if (bean == null) {
            return;
        }
        final BottomSheetDialog dialog = new BottomSheetDialog(context, DialogStyles.Theme_Design_Light_BottomSheetDialog);
        View contentView = LayoutInflater.from(context).inflate(LayoutIds.im_dialog_orderlist, null);
        contentView.findViewById(ViewIds.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        TextView tvTitle = contentView.findViewById(ViewIds.tv_title);
        // Titles of up to 9 characters are shown whole. Longer ones keep their first 8 characters
        // plus "...", so a 12-character title is displayed as 11 characters.
        if (TextUtils.isEmpty(bean.title) || (bean.title.length() <= 9)) {
            tvTitle.setText(bean.title);
        } else {
            tvTitle.setText(bean.title.substring(0, 8) + "...");
        }
        RecyclerView rvList = contentView.findViewById(ViewIds.rv_list);
        OrderListAdapter adapter = new OrderListAdapter();
        adapter.setData(bean);
        adapter.setItemClickListener(new OrderListAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(View view, int position, OrderBean orderBean) {
                // The list sheet closes first, and the confirmation opens with the tapped row's
                // context and the list's scene code.
                dialog.dismiss();
                showCheckDialog(view.getContext(), bean.scene, orderBean);
            }
        });

        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rvList.setAdapter(adapter);
        rvList.setLayoutManager(manager);
        dialog.setContentView(contentView);
        dialog.show();
        // Runs after show(), so the loading layout is made visible on a view that is already on
        // screen.
        if (bean.orderList == null || bean.orderList.size() == 0) {
            contentView.findViewById(ViewIds.layout_loading).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Gives the order-list heading for a scene code. Unknown codes return an empty string, unlike
     * getOrderDialogContent, which falls back to generic text.
     */
    public static String getOrderTitle(String scene) {
        switch (scene) {
            case "1":
                return "选择要修改手机号的订单";
            case "0":
                return "选择要改地址的订单";
            case "11":
                return "选择要开发票的订单";
            case "15":
                return "选择要理赔的订单";
        }
        return "";
    }
}
