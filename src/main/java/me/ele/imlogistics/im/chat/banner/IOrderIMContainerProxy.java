/*
 * Contract for a container that pages through an order list and reports the selected order through
 * a callback.
 */
package me.ele.imlogistics.im.chat.banner;

import java.util.List;

import me.ele.imlogistics.im.chat.banner.model.UserOrderInfoListBean;

public interface IOrderIMContainerProxy {

    void updateView(UserOrderInfoListBean data, List<UserOrderInfoListBean> orderList, OrderImDetailView.OnIMBannerOperateCallBack callback);
}
