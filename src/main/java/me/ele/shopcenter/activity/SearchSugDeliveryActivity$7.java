package me.ele.shopcenter.activity;

import android.text.TextUtils;
import android.view.View;

import com.baidu.waimai.rider.base.utils.MessageManager;

import me.ele.shopcenter.config.AppConfig;
import me.ele.shopcenter.model.PTDeliveryAddress;

class SearchSugDeliveryActivity$7 implements View.OnClickListener
{
    SearchSugDeliveryActivity$7(SearchSugDeliveryActivity activity, final PTDeliveryAddress deliveryAddress) {
        this.activity = activity;

        this.deliveryAddress = deliveryAddress;
    }

    /**
     * Footer: opens the default-shop page, only when logged in. A map suggestion fills the search
     * text, cancels the pending debounce and stays open. A history row posts 532 or 36 and closes.
     */
    final void onAddressItemClick(final View v) {
        if (deliveryAddress != null) {
            if (deliveryAddress.isFooter()) {
                if (AppConfig.isLogin) {
                    activity.intentTo(SetDefaultShopActivity.class);
                }
            } else {
                activity.selectedAddress = deliveryAddress;

                if (deliveryAddress.isMapSug()) {
                    if (deliveryAddress.getMapSugListModel() != null) {
                        activity.mSearchEt.setFirstText(deliveryAddress.getMapSugListModel().getName());
                    }
                    activity.handler.removeCallbacks(activity.searchRunnable);
                    if (AppConfig.isLogin) {
                        SearchSugDeliveryActivity.startSearch(activity, "", activity.cityId);
                    } else {
                        activity.mAddressRecyclerView.setVisibility(View.GONE);
                        activity.mRlNotLogin.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (!TextUtils.isEmpty(activity.sourceFrom) && activity.sourceFrom.equals("source_from_add_order")) {
                        MessageManager.getInstance().notifyWhat(532, activity.selectedAddress);
                    } else {
                        MessageManager.getInstance().notifyWhat(36, activity.selectedAddress);

                    }
                    activity.doFinish();
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        try {
            AddressItemClickProxy.proceed(this, v);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // Rethrows the proxy's checked exceptions without wrapping them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    final SearchSugDeliveryActivity activity;

    final PTDeliveryAddress deliveryAddress;
}
