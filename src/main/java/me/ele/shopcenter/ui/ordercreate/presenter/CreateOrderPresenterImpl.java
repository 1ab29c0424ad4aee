package me.ele.shopcenter.ui.ordercreate.presenter;

import android.text.TextUtils;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import me.ele.shopcenter.R;
import me.ele.shopcenter.context.AppSession;
import me.ele.shopcenter.event.order.OrderChangedEvent;
import me.ele.shopcenter.model.DeliveryFee;
import me.ele.shopcenter.model.FeoAddress;
import me.ele.shopcenter.model.Order;
import me.ele.shopcenter.model.OrderInfoBundle;
import me.ele.shopcenter.model.OrderSource;
import me.ele.shopcenter.model.RemarkTag;
import me.ele.shopcenter.model.oneclick.OneClickOrder;
import me.ele.shopcenter.network.api.AccountApi;
import me.ele.shopcenter.network.api.OrderService;
import me.ele.shopcenter.network.request.ErrorResponse;
import me.ele.shopcenter.network.request.HttpResponse;
import me.ele.shopcenter.ui.ordercreate.CreateOrderActivity;
import me.ele.shopcenter.ui.ordercreate.contract.CreateOrderContract.CreateOrderPresenter;
import me.ele.shopcenter.ui.ordercreate.contract.CreateOrderContract.CreateOrderView;
import me.ele.shopcenter.util.EventBus;
import me.ele.shopcenter.util.PhoneUtils;

/**
 * Keeps the draft order of the create-order screen: recipient, address, fee, tip, source and
 * remark. Prices the draft on the server whenever phone or address change, and submits it; a fee
 * the server reports as changed, an empty balance or an unfinished retailer profile are handed to
 * the screen's dialogs.
 */
public class CreateOrderPresenterImpl implements CreateOrderPresenter {
    private final CreateOrderView view;
    private Order originalOrder;
    private OneClickOrder.OneClickOrderItem oneClickItem;
    private boolean forceCall;
    private String phone;
    private ArrayList<FeoAddress> addresses = new ArrayList<>();
    private FeoAddress address;
    private DeliveryFee deliveryFee;
    private boolean feeLoading;
    private int tip;
    private OrderSource orderSource;
    private boolean sourceSelected;
    private String goodSn;
    private String remark;
    private List<RemarkTag> remarkTags;
    private boolean haveCalled;
    private boolean submitted;

    public CreateOrderPresenterImpl(CreateOrderView view) {
        this.view = view;
    }

    @Override
    public void loadEmptyOrder() {
        originalOrder = null;
        oneClickItem = null;
        fetchShopAddress();
    }

    @Override
    public void loadRecallOrder(Order order) {
        originalOrder = order;
        phone = order.getConsigneePhone();
        setAddress(new FeoAddress(true, order.getConsigneePoiAddress(), order.getConsigneeExtraAddress(),
                order.getConsigneeLongitude(), order.getConsigneeLatitude(), false));
        if (!TextUtils.isEmpty(order.getOrderSource())) {
            orderSource = new OrderSource(order.getOrderSource());
        }
        goodSn = order.getGoodSn();
        remark = order.getMerchantRemark();
        refreshFee();
    }

    @Override
    public void loadOneClickOrder(OneClickOrder.OneClickOrderItem item, boolean fromSearch) {
        oneClickItem = item;
        forceCall = fromSearch;
        phone = item.getConsigneePhone();
        setAddress(new FeoAddress(true, item.getPoiAddress(), item.getExtraAddress(),
                item.getConsigneeLongitude(), item.getConsigneeLatitude(), false));
        if (!TextUtils.isEmpty(item.getOrderSource())) {
            orderSource = new OrderSource(item.getOrderSource().toUpperCase());
        }
        remark = item.getMerchantRemark();
    }

    private void setAddress(FeoAddress value) {
        address = value;
        addresses = new ArrayList<>();
        addresses.add(value);
    }

    @Override
    public void reloadOrder() {
        refreshFee();
    }

    @Override
    public Order getOrder() {
        return originalOrder;
    }

    @Override
    public String getPhone() {
        return phone;
    }

    @Override
    public void setPhone(String phone) {
        this.phone = phone;
    }

    @Override
    public boolean checkPhone() {
        if (TextUtils.isEmpty(phone) || !PhoneUtils.isValidPhone(phone)) {
            view.showErrorMessage(PhoneUtils.getString(R.string.error_phone_invalid));
            return false;
        }
        view.hideRootView();
        return true;
    }

    @Override
    public void onPhoneChanged() {
        view.setBottomEnabled(false);
    }

    @Override
    public void onPhoneEntered(String phone) {
        this.phone = phone;
        refreshFee();
    }

    @Override
    public FeoAddress getAddress() {
        return address;
    }

    @Override
    public List<FeoAddress> getAddressList() {
        return addresses;
    }

    @Override
    public void onAddressesSelected(ArrayList<FeoAddress> selected) {
        if (selected == null || selected.isEmpty()) {
            return;
        }
        addresses = selected;
        address = selected.get(0);
        view.refreshAll();
        refreshFee();
    }

    @Override
    public void setPoiAddress(String poiAddress) {
        if (address != null && !TextUtils.equals(poiAddress, address.getCustomerPoiAddress())) {
            address = null;
            addresses = new ArrayList<>();
            deliveryFee = null;
            view.resetViewHolders();
        }
    }

    @Override
    public void setExtraAddress(String extraAddress) {
        if (address != null) {
            address.setCustomerExtraAddress(extraAddress);
        }
    }

    @Override
    public void fetchShopAddress() {
        view.bindSubscription(AccountApi.getInstance().getShopDetail().subscribe(shop -> {
            AppSession.saveShop(shop);
            view.refreshRecipient();
        }, throwable -> view.refreshRecipient()), CreateOrderActivity.SUBSCRIPTION_KEY_3);
    }

    @Override
    public String getRecipient() {
        return phone != null && PhoneUtils.isValidPhone(phone) ? phone : null;
    }

    @Override
    public DeliveryFee getDeliveryFee() {
        return deliveryFee;
    }

    @Override
    public boolean isFeeLoading() {
        return feeLoading;
    }

    /** Prices the draft once both a valid phone and an address are known. */
    @Override
    public void refreshFee() {
        if (getRecipient() == null || address == null) {
            view.refreshBottom();
            return;
        }
        feeLoading = true;
        view.notifyViewHolders();
        view.bindSubscription(OrderService.getInstance()
                .calculateFee(address.getLongitude(), address.getLatitude(), tip, isDiscountApplied() ? 1 : 0)
                .subscribe(fee -> {
                    feeLoading = false;
                    fee.setTip(tip);
                    deliveryFee = fee;
                    view.refreshViewHolders();
                    view.refreshBottom();
                    view.setBottomEnabled(true);
                }, throwable -> {
                    feeLoading = false;
                    deliveryFee = null;
                    view.refreshBottom();
                    view.showToast(throwable.getMessage(), CreateOrderActivity.TOAST_CODE_ERROR);
                }), CreateOrderActivity.SUBSCRIPTION_KEY_1);
    }

    @Override
    public void confirmDeliveryFee(boolean checked, double fee) {
        submit(false, fee);
    }

    @Override
    public int getTip() {
        return tip;
    }

    @Override
    public void setTip(int tip) {
        this.tip = tip;
        if (deliveryFee != null) {
            deliveryFee.setTip(tip);
        }
        view.refreshBottom();
    }

    @Override
    public boolean isDiscountApplied() {
        return deliveryFee != null && deliveryFee.isOpenDiscountToggle();
    }

    @Override
    public void setDiscountChecked(boolean checked) {
        if (deliveryFee != null) {
            deliveryFee.setDiscountToggle(checked ? 1 : 0);
        }
    }

    @Override
    public void selectOrderSource(OrderSource source) {
        orderSource = source;
    }

    @Override
    public void setSourceSelected(boolean selected) {
        sourceSelected = selected;
        if (!selected) {
            orderSource = null;
            goodSn = null;
        }
    }

    @Override
    public boolean isSerialNumberRequired() {
        return sourceSelected;
    }

    @Override
    public void setSerialNumber(String serialNumber) {
        goodSn = serialNumber;
    }

    @Override
    public List<RemarkTag> getRemarkTags() {
        return remarkTags;
    }

    @Override
    public void setOrderRemarks(List<RemarkTag> remarks) {
        remarkTags = remarks;
    }

    @Override
    public boolean isRemarkEditable() {
        return !submitted;
    }

    @Override
    public void openRemarkEditor() {
        if (remarkTags == null) {
            remarkTags = new ArrayList<>();
        }
        view.refreshExtraInfo();
    }

    @Override
    public void setRemark(String remark) {
        this.remark = remark;
    }

    @Override
    public void setHaveCalled(boolean haveCalled) {
        this.haveCalled = haveCalled;
    }

    @Override
    public void submitOrder() {
        if (getRecipient() == null) {
            view.showErrorMessage(PhoneUtils.getString(R.string.error_phone_invalid));
            view.onOrderErrorCode(CreateOrderActivity.ERROR_CODE_BALANCE);
            return;
        }
        if (address == null || deliveryFee == null) {
            view.onOrderErrorCode(CreateOrderActivity.ERROR_CODE_DELIVERY_FEE);
            return;
        }
        if (oneClickItem != null && !haveCalled && !TextUtils.isEmpty(oneClickItem.getCalledDate())) {
            view.showCalledDialog();
            return;
        }
        submit(true, deliveryFee.getDeliveryFee());
    }

    private void submit(boolean usePlatformDeliveryFee, double fee) {
        view.setBottomLoading(true);
        view.setCoverVisibility(View.VISIBLE);
        view.bindSubscription(OrderService.getInstance()
                .createOrder(new OrderInfoBundle(this, usePlatformDeliveryFee, fee))
                .subscribe(order -> {
                    submitted = true;
                    view.setBottomLoading(false);
                    view.setCoverVisibility(View.GONE);
                    EventBus.getInstance().post(new OrderChangedEvent());
                    view.showToast(PhoneUtils.getString(R.string.toast_create_order_success),
                            CreateOrderActivity.TOAST_CODE_WARNING);
                    view.finish();
                }, throwable -> {
                    view.setBottomLoading(false);
                    view.setCoverVisibility(View.GONE);
                    String code = throwable instanceof ErrorResponse ? ((ErrorResponse) throwable).code : "";
                    if (HttpResponse.ERROR_DIFFERENT_DELIVERY_FEE.equals(code)) {
                        refreshFeeThen();
                    } else if (HttpResponse.ERROR_BALANCE_NOT_ENOUGH.equals(code)) {
                        view.showBalanceRecharge(throwable.getMessage());
                    } else if (HttpResponse.ERROR_RETAILER_INFO_UNCOMPLETED.equals(code)) {
                        view.showRetailerInfoUncompleted();
                    } else if (HttpResponse.ERR_CONSUME_GOLD.equals(code)) {
                        view.showDiscountError();
                    } else {
                        view.showToast(throwable.getMessage(), CreateOrderActivity.TOAST_CODE_ERROR);
                    }
                }), CreateOrderActivity.SUBSCRIPTION_KEY_2);
    }

    /** The server priced the order differently: fetch the new fee and ask the merchant. */
    private void refreshFeeThen() {
        view.bindSubscription(OrderService.getInstance()
                .calculateFee(address.getLongitude(), address.getLatitude(), tip, isDiscountApplied() ? 1 : 0)
                .subscribe(fee -> {
                    fee.setTip(tip);
                    deliveryFee = fee;
                    view.refreshViewHolders();
                    view.showDeliveryFeeChanged(fee.getDeliveryFee());
                }, throwable -> view.showToast(throwable.getMessage(), CreateOrderActivity.TOAST_CODE_ERROR)),
                CreateOrderActivity.SUBSCRIPTION_KEY_4);
    }

    @Override
    public boolean canFinishDirectly() {
        return submitted;
    }

    @Override
    public boolean needsCancelConfirm() {
        return !TextUtils.isEmpty(phone) || address != null;
    }

    @Override
    public String getCustomerMobile() {
        return phone;
    }

    @Override
    public FeoAddress getCustomerAddress() {
        return address;
    }

    @Override
    public DeliveryFee getFeeInfo() {
        return deliveryFee;
    }

    @Override
    public String getMerchantRemark() {
        return remark;
    }

    @Override
    public OrderSource getOrderSource() {
        return orderSource;
    }

    @Override
    public String getGoodSn() {
        return goodSn;
    }

    @Override
    public Order getOriginalOrder() {
        return originalOrder;
    }

    @Override
    public boolean isQuickCall() {
        return oneClickItem != null;
    }

    @Override
    public OneClickOrder.OneClickOrderItem getOneClickOrderItem() {
        return oneClickItem;
    }

    @Override
    public boolean isForceCall() {
        return forceCall;
    }
}
