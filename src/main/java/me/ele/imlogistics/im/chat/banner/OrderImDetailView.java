/*
 * A `LinearLayout` that inflates a container layout with a wrap-content view pager. `updateView`
 * fills the pager with one page per order through a new `BannerViewPageAdapter`. It reports each
 * selected order to the caller's callback and reports the first order immediately. The inflater
 * and pager are set once in `init` and reused by every `updateView` call.
 */
package me.ele.imlogistics.im.chat.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import app.resources.LayoutIds;
import app.resources.ViewIds;

import java.util.List;

import me.ele.im.base.utils.Utils;
import me.ele.imlogistics.helper.IMLoginUtils;
import me.ele.imlogistics.im.chat.banner.model.UserOrderInfoListBean;

public class OrderImDetailView extends LinearLayout implements IOrderIMContainerProxy {

    private LayoutInflater inflater;
    private WrapContentViewPage viewPage;
    private String TAG = OrderImDetailView.class.getSimpleName();

    public OrderImDetailView(Context context) {
        this(context, null);
    }

    public OrderImDetailView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OrderImDetailView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.inflater = LayoutInflater.from(context);

        // Inflated with `attachToRoot` true, so the layout's views become children of this view
        // and the pager is found inside it.
        View contentView = inflater.inflate(LayoutIds.item_im_order_banner_container, this, true);
        viewPage = contentView.findViewById(ViewIds.id_viewpager);
    }

    @Override
    public void updateView(UserOrderInfoListBean data, List<UserOrderInfoListBean> orderList, OnIMBannerOperateCallBack callback) {
        if (getContext() == null) {
            return;
        }
        // A 9 dp gap between pages, converted to pixels with the application context.
        viewPage.setPageMargin(Utils.dp2px(IMLoginUtils.getInstance().getApplicationContext(), 9.0F));
        // A new adapter per call discards pages built by any earlier adapter.
        BannerViewPageAdapter bannerViewPageAdapter = new BannerViewPageAdapter(inflater, orderList, this);
        viewPage.setAdapter(bannerViewPageAdapter);
        viewPage.setCurrentItem(0);
        viewPage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Position maps straight to the order list, so it matches the page only when no
                // order is null. Errors, including a null callback, are logged under the literal
                // tag "TAG" rather than thrown.
                try {
                    UserOrderInfoListBean bean = orderList.get(position);
                    callback.onPageChange(bean);
                } catch (Exception e) {
                    Log.e("TAG", "OrderImDetailView error :" + e);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The listener is added after `setCurrentItem(0)`, so the first order is reported here
        // directly. `orderList` must be non-null at this point even though the adapter accepts
        // null.
        if (orderList.size() > 0 && callback != null) {
            callback.onPageChange(orderList.get(0));
        }
    }

    /**
     * Receives the order of the page currently shown.
     */
    public interface OnIMBannerOperateCallBack {
        void onPageChange(UserOrderInfoListBean orderInfoBean);
    }
}
