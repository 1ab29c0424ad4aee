/*
 * Hosts the full-page order submission screen: it builds an XAddOrderViewFullPage, inserts it into
 * the layout's root container, fills it with the sender and receiver addresses and order options
 * from the launch Intent, and wires the title bar. Bus events replace the sender or receiver
 * model, refresh the balance, adjust the delivery margin or clear the OCR id, and each address
 * change pushes both models back into the view. The page's map controller is paused, resumed and
 * released from the matching lifecycle callbacks. Leaving asks for confirmation unless the Intent
 * marked the order as bound, and either way posts bus codes before finishing.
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

import session.UserSession;

import jalvavel.SendOrderPresenter;

import tracking.UtTracker;

import java.util.HashMap;
import java.util.Map;

import me.ele.shopcenter.base.utils.CommonUtils;
import me.ele.shopcenter.base.utils.EventMessage;
import me.ele.shopcenter.base.utils.EventPoster;
import me.ele.shopcenter.base.utils.ExtraKeys;
import me.ele.shopcenter.base.utils.TypeUtil;
import me.ele.shopcenter.base.view.TitleView;
import me.ele.shopcenter.sendorder.model.OneKeyModel;
import me.ele.shopcenter.sendorder.model.OnekeyOrderReceiveModel;
import me.ele.shopcenter.sendorder.model.PTDeliveryAddress;
import me.ele.shopcenter.sendorder.view.addorder.XAddOrderViewFullPage;
import me.ele.shopcenter.sendorderservice.model.ContactsInfoModel;
import me.ele.shopcenter.sendorderservice.model.ReceiveAddress;
import me.ele.shopcenter.sendorderservice.model.ShopListInMapModel;
import me.ele.shopcenter.sendorderservice.model.ShopListModel;

public class AddOrderNewActivity extends BaseActivity2 {

    /**
     * Current sender address shown in the view; replaced wholesale by one-key and sender-change
     * events.
     */
    private ShopListInMapModel sendModel;
    /**
     * Current receiver address, paired with sendModel; both are always passed together to
     * setAddressInfo.
     */
    private ShopListInMapModel receiveModel;
    private RelativeLayout rootLayout;
    private XAddOrderViewFullPage addOrderView;
    private TitleView titleView;
    /**
     * Read from the "is_bind" extra (default false); when true, leaving skips the confirmation
     * dialog.
     */
    private boolean isBind;


    /**
     * 读取 Intent 传入的地址与下单参数
     */
    private void loadIntentData() {
        sendModel = (ShopListInMapModel) getIntent().getSerializableExtra("sendModel");
        receiveModel = (ShopListInMapModel) getIntent().getSerializableExtra("receiveModel");
        String reOrderTips = getIntent().getStringExtra("reOrderTips");//补发标签信息
        String order_no = getIntent().getStringExtra("order_no");
        addOrderView.updateDeliveryInfo(reOrderTips,order_no);
        if (receiveModel != null) {
            // Copies the phone and extension suffix into the old-value fields before any later
            // edit on the page can change the current ones.
            receiveModel.setOldPhone(receiveModel.getPhone());
            receiveModel.setOldCustomer_ext_tel(receiveModel.getPhoneSuffix());
        }
        String remark = getIntent().getStringExtra("remark");
        String ocrid = getIntent().getStringExtra(ExtraKeys.ocrIdKey);
        String poiId = getIntent().getStringExtra(ExtraKeys.poiIdKey);
        String createType = getIntent().getStringExtra(ExtraKeys.orderCreateTypeKey);
        isBind = getIntent().getBooleanExtra("is_bind", false);
        addOrderView.setOcrId(ocrid);
        addOrderView.setPoiId(poiId);
        addOrderView.setOrderType(createType);
        String remarkSourceName = getIntent().getStringExtra("remark_source_name");
        // The fallback is produced by parsing "1", so an Intent without "pay_method" gets that
        // parsed value.
        int payMethod = getIntent().getIntExtra("pay_method", TypeUtil.parseInt("1"));
        // Nothing is shown unless both addresses arrived; a non-empty remark selects the fuller
        // setOrderDetail call that also carries the remark source and payment method, otherwise
        // only the two addresses are set.
        if (sendModel != null && receiveModel != null) {
            if (!CommonUtils.isTextEmpty(remark)) {
                addOrderView.setOrderDetail(sendModel, receiveModel, remark, remarkSourceName, payMethod);
            } else {
                addOrderView.setAddressInfo(sendModel, receiveModel);
            }
        }
    }

    private void initTitleBar() {
        // The title bar belongs to the order view, so this must run after addOrderView has been
        // created.
        titleView = addOrderView.getAddOrderTitleView();
        titleView.setBottomLineVisibility(View.GONE);
        titleView.setBackground(getResources().getDrawable(DrawableIds.sor_shape_pt_blue_add_order_top_bg));
        titleView.setLeftTextBg(DrawableIds.base_pt_com_title_left_back_arrow_light);
        titleView.setMidTextColor(getResources().getColor(ColorIds.white));
        titleView.setMidText("提交订单");
        titleView.getmLeftView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UtTracker.trackPageEvent("pg_buy", "buy_back_ck");
                // The left button goes through the same exit flow as the hardware back key.
                showExitConfirm();
            }
        });
        titleView.getmRightView().setTextColor(getResources().getColor(ColorIds.white));
        titleView.getmRightView().setText("配送规则");
        titleView.getmRightView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UtTracker.trackPageEvent("pg_buy", "buy_deliveryrules");
                UserSession.getNavigator().showDeliveryRules();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only these three request codes are forwarded to the order view; any other result stops
        // at the superclass.
        if (requestCode == 1008 || requestCode == 1101 || requestCode == 1912) {
            addOrderView.onActivityResult(requestCode, resultCode, data);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: the view is built, the root container is found, the view is filled and
        // attached, and only then the title bar, taken from that view, is styled.
        setContentView(LayoutIds.sor_activity_add_order);
        addOrderView = new XAddOrderViewFullPage(this);
        initView();
        loadIntentData();
        attachOrderView();
        initTitleBar();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the map held by the order view's price-list dialog, matching the
        // pauseMap/resumeMap calls in onPause and onResume.
        addOrderView.getPTDialogPriceListView().getAddOrderMapViewController().release();
    }

    @Override
    public void onEvent(EventMessage message) {
        super.onEvent(message);
        // A null message or a code not listed below is ignored.
        if (message != null) {
            switch (message.getCode()) {
                case 23:
                    addOrderView.refreshBalance(true);
                    break;
                case 39:
                    // The payload is cast to OneKeyModel and both new models are built from it, so
                    // a different payload type would fail the cast.
                    OneKeyModel oneKeyModel = (OneKeyModel) message.getData();
                    Log.d("ONEKEY_ORDER", oneKeyModel.toString());
                    ShopListModel.Shop shop = oneKeyModel.getmShop();
                    OnekeyOrderReceiveModel ptReceiveAddressModel = oneKeyModel.getReceiveModel();
                    ShopListInMapModel oneKeySendModel = new ShopListInMapModel();

                    oneKeySendModel.setPhone(shop.getPhone());
                    oneKeySendModel.setName(shop.getName());
                    oneKeySendModel.setDetail_address(shop.getDetail_address());
                    oneKeySendModel.setAddress(shop.getAddress());
                    oneKeySendModel.setShop_latitude(shop.getShop_latitude());
                    oneKeySendModel.setShop_longitude(shop.getShop_longitude());
                    // The sender built from a shop record is flagged as a history entry, unlike
                    // the receiver built below.
                    oneKeySendModel.setIsHistory(true);
                    oneKeySendModel.setCity_id(shop.getCity_id());
                    oneKeySendModel.setCity_name(shop.getCity_name());
                    oneKeySendModel.setWl_shop_id(shop.getWl_shop_id());

                    ShopListInMapModel oneKeyReceiveModel = new ShopListInMapModel();
                    oneKeyReceiveModel.setPhone(ptReceiveAddressModel.getUser_phone());
                    oneKeyReceiveModel.setName(ptReceiveAddressModel.getUser_name());
                    oneKeyReceiveModel.setAddress(ptReceiveAddressModel.getUser_address());
                    oneKeyReceiveModel.setShop_latitude(ptReceiveAddressModel.getUser_lat());
                    oneKeyReceiveModel.setShop_longitude(ptReceiveAddressModel.getUser_lng());
                    oneKeyReceiveModel.setOut_order_id(ptReceiveAddressModel.getOut_order_id());
                    oneKeyReceiveModel.setQuick_send(ptReceiveAddressModel.getQuick_send());
                    oneKeyReceiveModel.setOriginal_index(ptReceiveAddressModel.getOriginal_index());
                    oneKeyReceiveModel.setRemark_source_name(ptReceiveAddressModel.getRemark_source_name());
                    // Both fields are overwritten, so any earlier edits to either address are
                    // discarded.
                    sendModel = oneKeySendModel;
                    receiveModel = oneKeyReceiveModel;
                    addOrderView.setAddressInfo(sendModel, receiveModel);

                    break;
                case 532://发货地址变更
                    PTDeliveryAddress deliveryAddress = (PTDeliveryAddress) message.getData();
                    ContactsInfoModel sendContact = deliveryAddress.getContactsInfoModel();
                    // The presenter merges the new address and contact into the existing sender
                    // model; the current receiver is redisplayed unchanged alongside it.
                    sendModel = SendOrderPresenter.updateSendInfo(sendModel, deliveryAddress, sendContact);
                    addOrderView.setAddressInfo(sendModel, receiveModel);
                    break;
                case 533://收货地址变更
                    ReceiveAddress rcDeliveryAddress = (ReceiveAddress) message.getData();
                    ContactsInfoModel rcContact = rcDeliveryAddress.getContactsInfoModel();
                    // Same as the sender case, but only the receiver is rebuilt.
                    receiveModel = SendOrderPresenter.updateReceiveInfo(receiveModel, rcDeliveryAddress, rcContact);
                    addOrderView.setAddressInfo(sendModel, receiveModel);
                    break;
                case 561:
                    addOrderView.adjustDeliveryMargin();
                    break;
                case 550:
                    // The data is unboxed as a boolean; only true clears the OCR id to an empty
                    // string, and false leaves it as it was.
                    if ((boolean) message.getData()) {
                        addOrderView.setOcrId("");
                    }
                    break;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key so the activity is not finished by default
        // handling; showExitConfirm decides.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showExitConfirm();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Before replacing the view, the old one's map is released and the view is removed from
        // the container so two order views are never attached at once.
        if (addOrderView != null) {
            addOrderView.getPTDialogPriceListView().getAddOrderMapViewController().release();
            if (rootLayout != null) {
                rootLayout.removeView(addOrderView);
            }
        }
        addOrderView = new XAddOrderViewFullPage(this);
        initView();
        // Unlike onCreate, the new view is attached before it is filled with Intent data.
        attachOrderView();
        loadIntentData();
        initTitleBar();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paused here and resumed in onResume so the map follows the activity's visibility.
        addOrderView.getPTDialogPriceListView().getAddOrderMapViewController().pauseMap();
    }

    @Override
    protected void onResume() {
        super.onResume();
        UtTracker.setPageName(this, "pg_buy");
        Map<String, String> pp = new HashMap<>();
        // The city id is read again on each resume, so the page property follows the session's
        // current city.
        pp.put("city_id", UserSession.getInstance().getCityId());
        UtTracker.setPageProperties(this, pp);
        addOrderView.getPTDialogPriceListView().getAddOrderMapViewController().resumeMap();
    }

    private void attachOrderView() {
        // Requires initView to have run first; otherwise rootLayout is still null.
        rootLayout.addView(addOrderView);
    }

    private void initView() {
        rootLayout = (RelativeLayout) findViewById(ViewIds.add_order_rootlayout);

    }

    private void showExitConfirm() {
        // An unbound order asks first: "确认结束" posts code 46 and finishes, "继续发单" only closes the
        // dialog and tracks the click.
        if (!isBind) {
            new TwoButtonDialog(activity)
                    .setContent("是否结束发单？结束后订单信息将会清除")
                    .setLeftButton("确认结束", new TwoButtonDialog.ButtonClickListener() {
                        @Override
                        public void onButtonClick(final BaseDialog dialog) {
                            dialog.dismiss();
                            UtTracker.trackPageEvent("pg_buy", "buy_backconfirm_ck");
                            EventPoster.getInstance().postCode(46);
                            activity.finish();
                        }
                    })
                    .setRightButton("继续发单", new TwoButtonDialog.ButtonClickListener() {
                        @Override
                        public void onButtonClick(final BaseDialog dialog) {
                            dialog.dismiss();
                            UtTracker.trackPageEvent("pg_buy", "buy_stayconfirm_ck");
                        }
                    }).show();
        } else {
            // A bound order exits without a dialog, posting code 46 and additionally code 667
            // before finishing.
            EventPoster.getInstance().postCode(46);
            EventPoster.getInstance().postCode(667);

            activity.finish();
        }
    }
}
