/*
 * Hosts the full-page order form: it builds an AddOrderViewFullPage, inserts it into the layout's
 * root, fills it from intent extras and styles the view's title bar. The static launchers pack the
 * sender and receiver models and flags under the key constants that readIntentExtras reads back,
 * unless the caller's BaseActivity asks to show its verification dialog instead. After that, the
 * held sendModel and receiveModel are replaced by MessageManager messages, and each change is
 * pushed to the view again. Leaving, by the back key or the title's back button, goes through
 * showExitConfirm, which asks first only when isBound is false.
 */
package me.ele.shopcenter.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.baidu.waimai.logisticslib.view.TitleView;
import com.baidu.waimai.rider.base.utils.DialogUtil;
import com.baidu.waimai.rider.base.utils.LogUtil;
import com.baidu.waimai.rider.base.utils.Message;
import com.baidu.waimai.rider.base.utils.MessageManager;
import com.baidu.waimai.rider.base.utils.TypeUtil;
import com.baidu.waimai.rider.base.utils.Util;

import me.ele.shopcenter.R;
import me.ele.shopcenter.helper.AddressConverter;
import me.ele.shopcenter.model.ContactsInfoModel;
import me.ele.shopcenter.model.PTDeliveryAddress;
import me.ele.shopcenter.model.ReceiveAddress;
import me.ele.shopcenter.model.ShopListInMapModel;
import me.ele.shopcenter.model.ShopListModel;
import me.ele.shopcenter.model.addorder.OneKeyModel;
import me.ele.shopcenter.model.addorder.OnekeyOrderReceiveModel;
import me.ele.shopcenter.util.Analytics;
import me.ele.shopcenter.widge.addorder.AddOrderViewFullPage;

public class AddOrderActivity extends BaseActivity {

    /**
     * Extra keys shared by the launch helpers and readIntentExtras; if a key is renamed on one
     * side only, the extra reads back as null, false or its default.
     */
    private static String sendModelKey = "sendModel";
    private static String receiveModelKey = "receiveModel";
    private static String anotherModelKey = "anotherModel";
    private static String remarkKey = "remark";
    private static String ocrIdKey = "ocrId";
    private static String isBindKey = "is_bind";
    private static String remarkSourceNameKey = "remark_source_name";
    private static String payMethodKey = "pay_method";

    private AddOrderViewFullPage addOrderView;

    //发单页的titleView
    private TitleView titleView;
    private RelativeLayout rootLayout;

    /**
     * Current sender and receiver, read from the intent and later replaced by onEvent; every
     * address update hands both to the view as a pair.
     */
    private ShopListInMapModel sendModel;
    private ShopListInMapModel receiveModel;

    /**
     * False unless the launch extra says otherwise, so launchWithOcr, which never puts it, gives
     * an activity that asks before exiting; launchDefault passes true.
     */
    private boolean isBound;//没绑定时退出需要二次确认弹出框

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_order);

        Analytics.trackEvent("105789", "buy");

        // The view must exist before addRootView inserts it and before readIntentExtras and
        // initTitleBar, which both work on it.
        addOrderView = new AddOrderViewFullPage(this);

        bindViews();

        addRootView();

        readIntentExtras();

        initTitleBar();
    }

    private void bindViews() {
        rootLayout = (RelativeLayout) findViewById(R.id.add_order_rootlayout);
    }

    private void addRootView() {
        rootLayout.addView(addOrderView);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtil.i("AddOrderActivity : onNewIntent()");

        // Drops the previous form so the root layout never holds two of them; the fresh view then
        // goes through the same steps as onCreate, and whatever the old form held is lost.
        if (addOrderView != null && rootLayout != null) {
            rootLayout.removeView(addOrderView);
        }
        addOrderView = new AddOrderViewFullPage(this);

        bindViews();

        addRootView();

        readIntentExtras();

        initTitleBar();
    }

    /**
     * 初始化发单页的标题栏
     */
    private void initTitleBar() {
        // The title bar belongs to the form view, so it is restyled for each new view built in
        // onNewIntent.
        titleView = addOrderView.getAddOrderTitleView();
        titleView.getmDividerView().setVisibility(View.GONE);
        titleView.setBackground(getResources().getDrawable(R.drawable.shape_pt_blue_add_order_top_bg));

        titleView.getmLeftView().getmBgView().setImageResource(R.drawable.add_order_top_back_icon);
        titleView.getmMidView().setTextColor(getResources().getColor(R.color.white));

        titleView.getmMidView().setText("提交订单");

        // The back button shares the exit path with the back key through showExitConfirm.
        titleView.getmLeftView().setOnClickListener(new TitleBackClickListener(this));
    }

    private void readIntentExtras (){
        sendModel = ((ShopListInMapModel) getIntent().getSerializableExtra(sendModelKey));
        receiveModel = ((ShopListInMapModel) getIntent().getSerializableExtra(receiveModelKey));
        String remark = getIntent().getStringExtra(remarkKey);
        String ocrId = getIntent().getStringExtra(ocrIdKey);
        isBound = getIntent().getBooleanExtra(isBindKey, false);
        // The OCR id is applied before the null check, so it reaches the view even when an address
        // model is missing.
        addOrderView.setOcrId(ocrId);
        String remarkSourceName = getIntent().getStringExtra(remarkSourceNameKey);
        // The pay method falls back to the parsed default when the extra is absent; it is used
        // only on the remark path below.
        int payMethod = getIntent().getIntExtra(payMethodKey, TypeUtil.parseInt("1"));

        // Without both models the form is left unfilled. A remark that is not empty goes through
        // setOrderData with its source name and pay method; otherwise only the two addresses are
        // set. Neither launch helper here puts a remark.
        if (sendModel == null || receiveModel == null) return;
        if (Util.isEmpty(remark)) {
            addOrderView.setAddressInfo(sendModel, receiveModel);
        } else {
            addOrderView.setOrderData(sendModel, receiveModel, remark, remarkSourceName, payMethod);
        }
    }

    public static void launch(Activity activity, ShopListInMapModel sendModel, ShopListInMapModel receiveModel, boolean isBind) {
        // When the caller reports that its verification dialog should show, that dialog is shown
        // and nothing is launched. The caller is cast to BaseActivity, so it must be one.
        if (activity != null && ((BaseActivity) activity).isShowDifVeferyDialog()) {
            ((BaseActivity) activity).showDifVerfiryDialog();
        } else {
            Intent intent = new Intent(activity, AddOrderActivity.class);
            intent.putExtra(sendModelKey, sendModel);
            intent.putExtra(receiveModelKey, receiveModel);
            intent.putExtra(isBindKey, isBind);
            activity.startActivity(intent);
        }
    }


    /*isBind默认为true*/
    public static void launchDefault(Activity activity, ShopListInMapModel sendModel, ShopListInMapModel receiveModel) {
        launch(activity, sendModel, receiveModel, true);
    }

    /*带OCR识别ID启动发单页*/
    public static void launchWithOcr(BaseActivity activity, ShopListInMapModel send, ShopListInMapModel receive, String ocrId) {
        // Same as launch but carries the OCR id instead of the bind flag, so isBound reads false
        // and exiting asks first.
        if (activity != null && activity.isShowDifVeferyDialog()) {
            activity.showDifVerfiryDialog();
        } else {
            Intent intent = new Intent(activity, AddOrderActivity.class);
            intent.putExtra(sendModelKey, send);
            intent.putExtra(receiveModelKey, receive);
            intent.putExtra(ocrIdKey, ocrId);
            activity.startActivity(intent);
        }
    }

    @Override
    public void onEvent(Message e) {
        super.onEvent(e);

        // A null message stops here, after the base class has already seen it.
        if (e == null) {
            return;
        }

        switch (e.getType()) {
            case 532:
                // Message 532 carries a PTDeliveryAddress; the converter merges it and its contact
                // into the current sender, and the pair is shown again.
                PTDeliveryAddress deliveryAddress = (PTDeliveryAddress) e.getWhat();
                ContactsInfoModel contactCustomModel = deliveryAddress.getContactsInfoModel();

                sendModel = AddressConverter.applyDeliveryAddress(sendModel, deliveryAddress, contactCustomModel);
                addOrderView.setAddressInfo(sendModel, receiveModel);
                break;

            case 533:
                // Message 533 does the same for the receiver, merging a ReceiveAddress and its
                // contact into receiveModel.
                ReceiveAddress receiveAddress = (ReceiveAddress) e.getWhat();
                ContactsInfoModel contactsInfoModel = receiveAddress.getContactsInfoModel();
                receiveModel = AddressConverter.applyReceiveAddress(receiveModel, receiveAddress, contactsInfoModel);
                addOrderView.setAddressInfo(sendModel, receiveModel);

                break;

            case 550:
                // The payload is unboxed as a Boolean; only true clears the OCR id, and false
                // leaves it as is.
                if ((boolean) e.getWhat()) {
                    addOrderView.setOcrId("");
                }
                break;
            case 23:
                // Message 23 asks the form to fetch the balance again.
                addOrderView.fetchBalance(true);
                break;

            case 39:
                // Message 39 builds both models anew rather than merging: the sender comes from
                // the shop and is marked as history, and the receiver comes from the one-key
                // receive data, including its out order id, quick-send flag, original index and
                // remark source name.
                OneKeyModel oneKeyModel = (OneKeyModel) e.getWhat();
                Log.d("ONEKEY_ORDER", oneKeyModel.toString());
                ShopListModel.Shop sendShop = oneKeyModel.getmShop();
                // These locals shadow the fields of the same names, so the fields are set through
                // "this." at the end of the case.
                OnekeyOrderReceiveModel receiveModel = oneKeyModel.getReceiveModel();

                ShopListInMapModel sendModel = new ShopListInMapModel();
                sendModel.setPhone(sendShop.getPhone());
                sendModel.setName(sendShop.getName());
                sendModel.setDetail_address(sendShop.getDetail_address());
                sendModel.setAddress(sendShop.getAddress());
                sendModel.setShop_latitude(sendShop.getShop_latitude());
                sendModel.setShop_longitude(sendShop.getShop_longitude());
                sendModel.setIsHistory(true);
                sendModel.setCity_id(sendShop.getCity_id());
                sendModel.setCity_name(sendShop.getCity_name());
                sendModel.setWl_shop_id(sendShop.getWl_shop_id());

                final ShopListInMapModel revModel = new ShopListInMapModel();
                revModel.setPhone(receiveModel.getUser_phone());
                revModel.setName(receiveModel.getUser_name());
                revModel.setAddress(receiveModel.getUser_address());
                revModel.setShop_latitude(receiveModel.getUser_lat());
                revModel.setShop_longitude(receiveModel.getUser_lng());

                revModel.setOut_order_id(receiveModel.getOut_order_id());
                revModel.setQuick_send(receiveModel.getQuick_send());

                revModel.setOriginal_index(receiveModel.getOriginal_index());
                revModel.setRemark_source_name(receiveModel.getRemark_source_name());
                this.sendModel = sendModel;
                this.receiveModel = revModel;
                addOrderView.setAddressInfo(this.sendModel, this.receiveModel);
                break;

            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request codes 1008, 1101 and 1912 are forwarded to the form; any other result is
        // left to the base class.
        switch (requestCode) {
            case 1008:
            case 1101:
            case 1912:
                addOrderView.onActivityResult(requestCode, resultCode, data);
                break;

            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key and stops the default finish, so leaving always
        // passes through showExitConfirm.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            showExitConfirm();

            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Package-private so TitleBackClickListener can call it. When unbound, a dialog asks first:
     * confirming records an event, posts message 46 and finishes, while the other button only
     * records an event. When bound, it posts 46 and finishes at once.
     */
    final void showExitConfirm(){
        if (!isBound) {
            DialogUtil.create(mActivity
                    , null
                    , "是否结束发单？结束后订单信息将会清除"
                    , "确认结束"
                    , "继续发单"
                    , new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            Analytics.trackEvent("105771","buy");
                            MessageManager.getInstance().notify(46);
                            mActivity.finish();
                        }
                    }
                    , new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            Analytics.trackEvent("105770","buy");
                        }
                    }, true, R.color.pt_blue);
        } else {
            MessageManager.getInstance().notify(46);
            mActivity.finish();
        }
    }
}
