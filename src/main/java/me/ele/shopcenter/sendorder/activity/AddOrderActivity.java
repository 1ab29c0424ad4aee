/*
 * Runs the full-page order-submission screen. It builds an AddOrderViewFullPage, fills it from
 * intent extras (sender and receiver models, remark, pay method, OCR, POI and order-type ids) and
 * adds it to the root layout. The activity holds the sender and receiver models. Event-bus
 * messages replace them, and each change pushes both back into the view together. The back key and
 * the title's back arrow share one exit path, which leaves at once when bound and otherwise asks
 * for confirmation. The map controller inside the view's price-list dialog is paused, resumed and
 * released with the activity, and is also released when a new intent rebuilds the view.
 */
package me.ele.shopcenter.sendorder.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import app.dialog2.BaseDialog;
import app.dialog2.TwoButtonDialog;
import app.lifecycle2.BaseActivity2;
import app.resources.ColorIds;
import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.ViewIds;

import jalvavel.SendOrderPresenter;

import session.UserSession;

import tracking.UtTracker;

import java.util.HashMap;

import me.ele.shopcenter.base.utils.CommonUtils;
import me.ele.shopcenter.base.utils.EventMessage;
import me.ele.shopcenter.base.utils.EventPoster;
import me.ele.shopcenter.base.utils.ExtraKeys;
import me.ele.shopcenter.base.utils.TypeUtil;
import me.ele.shopcenter.base.view.TitleView;
import me.ele.shopcenter.sendorder.model.OneKeyModel;
import me.ele.shopcenter.sendorder.model.OnekeyOrderReceiveModel;
import me.ele.shopcenter.sendorder.model.PTDeliveryAddress;
import me.ele.shopcenter.sendorder.view.AddOrderViewFullPage;
import me.ele.shopcenter.sendorderservice.model.ContactsInfoModel;
import me.ele.shopcenter.sendorderservice.model.ReceiveAddress;
import me.ele.shopcenter.sendorderservice.model.ShopListInMapModel;
import me.ele.shopcenter.sendorderservice.model.ShopListModel;

public class AddOrderActivity extends BaseActivity2 {

    /**
     * Keys for the intent extras read in readIntentExtras. Callers must use these exact strings,
     * and the two model extras must be serializable ShopListInMapModel objects or the casts fail.
     */
    private static String sendModelKey = "sendModel";
    private static String receiveModelKey = "receiveModel";
    private static String reOrderTipsKey = "reOrderTips";
    private static String orderNoKey = "order_no";
    private static String remarkKey = "remark";
    private static String isBindKey = "is_bind";
    private static String remarkSourceNameKey = "remark_source_name";
    private static String payMethodKey = "pay_method";
    /**
     * Set by initView and needed by addViewToRoot, so initView has to run first.
     */
    private RelativeLayout rootLayout;
    private TitleView titleView;
    private AddOrderViewFullPage addOrderView;
    /**
     * Current sender and receiver. They are replaced by readIntentExtras and by the 532, 533 and
     * 39 events, and are always handed to the view as a pair.
     */
    private ShopListInMapModel sendModel;
    private ShopListInMapModel receiveModel;
    /**
     * Read from extras with a default of false. When true, confirmExit skips the dialog.
     */
    private boolean isBind;

    /**
     * Handles exit for both the title back arrow and the hardware back key. The bound path posts
     * codes 46 and 667 and finishes. Otherwise a two-button dialog appears: the left button
     * tracks, posts only 46 and finishes, and the right button tracks and stays on the page.
     */
    private void confirmExit() {
        // When bound, leave directly without asking
        if (isBind) {
            EventPoster.getInstance().postCode(46);
            EventPoster.getInstance().postCode(667);
            activity.finish();
            return;
        }
        TwoButtonDialog dialog = new TwoButtonDialog(activity);
        dialog.setContent("是否结束发单？结束后订单信息将会清除").setLeftButton("确认结束", new TwoButtonDialog.ButtonClickListener() {
            @Override
            public void onButtonClick(BaseDialog dialog) {
                dialog.dismiss();
                UtTracker.trackPageEvent("pg_buy", "buy_backconfirm_ck");
                EventPoster.getInstance().postCode(46);
                activity.finish();
            }
        }).setRightButton("继续发单", new TwoButtonDialog.ButtonClickListener() {
            @Override
            public void onButtonClick(BaseDialog dialog) {
                dialog.dismiss();
                UtTracker.trackPageEvent("pg_buy", "buy_stayconfirm_ck");
            }
        }).show();
    }

    /**
     * Requires addOrderView to exist, since it writes to it directly. A missing model extra stays
     * null, and then no address data reaches the view.
     */
    private void readIntentExtras() {
        sendModel = (ShopListInMapModel) getIntent().getSerializableExtra(sendModelKey);
        receiveModel = (ShopListInMapModel) getIntent().getSerializableExtra(receiveModelKey);
        String reOrderTips = getIntent().getStringExtra(reOrderTipsKey);
        String orderNo = getIntent().getStringExtra(orderNoKey);
        // Runs whether or not the models exist, so absent tip or order-number extras reach the
        // view as null.
        addOrderView.updateDeliveryInfo(reOrderTips, orderNo);
        // Copies the receiver's current phone and suffix into its old-value fields on the same
        // model, before any later event can change them.
        if (receiveModel != null) {
            receiveModel.setOldPhone(receiveModel.getPhone());
            receiveModel.setOldCustomer_ext_tel(receiveModel.getPhoneSuffix());
        }
        String remark = getIntent().getStringExtra(remarkKey);
        String ocrId = getIntent().getStringExtra(ExtraKeys.ocrIdKey);
        String poiId = getIntent().getStringExtra(ExtraKeys.poiIdKey);
        String orderType = getIntent().getStringExtra(ExtraKeys.orderCreateTypeKey);
        isBind = getIntent().getBooleanExtra(isBindKey, false);
        addOrderView.setOcrId(ocrId);
        addOrderView.setPoiId(poiId);
        addOrderView.setOrderType(orderType);
        String remarkSourceName = getIntent().getStringExtra(remarkSourceNameKey);
        // The fallback from TypeUtil.parseInt("1") is used only when the pay_method extra is
        // missing.
        int payMethod = getIntent().getIntExtra(payMethodKey, TypeUtil.parseInt("1"));


        // Both models are required. A non-empty remark sends remark, source name and pay method
        // through setSendInfo; otherwise only the addresses are set, and those three values are
        // dropped. For example, remark "" with both models present calls setAddressData only.
        if (sendModel != null && receiveModel != null) {
            if (!CommonUtils.isTextEmpty(remark)) {
                addOrderView.setSendInfo(sendModel, receiveModel, remark, remarkSourceName, payMethod);
            } else {
                addOrderView.setAddressData(sendModel, receiveModel);
            }
        }
    }

    /**
     * The title view belongs to addOrderView, so this has to run after the view is built.
     * onNewIntent calls it again for each replacement view.
     */
    private void initTitleBar() {
        titleView = addOrderView.getAddOrderTitleView();
        titleView.setBottomLineVisibility(View.GONE);
        titleView.setBackground(getResources().getDrawable(DrawableIds.sor_shape_pt_blue_add_order_top_bg));
        titleView.setLeftTextBg(DrawableIds.base_pt_com_title_left_back_arrow_light);
        titleView.setMidTextColor(getResources().getColor(ColorIds.white));
        titleView.setMidText("提交订单");
        // The back arrow tracks its own event and then takes the same path as the back key.
        titleView.getmLeftView().setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        UtTracker.trackPageEvent("pg_buy", "buy_back_ck");
                        confirmExit();
                    }
                }
        );
        titleView.getmRightView().setTextColor(getResources().getColor(ColorIds.white));
        titleView.getmRightView().setText("配送规则");
        // The right-hand "rules" text tracks a click and opens the delivery-rules page through the
        // session's page router.
        titleView.getmRightView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UtTracker.trackPageEvent("pg_buy", "buy_deliveryrules");
                UserSession.getPageRouter().openDeliveryRules();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only these four request codes are forwarded to the view; any other result is left to the
        // superclass alone.
        switch (requestCode) {
            case 1008:
            case 1101:
            case 1109:
            case 1912:
                addOrderView.onActivityResult(requestCode, resultCode, data);
                break;
            default:
                break;
        }
    }

    /**
     * The order matters: the view must exist before readIntentExtras and initTitleBar, and
     * initView must set rootLayout before addViewToRoot.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.sor_activity_add_order);
        addOrderView = new AddOrderViewFullPage(this);
        initView();
        readIntentExtras();
        addViewToRoot();
        initTitleBar();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the map controller reached through the view's price-list dialog when the activity
        // is destroyed.
        addOrderView.getPTDialogPriceListView().getAddOrderMapViewController().release();
    }

    @Override
    public void onEvent(EventMessage message) {
        super.onEvent(message);
        if (message == null) {
            return;
        }
        // Each case reacts to one event code; unknown codes are ignored.
        switch (message.getCode()) {
            case 23:
                addOrderView.loadBalance(true);
                break;
            case 550:
                // The data is unboxed to a boolean. Only true clears the OCR id, setting it to an
                // empty string.
                boolean result = (boolean) message.getData();
                if (result) {
                    addOrderView.setOcrId("");
                }
                break;
            case 561: {
                addOrderView.adjustDeliveryMargin();
            }
            break;
            case 532: {
                // Merges the new sender address and its contacts into sendModel through the
                // presenter, then refreshes the view with the unchanged receiver.
                PTDeliveryAddress address = (PTDeliveryAddress) message.getData();
                ContactsInfoModel contactsInfoModel = address.getContactsInfoModel();
                sendModel = SendOrderPresenter.updateSendInfo(sendModel, address, contactsInfoModel);
                addOrderView.setAddressData(sendModel, receiveModel);
            }
            break;
            case 533: {
                // The mirror of 532 for the receiver side; sendModel is left unchanged.
                ReceiveAddress address = (ReceiveAddress) message.getData();
                ContactsInfoModel contactsInfoModel = address.getContactsInfoModel();
                receiveModel = SendOrderPresenter.updateReceiveInfo(receiveModel, address, contactsInfoModel);
                addOrderView.setAddressData(sendModel, receiveModel);
            }
            break;
            case 39:
                // Replaces both models with ones built from the one-key payload, dropping any
                // sender or receiver set earlier.
                OneKeyModel model = (OneKeyModel) message.getData();
                Log.d("ONEKEY_ORDER", model.toString());
                ShopListModel.Shop shop = model.getmShop();
                OnekeyOrderReceiveModel onekeyReceive = model.getReceiveModel();

                // Sender fields are copied from the shop, and the sender is marked as history. The
                // receiver's old-phone fields are not filled here, unlike in readIntentExtras.
                ShopListInMapModel myShop = new ShopListInMapModel();
                myShop.setPhone(shop.getPhone());
                myShop.setName(shop.getName());
                myShop.setDetail_address(shop.getDetail_address());
                myShop.setAddress(shop.getAddress());
                myShop.setShop_latitude(shop.getShop_latitude());
                myShop.setShop_longitude(shop.getShop_longitude());
                myShop.setIsHistory(true);
                myShop.setCity_id(shop.getCity_id());
                myShop.setCity_name(shop.getCity_name());
                myShop.setWl_shop_id(shop.getWl_shop_id());

                // The receiver's coordinates go into the shop latitude and longitude fields, and
                // the order id, quick-send flag, index and remark source are carried over.
                ShopListInMapModel receiverInfo = new ShopListInMapModel();
                receiverInfo.setPhone(onekeyReceive.getUser_phone());
                receiverInfo.setName(onekeyReceive.getUser_name());
                receiverInfo.setAddress(onekeyReceive.getUser_address());
                receiverInfo.setShop_latitude(onekeyReceive.getUser_lat());
                receiverInfo.setShop_longitude(onekeyReceive.getUser_lng());
                receiverInfo.setOut_order_id(onekeyReceive.getOut_order_id());
                receiverInfo.setQuick_send(onekeyReceive.getQuick_send());
                receiverInfo.setOriginal_index(onekeyReceive.getOriginal_index());
                receiverInfo.setRemark_source_name(onekeyReceive.getRemark_source_name());
                sendModel = myShop;
                receiveModel = receiverInfo;
                addOrderView.setAddressData(sendModel, receiveModel);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the system does not finish the activity;
        // confirmExit decides instead. Other keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            confirmExit();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Before building a new view, the old view's map controller is released and the old view
        // is detached, so two pages never sit in the root layout.
        if (addOrderView != null) {
            addOrderView.getPTDialogPriceListView().getAddOrderMapViewController().release();
            if (rootLayout != null) {
                rootLayout.removeView(addOrderView);
            }
        }
        addOrderView = new AddOrderViewFullPage(this);
        initView();
        addViewToRoot();
        // Here readIntentExtras runs after the view is attached, while in onCreate it runs before;
        // both orders come after the view is created.
        readIntentExtras();
        initTitleBar();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the map together with the activity; onResume resumes it.
        addOrderView.getPTDialogPriceListView().getAddOrderMapViewController().pauseMap();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sets the tracking page name and the current city id property on every resume.
        UtTracker.setPageName(AddOrderActivity.this, "pg_buy");
        java.util.Map<String, String> pageProperties = new HashMap<String, String>();
        pageProperties.put("city_id", UserSession.getCityInfo().getCityId());
        UtTracker.setPageProperties(AddOrderActivity.this,
                pageProperties);
        addOrderView.getPTDialogPriceListView().getAddOrderMapViewController().resumeMap();
    }

    private void addViewToRoot() {
        // Adds whichever addOrderView is current; onNewIntent removes the previous one first.
        rootLayout.addView(addOrderView);
    }

    private void initView() {
        rootLayout = (RelativeLayout) findViewById(ViewIds.add_order_rootlayout);
    }
}
