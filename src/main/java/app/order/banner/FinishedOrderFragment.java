/*
 * Fills in BaseOrderListFragment for the "finish" tab, using FinishOrderItemView for rows and the
 * label "已完成". Below the list it adds a footer that opens MyOrderActivity for an earlier time
 * range with the value 5. When MyOrderActivity returns with request code 190, paging is switched
 * back on. The load-error and toast hooks are left empty.
 */
package app.order.banner;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import me.ele.shopcenter.base.utils.DateUtil;
import me.ele.shopcenter.base.utils.ResourceUtils;
import me.ele.shopcenter.order.activity.MyOrderActivity;
import app.resources.ColorIds;
import app.resources.DrawableIds;

public class FinishedOrderFragment extends BaseOrderListFragment {
    public static FinishedOrderFragment newInstance() {
        return new FinishedOrderFragment();
    }

    @Override
    public String getApiPath() {
        return "finish";
    }

    @NonNull
    @Override
    public OrderItemView createBinder() {
        return new FinishOrderItemView(getContext());
    }

    @Override
    public String getTabType() {
        return "已完成";
    }

    @Override
    public void onLoadError(String errorMessage) {

    }

    @Override
    public void showToast(String msg) {

    }

    @Override
    public View createFooterView() {
        // getContext() is null once the fragment is detached. In that case no footer is returned,
        // rather than building views without a context.
        if (getContext() != null) {
            LinearLayout moreContent = new LinearLayout(getContext());
            moreContent.setOrientation(LinearLayout.HORIZONTAL);
            // The margins are raw pixels (50 above, 250 below), and the 250 bottom margin leaves
            // blank space after the last row. Gravity is set on both the params and the container
            // so the text and arrow sit centred as a pair.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER;
            layoutParams.topMargin = 50;
            layoutParams.bottomMargin = 250;
            moreContent.setGravity(Gravity.CENTER);
            moreContent.setLayoutParams(layoutParams);
            TextView textView = new TextView(getContext());
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(ResourceUtils.getColor(ColorIds.black_99));
            textView.setText("查看3天前的订单");
            ImageView imageView = new ImageView(getContext());
            imageView.setImageResource(DrawableIds.base_arrow_right_deepgray);
            moreContent.addView(textView);
            moreContent.addView(imageView);
            // The page opens on a completed tap only.
            moreContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The end of the range is today's start time moved by -3 days. The start is
                    // today's start time passed through addMonthsSetDay with -3 and 1.
                    // CancelledOrderFragment sends 4 where this sends 5.
                    MyOrderActivity.start(FinishedOrderFragment.this,
                            DateUtil.addMonthsSetDay(DateUtil.getTodayStartTime(), -3, 1),
                            DateUtil.addDays(DateUtil.getTodayStartTime(), -3), 5);
                }
            });
            return moreContent;
        } else {
            return null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Calling super before the check keeps the base fragment's own result handling intact.
        super.onActivityResult(requestCode, resultCode, data);
        // returning from the older orders page
        if (requestCode == 190) {
            // Any result with this request code, whatever resultCode is, marks the list as having
            // more pages.
            setHasMore(true);
        }
    }
}
