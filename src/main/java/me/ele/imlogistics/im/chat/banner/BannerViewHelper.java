/*
 * Shows an order banner above a chat when the attach bundle carries a conversation id. `onAttach`
 * looks up the conversation, and `shouldShowBanner` keeps only group types "1" and "2".
 * `getOrderInfo` then fetches that conversation's orders on the IO scheduler and delivers them on
 * the main thread. `renderBanner` replaces the parent's children with an `OrderImDetailView`. Each
 * page change writes the chosen order and the conversation name into the attach bundle and
 * forwards it to the listener. The shared `mAttached` flag keeps a response that arrives after
 * `onDetach` from rendering.
 */
package me.ele.imlogistics.im.chat.banner;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;

import app.rx.support.RxSchedulers;
import app.session4.StaticStore;

import rx.android.schedulers.AndroidSchedulers;

import java.util.List;

import merchant.verify.CommonSubscriber;

import me.ele.im.base.conversation.EIMConversation;
import me.ele.im.limoo.LIMManager;
import me.ele.im.uikit.EIMBannerListener;
import me.ele.im.uikit.EIMBannerView;
import me.ele.im.uikit.EIMCallback;
import me.ele.imlogistics.im.IMUtils;
import me.ele.imlogistics.im.chat.banner.model.UserOrderInfoListBean;
import me.ele.imlogistics.service.IMService;
import me.ele.lpdfoundation.network.ErrorResponse;

public class BannerViewHelper implements EIMBannerView {

    /**
     * Written by `onAttach`/`onDetach` and read in the asynchronous success callback, so it
     * reflects the state when the response lands, not when the request started.
     */
    private boolean mAttached = false;

    private void getOrderInfo(final ViewGroup parent, final Bundle data, final EIMBannerListener listener, EIMConversation conversation) {
        IMService.getInstance().imGetOrderInfo(conversation.getId())
                .subscribeOn(RxSchedulers.getIoScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonSubscriber<List<UserOrderInfoListBean>>() {
                    @Override
                    public void onSuccess(List<UserOrderInfoListBean> list) {
                        super.onSuccess(list);
                        // A null or empty list renders nothing; a non-empty list is rendered only
                        // if its first element is non-null, and the whole list is handed on for
                        // paging.
                        if (list != null && list.size() > 0) {
                            UserOrderInfoListBean orderInfoBean = list.get(0);
                            if (mAttached && orderInfoBean != null) {
                                renderBanner(parent, data, listener, orderInfoBean, list, conversation);
                            }
                        }
                    }

                    @Override
                    public void onFailure(ErrorResponse errorResponse) {
                        super.onFailure(errorResponse);
                    }
                });
    }

    private void renderBanner(ViewGroup parent, final Bundle data, final EIMBannerListener listener
            , final UserOrderInfoListBean orderInfoBean, final List<UserOrderInfoListBean> userOrderInfoListBeans, final EIMConversation conversation) {
        OrderImDetailView viewContainer = new OrderImDetailView(parent.getContext());
        // Reuses and mutates the bundle passed to `onAttach`. `OrderImDetailView` calls this once
        // for the first order inside `updateView`, before the view is added to the parent.
        viewContainer.updateView(orderInfoBean, userOrderInfoListBeans, pageCallBack -> {
            if (listener != null && pageCallBack != null) {
                data.putSerializable(IMUtils.IM_VIEW_DATA, pageCallBack);
                data.putString("title",conversation.getName());
                listener.onSlideUpdate(data);
            }
        });
        // Clearing first makes a repeated render replace the previous banner instead of stacking
        // another one below it.
        parent.removeAllViews();
        parent.addView(viewContainer);
    }

    @Override
    public void onAttach(final ViewGroup parent, final Bundle data, final EIMBannerListener listener) {
        // Set before the null checks, so the flag is true even when this returns early without
        // loading anything.
        mAttached = true;
        if (parent == null || parent.getContext() == null || data == null) {
            return;
        }
        String cid = data.getString(IMUtils.IM_VIEW_CID_DATA);
        String orderId = data.getString(IMUtils.IM_VIEW_ORDER_ID);
        // With a null or empty conversation id no lookup or request is made and the parent is left
        // untouched.
        if (!TextUtils.isEmpty(cid)) {
            LIMManager.getEIMConversation(StaticStore.getSecondaryValue(), cid, new EIMCallback<EIMConversation>() {
                @Override
                public void onResult(EIMConversation eimConversation) {
                    if (shouldShowBanner(eimConversation)) {
                        getOrderInfo(parent, data, listener, eimConversation);
                    }
                }
            });
        }
    }

    /**
     * Reads the remote extension with "" as default; for example, "2" yields true, while a missing
     * key or "3" yields false, as does a null conversation.
     */
    private boolean shouldShowBanner(EIMConversation conversation) {
        if (conversation != null) {
            String groupType = conversation.getRemoteExt("groupType", "");
            if ("1".equals(groupType) || "2".equals(groupType)) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void onDetach(ViewGroup parent) {
        // Only clears the flag; views already added to the parent are not removed here.
        mAttached = false;
    }
}
