/*
 * Runs the order-creation screen: one presenter and five view holders share the rl_content layout,
 * and the launch intent decides whether the order is seeded from an earlier order, a one-click
 * item, or left blank. The presenter calls back through CreateOrderView, and most callbacks either
 * fan out to every holder in list order or forward to a single holder. One ConfirmDialog slot and
 * one AlertDialog slot are reused, so each new prompt dismisses the one before it. Rx
 * subscriptions sit in five keyed slots, so a new request replaces the old one. Closing asks the
 * presenter whether a confirmation is needed first.
 */
package me.ele.shopcenter.ui.ordercreate;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import me.ele.shopcenter.R;
import me.ele.shopcenter.components.ActivityLayout;
import me.ele.shopcenter.components.BaseActivity;
import me.ele.shopcenter.context.AppSession;
import me.ele.shopcenter.model.DeliveryFee;
import me.ele.shopcenter.model.Order;
import me.ele.shopcenter.model.js.Router;
import me.ele.shopcenter.model.oneclick.OneClickOrder;
import me.ele.shopcenter.ui.authentication.CreateAuthenticationActivity;
import me.ele.shopcenter.ui.oneclick.OneClickActivity;
import me.ele.shopcenter.ui.ordercreate.contract.CreateOrderContract.CreateOrderPresenter;
import me.ele.shopcenter.ui.ordercreate.contract.CreateOrderContract.CreateOrderView;
import me.ele.shopcenter.ui.ordercreate.presenter.CreateOrderPresenterImpl;
import me.ele.shopcenter.ui.ordercreate.viewholder.BaseViewHolder;
import me.ele.shopcenter.ui.ordercreate.viewholder.BottomViewHolder;
import me.ele.shopcenter.ui.ordercreate.viewholder.ExtraInfoViewHolder;
import me.ele.shopcenter.ui.ordercreate.viewholder.GoldViewHolder;
import me.ele.shopcenter.ui.ordercreate.viewholder.RecipientInfoViewHolder;
import me.ele.shopcenter.ui.ordercreate.viewholder.TopViewHolder;
import me.ele.shopcenter.ui.web.BaseWebActivity;
import me.ele.shopcenter.ui.widget.ConfirmDialog;
import me.ele.shopcenter.util.EventTracker;
import me.ele.shopcenter.util.PhoneUtils;
import me.ele.shopcenter.util.ToastUtil;

import rx.Subscription;

@ActivityLayout(R.layout.activity_create_order)
public class CreateOrderActivity extends BaseActivity implements CreateOrderView {

    /**
     * Keys accepted by bindSubscription; each maps to its own subscription field, and any other
     * value is ignored there.
     */
    public static final int SUBSCRIPTION_KEY_1 = 201;
    public static final int SUBSCRIPTION_KEY_2 = 202;
    public static final int SUBSCRIPTION_KEY_3 = 203;
    public static final int SUBSCRIPTION_KEY_4 = 204;
    public static final int SUBSCRIPTION_KEY_5 = 205;

    /**
     * Codes read by onOrderErrorCode to choose which recipient field gets focus.
     */
    public static final int ERROR_CODE_BALANCE = -101;
    public static final int ERROR_CODE_DELIVERY_FEE = -102;

    /**
     * Codes read by showToast; both show the same plain toast, and any other code shows nothing.
     */
    public static final int TOAST_CODE_ERROR = -201;
    public static final int TOAST_CODE_WARNING = -202;

    public static final String EXTRA_RECALL_ORDER = "KEY_RECALL_ORDER"; // 再来一单
    public static final String EXTRA_ONE_CLICK = "KEY_ONE_CLICK"; // 一键发单
    /**
     * Boolean extra read by isFromSearch; it only matters when EXTRA_ONE_CLICK is also present.
     */
    public static final String EXTRA_FROM_SEARCH = "KEY_FROM_SEARCH";

    /**
     * Shared slot for the presenter-triggered prompts; each show method dismisses the old dialog
     * before storing the new one, and onDestroy dismisses whatever is left.
     */
    private ConfirmDialog commonDialog;
    /**
     * Holds only the close confirmation from showCancelDialog, so it is kept apart from
     * commonDialog.
     */
    private AlertDialog alertDialog;

    @Bind(R.id.rl_content)
    RelativeLayout rootView;

    @Bind(R.id.v_cover)
    View vCover;

    /**
     * Created in initViewHolders before any holder, because every holder is handed it in its
     * constructor.
     */
    CreateOrderPresenter presenter;
    /**
     * Fan-out list in the fixed order top, recipient, extra info, gold, bottom; every bulk call
     * walks it in that order.
     */
    private List<BaseViewHolder> viewHolders;

    private TopViewHolder topViewHolder;
    private RecipientInfoViewHolder recipientInfoViewHolder;
    private ExtraInfoViewHolder extraInfoViewHolder;
    GoldViewHolder goldViewHolder;
    private BottomViewHolder bottomViewHolder;

    private Subscription subscription1;
    private Subscription subscription2;
    private Subscription subscription3;
    private Subscription balanceSubscription;
    private Subscription cancelSubscription;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters: initViewHolders must create the presenter and holders before
        // loadOrderData pushes order data into them.
        super.onCreate(savedInstanceState);
        setupActionBar();
        initViewHolders();
        loadOrderData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        new EventTracker(this).setPageId("467").send();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both dialog slots are dismissed here so no dialog is left showing over the destroyed
        // activity.
        if (commonDialog != null)
            commonDialog.dismiss();
        if (alertDialog != null)
            alertDialog.dismiss();
        for (BaseViewHolder viewHolder : viewHolders) {
            viewHolder.onDestroy();
        }
    }

    @Override
    public void finish() {
        // There are three outcomes: close at once when the presenter allows it, ask through
        // showCancelDialog when it wants a confirmation, or otherwise close anyway. Both close
        // paths use the bottom_out exit animation.
        if (this.presenter.canFinishDirectly()) {
            super.finish();
            overridePendingTransition(0, R.anim.bottom_out);
        } else {
            if (this.presenter.needsCancelConfirm()) {
                showCancelDialog();
            } else {
                super.finish();
                overridePendingTransition(0, R.anim.bottom_out);
            }
        }
    }

    @Override
    public void openOneClick() {
        Intent intent = new Intent(this, OneClickActivity.class);
        // CLEAR_TOP with SINGLE_TOP brings an existing OneClickActivity forward and clears the
        // activities above it, instead of stacking a new copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }


    public static void start(Context context) {
        Intent intent = new Intent(context, CreateOrderActivity.class);
        // NEW_TASK lets this start from a non-activity Context; the other two starters leave it
        // out.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void startWithOrder(Context context, Order order) {
        Intent intent = new Intent(context, CreateOrderActivity.class);
        // getRecallOrder reads this back, and in loadOrderData it takes priority over a one-click
        // item.
        intent.putExtra(EXTRA_RECALL_ORDER, order);
        context.startActivity(intent);
    }

    public static void startWithOneClick(Context context, OneClickOrder.OneClickOrderItem item, boolean fromSearch) {
        Intent intent = new Intent(context, CreateOrderActivity.class);
        intent.putExtra(EXTRA_ONE_CLICK, item);
        intent.putExtra(EXTRA_FROM_SEARCH, fromSearch);
        context.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code of 1 is treated as an address pick, whatever the requestCode, and the
        // "addressInfo" list goes to the presenter.
        if (resultCode == 1) {
            ArrayList addresses = data.getParcelableArrayListExtra("addressInfo");
            presenter.onAddressesSelected(addresses);
        }
    }

    @OnClick(R.id.rl_content)
    public void onClickRootView() {
        // Tapping the content area only hides the top holder's error banner, through hideRootView.
        hideRootView();
    }

    @OnClick(R.id.v_cover)
    public void onClickCover() {

    }

    @Override
    protected void setupActionBar() {
        super.setupActionBar();
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // The close icon replaces the up arrow, and zero elevation removes the bar's shadow.
            actionBar.setHomeAsUpIndicator(R.drawable.ic_close_create_order);
            actionBar.setElevation(0.0f);
        }
    }


    private void initViewHolders() {
        // The presenter is built first because every holder constructor below takes it, along with
        // the shared rootView.
        presenter = new CreateOrderPresenterImpl(this);
        viewHolders = new ArrayList<>();
        topViewHolder = new TopViewHolder(rootView, presenter);
        recipientInfoViewHolder = new RecipientInfoViewHolder(rootView, presenter);
        extraInfoViewHolder = new ExtraInfoViewHolder(rootView, presenter);
        goldViewHolder = new GoldViewHolder(rootView, presenter);
        bottomViewHolder = new BottomViewHolder(rootView, presenter);

        // Insertion order fixes the order of every fan-out call below.
        viewHolders.add(topViewHolder);
        viewHolders.add(recipientInfoViewHolder);
        viewHolders.add(extraInfoViewHolder);
        viewHolders.add(goldViewHolder);
        viewHolders.add(bottomViewHolder);
    }

    private void loadOrderData() {
        // With no working product, every holder is hidden and no order is loaded. Otherwise a
        // recall order wins over a one-click item, and a blank order is used only when neither
        // extra is present.
        if (AppSession.getShop().getWorkingProduct() == null) {
            showEmptyOrder();
        } else {
            Order order = getRecallOrder();
            if (order != null) {
                fillRecallOrder(order);
            } else {
                OneClickOrder.OneClickOrderItem orderItem = getOneClickItem();
                if (orderItem != null) {
                    fillOneClickOrder(orderItem, isFromSearch());
                } else {
                    initNewOrder();
                }
            }
        }
    }

    private void showEmptyOrder() {
        for (BaseViewHolder viewHolder : viewHolders) {
            viewHolder.hide();
        }
    }

    private void fillRecallOrder(Order order) {
        // Holders refresh only after the presenter holds the order, so they read the recalled
        // data.
        presenter.loadRecallOrder(order);
        for (BaseViewHolder viewHolder : viewHolders) {
            viewHolder.refresh();
        }
    }

    private void fillOneClickOrder(OneClickOrder.OneClickOrderItem orderItem, boolean fromSearch) {
        // Seeds the presenter, resets every holder through onOrderReady, then runs reloadOrder
        // against the seeded order.
        presenter.loadOneClickOrder(orderItem, fromSearch);
        onOrderReady();
        presenter.reloadOrder();
    }

    private void initNewOrder() {
        // For a blank order the holders are cleared rather than refreshed.
        presenter.loadEmptyOrder();
        for (BaseViewHolder viewHolder : viewHolders) {
            viewHolder.clear();
        }
    }

    private Order getRecallOrder() {
        Intent intent = getIntent();
        // Returns null when the extra is absent, so loadOrderData falls through to the one-click
        // check.
        if (intent != null && intent.hasExtra(EXTRA_RECALL_ORDER)) {
            return intent.getParcelableExtra(EXTRA_RECALL_ORDER);
        }
        return null;
    }

    private OneClickOrder.OneClickOrderItem getOneClickItem() {
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra(EXTRA_ONE_CLICK)) {
            return intent.getParcelableExtra(EXTRA_ONE_CLICK);
        }
        return null;
    }

    private boolean isFromSearch() {
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra(EXTRA_FROM_SEARCH)) {
            // Defaults to false when the extra is missing or the intent is null.
            return intent.getBooleanExtra(EXTRA_FROM_SEARCH, false);
        }
        return false;
    }

    @Override
    public void refreshViewHolders() {
        for (BaseViewHolder viewHolder : viewHolders) {
            // This callback calls each holder's onShow.
            viewHolder.onShow();
        }
    }

    @Override
    public void resetViewHolders() {
        for (BaseViewHolder viewHolder : viewHolders) {
            // This callback calls resetAll on each holder.
            viewHolder.resetAll();
        }
    }

    @Override
    public void onOrderReady() {
        for (BaseViewHolder viewHolder : viewHolders) {
            // Calls each holder's reset; fillOneClickOrder also calls this directly.
            viewHolder.reset();
        }
    }

    @Override
    public void refreshRecipient() {
        // Only the recipient holder is touched; it reloads the shop address.
        recipientInfoViewHolder.updateShopAddress();
    }

    @Override
    public void refreshAll() {
        for (BaseViewHolder viewHolder : viewHolders) {
            // Calls each holder's own refreshAll.
            viewHolder.refreshAll();
        }
    }

    @Override
    public void refreshExtraInfo() {
        // Opens the remark dialog on the extra-info holder; nothing else is redrawn.
        extraInfoViewHolder.showRemarkDialog();
    }

    @Override
    public void refreshBottom() {
        // Recomputes only the bottom holder's total fee.
        bottomViewHolder.refreshTotalFee();
    }

    @Override
    public void resetBottom() {
        // Toggles the fee-detail tip on the bottom holder.
        bottomViewHolder.toggleFeeDetailTip();
    }

    @Override
    public void updateViewHolders() {
        for (BaseViewHolder viewHolder : viewHolders) {
            // This callback calls each holder's onHide.
            viewHolder.onHide();
        }
    }

    @Override
    public void notifyViewHolders() {
        for (BaseViewHolder viewHolder : viewHolders) {
            // This callback calls each holder's onPause.
            viewHolder.onPause();
        }
    }

    @Override
    public void onOrderErrorCode(int errorCode) {
        // -102 moves focus to the extra address and -101 to the phone field; any other code does
        // nothing.
        switch (errorCode) {
            case ERROR_CODE_DELIVERY_FEE:
                recipientInfoViewHolder.focusExtraAddress();
                break;
            case ERROR_CODE_BALANCE:
                recipientInfoViewHolder.focusPhone();
                break;
            default:
                break;
        }
    }

    @Override
    public void showErrorMessage(String message) {
        this.topViewHolder.showError(message);
    }

    @Override
    public void hideRootView() {
        // Only the top holder's error is hidden; layout visibility is untouched.
        topViewHolder.hideError();
    }

    @Override
    public void setGoldVisible(boolean setChecked) {
        // The flag sets the gold holder's discount checked state, not its visibility.
        goldViewHolder.setDiscountChecked(setChecked);
    }

    @Override
    public void setBottomEnabled(boolean enabled) {
        bottomViewHolder.setConfirmEnabled(enabled);
    }

    @Override
    public void setBottomLoading(boolean isLoading) {
        bottomViewHolder.setConfirmLoading(isLoading);
    }

    @Override
    public void setCoverVisibility(int visibility) {
        // Expects a View visibility constant such as View.VISIBLE or View.GONE.
        vCover.setVisibility(visibility);
    }

    @Override
    public void showDeliveryFeeChanged(double deliveryFee) {
        if (commonDialog != null)
            commonDialog.dismiss();
        // The fee is divided by 100 before formatting, so 1250 shows as 12.5. Cancel reloads the
        // order, and confirm passes the same unscaled fee with false.
        commonDialog = new ConfirmDialog.Builder(this)
                .setTitle(String.format(PhoneUtils.getString(R.string.dialog_text_deliery_fee_changed),
                        PhoneUtils.formatMoney(deliveryFee / 100)))
                .setNegativeButton(R.string.text_cancel, dialog -> presenter.reloadOrder())
                .setPositiveButton(R.string.text_call_sure, dialog -> presenter.confirmDeliveryFee(false, deliveryFee))
                .show();
    }

    @Override
    public void showDiscountError() {
        if (commonDialog != null)
            commonDialog.dismiss();
        commonDialog = new ConfirmDialog.Builder(this)
                .setTitle(R.string.error_discount_v2)
                .setPositiveButton(R.string.text_got_it, dialog -> {
                    // The holder error shows even when fee is null, and the discount toggle is set
                    // to 0 only when a fee exists.
                    DeliveryFee fee = presenter.getDeliveryFee();
                    goldViewHolder.showErrorDiscount();
                    if (fee != null) {
                        fee.setDiscountToggle(0);
                    }
                })
                .show();
    }

    @Override
    public void showBalanceRecharge(String errorInfo) {
        // Any exception while building or showing the dialog is printed and swallowed, so no
        // prompt appears in that case.
        try {
            if (commonDialog != null)
                commonDialog.dismiss();
            commonDialog = new ConfirmDialog.Builder(this)
                    .setMessage(R.string.msg_balance_recharge)
                    .setNegativeButton(R.string.text_cancel, null)
                    .setPositiveButton(R.string.text_go_recharge, new ConfirmDialog.ClickListener() {
                        @Override
                        public void onClick(ConfirmDialog dialog) {
                            // The route joins the web host with a fixed recharge path, is titled
                            // with text_recharge, and is marked with setFullUrl(true).
                            Router router = new Router(AppSession.getWebHost() + "/gold-recharge/#/index",
                                    PhoneUtils.getString(R.string.text_recharge));
                            router.setFullUrl(true);
                            BaseWebActivity.start(CreateOrderActivity.this, router);
                        }
                    })
                    .show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showRetailerInfoUncompleted() {
        if (commonDialog != null)
            commonDialog.dismiss();
        commonDialog = new ConfirmDialog.Builder(this)
                .setTitle(R.string.dialog_title_retailer_info_uncompleted)
                .setNegativeButton(R.string.dont_now, null)
                .setPositiveButton(R.string.ok, dialog -> {
                    Intent intent = new Intent(this, CreateAuthenticationActivity.class);
                    // Passes is_from_create_order=true to the authentication screen.
                    intent.putExtra("is_from_create_order", true);
                    startActivity(intent);
                })
                .show();
    }

    @Override
    public void showCalledDialog() {
        if (commonDialog != null)
            commonDialog.dismiss();
        commonDialog = new ConfirmDialog.Builder(this)
                .setMessage(R.string.have_called_dialog_content)
                .setNegativeButton(R.string.text_cancel, null)
                .setPositiveButton(R.string.have_called_dialog_confirm, dialog -> {
                    // haveCalled is set before submitOrder, so the submission runs with the flag
                    // already on.
                    presenter.setHaveCalled(true);
                    presenter.submitOrder();
                })
                .show();
    }

    private void showCancelDialog() {
        if (alertDialog != null)
            alertDialog.dismiss();
        alertDialog = new AlertDialog.Builder(this)
                .setTitle(PhoneUtils.getString(R.string.dialog_tip))
                .setMessage(PhoneUtils.getString(R.string.dialog_cancel_create_order))
                .setNegativeButton(R.string.text_cancel, null)
                .setPositiveButton(R.string.dialog_cancel_button, (dialog, which) -> {
                    dialog.dismiss();
                    // super.finish() skips this class's finish(), which would ask the presenter
                    // again and could reopen this dialog.
                    super.finish();
                    overridePendingTransition(0, R.anim.bottom_out);
                })
                .show();
    }

    @Override
    public void showLoading() {
        // loadingDialog comes from BaseActivity and is shown through this activity's fragment
        // manager.
        loadingDialog.show(getSupportFragmentManager());
    }

    @Override
    public void hideLoading() {
        loadingDialog.dismiss();
    }

    @Override
    public void showToast(String message, int toastCode) {
        switch (toastCode) {
            case TOAST_CODE_WARNING:
                ToastUtil.show(message);
                break;
            case TOAST_CODE_ERROR:
                ToastUtil.show(message);
                break;
            default:
                break;
        }
    }

    // Replaces the subscription kept under the given key with the new one.
    @Override
    public void bindSubscription(Subscription subscription, int subscriptionKey) {
        // An unknown key leaves the new subscription neither stored nor added.
        switch (subscriptionKey) {
            case SUBSCRIPTION_KEY_1:
                unsubscribe(this.subscription1);
                this.subscription1 = subscription;
                addSubscription(this.subscription1);
                break;
            case SUBSCRIPTION_KEY_2:
                unsubscribe(this.subscription2);
                this.subscription2 = subscription;
                addSubscription(this.subscription2);
                break;
            case SUBSCRIPTION_KEY_3:
                unsubscribe(this.subscription3);
                this.subscription3 = subscription;
                addSubscription(this.subscription3);
                break;
            case SUBSCRIPTION_KEY_4:
                unsubscribe(this.balanceSubscription);
                this.balanceSubscription = subscription;
                addSubscription(this.balanceSubscription);
                break;
            case SUBSCRIPTION_KEY_5:
                unsubscribe(this.cancelSubscription);
                this.cancelSubscription = subscription;
                addSubscription(this.cancelSubscription);
                break;
            default:
                break;
        }
    }
}
