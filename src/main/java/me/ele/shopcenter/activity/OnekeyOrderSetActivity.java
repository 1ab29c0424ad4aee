/*
 * Screen for setting up one-key order sending. It shows the account stored for each of three order
 * platforms, the shop that orders are sent from, and a button that continues to the main tab
 * screen. onCreate sets the layout, and applyTitleStyle then fills the screen from intent extras,
 * AccountManager and AppConfig; applyTitleStyle is also the retry action. Tapping a platform row
 * either opens a login screen with request code 1100 or, when an account is stored, opens a dialog
 * to unbind it. Login results return through onActivityResult into handleLoginResult, and
 * successful unbinds go through clearPlatformBinding. The shared shop field is replaced by event
 * type 44 or request code 1001 and saved as JSON.
 */
package me.ele.shopcenter.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.baidu.waimai.rider.base.utils.Message;
import com.baidu.waimai.rider.base.utils.MessageManager;
import com.baidu.waimai.rider.base.utils.Util;
import com.google.gson.Gson;

import me.ele.shopcenter.R;
import me.ele.shopcenter.account.AccountManager;
import me.ele.shopcenter.config.AppConfig;
import me.ele.shopcenter.model.QuickSendSwitchStatusModel;
import me.ele.shopcenter.model.ShopListModel;
import me.ele.shopcenter.net.HttpClientHelper;
import me.ele.shopcenter.net.ResponseCallback;
import me.ele.shopcenter.util.Analytics;
import me.ele.shopcenter.util.PermissionUtil;
import me.ele.shopcenter.util.ToastUtil;
import me.ele.shopcenter.util.ViewUtils;
import me.ele.shopcenter.widge.ActionDialog;

public class OnekeyOrderSetActivity extends BaseTitleActivity {
    public static final String KEY_FROM_ONE_KEY_SET = "key_from_one_key_set";

    @Bind(R.id.switch_onekey)
    Switch mSwitchOnekey;
    @Bind(R.id.ll_address)
    LinearLayout mLlAddress;
    @Bind(R.id.tv_baidu)
    TextView mTvBaidu;
    @Bind(R.id.ll_bind_baidu)
    LinearLayout mLlBindBaidu;
    @Bind(R.id.tv_meituan)
    TextView mTvMeituan;
    @Bind(R.id.ll_bind_meituan)
    LinearLayout mLlBindMeituan;
    @Bind(R.id.tv_ele)
    TextView mTvEle;
    @Bind(R.id.ll_bind_ele)
    LinearLayout mLlBindEle;
    @Bind(R.id.tv_send_address)
    TextView mTvSendAddress;
    @Bind(R.id.tv_send_name)    // 发单人信息
            TextView mTvSendName;
    @Bind(R.id.btn_make_order)
    Button mBtnMakeOrder;
    @Bind(R.id.ll_no_address)
    LinearLayout mLlNoAddress;
    @Bind(R.id.rl_address)
    RelativeLayout mRlAddress;
    @Bind(R.id.tv_no_address)   //点击设置址发单地址
            TextView mTvNoAdress;
    @Bind(R.id.rn_invisible_layout)
    LinearLayout rnInvisibleLayout;
    /**
     * Sending shop currently shown. It stays null until AppConfig holds one or a selection comes
     * back, and onClick adds the shop extras only while it is non-null.
     */
    private ShopListModel.Shop shop;
    /**
     * Holds the last dialog shown, so that the dialog's own action listeners can dismiss it.
     * showBindDialog reassigns it on each call.
     */
    ActionDialog dialog;

    /**
     * Order source read from the intent in applyTitleStyle. It falls back to "eleme_source" when
     * the extra is missing or empty, and is passed on to TabMainActivity.
     */
    private String orderSourceFrom = "";

    @Override
    protected TitleStyle defaultTitleStyle() {
        return TitleStyle.TITLE_STYLE_DEEP_BG;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Analytics.trackEvent("105730", "onekey");
        // The content layout is set before the next calls because they read mSwitchOnekey and the
        // account text views.
        setContentLayout(R.layout.activity_onekey_set);
        initTitleView();
        setupTitleBar();
        applyTitleStyle();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initTitleView() {
        getTitleView().getmMidView().setTextSize(18);    //设置标题字体大小
    }

    private void setupTitleBar() {
        // Retry simply reruns applyTitleStyle, which re-reads the intent extras and the stored
        // accounts and shop.
        setRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyTitleStyle();
            }
        });
        // Switch 切换监听
        mSwitchOnekey.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            }
        });
    }

    final void applyTitleStyle() {
        // The intent is re-read on every call, including retries. A non-empty action is passed to
        // handleLoginResult with an empty username. For example, action "login" then returns
        // without any change, while "loginout" clears the named platform's account.
        String action = getIntent().getStringExtra("action");// 判断登录或退出的标识
        String platform = getIntent().getStringExtra("platform");//判断平台如：ebai:百度；eleme：饿了么；meituan:美团
        orderSourceFrom = getIntent().getStringExtra("order_source_from");// 发单来源
        if (!TextUtils.isEmpty(action)) {
            handleLoginResult(action, platform, "");
        }
        if (TextUtils.isEmpty(orderSourceFrom)) {
            orderSourceFrom = "eleme_source";
        }
        // The labels are filled after handleLoginResult, so they already show any account that it
        // just cleared.
        mTvBaidu.setText(AccountManager.getInstance().getBaiduAccount());
        mTvEle.setText(AccountManager.getInstance().getElemeAccount());
        mTvMeituan.setText(AccountManager.getInstance().getMeituanAccount());

        //获取发单店铺信息
        if (AppConfig.getSendShop() != null) {
            shop = AppConfig.getSendShop();
            showSendInfo(shop.getAddress(), shop.getName(), shop.getPhone());
        }
    }

    private void setQuickSendSwitch(final boolean checked) {
        getNetInterface(true).setQuickSendSwitch(checked, new ResponseCallback<QuickSendSwitchStatusModel>(mActivity) {
            @Override
            public void onSuccess(QuickSendSwitchStatusModel quickSendSwitchStatusModel) {
                super.onSuccess(quickSendSwitchStatusModel);
                hideEmptyView();
                if (quickSendSwitchStatusModel != null) {
                    mSwitchOnekey.setChecked(quickSendSwitchStatusModel.isChecked());  //设置Switch状态
                    AccountManager.getInstance().setQuickSendEnabled(checked);
                    if (mSwitchOnekey.isChecked()) {
                        mBtnMakeOrder.setBackground(getResources().getDrawable(R.drawable.selector_bg_red_3dp));
                    } else {
                        mBtnMakeOrder.setBackground(getResources().getDrawable(R.drawable.selector_bg_gray_3dp));
                    }
                } else {
                    Util.showToast("数据异常");
                }
            }

            @Override
            public void onFailure(int errorCode, String message) {
                super.onFailure(errorCode, message);
                showErrorView();
            }
        });

    }

    @OnClick(R.id.ll_bind_ele)
    void toEleme() {
        // An empty stored account opens the login screen with request code 1100, so
        // onActivityResult routes the result to handleLoginResult. Otherwise a dialog offers "解绑",
        // which unbinds "eleme", and "切换账号", which opens the login screen again.
        if (TextUtils.isEmpty(AccountManager.getInstance().getElemeAccount())) {
            ElemeLoginActivity.launch(this, 1100, "source_one_key_bind");
        } else {
            showBindDialog(mActivity, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    unbindPlatform("eleme");
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ElemeLoginActivity.launch(OnekeyOrderSetActivity.this, 1100, "source_one_key_bind");
                }
            }, true);
        }
    }


    @OnClick(R.id.ll_bind_baidu)
    void toBaidu() {
        // Same flow as toEleme, except that showSwitchAccount is false, so the dialog offers
        // unbinding only; the unbind uses the key "ebai".
        if (TextUtils.isEmpty(AccountManager.getInstance().getBaiduAccount())) {
            EBaiLoginActivity.start(this, 1100, "source_one_key_bind");
        } else {
            showBindDialog(mActivity, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    unbindPlatform("ebai");
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EBaiLoginActivity.start(OnekeyOrderSetActivity.this, 1100, "source_one_key_bind");
                }
            }, false);
        }
    }

    @OnClick({R.id.ll_bind_meituan})
    void toMeituan() {
        // 如果已经登录 则显示弹框
        if (TextUtils.isEmpty(AccountManager.getInstance().getMeituanAccount())) {
            //弹出美团登陆页面
            Intent meituan = new Intent(mActivity, OneClickBindActivity.class);
            meituan.putExtra(OneClickBindActivity.waimaiType, "meituan_waimai");
            OneClickBindActivity.waimaiType = "meituan_waimai";
            startActivityForResult(meituan, 1100);
        } else {
            showBindDialog(mActivity, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    unbindPlatform("meituan");
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //弹出美团登陆页面
                    Intent meituan = new Intent(mActivity, OneClickBindActivity.class);
                    meituan.putExtra(OneClickBindActivity.waimaiType, "meituan_waimai");
                    OneClickBindActivity.waimaiType = "meituan_waimai";
                    startActivityForResult(meituan, 1100);
                }
            }, true);
        }
    }

    @OnClick(R.id.btn_make_order)
    void toOneKeyMakeOrder() {
        String baiduAccount = AccountManager.getInstance().getBaiduAccount();
        String elemeAccount = AccountManager.getInstance().getElemeAccount();
        String meituanAccount = AccountManager.getInstance().getMeituanAccount();
        // When all three accounts are empty, the three labels shake and a toast asks for at least
        // one binding, and the screen stays open.
        if (Util.isEmpty(baiduAccount) && Util.isEmpty(elemeAccount) && Util.isEmpty(meituanAccount)) {    //账户屏幕抖动
            ViewUtils.shake(mTvBaidu);
            ViewUtils.shake(mTvEle);
            ViewUtils.shake(mTvMeituan);
            Util.showToast("请至少绑定一个平台账号");
        } else {
            // Continues only if PermissionUtil does not intercept. The combined flags clear the
            // existing task so that TabMainActivity becomes its root, and doFinish then closes
            // this screen.
            if (!PermissionUtil.getInstance().shouldIntercept(mActivity)) {
                Intent intent = new Intent(mActivity, TabMainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.putExtra("order_source_from", orderSourceFrom);
                startActivity(intent);
                doFinish();
            }
        }
    }


    @OnClick({R.id.ll_address, R.id.ll_no_address})
    public void onClick(View view) {
        Intent intent = new Intent(OnekeyOrderSetActivity.this, OneKeyOrderAddressActivity.class);
        switch (view.getId()) {
            case R.id.ll_address:
                if (shop != null) {
                    //shopid
                    intent.putExtra("wl_shopid", shop.getWl_shop_id());
                    //shopAddress
                    intent.putExtra("shopAddress", shop.getAddress());
                    //shopAddressDetail
                    intent.putExtra("shopAddressDetail", shop.getDetail_address());
                    //cityName
                    intent.putExtra("cityName", shop.getCity_name());
                    //city_id
                    intent.putExtra("city_id", shop.getCity_id());
                    //lat
                    intent.putExtra("lat", shop.getShop_latitude());
                    //lng
                    intent.putExtra("lng", shop.getShop_longitude());
                    //name
                    intent.putExtra("name", shop.getName());
                    //phone
                    intent.putExtra("phone", shop.getPhone());
                }
                //启动地址设置页
            case R.id.ll_no_address:
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onEvent(Message message) {
        if (message != null) {
            // Type 44 carries the chosen Shop in getWhat. A non-null shop swaps the row
            // visibility, shows the address and detail address joined by a space, and saves the
            // shop as Gson JSON. A null shop shows the no-address row. Every other type goes to
            // the superclass.
            switch (message.getType()) {    // 选择发单位置返回事件
                case 44:
                    shop = (ShopListModel.Shop) message.getWhat();
                    if (shop != null) {
                        Util.hideView(mLlNoAddress);
                        Util.showView(mLlAddress);
                        showSendInfo(shop.getAddress() + " " + shop.getDetail_address(), shop.getName(), shop.getPhone());
                        AccountManager.getInstance().saveSendShop(new Gson().toJson(shop));
                    } else {
                        Util.hideView(mLlAddress);
                        Util.showView(mLlNoAddress);
                    }
                    break;
                default:
                    super.onEvent(message);
                    break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with no data intent is ignored for both request codes.
        if (data != null) {
            switch (requestCode) {
                case 1100:
                    handleLoginResult(data.getStringExtra("action"), data.getStringExtra("platform"),
                            data.getStringExtra("username"));
                    break;
                // shop is replaced only when the "shop" extra is non-empty. Otherwise the previous
                // shop, if any, stays on screen.
                case 1001:
                    //接受返回的店铺地址并显示
                    String shopInfo = data.getStringExtra("shop");
                    if (!TextUtils.isEmpty(shopInfo)) {
                        shop = new Gson().fromJson(shopInfo, ShopListModel.Shop.class);
                        AccountManager.getInstance().saveSendShop(shopInfo);
                    }
                    if (shop != null) {
                        Util.hideView(mLlNoAddress);
                        Util.showView(mLlAddress);
                        showSendInfo(shop.getAddress(), shop.getName(), shop.getPhone());
                    } else {
                        Util.hideView(mLlAddress);
                        Util.showView(mLlNoAddress);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Does nothing unless both action and platform are non-empty. Only "login" counts as a login:
     * "loginout" and any unknown action, which is also logged, are treated as a logout. A login
     * with an empty username returns early, while a logout forces username to "" so the label and
     * the stored account are cleared. Example: ("loginout", "eleme", "x") empties mTvEle and the
     * stored account.
     */
    private void handleLoginResult(String action, String platform, String username) {
        if (!TextUtils.isEmpty(action) && !TextUtils.isEmpty(platform)) {
            boolean login;
            switch (action) {
                case "login":
                    login = true;
                    break;
                case "loginout":
                    login = false;
                    break;
                default:
                    Log.w("OneKeySet", "未知action");
                    login = false;
                    break;
            }

            if (login && TextUtils.isEmpty(username)) {
                return;
            } else {
                if (!login) {
                    username = "";
                }
            }

            // "baidu" and "ebai" both write to mTvBaidu but call different AccountManager setters.
            // An unknown platform changes nothing.
            switch (platform) {
                case "baidu":
                    mTvBaidu.setText(username);
                    AccountManager.getInstance().setBaiduAccount(username);
                    break;
                case "ebai":
                    mTvBaidu.setText(username);
                    AccountManager.getInstance().setEbaiAccount(username);
                    break;
                case "eleme":
                    mTvEle.setText(username);
                    AccountManager.getInstance().setElemeAccount(username);
                    break;
                case "meituan":
                    mTvMeituan.setText(username);
                    AccountManager.getInstance().setMeituanAccount(username);
                    break;
                default:
                    break;
            }
        }
    }

    //显示发单人信息
    private void showSendInfo(String address, String name, String phone) {
        // The address label is replaced only by a non-empty value, so older text stays otherwise.
        // The name and phone are joined by a space: name "A" with phone "123" gives "A 123", a
        // phone alone gives " 123", and both empty clears the label.
        if (!Util.isEmpty(address)) {
            mTvSendAddress.setText(address);
        }
        String who = "";
        if (!Util.isEmpty(name)) {
            who += name;
        }
        if (!Util.isEmpty(phone)) {
            who += " " + phone;
        }
        mTvSendName.setText(who);
    }

    @Override
    protected String getTitleText() {
        return "一键发单设置";
    }

    private void unbindPlatform(final String platform) {
        // On success this shows a toast and clears the local binding for the same platform key. On
        // failure it shows a toast only, and the stored account stays as it was.
        getNetInterface().unbindPlatform(platform, new ResponseCallback<Void>(this) {
            @Override
            public void onSuccess(Void aVoid) {
                super.onSuccess(aVoid);
                ToastUtil.show(R.string.unbind_success);
                clearPlatformBinding(platform);
            }

            @Override
            public void onFailure(int errorCode, String message) {
                super.onFailure(errorCode, message);
                ToastUtil.show(R.string.unbind_fail);
            }
        });
    }

    /**
     * 清除对应平台的绑定信息
     */
    private void clearPlatformBinding(String platform) {
        // For "ebai" and "eleme" this clears the stored account, the label, the token and the user
        // info, then posts a notify type through MessageManager. "meituan" has no account setter
        // here, so only its label and the HTTP client's cookies are cleared before the notify.
        // Null, empty or unknown keys do nothing.
        if (!TextUtils.isEmpty(platform)) {
            switch (platform) {
                case "ebai":
                    AccountManager.getInstance().setEbaiAccount("");
                    mTvBaidu.setText("");
                    AppConfig.setEbaiToken("");
                    AppConfig.setEbaiUserInfo("");
                    MessageManager.getInstance().notify(49);
                    break;
                case "eleme":
                    AccountManager.getInstance().setElemeAccount("");
                    mTvEle.setText("");
                    AppConfig.setElemeToken("");
                    AppConfig.setElemeUserInfo("");
                    MessageManager.getInstance().notify(50);
                    break;
                case "meituan":
                    mTvMeituan.setText("");
                    HttpClientHelper.clearMeituanCookies();
                    MessageManager.getInstance().notify(537);
                    break;
                default:
                    break;
            }
        }
    }

    public void showBindDialog(final Activity activity, final View.OnClickListener listener,
                               final View.OnClickListener switchListener, boolean showSwitchAccount) {
        // Each action first dismisses the dialog through the dialog field, which holds the value
        // show() returned, and then calls its listener if the listener is not null. The
        // switch-account action is added only when showSwitchAccount is true, and cancel just
        // dismisses.
        if (showSwitchAccount) {
            dialog = new ActionDialog.ActionDialogBuilder(activity)
                    .addAction("解绑", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            if (listener != null) {
                                listener.onClick(v);
                            }
                        }
                    })
                    .addAction("切换账号", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            if (switchListener != null) {
                                switchListener.onClick(v);
                            }
                        }
                    })
                    .setCancelListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    }).show();
        } else {
            dialog = new ActionDialog.ActionDialogBuilder(activity)
                    .addAction("解绑", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            if (listener != null) {
                                listener.onClick(v);
                            }
                        }
                    })
                    .setCancelListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    }).show();
        }

    }
}
