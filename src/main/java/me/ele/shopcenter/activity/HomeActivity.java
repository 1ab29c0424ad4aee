/*
 * Drives a home screen, hosted as a fragment, with two panels: an order form for a receiver, goods
 * and order source, and a one-click panel of three child fragments under a tab strip. Receiver
 * data arrives from typing, the suggestion list, the location picker, OCR results or posted
 * messages, and updateSubmitButton re-checks after each change whether submitting is allowed.
 * submitOrder checks login, the sender address and the phone, fills orderShop, and passes it with
 * selectedShop and ocrId to AddOrderActivity. Location results drive the address lookup and
 * banners, and onEvent handles codes posted through MessageManager.
 */
package me.ele.shopcenter.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.baidu.waimai.logisticslib.utils.CommonUtil;
import com.baidu.waimai.logisticslib.utils.DialogUtil;
import com.baidu.waimai.logisticslib.utils.JsonUtil;
import com.baidu.waimai.rider.base.model.DialogItemModel;
import com.baidu.waimai.rider.base.utils.LogUtil;
import com.baidu.waimai.rider.base.utils.Message;
import com.baidu.waimai.rider.base.utils.MessageManager;
import com.baidu.waimai.rider.base.utils.UIUtil;
import com.baidu.waimai.rider.base.utils.Util;
import com.baidu.waimai.rider.base.utils.helper.ToastHelper;
import com.baidu.waimai.rider.base.widge.QuickDelEditView;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.util.ArrayList;
import java.util.List;

import me.ele.shopcenter.BaseFragment;
import me.ele.shopcenter.R;
import app.config4.AppContext2;
import me.ele.shopcenter.account.AccountManager;
import me.ele.shopcenter.account.NoticeState;
import me.ele.shopcenter.callback.ResultCallback;
import me.ele.shopcenter.config.AppConfig;
import me.ele.shopcenter.helper.AddressHelper;
import me.ele.shopcenter.location.LocationManager;
import me.ele.shopcenter.model.OcrGraySwitchModel;
import me.ele.shopcenter.model.OcrInfoModel;
import me.ele.shopcenter.model.PTBannerModel;
import me.ele.shopcenter.model.PTGoodsInfoConfig;
import me.ele.shopcenter.model.PTHomeAddress;
import me.ele.shopcenter.model.ReceiveAddress;
import me.ele.shopcenter.model.ZenreRelModel;
import me.ele.shopcenter.model.ShopListInMapModel;
import com.baidu.waimai.rider.base.model.LoginConfigModel;
import me.ele.shopcenter.model.polling.PollingModel;
import me.ele.shopcenter.net.ApiClient;
import me.ele.shopcenter.net.ResponseCallback;
import me.ele.shopcenter.oneclick.ui.EBaiBusinessClickFragment;
import me.ele.shopcenter.oneclick.ui.ElemeOneClickFragment;
import me.ele.shopcenter.oneclick.ui.MeituanOneClickFragment;
import me.ele.shopcenter.permission.util.JustForFun;
import me.ele.shopcenter.util.Analytics;
import me.ele.shopcenter.util.AppLogger;
import me.ele.shopcenter.util.ClickThrottleUtil;
import me.ele.shopcenter.util.DialogHelper;
import me.ele.shopcenter.util.NetworkUtil2;
import me.ele.shopcenter.util.NoticeManager;
import me.ele.shopcenter.util.PermissionUtil;
import me.ele.shopcenter.util.ToastUtil;
import me.ele.shopcenter.widge.PagerSlidingTabStrip;
import me.ele.shopcenter.widge.ZenreRelSugView;
import me.ele.shopcenter.widge.ViewPagerCompat;
import me.ele.shopcenter.widge.addorder.HomeTitle;
import me.ele.shopcenter.widge.banner.GlideImageLoader;

/**
 * The lifecycle overrides near the end forward to the *Compat methods, which call the matching
 * super methods. The host is reached through the inherited activity field, which initData casts to
 * TabMainActivity. Clicks on views that have this class as their listener all go through onClick
 * to onViewClicked.
 */
public class HomeActivity extends BaseFragment implements View.OnClickListener {

    /**
     * Bound fields are package-private so that the generated ViewBinder can assign them. They are
     * null until onCreateView binds them.
     */
    @Bind(R.id.tv_start_address)
    TextView mTvStartAddress;

    @Bind(R.id.homepage_receiver_telphone_number)
    QuickDelEditView mHomePageReceiverTelphoneNumber;
    @Bind(R.id.ll_start_card)
    LinearLayout mLlDeliverCard;
    @Bind(R.id.ll_end_card)
    LinearLayout mLlReceiverCard;
    @Bind(R.id.rl_start_address)
    RelativeLayout mRlStartPosition;
    @Bind(R.id.ll_sug_list_view)
    ZenreRelSugView mHistorySugListView;

    @Bind(R.id.ll_receiver_tel_number_section)
    LinearLayout mReceiveTelNumberSection;

    @Bind(R.id.homepage_receiver_detail_name)
    QuickDelEditView mHomePageReceiverUserName;//用户名
    @Bind(R.id.homepage_receive_suffix_phone)
    QuickDelEditView mHomePageReceiveSuffixPhone;//收货人手机尾号
    @Bind(R.id.rl_start)
    RelativeLayout mRlStart;
    @Bind(R.id.activity_home)
    RelativeLayout mActivityHome;

    @Bind(R.id.rl_banner_layout)
    RelativeLayout mRlBannerLayout;
    @Bind(R.id.banner)
    MZBannerView mBanner;
    @Bind(R.id.tv_business_law)
    TextView mBusinessLaw;//接单协议

    @Bind(R.id.title_home)
    HomeTitle mTitleHome;
    @Bind(R.id.circle)
    ImageView mCircle;
    @Bind(R.id.rl_sendorder)
    RelativeLayout mRlSendorder;//发单区域
    @Bind(R.id.sl_sendorder)
    ScrollView mSlSendorder;//scrollView

    @Bind(R.id.one_click_layout)
    RelativeLayout oneClickLayout;//一键抢单页面
    @Bind(R.id.one_click_tab_strip)
    PagerSlidingTabStrip oneClickTabStrip;//一键抢单tab
    @Bind(R.id.one_click_viewpager_layout)
    ViewPagerCompat oneClickViewPagerCompat;//一键抢单viewpager
    @Bind(R.id.one_click_layout_login_meituan_rnlayout)
    LinearLayout one_click_layout_login_meituan_rnlayout;
    @Bind(R.id.banner_close_imageview)
    ImageView bannerCloseImageView;
    @Bind(R.id.homepage_receiver_address_select_layout)
    RelativeLayout end_address_select_layout;
    @Bind(R.id.homepage_receiver_house_number_view)
    QuickDelEditView mHomePageReceiverHouseNumber;

    @Bind(R.id.homepage_add_order_textview)
    TextView homepage_add_order_textview;
    @Bind(R.id.homepage_recceive_address_textview)
    TextView homepage_recceive_address_textview;

    @Bind(R.id.rl_take_photo)
    RelativeLayout rl_take_photo; // 打开识别图片的界面
    @Bind(R.id.tv_explain)
    TextView tv_explain;

    @Bind(R.id.rl_ocr_hint)
    RelativeLayout rl_ocr_hint;

    @Bind(R.id.rl_first_ocr_hint)
    RelativeLayout rl_first_ocr_hint; //第一次显示

    @Bind(R.id.rl_ocr)
    RelativeLayout rl_ocr;


    /**
     * Static, so the last selected one-click tab outlives this fragment instance. The page-change
     * listener and the source routing write it, and switchTab reselects it in the strip.
     */
    public static int currentTab = 0;//目前是那个tab
    /**
     * Set by the first back press and cleared 2000 ms later by a posted runnable. A second press
     * while it is set finishes the host.
     */
    private boolean exitPending;//是否退出

    private final String TAG2 = "HomeActivity";

    private EBaiBusinessClickFragment baiduFragment;
    private ElemeOneClickFragment elemeFragment;
    private MeituanOneClickFragment meituanFragment;


    private PollingModel.LastInfo.Msg lastMsg;
    private TabPagerAdapter pagerAdapter;
    /**
     * Raised by message 38 and consumed once on the next resume, where it may trigger resetState.
     */
    private boolean pendingRefresh = false;
    private boolean resumeRefresh = true;
    /**
     * Counts clicks on the title's switch-environment view. handleKeyDown opens
     * SwitchEnvironmentActivity on volume-up only when the count exceeds 7, and then resets it to
     * 0.
     */
    int envClickCount = 0;
    /**
     * True only while the start label shows a real address instead of the deliver_map placeholder.
     * setStartAddressText keeps it in step with the label.
     */
    private boolean startAddressSet = false;
    private AddressHelper addressHelper;
    /**
     * Sender, built from the login config's default address. loadGoods prefers its coordinates,
     * and submitOrder passes it to AddOrderActivity. Message 52 and resetSelectionState clear it.
     */
    private ShopListInMapModel selectedShop;
    /**
     * Receiver model. initData starts it as an empty model, fillOrderModel replaces it on each
     * submit, and the goods pickers read its category and weight text to preselect entries.
     */
    private ShopListInMapModel orderShop;
    /**
     * True only when the latest banner list had more than one page, so onStartCompat restarts
     * scrolling only for a list that can scroll.
     */
    private boolean bannerAutoPlay;
    private boolean flagB = false;
    private List<PTBannerModel> bannerList = new ArrayList<>();
    /**
     * Source name from message 531. handleIntentSource acts on it and clears it on the next
     * resume.
     */
    private String pendingSource = "";
    private String orderSourceFrom = "";

    /**
     * Last phone text handed to the suggestion list for fuzzy matching.
     */
    private String telFilter;
    /**
     * Set when OCR fills the form, so the phone watcher, which fires as fillFromOcr sets the text,
     * skips the suggestion search. A click on the phone field clears it.
     */
    private boolean ocrFilled;

    /**
     * These receiver strings mirror the form at submit time. Address and coordinates come only
     * from the picker, OCR, a suggestion or a reset, never from a typed field, and the coordinates
     * are kept as text.
     */
    private String receiverPhone = "";
    private String receiverSuffixPhone = "";

    private String receiverName = "";
    private String receiverAddress = "";
    private String receiverHouseNumber = "";
    private String receiverLatitude = "";
    private String receiverLongitude = "";
    /**
     * Id of the OCR result held in the form, passed on to AddOrderActivity. Picking a suggestion
     * clears it because the form then no longer holds OCR data.
     */
    private String ocrId = "";

    /**
     * Positions last confirmed in the goods dialog. New choices are compared with them so that the
     * analytics events fire only on a change.
     */
    private int selectedCategoryIndex = 0;
    private int selectedWeightIndex = 0;


    /**
     * Current goods choices. applyDefaultGoods or the goods dialog set category and weight, and
     * only the source dialog sets goodsSource. fillOrderModel copies all three into orderShop.
     */
    private PTGoodsInfoConfig.GoodsCategory goodsCategory;
    private PTGoodsInfoConfig.GoodsWeight goodsWeight;
    private PTGoodsInfoConfig.GoodsSource goodsSource;
    private int maxTabCount = 4;
    /**
     * Selected weight in kg as an int. It is shown in the goods label and passed to the dialog as
     * the initial weight.
     */
    private int goodsWeightValue;

    @Bind(R.id.bg_blue)
    View bgBlue;
    @Bind(R.id.ll_bg_sendorder)
    LinearLayout llBgSendorder;
    @Bind(R.id.rl_goods)
    RelativeLayout rlGoods;
    @Bind(R.id.rl_order)
    RelativeLayout rlOrder;
    @Bind(R.id.tv_order_source)
    TextView tvOrderSource;
    @Bind(R.id.tv_goods_category)
    TextView tvGoodsCategory;


    // for default good type and weight
    String defaultWeight = "1";

    private int lastSourceIndex = -1;

    /**
     * Starts true so that only the first successful loadGoods applies the server defaults. Later
     * loads refresh AppConfig without overwriting the user's pick.
     */
    private boolean goodsLoadPending = true;

    /**
     * Order number typed in the source dialog. It is shown after " | #" in the source label and is
     * cleared along with the source.
     */
    private String orderId = "";


    /**
     * -1 means no source has been chosen yet. The source dialog receives it to preselect the
     * current source.
     */
    private int sourceType = -1;
    /**
     * defaultCategoryId comes from the server default. selectedCategoryId starts there and follows
     * the goods dialog, and resetOrderSource sets it back.
     */
    private int defaultCategoryId = -1;
    private int selectedCategoryId = -1;
    private String categoryName = "";

    public static final String FROM_SOURCE_KEY = "from_source";


    public static String SOURCE_TYPE_A = "1";
    public static String SOURCE_TYPE_B = "3";
    public static String SOURCE_TYPE_C = "2";

    public static final String DEFAULT_FLAG = "1";


    /**
     * Tab positions. They must match the order in which TabPagerAdapter puts its fragments: 0, 1
     * and 2.
     */
    public static int ELEME_TAB = 0;
    public static int MEITUAN_TAB = 1;
    public static int BAIDU_TAB = 2;

    /**
     * Inflates without attaching to container, because the fragment system adds the returned view
     * itself. Binding must come before initViews, since every listener setup reads bound fields.
     */
    private View onCreateViewCompat(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_home, container, false);
        ButterKnife.bind(this, view);
        initViews();
        return view;
    }

    /**
     * Calls super.onStart itself, because onStart forwards here instead of calling super.
     */
    final void onStartCompat() {
        super.onStart();
        if (bannerAutoPlay) {
            mBanner.start();
        }
    }

    /**
     * Resume work runs in this order: tab routing from the intent or a pending source, a GPS
     * check, a fresh location if none has succeeded yet, then a deferred reset.
     */
    final void onResumeCompat() {
        super.onResume();
        handleIntentSource();
        // The host's checkGps runs wrapped in Util.runSafe.
        Util.runSafe(new Runnable() {
            @Override
            public void run() {
                activity.checkGps();
            }
        });

        // locate's callbacks set AppConfig.isLocated to true on success and false on failure. A
        // failed fix is therefore retried, with banner loading, on each resume.
        if (!AppConfig.isLocated) {
            locate(true);
        }

        if (pendingRefresh) {
            // The flag is cleared before the check, so one message 38 causes at most one reset.
            pendingRefresh = false;
            // The reset happens only when AddressHelper.shouldReset says so for the current sender
            // and receiver.
            boolean fromH5 = addressHelper != null && addressHelper.shouldReset(selectedShop, orderShop);
            if (fromH5) {
                resetState();
            }
        }
    }

    final void onPauseCompat() {
        super.onPause();
    }

    final void onStopCompat() {
        super.onStop();
        // Pauses banner scrolling while the fragment is stopped. onStartCompat restarts it when
        // autoplay applies.
        mBanner.pause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AccountManager.getInstance().setHomeDestroyed(true);
        clearAddressHelper();

        if (addressHelper != null) {
            addressHelper.cancelRequest();
        }
    }

    /**
     * Writes null under the support library's saved-fragments key before super.onCreate. The child
     * fragment manager then restores no old fragments, and the pager asks TabPagerAdapter for new
     * ones.
     */
    private void initCreateState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            savedInstanceState.putParcelable("android:support:fragments", null);
        }
        super.onCreate(savedInstanceState);
    }


    /**
     * Runs right after binding: listeners first, then data loading, then registration of the
     * address callback.
     */
    private void initViews() {
        bindListeners();
        initData();
        registerAddressCallback();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1102 is the login screen started by submitOrder. On return the submit is attempted
        // again only when the user is now logged in. 1018 is the receiver location
        // picker, and 1104 is the OCR camera.
        if (requestCode == 1102) {
            //jump to receiver activity
            if (AppConfig.isLogin) {
                submitOrder();
            }
        } else if (requestCode == 1018) {
            // Null data means the picker returned nothing, and the form stays as it was. Otherwise
            // the double coordinates are turned into text, for example 31.2 becomes "31.2".
            if (data != null) {
                receiverAddress = data.getExtras().getString("poiName");
                receiverLatitude = data.getExtras().getDouble("lat") + "";
                receiverLongitude = data.getExtras().getDouble("lng") + "";
                homepage_recceive_address_textview.setText(receiverAddress);
                updateSubmitButton();
            }
        } else if (requestCode == 1104) {
            if (data != null) {
                String ocr_data = data.getStringExtra("ocr_data");
                // A null model means ocr_data could not be parsed into OcrInfoModel. Its raw text,
                // when present, is then shown as the failure message.
                OcrInfoModel ocrInfoModel = (OcrInfoModel) JsonUtil.fromJson(ocr_data, OcrInfoModel.class);
                if (ocrInfoModel != null) {
                    // The hint stays visible while OCR data is in the form. It is hidden when
                    // submitOrder launches the order screen, or when no result came back.
                    rl_ocr_hint.setVisibility(View.VISIBLE);
                    ocrId = ocrInfoModel.getOcr_id();
                    fillFromOcr(ocrInfoModel);
                } else {
                    if (!TextUtils.isEmpty(ocr_data)) {
                        showOcrFailDialog(ocr_data);
                    }
                    rl_ocr_hint.setVisibility(View.GONE);
                }
            } else {
                rl_ocr_hint.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Confirmation dialog showing the server's message. The first button only records an analytics
     * event; the second records one and reopens the camera.
     */
    private void showOcrFailDialog(String message) {
        DialogUtil.showConfirm(getContext(), message, getString(R.string.ocr_writing),
                getString(R.string.ocr_again), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Analytics.track("poifaillayer", "106882");
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Analytics.track("poifaillayer", "106883");

                        openOcrCamera();
                    }
                }, true);
    }

    /**
     * Copies OCR fields into the form. Null fields leave the current entries, except the extension
     * phone, which is cleared. A latitude or longitude of 0 counts as missing and keeps the
     * previous value.
     */
    private void fillFromOcr(OcrInfoModel ocrInfoModel) {
        // Set before any setText, because setting the phone fires the text watcher at once and the
        // watcher must skip the suggestion search.
        ocrFilled = true;
        if (ocrInfoModel.getPhone() != null) {
            mHomePageReceiverTelphoneNumber.setText(ocrInfoModel.getPhone());
        }

        if (ocrInfoModel.getName() != null) {
            mHomePageReceiverUserName.setText(ocrInfoModel.getName());
        }

        if (ocrInfoModel.getAddress() != null) {
            homepage_recceive_address_textview.setText(ocrInfoModel.getAddress());
            receiverAddress = ocrInfoModel.getAddress();
        }

        if (ocrInfoModel.getDetail_address() != null) {
            mHomePageReceiverHouseNumber.setText(ocrInfoModel.getDetail_address());
        }

        if (ocrInfoModel.getCustomer_ext_tel() != null) {
            mHomePageReceiveSuffixPhone.setText(ocrInfoModel.getCustomer_ext_tel());
        } else {
            mHomePageReceiveSuffixPhone.setText("");
        }

        if (ocrInfoModel.getLatitude() != 0) {
            receiverLatitude = String.valueOf(ocrInfoModel.getLatitude());
        }
        if (ocrInfoModel.getLongitude() != 0) {
            receiverLongitude = String.valueOf(ocrInfoModel.getLongitude());
        }

        // When the server marks the result with is_integrated "0", its toast_text is shown in the
        // failure dialog even though the form was filled.
        if (!ocrInfoModel.getIs_integrated().equals("1") && ocrInfoModel.getIs_integrated().equals("0")) {
            showOcrFailDialog(ocrInfoModel.getToast_text());
        }


        // Filling changes the address and phone text, so the submit button is re-evaluated last.
        updateSubmitButton();
    }

    /**
     * Wires every form, tab and title listener and builds the one-click pager.
     */
    private void bindListeners() {
        mHistorySugListView.setActivity(activity);
        // A picked history entry replaces the receiver coordinates, the address and every form
        // field. It also clears ocrId, because the data no longer comes from OCR.
        mHistorySugListView.setSelectListener(new ZenreRelSugView.ZenreRelSelectListener() {
            @Override
            public void onItemSelected(ZenreRelModel.ZenreRelItem item) {
                receiverLatitude = item.customer_address_latitude;
                receiverLongitude = item.customer_address_longitude;
                receiverAddress = item.customer_poi_address;
                mHomePageReceiverTelphoneNumber.setText(item.customer_tel);
                mHomePageReceiveSuffixPhone.setText(item.customer_ext_tel);
                mHomePageReceiverUserName.setText(item.customer_name);
                mHomePageReceiverHouseNumber.setText(item.customer_extra_address);
                homepage_recceive_address_textview.setText(item.customer_poi_address);
                ocrId = "";
                // Focus leaves the phone field and the keyboard is hidden once an entry is chosen.
                mHomePageReceiverTelphoneNumber.clearFocus();
                UIUtil.hideSoftInput(activity);
                updateSubmitButton();
            }
        });

        // Clicks on the phone field reach onViewClicked, which turns the suggestion search back on
        // and sends guests to login.
        mHomePageReceiverTelphoneNumber.setOnClickListener(this);

        // Swiping is disabled, so pages change only through the tab strip or setSelection.
        oneClickViewPagerCompat.setDisableSlide(true);

        mLlDeliverCard.setOnClickListener(this);
        rl_take_photo.setOnClickListener(this);
        tv_explain.setOnClickListener(this);

        // Only afterTextChanged acts. It re-checks submit and updates the suggestion filter on
        // every edit, including programmatic setText calls.
        mHomePageReceiverTelphoneNumber.setOnTextWatcher(new QuickDelEditView.OnTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                LogUtil.d(TAG2, "receive tel = " + mHomePageReceiverTelphoneNumber.getText().toString());
                updateSubmitButton();
                telFilter = mHomePageReceiverTelphoneNumber.getText().toString();
                // The fuzzy search is skipped while the form holds OCR data.
                if(!ocrFilled)
                 mHistorySugListView.setTelFuzzy(telFilter);
            }
        });

        bannerCloseImageView.setOnClickListener(this);
        end_address_select_layout.setOnClickListener(this);
        homepage_add_order_textview.setOnClickListener(this);

        // A title tab change switches panels first, then lets PermissionUtil intercept if it needs
        // to.
        mTitleHome.setCheckChangeListener(new HomeTitle.CheckChangeListener() {
            @Override
            public void onCheckChanged(int index) {
                switchTab(index);
                PermissionUtil.getInstance().interceptIfNeeded(activity);
            }
        });
        // Counts rapid clicks. When isIntervalExceeded reports that the 3000 ms interval has
        // passed, the count restarts at 0. Otherwise it grows toward the volume-up check in
        // handleKeyDown.
        mTitleHome.getSwitchEnvironmentView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickThrottleUtil.isIntervalExceeded(3l * 1000)) {
                    envClickCount = 0;
                } else {
                    envClickCount++;
                }
            }
        });

        // The child fragment manager is used because the pager's fragments live inside this
        // fragment.
        FragmentManager fragmentManager = getChildFragmentManager();
        pagerAdapter = new TabPagerAdapter(fragmentManager);
        oneClickViewPagerCompat.setAdapter(pagerAdapter);
        pagerAdapter.notifyDataSetChanged();
        // A limit of 3 covers every other page of the three, so no tab fragment is destroyed when
        // switching.
        oneClickViewPagerCompat.setOffscreenPageLimit(3);

        oneClickTabStrip.setViewPager(oneClickViewPagerCompat);

        // The listener goes on the tab strip, which was given the pager just above.
        oneClickTabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            // The selected page is stored in the static currentTab, so returning to the panel
            // restores it.
            @Override
            public void onPageSelected(int position) {
                //record current tab in home activity
                currentTab = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });


        // For guests, any focus change, gained or lost, opens the login screen. Logged-in users
        // get the blue background when the field gains focus.
        mHomePageReceiverTelphoneNumber.setOnFocusListener(new QuickDelEditView.OnFocusListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(!AppConfig.isLogin) {
                    Intent intent = new Intent(activity,  PTLoginActivity.class);
                     startActivity(intent);
                }else{
                    if (hasFocus) {
                        showBlueBackground();
                    }
                }
            }
        });

        // The other text fields show the blue background on focus, with no login check.
        mHomePageReceiveSuffixPhone.setOnFocusListener(new QuickDelEditView.OnFocusListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    showBlueBackground();
                }
            }
        });

        mHomePageReceiverHouseNumber.setOnFocusListener(new QuickDelEditView.OnFocusListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    showBlueBackground();
                }
            }
        });

        mHomePageReceiverUserName.setOnFocusListener(new QuickDelEditView.OnFocusListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    showBlueBackground();
                }
            }
        });

        // The goods and order-source rows require login and send guests to the login screen
        // instead.
        rlGoods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!AppConfig.isLogin) {
                    Intent intent = new Intent(activity,  PTLoginActivity.class);
                    startActivity(intent);
                }else {
                    onPickGoods();
                }

            }
        });

        rlOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!AppConfig.isLogin) {
                    Intent intent = new Intent(activity,  PTLoginActivity.class);
                    startActivity(intent);
                }else {
                    showOrderSourcePicker();
                }

            }
        });
        // 商务协议
        UIUtil.expandViewTouchDelegate(mBusinessLaw, 20, 20, 20, 20);
    }

    /**
     * Fetches the goods configuration, stores its category, source and weight lists in
     * AppConfig.goodsInfoConfig, then applies the server defaults once. Coordinates come from the
     * sender shop, otherwise from the account's stored location. AppConfig's last fix is used only
     * when both values are empty. With no network it shows a toast and returns before any request.
     */
    public void loadGoods() {
        String longitude;
        String latitude;
        if (selectedShop != null) {
            longitude = selectedShop.getShop_longitude();
            latitude = selectedShop.getShop_latitude();
        } else {
            longitude = AccountManager.getInstance().getLongitude();
            latitude = AccountManager.getInstance().getLatitude();
        }
        // Both values must be empty for the fallback. A single empty value keeps the pair as it
        // is.
        if (TextUtils.isEmpty(longitude) && TextUtils.isEmpty(latitude)) {
            longitude = AppConfig.longitude;
            latitude = AppConfig.latitude;
        }

        if (!NetworkUtil2.isConnected()) {
            ToastUtil.show(AppContext2.getContext().getString(R.string.net_work_error));
            return;
        }

        if (activity != null) {
            activity.showLoadingDialog();
        }

        // The loading dialog is dismissed in onSuccess, onFailure and onFinish alike.
        activity.getNetInterface().getGoodsInfoConfig(longitude, latitude, new ResponseCallback<PTGoodsInfoConfig>(activity) {
            @Override
            public void onSuccess(PTGoodsInfoConfig o) {
                super.onSuccess(o);
                LogUtil.i(o + "");
                if (activity != null) {
                    activity.dismissLoadingDialog();
                }
                AppConfig.goodsInfoConfig.setGoods_category(o.getGoods_category());
                AppConfig.goodsInfoConfig.setGoods_source(o.getGoods_source());
                AppConfig.goodsInfoConfig.setGoods_weight(o.getGoods_weight());
                // to select default goods type and weight
                loadGoodsOnce();
            }

            @Override
            public void onFailure(int statusCode, String message) {
                super.onFailure(statusCode, message);
                LogUtil.i("message : " + message);
                if (activity != null) {
                    activity.dismissLoadingDialog();
                }
            }

            @Override
            public void onFinish() {
                if (activity != null) {
                    activity.dismissLoadingDialog();
                }
            }
        });
    }

    /**
     * Setup runs in this order: an empty receiver model, a location request that also loads
     * banners, attaching the address helper to the host, listeners, a placeholder banner, the OCR
     * hint and switch, the default sender address, and the goods configuration.
     */
    private void initData() {
        orderShop = new ShopListInMapModel();
        addressHelper = AddressHelper.getInstance();
        locate(true);
        if (addressHelper != null) {
            // The cast requires the host to be a TabMainActivity; any other host throws
            // ClassCastException here.
            addressHelper.attach((TabMainActivity) activity);
        }
        bindListeners();
        initBanner();
        refreshOcrHint();
        applyDefaultAddress();
        loadGoods();
    }

    /**
     * Called from loadGoods' success path; only the first call applies defaults.
     */
    private void loadGoodsOnce() {
        if (goodsLoadPending) {
            goodsLoadPending = false;
            applyDefaultGoods();
        }
    }

    /**
     * Takes the first category and the first weight marked is_default 1, and makes them the
     * current goods choice and label. If either list is missing, nothing changes. Without a
     * default category, categoryName and the category fields keep their old values.
     */
    private void applyDefaultGoods() {
        List<PTGoodsInfoConfig.GoodsCategory> goodsCategory = AppConfig.goodsInfoConfig.getGoods_category();//商品类型
        List<PTGoodsInfoConfig.GoodsWeight> goods_weight = AppConfig.goodsInfoConfig.getGoods_weight();//商品
        if (goodsCategory == null || goods_weight == null) {
            return;
        }

        for (PTGoodsInfoConfig.GoodsCategory good : goodsCategory) {
            if (1 != good.getIs_default()) {
                continue;
            }
            this.categoryName = good.getName();
            this.goodsCategory = good;
            this.defaultCategoryId = good.getCategory_id();
            this.selectedCategoryId = defaultCategoryId;
            break;
        }
        for (PTGoodsInfoConfig.GoodsWeight goodsWeight : goods_weight) {
            if (1 == goodsWeight.getIs_default()) {
                this.goodsWeightValue = goodsWeight.getWeight();
                this.goodsWeight = goodsWeight;
                break;
            }
        }
        if (!TextUtils.isEmpty(categoryName) && !TextUtils.isEmpty(String.valueOf(goodsWeightValue))) {
            // Label format: for example, category A with weight 2 gives "A  |  2kg".
            tvGoodsCategory.setText(categoryName + "  |  " + String.valueOf(goodsWeightValue) + "kg");
            // getResources needs the fragment attached to its host, so the color is applied only
            // when isAdded is true.
            if (isAdded()) {
                tvGoodsCategory.setTextColor(getResources().getColor(R.color.black_33));
            }
        }
    }

    /**
     * The first-time OCR hint follows AppConfig.shouldShowOcrHint. Whether the OCR entry itself
     * appears is decided by the server switch request.
     */
    private void refreshOcrHint() {
        if (AppConfig.shouldShowOcrHint()) {
            rl_first_ocr_hint.setVisibility(View.VISIBLE);
        } else {
            rl_first_ocr_hint.setVisibility(View.GONE);
        }
        loadOcrSwitch();
    }

    /**
     * Asks the server whether to show the OCR entry. It uses the account location, or AppConfig's
     * last fix when the account location is not valid.
     */
    private void loadOcrSwitch() {
        String longitude = AccountManager.getInstance().getLongitude();
        String latitude = AccountManager.getInstance().getLatitude();
        if (!AccountManager.isValidLocation(latitude, longitude)) {
            longitude = AppConfig.longitude;
            latitude = AppConfig.latitude;
        }
        activity.getNetInterface().getOcrGraySwitch(longitude, latitude, new ResponseCallback<OcrGraySwitchModel>(activity) {
            @Override
            public void onSuccess(OcrGraySwitchModel o) {
                super.onSuccess(o);
                // Only the first activity is read: id "1" shows the entry and any other value
                // hides it. An empty list or a failed request leaves visibility as it was.
                if (o.getActivities() != null && o.getActivities().size() > 0) {
                    String activity_id = ((OcrGraySwitchModel.ActivitiesBean) o.getActivities().get(0)).getActivity_id();

                    if (!TextUtils.isEmpty(activity_id) && activity_id.equals("1")) {
                        showOcrEntry();
                    } else {
                        hideOcrEntry();
                    }

                }
            }

            @Override
            public void onFailure(int statusCode, String message) {
                super.onFailure(statusCode, message);
                LogUtil.i("messsage : " + message);
            }
        });
    }

    private void showOcrEntry() {
        rl_ocr.setVisibility(View.VISIBLE);
    }

    private void hideOcrEntry() {
        rl_ocr.setVisibility(View.GONE);
    }


    /**
     * Position 0 shows the order form. Any other value shows the one-click panel and reselects
     * currentTab in the strip. The form is made INVISIBLE rather than GONE, so it keeps its layout
     * space.
     */
    public void switchTab(int position) {
        UIUtil.hideSoftInput(activity);
        if (position == 0) {
            mSlSendorder.setVisibility(View.VISIBLE);
            oneClickLayout.setVisibility(View.GONE);
            mTitleHome.updateLine(0);
        } else {
            mSlSendorder.setVisibility(View.INVISIBLE);
            oneClickLayout.setVisibility(View.VISIBLE);
            mTitleHome.updateLine(1);
            oneClickTabStrip.setSelection(currentTab);
        }
    }


    /**
     * Copies the login default address into the start label and selectedShop when one exists.
     * Otherwise the current sender is kept.
     */
    private void applyDefaultAddress() {
        if (hasDefaultAddress()) {
            LoginConfigModel.DefaultAddressInfo default_address = AccountManager.getInstance().getLoginConfig().getDefault_address();
            applyDefaultAddressInfo(default_address);
        }
    }

    // updates submit button enabled
    private void updateSubmitButton() {
        // Enabled only when the address, phone and goods labels are non-empty, the order source is
        // something other than the necessary placeholder, and a default sender address exists. The
        // phone format is not checked here; submitOrder checks it.
        if (TextUtils.isEmpty(homepage_recceive_address_textview.getText().toString()) || TextUtils.isEmpty(mHomePageReceiverTelphoneNumber.getText().toString())
                || TextUtils.isEmpty(tvOrderSource.getText().toString()) || TextUtils.isEmpty(tvGoodsCategory.getText().toString()) || tvOrderSource.getText().toString().equals(getString(R.string.necessary)) || !hasDefaultAddress()) {
            homepage_add_order_textview.setEnabled(false);
        } else {
            homepage_add_order_textview.setEnabled(true);
        }

    }

    /**
     * True only for a logged-in user whose login config carries a default address.
     */
    private boolean hasDefaultAddress() {
        if (AppConfig.isLogin) {
            LoginConfigModel loginConfig = AccountManager.getInstance().getLoginConfig();
            if (loginConfig != null && loginConfig.getDefault_address() != null && loginConfig.getDefault_address() != null) {
                return true;
            }
        }
        return false;
    }


    /**
     * 初始化banner
     */
    private void initBanner() {
        // A single local page with no banner key, so BannerViewHolder shows the default drawable
        // until message 48 supplies server pages.
        List<PTBannerModel> totalBannerModels = new ArrayList<>();
        PTBannerModel bannerModels1 = new PTBannerModel();
        bannerModels1.setDefault_image_src(R.drawable.default_home_top_banner);
        totalBannerModels.add(bannerModels1);
        mBanner.setPages(totalBannerModels, new MZHolderCreator<BannerViewHolder>() {
            @Override
            public BannerViewHolder createViewHolder() {
                return new BannerViewHolder();
            }
        });
        mRlBannerLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Gives the form its focused look: hides the banner area, removes the sender layout's padding
     * and shows the blue backdrop.
     */
    private void showBlueBackground() {
        mRlBannerLayout.setVisibility(View.GONE);
        llBgSendorder.setPadding(0, 0, 0, 0);
        bgBlue.setVisibility(View.VISIBLE);
    }

    /**
     * Ignores a null or empty list. More than one page turns autoplay on and starts the banner; a
     * single page stays still. The new pages then replace the current ones.
     */
    private void setBannerPages(List<PTBannerModel> bannerModels) {
        if (bannerModels != null && bannerModels.size() > 0) {
            if (bannerModels.size() > 1) {//一张图的时候不翻页
                bannerAutoPlay = true;
                mBanner.start();
            } else {
                bannerAutoPlay = false;
            }
            mBanner.setPages(bannerModels, new MZHolderCreator<BannerViewHolder>() {
                @Override
                public BannerViewHolder createViewHolder() {
                    return new BannerViewHolder();
                }
            });
        }
    }

    /**
     * Requests banners for the given coordinates and broadcasts the result as message 48 rather
     * than applying it, so onEvent's handler calls setBannerPages. A null list leaves bannerList
     * untouched. With no network it shows a toast instead.
     */
    private void loadBannerByLocation(double latitude, double longitude) {
        if (!NetworkUtil2.isConnected()) {
            ToastUtil.show(getString(R.string.net_work_error));
            return;
        }
        activity.getNetInterface().getBannerList("", longitude + "", latitude + "", new ResponseCallback<PTBannerModel>(activity) {
            @Override
            public void onSuccessList(List<PTBannerModel> bannerModelList) {
                super.onSuccessList(bannerModelList);
                if (bannerModelList != null) {
                    bannerList.clear();
                    bannerList.addAll(bannerModelList);
                    MessageManager.getInstance().notifyWhat(48, bannerList);
                }
            }

            @Override
            public void onFailure(int statusCode, String message) {
                super.onFailure(statusCode, message);
            }
        });
    }


    /**
     * Starts one location request. On success, the coordinates go through Util.getDotLastSixNum.
     * When they are valid, they feed the address lookup and, if loadBanner is set, the banner
     * request; they are stored in AppConfig either way. On failure, the start label falls back to
     * its placeholder and AppConfig.isLocated becomes false.
     */
    private void locate(final boolean loadBanner) {
        LocationManager.getInstance().startLocation(new LocationManager.LocationListener() {
                    @Override
                    public void onLocationSuccess(final AMapLocation location) {
                        final double latitude = Util.getDotLastSixNum(location.getLatitude());
                        final double longitude = Util.getDotLastSixNum(location.getLongitude());

                        AppLogger.log("location : latitude : " + latitude + " , longitude : " + longitude);

                        if (Util.isValidLocation(latitude, longitude)) {
                            sendLocation(String.valueOf(latitude), String.valueOf(longitude));
                            if (loadBanner) {
                                loadBannerByLocation(latitude, longitude);
                            }
                        }

                        // The city name replaces AppConfig's value only when the fix supplies one.
                        String cityName = location.getCity();
                        if (!TextUtils.isEmpty(cityName)) {
                            AppConfig.cityName = cityName;
                        }
                        AppConfig.latitude = latitude + "";
                        AppConfig.longitude = longitude + "";

                        // ClickThrottleUtil gets the fix as floats with a valid flag, or zeros
                        // marked invalid.
                        if (Util.isValidLocation(latitude, longitude)) {
                            ClickThrottleUtil.setLocation((float) longitude, (float) latitude, true);
                        } else {
                            ClickThrottleUtil.setLocation(0, 0, false);
                        }
                        // Set on any success callback, even with invalid coordinates, so
                        // onResumeCompat stops relocating.
                        AppConfig.isLocated = true;
                    }

                    @Override
                    public void onLocationFail(int errorCode, String errorInfo) {
                        AppLogger.log(" errorInfo : " + errorCode + " , errorInfo : " + errorInfo);
                        resetStartAddress();
                        ClickThrottleUtil.setLocation(0, 0, false);
                        AppConfig.isLocated = false;
                    }

                    @Override
                    public void onLocationFinish() {
                        AppLogger.log(" onLocationFinish : ");
                        // The notice check runs only for banner-loading requests, and only while
                        // NoticeState reports that no notice has been shown.
                        if (loadBanner && !NoticeState.isShown()) {
                            NoticeManager.getInstance().check(activity);
                        }
                    }

                }
        );
    }

    @Deprecated
    private void sendLocationDeprecated(final String latitude, final String longitude, String adCode) {
        if (addressHelper != null) {
            addressHelper.requestAddress(activity, latitude, longitude, adCode);
        }
    }

    /**
     * addressCallback, registered in initViews, handles the lookup's outcome.
     */
    private void sendLocation(final String latitude, final String longitude) {
        if (addressHelper != null) {
            addressHelper.requestAddress(activity, latitude, longitude);
        }
    }


    /**
     * Builds a shop model for the sender. Address and detail pass through Util.isEmpty, and an
     * empty value is stored as empty text.
     */
    private ShopListInMapModel buildShop(final String latitude, final String longitude,
                                         final String cityId,
                                         final String cityName,
                                         final String address,
                                         final String detailAddress) {
        ShopListInMapModel historyModel = new ShopListInMapModel();
        historyModel.setShop_latitude(latitude);
        historyModel.setShop_longitude(longitude);
        historyModel.setCity_id(cityId);
        historyModel.setCity_name(cityName);
        if (Util.isEmpty(address)) {
            historyModel.setAddress("");
        } else {
            historyModel.setAddress(address);
        }
        if (Util.isEmpty(detailAddress)) {
            historyModel.setDetail_address("");
        } else {
            historyModel.setDetail_address(detailAddress);
        }
        return historyModel;
    }


    private void registerAddressCallback() {
        if (addressHelper != null) {
            addressHelper.register(addressCallback);
        }
    }

    /**
     * Shows the placeholder only when the label is empty or already the placeholder, so a real
     * address survives location and lookup failures.
     */
    private void resetStartAddress() {
        String address = mTvStartAddress.getText().toString();
        String startAddressText = Util.getString(R.string.deliver_map);
        if (TextUtils.isEmpty(address) || startAddressText.equals(address)) {
            setStartAddressText(Util.getString(R.string.deliver_map));
        }
    }

    /**
     * A successful lookup stores city and district in AppConfig for later requests. A null model
     * or a failure only resets the start label when no real address is shown.
     */
    private AddressHelper.AddressCallback addressCallback =
            new AddressHelper.AddressCallback() {
                @Override
                public void onSuccess(PTHomeAddress addrModel) {
                    if (addrModel != null) {
                        AppConfig.cityId = addrModel.getCity_id();
                        AppConfig.cityName = addrModel.getCity_name();
                        // The district id is turned into text by concatenation.
                        AppConfig.districtId = "" + addrModel.getDistrict_id();
                        AppConfig.districtName = addrModel.getDistrict_name();
                    } else {
                        resetStartAddress();
                    }
                }

                @Override
                public void onFailure(int errorCode, String msg) {
                    resetStartAddress();
                }

                @Override
                public void onFinish() {

                }
            };


    private void clearAddressHelper() {
        if (addressHelper != null) {
            addressHelper.unregister();
        }
    }


    /**
     * Dispatches clicks by view identity. Most branches send guests to the login screen first. The
     * receiver card and deliver card let PermissionUtil intercept instead.
     */
    private void onViewClicked(View view) {
        if (view == mLlReceiverCard) {
            Analytics.track("105819", "home");

            boolean intercepted = PermissionUtil.getInstance().interceptIfNeeded(activity);
            if (intercepted) {
                return;
            }

            //进入到 收货人搜索页
            if (orderShop == null) {
                // With no orderShop, the search opens without extras. Otherwise the receiver's
                // coordinates, address, detail, city, name and phone are passed along.
                Intent intent = new Intent(activity, SearchSugReceiveActivity.class);
                startActivity(intent);
            } else {
                Intent intent = new Intent(activity, SearchSugReceiveActivity.class);
                intent.putExtra("lat", orderShop.getShop_latitude());
                intent.putExtra("lng", orderShop.getShop_longitude());
                intent.putExtra("address", orderShop.getAddress());
                intent.putExtra("shopAddressDetail", orderShop.getDetail_address());
                intent.putExtra("city_id", orderShop.getCity_id());
                intent.putExtra("cityName", orderShop.getCity_name());
                intent.putExtra("name", orderShop.getName());
                intent.putExtra("phone", orderShop.getPhone());
                startActivity(intent);
            }
        } else if (view == bannerCloseImageView) {
            showBlueBackground();
        } else if (view == end_address_select_layout) {
            if(!AppConfig.isLogin) {
                startActivity(new Intent(activity,  PTLoginActivity.class));
            }else{
                Analytics.track("105819", "home");
                // The picker starts from the account's stored location and returns through
                // onActivityResult with code 1018.
                Intent intent = new Intent();
                intent.setClass(activity, LocationChooseActivity.class);
                intent.putExtra("lat", AccountManager.getInstance().getLatitude());//纬度
                intent.putExtra("lng", AccountManager.getInstance().getLongitude());//经度
                intent.putExtra("cityName", AccountManager.getInstance().getCityName());//城市名字
                intent.putExtra("city_id", AccountManager.getInstance().getCityId());//城市id
                startActivityForResult(intent, 1018);
            }

        } else if (view == homepage_add_order_textview) {
            submitOrder();
        } else if (view == mLlDeliverCard) {
            PermissionUtil.getInstance().interceptIfNeeded(activity);
        } else if (view == rl_take_photo) {
            if(!AppConfig.isLogin) {
                startActivity(new Intent(activity,  PTLoginActivity.class));
            }else {
                openOcrCamera();
            }
        } else if (view == tv_explain) {
            // The explain page URL uses the online or the test base, depending on
            // CommonUtil.isOnline.
            String url = CommonUtil.isOnline ? ApiClient.ONLINE_BASE_URL + ApiClient.OCR_EXPLAIN_PATH : ApiClient.TEST_BASE_URL + ApiClient.OCR_EXPLAIN_PATH;
            Intent intent = new Intent(getActivity(), InstaWebviewActivity.class);
            intent.putExtra(InstaWebviewActivity.URL, url);
            intent.putExtra(InstaWebviewActivity.HEADER, InstaWebviewActivity.HEADER_NORMAL);
            intent.putExtra("reload_on_restart", false);
            startActivity(intent);
        } else if (view == mHomePageReceiverTelphoneNumber) {
            // A tap means the user is editing the phone, so the suggestion search is turned back
            // on.
            ocrFilled = false;
            if(!AppConfig.isLogin) {
                startActivity(new Intent(activity, PTLoginActivity.class));
            }
        }
    }

    /**
     * Opens the OCR camera only with camera permission, expecting the result under code 1104, and
     * hides the first-time hint. Without permission it shows a toast.
     */
    private void openOcrCamera() {
        if (JustForFun.hasPermission(getActivity(), Manifest.permission.CAMERA)) {
            Intent i = new Intent(activity, OcrCameraActivity.class);
            startActivityForResult(i, 1104);
            rl_first_ocr_hint.setVisibility(View.GONE);
        } else {
            ToastUtil.show("快鸽速递手机相机权限未开启，请在系统设置中开启");
        }
    }


    /**
     * Each submit builds a new orderShop from the form. goodsWeight comes from the defaults or the
     * goods picker and may be missing, and goodsSource comes from the source picker. goodsSource
     * is dereferenced here, and the submit button stays disabled until a source is chosen.
     */
    private void fillOrderModel() {
        // Reads the text fields as they are now. Address and coordinates come from the fields the
        // pickers set.
        receiverPhone = mHomePageReceiverTelphoneNumber.getText().toString();
        receiverSuffixPhone = mHomePageReceiveSuffixPhone.getText().toString();
        receiverName = mHomePageReceiverUserName.getText().toString();
        receiverHouseNumber = mHomePageReceiverHouseNumber.getText().toString();
        ShopListInMapModel addOrderModel = new ShopListInMapModel();
        addOrderModel.setPhone(receiverPhone);
        addOrderModel.setPhoneSuffix(receiverSuffixPhone);
        addOrderModel.setName(receiverName);
        addOrderModel.setAddress(receiverAddress);
        addOrderModel.setDetail_address(receiverHouseNumber);
        addOrderModel.setShop_latitude(receiverLatitude);
        addOrderModel.setShop_longitude(receiverLongitude);
        // The fresh model replaces orderShop entirely, so it ends up holding only what is set in
        // this method.
        orderShop = addOrderModel;
        orderShop.setGoodsSource(goodsSource);
        orderShop.setGoodsWeight(goodsWeight);
        orderShop.setOrderId(orderId);
        // Category is optional here; without one, the category fields stay unset.
        if(goodsCategory!=null){
            orderShop.setGoodsCategory(goodsCategory);
            orderShop.setGood_catagory_item(goodsCategory.getName());
            orderShop.setGood_catagory(goodsCategory.getCategory_id()+"");
        }

        if (goodsWeight != null) {
            orderShop.setGood_weight(goodsWeight.getWeight()+"");
        }
        orderShop.setGoods_source_name(goodsSource.getName());
        // orderId is stored both as the order id and as original_index.
        orderShop.setOriginal_index(orderId);
        orderShop.setGoods_source_icon_url(goodsSource.getUrl());
        orderShop.setGood_source(goodsSource.getSource()+"");
    }

    /**
     * Sets the start label to the address, followed by a space and the detail when there is one;
     * for example, "A Road" and "Room 2" give "A Road Room 2". It then builds selectedShop from
     * the same values plus the name and phone.
     */
    private void applyDefaultAddressInfo(LoginConfigModel.DefaultAddressInfo addressInfo) {
        String address = "";
        if (addressInfo != null && !TextUtils.isEmpty(addressInfo.getAddress())) {
            address = addressInfo.getAddress();
        }
        String detailAddress = "";
        if (AccountManager.getInstance().getLoginConfig() != null && AccountManager.getInstance().getLoginConfig().getDefault_address() != null) {
            detailAddress = AccountManager.getInstance().getLoginConfig().getDefault_address().getDetail_address();
        }

        if (!TextUtils.isEmpty(detailAddress)) {
            setStartAddressText(address + " " + detailAddress);
        } else {
            setStartAddressText(address);
        }
        String name = addressInfo.getName();
        String phone = addressInfo.getPhone();

        String latitude = "";
        String longitude = "";
        String cityId = "";
        String cityName = "";
        if (addressInfo != null) {
            latitude = addressInfo.getLatitude();
            longitude = addressInfo.getLongitude();
            cityId = addressInfo.getCity_id();
            cityName = addressInfo.getCity_name();
        }
        selectedShop = buildShop(latitude, longitude, cityId, cityName, address, detailAddress);
        selectedShop.setName(name);
        selectedShop.setPhone(phone);
    }

    private void setOrderShop(ShopListInMapModel order) {
        // Stores the given model as the receiver that submitOrder hands on.
        this.orderShop = order;
        if (order != null) {
            String address = "";
            String name = "";
            String phone = "";
            if (TextUtils.isEmpty(order.getDetail_address())) {
                address = order.getAddress();
            } else {
                address = order.getAddress() + " " + order.getDetail_address();
            }
            name = order.getName();
            phone = order.getPhone();
        }

    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            applyDefaultAddress();
            loadGoods();
        }
    }


    @Override
    public void onEvent(Message message) {
        if (message != null) {
            int type = message.getType();
            switch (type) {
                case 1:
                    activity.doFinish();
                    break;
                // Cancels the address request, dismisses the permission dialog, and resets sender
                // and receiver, relocating if the host is in front. Code 4 does the same without
                // cancelling the request.
                case 2: {
                    if (addressHelper != null) {
                        addressHelper.cancelRequest();
                    }
                    cancelPendingDialog();
                    resetSelectionState(true);
                }
                break;
                case 4: {
                    cancelPendingDialog();
                    resetSelectionState(true);
                }
                break;
                case 35: {
                    applyDefaultAddress();
                }
                break;
                // 48 is the code loadBannerByLocation posts along with the banner list.
                case 48: {
                    List<PTBannerModel> bannerModels = (List<PTBannerModel>) message.getWhat();
                    setBannerPages(bannerModels);
                }
                break;
                case 38:
                    pendingRefresh = true;
                    break;
                // Builds a receiver from the posted address, fills a missing city id or name from
                // AppConfig, and submits right away.
                case 37: {
                    ReceiveAddress address = (ReceiveAddress) message.getWhat();
                    ShopListInMapModel order = new ShopListInMapModel();
                    order.setPhone(address.getContactsInfoModel().getTel());
                    order.setName(address.getContactsInfoModel().getName());
                    order.setAddress(address.getMapSugListModel().getAddress());
                    order.setDetail_address(address.getMapSugListModel().getDetailAddress());
                    order.setShop_latitude(address.getMapSugListModel().getLatitude());
                    order.setShop_longitude(address.getMapSugListModel().getLongitude());
                    order.setIsHistory(true);
                    String cityId = "";
                    String cityName = "";
                    cityId = TextUtils.isEmpty(address.getCityId()) ? AppConfig.cityId + "" : address.getCityId();
                    cityName = TextUtils.isEmpty(address.getCityName()) ? AppConfig.cityName : address.getCityName();
                    order.setCity_id(cityId);
                    order.setCity_name(cityName);
                    setOrderShop(order);
                    submitOrder();
                }
                break;
                // Clears the sender and shows the placeholder label.
                case 52: {
                    selectedShop = null;
                    setStartAddressText("");
                }
                break;
                case 46: {
                    resetReceiverForm();
                }
                break;
                // Clears sender and receiver, remembers the source name for handleIntentSource,
                // and opens the matching one-click tab. An unknown name still reselects the
                // current tab and clears the form.
                case 531: {
                    clearSelection();
                    pendingSource = (String) message.getWhat();
                    if ("eleme_source".equals(pendingSource)) {
                        switchTab(1);
                        currentTab = ELEME_TAB;
                    } else if ("baiduwaimai_source".equals(pendingSource)) {
                        switchTab(1);
                        currentTab = BAIDU_TAB;
                    } else if ("meituan_source".equals(pendingSource)) {
                        switchTab(1);
                        currentTab = MEITUAN_TAB;
                    }
                    oneClickTabStrip.setSelection(currentTab);
                    resetReceiverForm();
                }
                break;
                // 50, 49 and 538 ask the matching tab fragment to refresh. These are the codes the
                // source-routing methods notify.
                case 50: {
                    if (elemeFragment != null) {
                        elemeFragment.refreshOrderList();
                    }
                }
                break;
                case 49: {
                    if (baiduFragment != null) {
                        baiduFragment.refreshOrderList();
                    }
                }
                break;
                case 538: {
                    if (meituanFragment != null) {
                        meituanFragment.refreshOrderList();
                    }
                }
                break;
                // Reloads both the OCR switch and the goods configuration.
                case 543: {
                    loadOcrSwitch();
                    loadGoods();
                }
                break;
                default:
                    super.onEvent(message);
                    break;
            }
        }
    }

    /**
     * Empties every receiver field and the order source. Clearing the phone fires the text
     * watcher, which re-checks submit and, unless ocrFilled is set, resets the suggestion filter.
     */
    private void resetReceiverForm() {
        // reset form content
        receiverLatitude = "";
        receiverLongitude = "";
        receiverAddress = "";

        mHomePageReceiverTelphoneNumber.setText("");
        mHomePageReceiveSuffixPhone.setText("");
        mHomePageReceiverUserName.setText("");
        mHomePageReceiverHouseNumber.setText("");
        homepage_recceive_address_textview.setText("");
        mHomePageReceiverTelphoneNumber.clearFocus();
        resetOrderSource();
        UIUtil.hideSoftInput(activity);
        updateSubmitButton();
    }

    /**
     * Puts back the necessary placeholder, which updateSubmitButton treats as no source.
     * goodsSource may keep an old object, but submit stays off until a new pick. Goods return to
     * the server defaults.
     */
    private void resetOrderSource() {
        tvOrderSource.setText(R.string.necessary);
        tvOrderSource.setTextColor(getResources().getColor(R.color.black_cc));
        sourceType = -1;
        orderId="";
        // reset default goods info
        selectedCategoryId = defaultCategoryId;
        applyDefaultGoods();
    }

    private void clearSelection() {
        resetSelectionState(true);
    }

    /**
     * Routes tabs on resume in priority order: an order_source_from intent extra, then a pending
     * source from message 531, then the title's selected tab.
     */
    private void handleIntentSource() {
        if (activity.getIntent() != null && !TextUtils.isEmpty(activity.getIntent().getStringExtra("order_source_from"))) {
            orderSourceFrom = activity.getIntent().getStringExtra("order_source_from");
            handleSourceFromName();
            // Blanking the extra makes it apply once; the next resume falls through to the other
            // branches.
            activity.getIntent().putExtra("order_source_from", "");
        } else if ("eleme_source".equals(pendingSource)) {
            switchTab(1);
            currentTab = ELEME_TAB;
            oneClickTabStrip.setSelection(currentTab);
            // Each pending-source branch also asks its fragment to refresh, then clears
            // pendingSource.
            MessageManager.getInstance().notify(50);
            pendingSource = "";
        } else if ("baiduwaimai_source".equals(pendingSource)) {
            switchTab(1);
            currentTab = BAIDU_TAB;
            oneClickTabStrip.setSelection(currentTab);
            MessageManager.getInstance().notify(49);
            pendingSource = "";
        } else if ("meituan_source".equals(pendingSource)) {
            switchTab(1);
            currentTab = MEITUAN_TAB;
            oneClickTabStrip.setSelection(currentTab);
            MessageManager.getInstance().notify(538);
            pendingSource = "";
        } else if (mTitleHome.isAddorderSelected()) {
            switchTab(0);
        } else {
            switchTab(1);
            // update tab
            oneClickTabStrip.setSelection(currentTab);
        }
    }

    private void resetState() {
        resetSelectionState(false);
    }

    /**
     * Resets the sender label to the placeholder and drops the receiver model. With inc set, a
     * location request follows if the host is in front; otherwise resumeRefresh is raised.
     */
    private void resetSelectionState(boolean inc) {
        if (selectedShop != null) {
            selectedShop = null;
            String sendMap = Util.getString(R.string.deliver_map);
            setStartAddressText(sendMap);
        }

        if (orderShop != null) {
            orderShop = null;
        }

        if (inc) {
            if (activity.isFront()) {
                locate(false);
            } else {
                resumeRefresh = true;
            }
        }
    }

    /**
     * Checks in this order: login, opening the login screen under code 1102 so that
     * onActivityResult retries the submit; a default sender; a valid phone, with no message when
     * it is invalid; a receiver address; and the host's verification dialog. Only after all of
     * these is the order model filled and the order screen launched.
     */
    private void submitOrder() {
        if (!AppConfig.isLogin) {
            startActivityForResult( new Intent(activity,PTLoginActivity.class), 1102);
        } else if (!hasDefaultAddress()) {
            ToastUtil.show("请设置默认发货地址");
        } else {

            if (PermissionUtil.isValidPhone(mHomePageReceiverTelphoneNumber.getText().toString())) {
                if (TextUtils.isEmpty(receiverAddress)) {
                    ToastUtil.show("请选择收货人地址");
                } else {
                    if (activity != null && activity.isShowDifVeferyDialog()) {
                        activity.showDifVerfiryDialog();
                    } else {
                        fillOrderModel();
                        rl_ocr_hint.setVisibility(View.GONE);
                        AddOrderActivity.launchWithOcr(activity, selectedShop, orderShop, ocrId);
                    }
                }
            }
        }
    }

    /**
     * A null label view is ignored. Empty text or the placeholder text shows the placeholder in
     * gray with startAddressSet false. Any other text is shown dark with startAddressSet true.
     */
    private void setStartAddressText(String startAddress) {
        if (mTvStartAddress != null) {
            String startPlaceHolder = Util.getString(R.string.deliver_map);
            if (!TextUtils.isEmpty(startAddress)) {
                if (startPlaceHolder.equals(startAddress)) {
                    mTvStartAddress.setTextColor(Util.getColor(R.color.color_999999));
                    startAddressSet = false;
                } else {
                    mTvStartAddress.setTextColor(Util.getColor(R.color.wmpass_333333));
                    startAddressSet = true;
                }
                mTvStartAddress.setText(startAddress);
            } else {
                startAddressSet = false;
                mTvStartAddress.setTextColor(Util.getColor(R.color.color_999999));
                mTvStartAddress.setText(startPlaceHolder);
            }
        }
    }

    /**
     * Sets both texts in gray and hides each view whose text is empty.
     */
    private void setTextWithVisibility(TextView mainView, String mainText, TextView auxView, String auxText) {
        if (mainView != null) {
            mainView.setText(mainText);
            mainView.setTextColor(Color.parseColor("#999999"));
            Util.showHideView(mainView, !Util.isEmpty(mainText));
        }
        if (auxView != null) {
            auxView.setText(auxText);
            auxView.setTextColor(Color.parseColor("#999999"));
            Util.showHideView(auxView, !Util.isEmpty(auxText) ? true : false);
        }
    }

    // handle key down event
    public boolean handleKeyDown(int keyCode, KeyEvent event) {
        // Every key is reported as handled, since result starts true and only the back branch can
        // change it.
        boolean result = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            result = handleBackPress();
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            if (envClickCount > 7) {
                Intent intent = new Intent(activity, SwitchEnvironmentActivity.class);
                startActivity(intent);
                envClickCount = 0;
            }
        }
        return result;
    }

    /**
     * Two-press exit. A press at 0 s shows the toast, and a press at 1.5 s finishes the host. A
     * press at 2.5 s would only show the toast again, because the flag was reset at 2 s.
     */
    private boolean handleBackPress() {
        boolean handled = true;
        if (exitPending) {
            ToastHelper.getInstance().cancel();
            activity.doFinish();
        } else {
            exitPending = true;
            ToastHelper.getInstance().showLongToast("再点一次退出程序");
            activity.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    exitPending = false;
                }
            }, 2000);
        }

        return handled;
    }

    public void cancelPendingDialog() {
        PermissionUtil.dismissDialog();
    }


    /**
     * Maps the intent's source name to a one-click tab and notifies that fragment's refresh code.
     * Any non-empty name reselects currentTab in the strip.
     */
    private void handleSourceFromName() {

        if (!TextUtils.isEmpty(orderSourceFrom)) {
            if ("eleme_source".equals(orderSourceFrom)) {
                switchTab(1);
                currentTab = ELEME_TAB;
                MessageManager.getInstance().notify(50);
            } else if ("baiduwaimai_source".equals(orderSourceFrom)) {
                switchTab(1);
                currentTab = BAIDU_TAB;
                MessageManager.getInstance().notify(49);
            } else if ("meituan_source".equals(orderSourceFrom)) {
                switchTab(1);
                currentTab = MEITUAN_TAB;
                MessageManager.getInstance().notify(538);
            }
            oneClickTabStrip.setSelection(currentTab);
        }
    }


    /**
     * Builds the goods dialog from the cached lists and returns silently if either list is empty.
     * On confirm, the chosen category and weight become the current goods, the label and the
     * preselection, and orderShop is updated when present.
     */
    private void showGoodsPicker() {

        activity.dismissLoadingDialog();
        List<DialogItemModel> categoryItems = buildCategoryItems(AppConfig.goodsInfoConfig.getGoods_category());
        List<DialogItemModel> weightItems = buildWeightItems(AppConfig.goodsInfoConfig.getGoods_weight(), orderShop == null ? AppConfig.goodsInfoConfig.getGoods_category().get(0).getCategory_id() + "" : orderShop.getGood_weight());

        if (weightItems == null || weightItems.size() <= 0 || categoryItems == null || categoryItems.size() <= 0) {
            return;
        }
        DialogHelper.showGoodsDialog(activity, categoryItems, weightItems, selectedCategoryId, goodsWeightValue, new com.baidu.waimai.rider.base.utils.DialogUtil.DialogCallback() {
            @Override
            public void confirm(int position, DialogItemModel item) {

            }

            @Override
            public void confirm(int option1, DialogItemModel item1, int option2, DialogItemModel item2) {
                if (selectedCategoryIndex != option1) {
                    Analytics.track("105782", "buy");
                }
                if (selectedWeightIndex != option2) {
                    Analytics.track("105780", "buy");
                }
                selectedCategoryIndex = option1;
                selectedWeightIndex = option2;
                String newCategoryId = AppConfig.goodsInfoConfig.getGoods_category().get(option1).getCategory_id() + "";
                String newCategoryName = AppConfig.goodsInfoConfig.getGoods_category().get(option1).getName() + "";
                String newWeightText = AppConfig.goodsInfoConfig.getGoods_weight().get(option2).getWeight() + "";
                if (orderShop != null) {
                    orderShop.setGood_catagory(newCategoryId);
                    orderShop.setGood_weight(newWeightText);
                    orderShop.setGood_catagory_item(newCategoryName);
                }
                goodsCategory = AppConfig.goodsInfoConfig.getGoods_category().get(option1);
                goodsWeight = AppConfig.goodsInfoConfig.getGoods_weight().get(option2);
                tvGoodsCategory.setText(item1.getValue() + "  |  " + item2.getValue() + "kg");
                tvGoodsCategory.setTextColor(getResources().getColor(R.color.black_33));
                selectedCategoryId = item1.getId();
                // The weight value is the int text that buildWeightItems made, so parseInt yields
                // that weight back.
                goodsWeightValue = Integer.parseInt(item2.getValue());
                updateSubmitButton();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    /**
     * Shows the source dialog with the current source and order number preselected. A null source
     * leaves everything unchanged. With an order number, the label reads name | #number, for
     * example "S | #12".
     */
    final void showOrderSourcePicker() {
        DialogHelper.showSourceDialog(getActivity(), AppConfig.goodsInfoConfig.getGoods_source(), sourceType, orderId, new DialogHelper.GoodsSourceListener() {
            @Override
            public void onSourceSelected(PTGoodsInfoConfig.GoodsSource source, String _orderId) {
                if (source != null) {
                    orderId = _orderId;

                    if (TextUtils.isEmpty(orderId)) {
                        tvOrderSource.setText(source.getName());
                    } else {
                        tvOrderSource.setText(source.getName() + " | #" + _orderId);
                    }
                    tvOrderSource.setTextColor(getResources().getColor(R.color.black_33));
                    sourceType = source.getSource();
                    goodsSource = source;
                    updateSubmitButton();
                }
            }
        });
    }

    // create tabs
    private class TabPagerAdapter extends FragmentPagerAdapter {

        /**
         * Titles and icons follow tabFragments' order. The counted titles start as plain copies
         * and are what the strip shows.
         */
        private final String[] tabTitles = new String[]{"饿了么", "美团外卖", "饿百商家"};
        private String[] tabTitlesWithCount = new String[]{"饿了么", "美团外卖", "饿百商家"};
        private int[] tabIcons = new int[]{R.drawable.pt_eleme_logo, R.drawable.pt_meituan_logo,R.drawable.pt_baiduwaimai_logo};
        private Fragment[] tabFragments = new Fragment[3];

        /**
         * Creating the adapter creates the three tab fragments and stores them in the outer
         * fields, so onEvent can refresh them. The array order fixes the tab indices.
         */
        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
            elemeFragment = new ElemeOneClickFragment();
            baiduFragment = new EBaiBusinessClickFragment();
            meituanFragment = new MeituanOneClickFragment();
            //make order in tabs here
            tabFragments[0] = elemeFragment;
            tabFragments[1] = meituanFragment;
            tabFragments[2] = baiduFragment;
        }

        @Override
        public Fragment getItem(int position) {
            return tabFragments[position];
        }

        @Override
        public int getCount() {
            return tabFragments.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitlesWithCount[position];
        }

        /**
         * Appends a count to one title, so a count of 5 adds "(5)" after the title, and then
         * redraws the strip.
         */
        private void updateTabTitle(int index, long waybillCount) {
            tabTitlesWithCount[index] = tabTitles[index] + "(" + String.valueOf(waybillCount) + ")";
            oneClickTabStrip.notifyDataSetChanged();
        }
    }


    /**
     * Each category becomes an item carrying its id, its position as text and its name. The
     * selected item is the last one whose id matches orderShop's category text, or the first item
     * when none matches.
     */
    private List<DialogItemModel> buildCategoryItems(List<PTGoodsInfoConfig.GoodsCategory> goodsCategoryList) {
        if (goodsCategoryList == null) {
            return null;
        }
        List<DialogItemModel> goodsCategoryItemList = new ArrayList<>();
        int index = 0;
        for (int i = 0; i < goodsCategoryList.size(); i++) {
            goodsCategoryItemList.add(new DialogItemModel(goodsCategoryList.get(i).getCategory_id(), i + "", goodsCategoryList.get(i).getName() + "", false));

            if (orderShop != null && !TextUtils.isEmpty(orderShop.getGood_catagory())) {
                if (orderShop.getGood_catagory().equals(goodsCategoryList.get(i).getCategory_id() + "")) {
                    index = i;
                }
            }
        }
        DialogItemModel item = goodsCategoryItemList.get(index);
        item.setSelected(true);
        return goodsCategoryItemList;
    }

    /**
     * Each weight gets an id of its position times 1000 (the third weight gets 2000) and its kg as
     * text. An item is selected when its text equals selectedWeightContent, or equals
     * defaultWeight when selectedWeightContent is empty.
     */
    private List<DialogItemModel> buildWeightItems(List<PTGoodsInfoConfig.GoodsWeight> goodsWeightList, String selectedWeightContent) {
        if (goodsWeightList == null) {
            return null;
        }
        List<DialogItemModel> mGoodsWeightItemList = new ArrayList<>();
        for (int i = 0; i < goodsWeightList.size(); i++) {
            int id = i * 1000;
            mGoodsWeightItemList.add(new DialogItemModel(id + "", String.valueOf(goodsWeightList.get(i).getWeight()),
                    !TextUtils.isEmpty(selectedWeightContent) ? ((selectedWeightContent.equals(goodsWeightList.get(i).getWeight() + ""))) : ((defaultWeight.equals(goodsWeightList.get(i).getWeight() + "")))));
        }
        return mGoodsWeightItemList;
    }

    /**
     * Works like loadGoods, but has no AppConfig fallback and applies no default goods, and b runs
     * only after a successful response. With no network or no host it returns before any request.
     */
    public void loadGoodsThen(final ResultCallback b) {

        String longitude;
        String latitude;
        if (selectedShop != null) {
            longitude = selectedShop.getShop_longitude();
            latitude = selectedShop.getShop_latitude();
        } else {
            longitude = AccountManager.getInstance().getLongitude();
            latitude = AccountManager.getInstance().getLatitude();
        }

        if (!NetworkUtil2.isConnected()) {
            ToastUtil.show(AppContext2.getContext().getString(R.string.net_work_error));
            return;
        }

        if (activity != null) {
            activity.showLoadingDialog();
        }else {
            return;
        }

        activity.getNetInterface().getGoodsInfoConfig(longitude, latitude, new ResponseCallback<PTGoodsInfoConfig>(activity) {
            @Override
            public void onSuccess(PTGoodsInfoConfig o) {
                super.onSuccess(o);
                LogUtil.i(o + "");
                AppConfig.goodsInfoConfig.setGoods_category(o.getGoods_category());
                AppConfig.goodsInfoConfig.setGoods_source(o.getGoods_source());
                AppConfig.goodsInfoConfig.setGoods_weight(o.getGoods_weight());
                if (activity != null) {
                    activity.dismissLoadingDialog();
                }
                b.onResult();
            }

            @Override
            public void onFailure(int statusCode, String message) {
                super.onFailure(statusCode, message);
                if (activity != null) {
                    activity.dismissLoadingDialog();
                }
                LogUtil.i("message : " + message);
            }

            @Override
            public void onFinish() {

            }
        });
    }


    /**
     * Uses the cached configuration when both the weight and category lists are present. Otherwise
     * it fetches the configuration first and opens the dialog from the callback.
     */
    final void onPickGoods() {
        if (AppConfig.goodsInfoConfig != null) {
            if (AppConfig.goodsInfoConfig.getGoods_weight() != null && AppConfig.goodsInfoConfig.getGoods_category() != null) {
                showGoodsPicker();
                return;
            }
        }

        loadGoodsThen(new ResultCallback() {
            @Override
            public void onResult() {
                showGoodsPicker();
            }
        });
    }


    // 进入接单协议页
    @OnClick(R.id.tv_business_law)
    public void jumpBusinessLawH5Page() {

        // The binder attaches this method to tv_business_law through a debounced listener.
        // launchIntent is BaseFragment's starter.
        Intent intent = new Intent(activity, InstaWebviewActivity.class);
        intent.putExtra(InstaWebviewActivity.URL,
                ClickThrottleUtil.getBusinessLawUrl());
        launchIntent(intent);
    }

    /**
     * Calls BaseFragment's no-argument onHiddenChanged, which is separate from the boolean
     * override above.
     */
    final void callSuperOnHiddenChanged() {
        super.onHiddenChanged();
    }

    public void notifyHiddenChanged() {
        callSuperOnHiddenChanged();
    }

    @Override
    public void onClick(View view) {
        onViewClicked(view);
    }

    /**
     * Forwards to initCreateState, which edits the saved state before calling super.onCreate.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        initCreateState(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return onCreateViewCompat(inflater, container, savedInstanceState);
    }

    @Override
    public void onPause() {
        onPauseCompat();
    }

    @Override
    public void onResume() {
        onResumeCompat();
    }

    @Override
    public void onStart() {
        onStartCompat();
    }

    @Override
    public void onStop() {
        onStopCompat();
    }

    /**
     * Static, so holders keep no reference to the fragment. The banner creates one holder per page
     * through the creators in initBanner and setBannerPages.
     */
    public static class BannerViewHolder implements MZViewHolder<PTBannerModel> {
        private ImageView bannerImage;

        @Override
        public View createView(Context context) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_banner, null);
            bannerImage = (ImageView) view.findViewById(R.id.iv_banner);
            return view;
        }

        @Override
        public void onBind(Context context, final int position, final PTBannerModel data) {
            bindBanner(context, position, data);
        }

        /**
         * A server page, one with a banner key, loads an image URL built on the online base,
         * records a view event for positions 0 to 2, and opens goto_url in the web view on click.
         * A page without a key shows its local drawable.
         */
        public void bindBanner(Context context, final int position, final PTBannerModel data) {
            if (!TextUtils.isEmpty(data.getBanner_key())) {
                if (position == 0) {
                    Analytics.track("105825", "home");
                }
                if (position == 1) {
                    Analytics.track("105824", "home");
                }
                if (position == 2) {
                    Analytics.track("105823", "home");
                }
                String urlPrefix = ApiClient.ONLINE_BASE_URL + "kuaige/app/bannerapi/getbannerpic?banner_key=";
                String url = urlPrefix + data.getBanner_key();
                GlideImageLoader glideImageLoader = new GlideImageLoader();
                glideImageLoader.displayImage(context, url, bannerImage, R.drawable.default_home_top_banner);
                bannerImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (position == 0) {
                            Analytics.track("105822", "home");
                        }
                        if (position == 1) {
                            Analytics.track("105821", "home");
                        }
                        if (position == 2) {
                            Analytics.track("105820", "home");
                        }
                        // The activity is started from the application context, which is why the
                        // NEW_TASK flag is added.
                        Intent intent = new Intent(AppContext2.getContext(), InstaWebviewActivity.class);
                        intent.putExtra(InstaWebviewActivity.URL, data.getGoto_url());
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        AppContext2.getContext().startActivity(intent);
                    }
                });
            } else {
                bannerImage.setImageResource(data.getDefault_image_src());
            }
        }
    }

}
