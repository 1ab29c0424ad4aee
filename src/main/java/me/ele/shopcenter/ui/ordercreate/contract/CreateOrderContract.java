package me.ele.shopcenter.ui.ordercreate.contract;

import java.util.ArrayList;
import java.util.List;

import me.ele.shopcenter.model.DeliveryFee;
import me.ele.shopcenter.model.FeoAddress;
import me.ele.shopcenter.model.Order;
import me.ele.shopcenter.model.OrderSource;
import me.ele.shopcenter.model.RemarkTag;
import me.ele.shopcenter.model.oneclick.OneClickOrder;

import rx.Subscription;

/**
 * The order-creation screen and its presenter: the screen and its view holders read the draft
 * order (recipient, address, fee, tip, source, remark) from the presenter and push each edit into
 * it; the presenter prices the draft, submits it and drives the screen.
 */
public interface CreateOrderContract {

    interface CreateOrderView {
        void openOneClick();

        void refreshViewHolders();

        void resetViewHolders();

        void onOrderReady();

        void refreshRecipient();

        void refreshAll();

        void refreshExtraInfo();

        void refreshBottom();

        void resetBottom();

        void updateViewHolders();

        void notifyViewHolders();

        void onOrderErrorCode(int errorCode);

        void showErrorMessage(String message);

        void hideRootView();

        void setGoldVisible(boolean setChecked);

        void setBottomEnabled(boolean enabled);

        void setBottomLoading(boolean isLoading);

        void setCoverVisibility(int visibility);

        void showDeliveryFeeChanged(double deliveryFee);

        void showDiscountError();

        void showBalanceRecharge(String errorInfo);

        void showRetailerInfoUncompleted();

        void showCalledDialog();

        void showLoading();

        void hideLoading();

        void showToast(String message, int toastCode);

        void bindSubscription(Subscription subscription, int subscriptionKey);

        void finish();
    }

    interface CreateOrderPresenter {
        void loadEmptyOrder();

        void loadRecallOrder(Order order);

        void loadOneClickOrder(OneClickOrder.OneClickOrderItem item, boolean fromSearch);

        void reloadOrder();

        Order getOrder();

        String getPhone();

        void setPhone(String phone);

        boolean checkPhone();

        void onPhoneChanged();

        void onPhoneEntered(String phone);

        FeoAddress getAddress();

        List<FeoAddress> getAddressList();

        void onAddressesSelected(ArrayList<FeoAddress> addresses);

        void setPoiAddress(String poiAddress);

        void setExtraAddress(String extraAddress);

        void fetchShopAddress();

        /** The recipient's phone once it is valid, else null. */
        String getRecipient();

        DeliveryFee getDeliveryFee();

        boolean isFeeLoading();

        void refreshFee();

        void confirmDeliveryFee(boolean checked, double deliveryFee);

        int getTip();

        void setTip(int tip);

        boolean isDiscountApplied();

        void setDiscountChecked(boolean checked);

        void selectOrderSource(OrderSource source);

        void setSourceSelected(boolean selected);

        boolean isSerialNumberRequired();

        void setSerialNumber(String serialNumber);

        List<RemarkTag> getRemarkTags();

        void setOrderRemarks(List<RemarkTag> remarks);

        boolean isRemarkEditable();

        void openRemarkEditor();

        void setRemark(String remark);

        void setHaveCalled(boolean haveCalled);

        void submitOrder();

        boolean canFinishDirectly();

        boolean needsCancelConfirm();

        /** The fields of the order to submit (OrderInfoBundle). */
        String getCustomerMobile();

        FeoAddress getCustomerAddress();

        DeliveryFee getFeeInfo();

        String getMerchantRemark();

        OrderSource getOrderSource();

        String getGoodSn();

        Order getOriginalOrder();

        boolean isQuickCall();

        OneClickOrder.OneClickOrderItem getOneClickOrderItem();

        boolean isForceCall();
    }
}
