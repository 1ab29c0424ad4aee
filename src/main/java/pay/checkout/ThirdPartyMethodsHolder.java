/*
 * Builds and manages the list of third-party payment methods on the checkout screen. bind runs
 * once per holder: it loads and orders the methods, fills the list, picks a default and sets
 * visibility. While the order is collapsed and some methods are unavailable, only the unavailable
 * ones are listed and a show-more button is offered; clicking it expands the order and lists every
 * method. Selection changes come back through onChanged, which undoes any isolated selection and
 * otherwise notifies the listener. The public getters read the selection live from the list view.
 */
package pay.checkout;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.resources.DrawableIds;
import app.resources.ViewIds;

import app.ui3.PayMethodViewHolder;
import app.ui3.SimpleDividerDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.ele.pay.PayTracker;
import me.ele.pay.model.PayCodeInfo;
import me.ele.pay.model.PayDisplayInfo;
import me.ele.pay.model.PayEntry;
import me.ele.pay.model.PayRequest;
import me.ele.pay.ui.view.PayMethodListView;
import pay.rajax.NumberUtil;

public class ThirdPartyMethodsHolder extends BaseViewHolder implements PayMethodListView.OnChangedListener, View.OnClickListener {

    /**
     * Supplies the user and merchant ids sent with the tracking events; setPayEntry can replace
     * it.
     */
    private PayEntry payEntry;

    public ThirdPartyMethodsHolder(Context context, View checkoutView, PayEntry payEntry) {
        super(context);
        this.payEntry = payEntry;

        container = checkoutView.findViewById(ViewIds.pay_thirdparty);
        methodListView = (PayMethodListView) checkoutView.findViewById(ViewIds.pay_methods_thirdparty);
        showMoreButton = checkoutView.findViewById(ViewIds.show_thirdparty_pay_methods);
        divider = checkoutView.findViewById(ViewIds.show_thirdparty_pay_methods_divider);
        promotionView = (TextView) checkoutView.findViewById(ViewIds.promotion);
        // Adds a divider drawable between the rows of the method list.
        methodListView.addItemDecoration(new SimpleDividerDecoration(context.getResources().getDrawable(DrawableIds.pay_divider)));
        showMoreButton.setOnClickListener(this);
    }

    private PayMethodListView methodListView;
    private View showMoreButton;
    private View divider;
    private PayDisplayInfo order;
    private TextView promotionView;
    private OnPaymentChangedListener listener;
    /**
     * Stays null until bind runs loadMethods, so refreshVisibility, refreshMethodList and
     * canSwitchToThirdParty need bind to have run first.
     */
    private List<PayCodeInfo> methods;
    private View container;

    /**
     * An empty list hides both the container and the button. Otherwise the show-more button
     * appears only while switching is possible and at least one method is available.
     */
    private void refreshVisibility() {
        if (methods.isEmpty()) {
            hideMoreButton();
            hideContainer();
        } else {
            boolean canSwitchToThirdParty = canSwitchToThirdParty();
            if (!canSwitchToThirdParty || !allAvailable(methods)) {
                showContainer();
            } else {
                hideContainer();
            }
            if (canSwitchToThirdParty && containsAvailable(methods)) {
                revealMoreButton();
            } else {
                hideMoreButton();
            }
        }
    }

    private boolean containsAvailable(List<PayCodeInfo> methods) {
        for (PayCodeInfo method : methods) {
            if (method.isAvailable()) {
                return true;
            }
        }
        return false;
    }

    private void hideMoreButton() {
        showMoreButton.setVisibility(View.GONE);
        divider.setVisibility(View.GONE);
    }

    private boolean allAvailable(List<PayCodeInfo> methods) {
        for (PayCodeInfo method : methods) {
            if (!method.isAvailable()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Entries with a null pay code are skipped. A primary method is kept only if its balance
     * covers the converted discount, and an isolated primary is moved after all other entries.
     * Non-primary methods are always kept in their original order. For example, [A primary
     * isolated covered, B non-primary, C primary not covered] becomes [B, A].
     */
    private void loadMethods(PayDisplayInfo order) {
        methods = new ArrayList<>();
        List<PayCodeInfo> blockedMethods = new ArrayList<>();
        if (order != null && order.getPayCodeInfos() != null) {
            for (PayCodeInfo method : order.getPayCodeInfos()) {
                if (method.getPayCode() == null) {
                    continue;
                }
                // 主渠道额度不足订单金额时不展示，孤立渠道排在最后
                if (method.isPrimary()) {
                    if (method.getBalance() >= NumberUtil.toTenThousandUnits(order.getDiscount())) {
                        if (method.isIsolated()) {
                            blockedMethods.add(method);
                        } else {
                            methods.add(method);
                        }
                    }
                } else {
                    methods.add(method);
                }
            }
        }
        if (blockedMethods.size() != 0) {
            methods.addAll(blockedMethods);
        }
    }

    /**
     * An empty list leaves the selection untouched.
     */
    private void selectDefaultMethod() {
        if (!methods.isEmpty()) {
            selectFirstAvailable(methods);
        }
    }

    /**
     * While switching is possible, only unavailable methods are listed. For example, [X available,
     * Y unavailable] on a collapsed order shows just Y; after expansion both X and Y are shown.
     */
    private void refreshMethodList() {
        List<PayCodeInfo> filteredMethods = new ArrayList<>();
        boolean canSwitch = canSwitchToThirdParty();
        for (PayCodeInfo method : methods) {
            if (canSwitch) {
                if (!method.isAvailable()) {
                    filteredMethods.add(method);
                }
            } else {
                filteredMethods.add(method);
            }
        }
        methodListView.setPaymentTypes(filteredMethods, 0, false);
    }

    private void revealMoreButton() {
        showMoreButton.setVisibility(View.VISIBLE);
        divider.setVisibility(View.VISIBLE);
    }

    /**
     * The copy is shallow: it holds the same PayCodeInfo objects, so selection flags set through
     * it change the originals.
     */
    private List<PayCodeInfo> copyList(List<PayCodeInfo> methods) {
        List<PayCodeInfo> copy = new ArrayList<>();
        copy.addAll(methods);
        return copy;
    }

    public interface OnPaymentChangedListener {
        void onPaymentChanged(ThirdPartyMethodsHolder holder);
    }

    /**
     * Joins the selected pay code names with commas and then drops the trailing comma, so two
     * codes give "A,B" and an empty selection gives "".
     */
    public void reportSelectedPayTypes() {
        String payTypes = "";
        List<PayCodeInfo> methods = methodListView.getSelectedPayMethods();
        for (PayCodeInfo method : methods) {
            payTypes += method.getPayCode().name() + ",";
        }
        Map<String, String> map = new HashMap<>();
        map.put("pay_type", payTypes.isEmpty() ? payTypes : payTypes.substring(0, payTypes.length() - 1));
        PayTracker.logEvent("1477", map);
    }

    /**
     * The listener is called only when the change did not select an isolated method, so
     * setListener must be called before any other change arrives.
     */
    @Override
    public void onChanged(PayMethodListView listView, List<PayCodeInfo> methods) {
        if (!applyPendingSelection(listView, methods)) {
            // 如果非孤立选择引起的变更，由listener更新
            listener.onPaymentChanged(this);
        }
    }

    /**
     * Returns the first primary entry in the current selection, or null if the selection has none.
     */
    public PayCodeInfo getPrimaryMethod() {
        List<PayCodeInfo> methods = methodListView.getSelectedPayMethods();
        for (PayCodeInfo payMethod : methods) {
            if (payMethod.isPrimary()) {
                return payMethod;
            }
        }
        return null;
    }

    public String getPrimaryMethodId() {
        List<PayCodeInfo> methods = methodListView.getSelectedPayMethods();
        for (PayCodeInfo payMethod : methods) {
            if (payMethod.isPrimary()) {
                return payMethod.getId();
            }
        }
        return null;
    }

    public List<PayRequest> getSelectedPayInfos() {
        List<PayRequest> methodFees = new ArrayList<>();
        List<PayCodeInfo> methods = methodListView.getSelectedPayMethods();
        for (PayCodeInfo payMethod : methods) {
            methodFees.add(new PayRequest(payMethod.getPayCode()));
        }
        return methodFees;
    }

    public boolean hasPrimaryMethod() {
        List<PayCodeInfo> methods = methodListView.getSelectedPayMethods();
        for (PayCodeInfo payMethod : methods) {
            if (payMethod.isPrimary()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Deselects the first isolated method found, reruns the default selection and reports true.
     * selectFirstAvailable does nothing if the list view still reports any selection.
     */
    public boolean applyPendingSelection(PayMethodListView listView, List<PayCodeInfo> methods) {
        // 选中了孤立渠道时，取消其选中并重新选择默认渠道
        for (PayCodeInfo payMethod : methods) {
            if (payMethod.isIsolated()) {
                payMethod.setSelected(false);

                selectDefaultMethod();
                return true;
            }
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ViewIds.show_thirdparty_pay_methods) {
            // 展开
            order.setCollapsed(false);
            showContainer();
            hideMoreButton();
            refreshMethodList();
            Map<String, String> moreArgs = new HashMap<>(3);
            moreArgs.put("user_id" ,payEntry.getUserId());
            moreArgs.put("merchant_id", payEntry.getMerchantId());

            PayTracker.trackControlEvent("Page_Cashier", "button-click_more_payment", moreArgs, "a2ogi.12834840.payment.1");
        }
    }

    /**
     * Expands the order, passes the remaining time to the static setter on PayMethodViewHolder,
     * then selects every row.
     */
    public void onCouponApplied(long remainingMillis) {
        order.setCollapsed(false);
        PayMethodViewHolder.setLockRemainingMillis(remainingMillis);
        methodListView.selectAll();
    }

    public void selectFirstAvailable(List<PayCodeInfo> methods) {
        // 如果用户有手动选择，不要在刷新的时候替换之前的选择
        List<PayCodeInfo> selectedMethods = methodListView.getSelectedPayMethods();
        if (!selectedMethods.isEmpty()) {
            return;
        }

        // 取消所有/选择第一个非孤立
        methods = copyList(methods);
        for (PayCodeInfo method : methods) {
            method.setSelected(false);
        }

        for (PayCodeInfo method : methods) {
            if (!method.isIsolated()) {
                method.setSelected(true);
                break;
            }
        }
        methodListView.refresh();
    }

    /**
     * Later calls return at once because order is already set. order must be non-null, since
     * bindPromotion reads it. The list listener is attached before the default selection, so that
     * selection can already reach onChanged.
     */
    public void bind(PayDisplayInfo order) {
        if (this.order != null) {
            return;
        }

        this.order = order;
        methodListView.setOnChangedListener(this);
        loadMethods(order);
        bindPromotion();
        refreshMethodList();

        selectDefaultMethod();
        refreshVisibility();

        //get payment show_more_payment exposure
        Map<String, String> exArgs = new HashMap<>(3);
        exArgs.put("user_id" ,payEntry.getUserId());
        exArgs.put("merchant_id", payEntry.getMerchantId());

        // Records an exposure event for the show-more button, carrying the user and merchant ids.
        PayTracker.trackExposure(showMoreButton, "Page_Cashier_exposure-show_more_payment", exArgs, "a2ogi.12834840.payment.1");
    }

    public void clearSelection() {
        methodListView.deselectAll();
    }

    public void reset() {
    }

    private void hideContainer() {
        container.setVisibility(View.GONE);
    }

    private void bindPromotion() {
        promotionView.setText(order.getIconUrl());
    }

    private void showContainer() {
        container.setVisibility(View.VISIBLE);
    }

    public List<PayCodeInfo> getSelectedMethods() {
        return methodListView.getSelectedPayMethods();
    }

    /**
     * An empty list gives false, because allAvailable returns true for an empty list.
     */
    public boolean canSwitchToThirdParty() {
        return !allAvailable(methods) && order.isCollapsed();
    }

    public void setListener(OnPaymentChangedListener listener) {
        this.listener = listener;
    }

    public void setPayEntry(PayEntry payEntry) {
        this.payEntry = payEntry;
    }
}
