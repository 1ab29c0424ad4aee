/*
 * Tab for completed orders, fetched with key "finish" and rendered through FinishOrderItemFactory.
 * Its no-more footer is a tappable text-and-arrow row that opens MyOrderActivity for a result.
 * When request code 190 returns, loadingMore is set, so the following successful load with items
 * scrolls to the top. The action and error hooks do nothing.
 */
package me.ele.shopcenter.order.activity.main;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.ele.shopcenter.base.utils.DateUtils2;
import me.ele.shopcenter.base.utils.ResourceUtils;
import me.ele.shopcenter.order.OrderResources;
import me.ele.shopcenter.order.activity.MyOrderActivity;

/**
 * 已完成订单列表
 */

public class FragmentFinishList extends BaseMainTabFragment {
    /**
     * Returns a new fragment on each call rather than a shared one.
     */
    public static FragmentFinishList newInstance() {
        FragmentFinishList fragment = new FragmentFinishList();
        return fragment;
    }

    @Override
    public View createNoMoreView() {

        // Without a Context this returns null, and the base loadPage then adds no footer.
        if (getContext() != null) {
            LinearLayout flContent = new LinearLayout(getContext());
            flContent.setOrientation(LinearLayout.HORIZONTAL);
            // The row fills the width and wraps its height; a 50 px margin above and 250 px below
            // sets the space after the last order.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER;
            layoutParams.topMargin = 50;
            layoutParams.bottomMargin = 250;
            flContent.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            flContent.setLayoutParams(layoutParams);

            TextView tvContent = new TextView(getContext());

            tvContent.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            tvContent.setTextColor(ResourceUtils.getColor(OrderResources.color.order_tip_text));
            tvContent.setText("查看3天前的订单");
            ImageView ivContent = new ImageView(getContext());

            ivContent.setImageResource(OrderResources.drawable.ic_arrow_right);

            // The text goes in first, so in the horizontal row the arrow ends up on its right.
            flContent.addView(tvContent);
            flContent.addView(ivContent);
            // The order screen opens on a completed tap. The date range comes from DateUtils2 with
            // offset -3, and the last argument 5 is passed as is.
            flContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MyOrderActivity.startForResult(FragmentFinishList.this,
                            DateUtils2.getOffsetStartTime(DateUtils2.now(), -3, 1),
                            DateUtils2.getOffsetEndTime(DateUtils2.now(), -3),
                            5);
                }
            });
            return flContent;
        }
        return null;
    }

    @Override
    public void onOrderAction(String action) {

    }

    @Override
    public void onLoadError(String errMsg) {

    }

    @Override
    public String getTabKey() {
        return "finish";
    }

    @Override
    public String getTitle() {
        return "已完成";
    }

    @NonNull
    @Override
    public OrderItemFactory createItemFactory() {
        return new FinishOrderItemFactory(getContext());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 190 is handled, and resultCode and data are not read; setting
        // loadingMore makes the next load that has items scroll back to position 0.
        if (requestCode == 190) {
            setLoadingMore(true);
        }
    }
}
