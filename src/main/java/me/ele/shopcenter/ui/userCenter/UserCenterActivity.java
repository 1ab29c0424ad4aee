/*
 * Shows the signed-in shop's profile screen: avatar, display name and rows for shop
 * authentication, delivery service, SMS alerts and phone. On create it requests the shop detail
 * from AccountApi, merges the reply into the shop held by AppSession, saves it and redraws the
 * rows, so all rendering reads the session copy rather than the network reply. An AuthChangedEvent
 * delivered on the main thread repeats the load. Row taps log a tracking event and open follow-up
 * screens; the shop and delivery-service screens use request code 10, and an OK result from them
 * makes this activity return OK and finish. The SMS row flips a server-side flag after a
 * confirmation dialog.
 */
package me.ele.shopcenter.ui.userCenter;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import me.ele.shopcenter.R;
import me.ele.shopcenter.components.ActivityLayout;
import me.ele.shopcenter.components.BaseActivity;
import me.ele.shopcenter.context.AppSession;
import me.ele.shopcenter.model.DeliveryProduct;
import me.ele.shopcenter.model.Shop;
import me.ele.shopcenter.event.AuthChangedEvent;
import me.ele.shopcenter.network.api.AccountApi;
import me.ele.shopcenter.ui.authentication.AuthenticationGuideActivity;
import me.ele.shopcenter.ui.authentication.CreateAuthenticationActivity;
import me.ele.shopcenter.ui.widget.ConfirmDialog;
import me.ele.shopcenter.util.EventTracker;
import me.ele.shopcenter.util.PhoneUtils;
import me.ele.shopcenter.util.ToastUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;
import rx.Subscription;

/**
 * 用户中心
 */
@ActivityLayout(R.layout.activity_user_center)
public class UserCenterActivity extends BaseActivity {

    /**
     * These view fields are assigned by the view binder's bind and set back to null by its unbind;
     * R.id.item_password gets only a click listener and no field.
     */
    @Bind(R.id.iv_avatar)
    ImageView ivAvatar;

    @Bind(R.id.tv_name)
    TextView tvName;

    @Bind(R.id.item_shop)
    UserCenterItem itemShop;

    @Bind(R.id.item_delivery_service)
    UserCenterItem itemDeliveryService;

    @Bind(R.id.item_sms)
    UserCenterItem itemSms;

    @Bind(R.id.item_phone)
    UserCenterItem itemPhone;

    /**
     * Holds the shop-detail request; loadShopInfo starts a new one only when this is null or
     * already unsubscribed, so an event arriving while a request is running does not start a
     * second one.
     */
    private Subscription subscription;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Rows are redrawn only when the reply arrives, so until then they keep whatever the
        // layout and the UserCenterItem attributes set.
        loadShopInfo();
    }

    @Override
    protected void onResume() {
        // Runs on every resume, so a page view is also sent when returning from any screen opened
        // here.
        super.onResume();
        // 统计页面访问
        new EventTracker(this).setPageId("531").send();
    }

    /**
     * 获取店铺信息
     */
    private void loadShopInfo() {
        if (subscription == null || subscription.isUnsubscribed()) {
            unsubscribe(subscription);
            subscription = AccountApi.getInstance()
                    .getShopDetail()
                    .subscribe(new Subscriber() {

                        @Override
                        public void onNext(Object o) {
                            // The subscriber is raw, so the item arrives as Object and is cast; a
                            // value that is not a Shop would throw ClassCastException.
                            updateShop((Shop) o);
                        }

                        @Override
                        public void onCompleted() {

                        }

                        // A failed request is ignored, leaving the screen and the session shop as
                        // they were.
                        @Override
                        public void onError(Throwable e) {
                        }

                        public void updateShop(Shop shop) {
                            // The reply is merged into the existing session shop with copyValues
                            // instead of replacing it, then saved, so refreshShopView reads the
                            // merged values from AppSession.
                            Shop shopDetail = AppSession.getShop();
                            shopDetail.copyValues(shop);
                            AppSession.saveShop(shopDetail);
                            refreshShopView();
                        }
                    });
            addSubscription(subscription);
        }
    }

    /**
     * 刷新店铺视图
     */
    private void refreshShopView() {
        // 修改头像
        Shop shop = AppSession.getShop();
        // The avatar drawable depends only on the black-status flag, independent of verification.
        if (shop.isBlackStatus()) {
            ivAvatar.setImageResource(R.drawable.ic_avatar_defriend);
        } else {
            ivAvatar.setImageResource(R.drawable.ic_avatar);
        }

        // Verify status values other than 0, 10, 20 and 30 leave both the name and the shop row
        // unchanged; only status 20 shows the retailer name, the others show the bound phone
        // passed through PhoneUtils.mask.
        switch (shop.getVerifyStatus()) {
            // 未认证
            case 0:
                tvName.setText(PhoneUtils.mask(3, 4, shop.getBindingPhone()));
                itemShop.setItemContent(getString(R.string.user_center_shop_unauthenticated));
                itemShop.setItemContentColor(getResources().getColor(R.color.navigation_bar));
                break;

            // 认证中
            case 10:
                tvName.setText(PhoneUtils.mask(3, 4, shop.getBindingPhone()));
                itemShop.setItemContent(getString(R.string.user_center_shop_authenticating));
                itemShop.setItemContentColor(getResources().getColor(R.color.navigation_bar));
                break;

            // 已认证
            case 20:
                tvName.setText(shop.getRetailerName());
                // When patched, the row reads as authenticated in grey; otherwise the colour is
                // switched to navigation_bar only if a patch status exists, so a null patch status
                // leaves the row's previous text and colour.
                if (shop.isPatched()) { // 已认证, 已提升
                    itemShop.setItemContent(getString(R.string.user_center_shop_authenticated));
                    itemShop.setItemContentColor(getResources().getColor(R.color.grey));
                } else { // 提升状态: 已认证、待审核、被驳回
                    if (shop.getPatchVerifyStatus() != null) {
                        itemShop.setItemContentColor(getResources().getColor(R.color.navigation_bar));
                        switch (shop.getPatchVerifyStatus()) {
                            case 0: {
                                itemShop.setItemContent(getString(R.string.user_center_shop_unpatched));
                                break;
                            }
                            case 1: {
                                // 认证中
                                itemShop.setItemContent(getString(R.string.user_center_shop_patching));
                                break;
                            }
                            case 2: {
                                // Patch status 2 shows the same authenticated text as the patched
                                // case, but in navigation_bar colour instead of grey; values
                                // outside 0 to 3 change only the colour.
                                itemShop.setItemContent(getString(R.string.user_center_shop_authenticated));
                                break;

                            }
                            case 3: {
                                itemShop.setItemContent(getString(R.string.user_center_shop_patch_deny));
                                break;
                            }
                        }
                    }
                }
                break;

            // 认证被驳回
            case 30:
                tvName.setText(PhoneUtils.mask(3, 4, shop.getBindingPhone()));
                // Unlike the other cases this text is a literal rather than a string resource, and
                // it uses red_text colour.
                itemShop.setItemContent("未通过认证");
                itemShop.setItemContentColor(getResources().getColor(R.color.red_text));
                break;
        }

        // 短信预警
        refreshSmsItem();

        // 更改手机号
        itemPhone.setItemContent(PhoneUtils.mask(3, 4, shop.getBindingPhone()));

        // 配送服务
        refreshDeliveryService();
    }

    /**
     * 刷新配送服务
     */
    private void refreshDeliveryService() {
        // A working product takes priority: if both are set, only the working one is shown, e.g.
        // working A and pre-effective B gives A with the in-effect suffix.
        DeliveryProduct workingProduct = AppSession.getShop().getWorkingProduct();
        DeliveryProduct preEffectiveProduct = AppSession.getShop().getPreEffectiveProduct();
        if (workingProduct != null) {
            // 商品生效中
            itemDeliveryService.setItemContentColor(getResources().getColor(R.color.grey));
            itemDeliveryService.setItemContent(workingProduct.getProductName() + "，生效中");
        } else if (preEffectiveProduct != null) {
            // 商品待生效
            itemDeliveryService.setItemContentColor(getResources().getColor(R.color.grey));
            itemDeliveryService.setItemContent(preEffectiveProduct.getProductName() + "，待生效");
        } else {
            // 无配送服务
            itemDeliveryService.setItemContentColor(getResources().getColor(R.color.navigation_bar));
            itemDeliveryService.setItemContent("未开通");
        }
    }

    /**
     * Delivered on the main thread, so the reload and later view updates run on the UI thread; the
     * guard in loadShopInfo drops it if a request is still running.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoChangedEvent(AuthChangedEvent event) {
        // 刷新店铺信息
        loadShopInfo();
    }

    @OnClick(R.id.item_shop)
    public void shopOnclick() {
        // 统计点击事件
        new EventTracker(this).setPageId("531").setEventId("3029").send();

        Intent intent = new Intent(this, CreateAuthenticationActivity.class);
        // Request code 10 links this launch to onActivityResult.
        intent.putExtra("is_look_info", true);
        startActivityForResult(intent, 10);
    }

    @OnClick(R.id.item_delivery_service)
    public void deliveryServiceOnclick() {
        // 统计点击事件
        new EventTracker(this).setPageId("531").setEventId("3034").send();
        // Only verify status 20 opens the delivery service screen directly; any other status goes
        // to the authentication guide with a title extra and the same request code 10.
        if (AppSession.getShop().getVerifyStatus() != 20) {
            Intent intent = new Intent(this, AuthenticationGuideActivity.class);
            intent.putExtra("title", getString(R.string.title_my_delivery_service));
            startActivityForResult(intent, 10);
        } else {
            DeliveryServiceActivity.start(this);
        }


    }

    @OnClick(R.id.item_sms)
    public void smsOnclick() {
        // The dialog is picked from the current session flag, so confirming always asks for the
        // opposite state.
        if (AppSession.getShop().isSmsNotify()) {
            showCloseSmsDialog();
        } else {
            showOpenSmsDialog();
        }

    }

    private void showOpenSmsDialog() {
        new ConfirmDialog.Builder(this)
                .setTitle(R.string.dialog_title_open_sms)
                .setMessage(R.string.dialog_msg_open_sms)
                .setNegativeButton(R.string.text_cancel, null)
                .setPositiveButton(R.string.text_sure, dialog -> {
                    // The tracking event is sent as soon as the update starts, whatever its
                    // outcome; opening and closing use different event ids.
                    updateSmsNotify(true);
                    new EventTracker(this).setPageId("528").setEventId("2709").send();
                })
                .show();
    }

    private void showCloseSmsDialog() {
        new ConfirmDialog.Builder(this)
                .setTitle(R.string.dialog_title_close_sms)
                .setMessage(R.string.dialog_msg_close_sms)
                .setNegativeButton(R.string.text_cancel, null)
                .setPositiveButton(R.string.text_sure, dialog -> {
                    updateSmsNotify(false);
                    new EventTracker(this).setPageId("528").setEventId("2708").send();
                })
                .show();
    }

    /**
     * 同步短信通知开关
     *
     * @param open
     */
    private void updateSmsNotify(final boolean open) {
        // true is sent as 1 and false as 0; the loading dialog is shown on subscribe and dismissed
        // in both callbacks.
        AccountApi.getInstance()
                .setSmsNotify(open ? 1 : 0)
                .doOnSubscribe(() -> loadingDialog.show(getSupportFragmentManager()))
                .subscribe(result -> {
                            loadingDialog.dismiss();
                            // The session flag changes only after the server accepts the change,
                            // then just the SMS row is redrawn; on error a toast shows the message
                            // and the flag stays as it was.
                            Shop shop = AppSession.getShop();
                            shop.setIsSmsNotify(open);
                            AppSession.saveShop(shop);
                            refreshSmsItem();
                        },
                        e -> {
                            loadingDialog.dismiss();
                            ToastUtil.show(e.getMessage());
                        });
    }

    /**
     * Reads the flag from AppSession, so it is used both by the full refresh and after a
     * successful toggle.
     */
    final void refreshSmsItem() {
        if (AppSession.getShop().isSmsNotify()) {
            itemSms.setItemContent("已开通");
            itemSms.setItemContentColor(getResources().getColor(R.color.grey));
        } else {
            itemSms.setItemContent("未开通");
            itemSms.setItemContentColor(getResources().getColor(R.color.navigation_bar));
        }
    }

    @OnClick(R.id.item_phone)
    public void phoneOnclick() {
        // 统计点击事件
        new EventTracker(this).setPageId("531").setEventId("3025").send();

        // This row and the password row are not launched with request code 10 here, so their
        // results do not reach the finish path in onActivityResult.
        openActivity(RebindPhoneActivity.class);
    }

    @OnClick(R.id.item_password)
    public void passwordOnclick() {
        // 统计点击事件
        new EventTracker(this).setPageId("531").setEventId("3026").send();
        // 修改密码
        openActivity(ChangePasswordActivity.class);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 10 is handled: RESULT_OK is passed on to this activity's caller and
        // the screen closes; any other result keeps it open without reloading.
        switch (requestCode) {
            case 10:
                if (resultCode == RESULT_OK) {
                    setResult(RESULT_OK);
                    finish();
                }
                break;
        }
    }
}
