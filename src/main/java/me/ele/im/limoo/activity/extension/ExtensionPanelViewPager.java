/*
 * Builds a chat extension panel: a paged grid of action buttons. Its items come from the launching
 * Intent's extras and, when a remote switch is on and a material loader service exists, from a
 * network toolbox query whose items are appended after them. init must run first: it reads
 * services from the Context, resolves the optional panel callback, finds the ViewPager and loads
 * data, which PanelPagerAdapter splits into one page view per eight items. Taps reach
 * mOnClickListener, which checks permissions and routes built-in actions to the camera, gallery,
 * location and coupon handlers through the delegate, sends other actions to the panel callback,
 * then records a click event. attachToParent and detachFromParent move the panel in and out of a
 * host container.
 */
package me.ele.im.limoo.activity.extension;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import app.resources.ColorIds;
import app.resources.ViewIds;
import app.resources.LayoutIds;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.ele.im.base.material.EIMMaterialCallBack;
import me.ele.im.base.material.EIMMaterialLoader;
import me.ele.im.base.material.MaterialData;
import me.ele.im.base.material.RequestMaterialBody;
import me.ele.im.base.ut.EIMUTManager;
import me.ele.im.base.utils.BizUtils;
import me.ele.im.base.utils.LimooSwitchManager;
import me.ele.im.limoo.activity.LIMActivity;
import me.ele.im.limoo.utils.KeyboardHelper;
import me.ele.im.location.SelectLocateActivity;
import me.ele.im.location.LocationPermissionUtils;
import me.ele.im.uikit.AppUtils;
import me.ele.im.uikit.EIMClassLoader;
import me.ele.im.uikit.EIMImageLoaderAdapter;
import me.ele.im.uikit.EIMPanelCallback;
import me.ele.im.uikit.EIMTrackerCallback;
import me.ele.im.uikit.camera.LCameraActivity;
import me.ele.im.uikit.camera.PermissionUtils;
import me.ele.im.uikit.coupon.CouponHelper;
import me.ele.im.uikit.db.UISP;
import me.ele.im.uikit.drawable.BorderDrawable;
import me.ele.im.uikit.internal.ActivityResultDelegate;
import me.ele.im.uikit.internal.Utils;
import me.ele.im.uikit.picture.SelectPictureActivity;

public class ExtensionPanelViewPager extends FrameLayout {

    // Hot-patch hook: when set and supporting a method id, the call is dispatched to the patch instead
    private static transient ISurgeon $surgeonFlag;
    /**
     * Launch Intent kept by init; page views receive it, and startMultiSelect copies loader extras
     * from it, so it must be set before any adapter is built.
     */
    private Intent mConfig;

    /**
     * Found in the inflated layout by init; setPanelData uses it, so data loading must come after
     * the lookup.
     */
    private ViewPager mViewPager;
    /**
     * Stays null until a non-empty item list arrives; UTExposureExtension treats null as nothing
     * to report.
     */
    private PanelPagerAdapter mPagerAdapter;

    /**
     * Delegates to the two-argument constructor with no attributes; no layout or data exists until
     * init is called.
     */
    public ExtensionPanelViewPager(Context context) {
        this(context, null);
    }

    public ExtensionPanelViewPager(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 点击扩展面板中的按钮事件回调
     */
    private OnClickListener mOnClickListener = new OnClickListener() {
        private static transient ISurgeon $surgeonFlag;

        @Override
        public void onClick(int postion, View view, PanelBtnItem item) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                surgeon.surgeon$dispatch("1", new Object[]{this, postion, view, item});
                return;
            }
            // Location has three paths: inside the time window UISP reports, the denied notice is
            // shown when permission is missing and the picker is then opened; outside it, a
            // granted permission opens the picker directly; otherwise a permission request goes
            // through the hosting LIMActivity and the request time is stored, which starts a new
            // window.
            if (ExtensionUtils.LOCATION.equals(item.action)) {
                Context context = view.getContext();
                if (UISP.isInLocationTime()) {
                    if (!LocationPermissionUtils.checkLocationPermission(context)) {
                        LocationPermissionUtils.showPermissionDenied(context);
                    }
                    ExtensionPanelViewPager.this.onClickLocation(context);
                } else if (LocationPermissionUtils.checkLocationPermission(context)) {
                    ExtensionPanelViewPager.this.onClickLocation(context);
                } else {
                    // Permission requests need the LIMActivity API, so any other delegate type (or
                    // null) makes the tap do nothing beyond tracking.
                    if (delegate instanceof LIMActivity) {
                        ((LIMActivity) delegate).setRequestLocationPermissions();
                        UISP.setLocationTime(System.currentTimeMillis());
                    }
                }
            } else if (ExtensionUtils.GALLERY.equals(item.action)) {
                // Gallery needs only read permission, whereas the camera below checks
                // PermissionUtils.isPermissionAll.
                if (PermissionUtils.isPermissionRead(view.getContext())) {
                    ExtensionPanelViewPager.this.onClickGallery(view, view.getContext());
                } else {
                    if (delegate instanceof LIMActivity) {
                        ((LIMActivity) delegate).requestGalleryPermissions();
                    }
                }
            } else if (ExtensionUtils.CAMERA.equals(item.action)) {
                Context context = view.getContext();
                if (PermissionUtils.isPermissionAll(context)) {
                    ExtensionPanelViewPager.this.onClickCamera(context);
                } else {
                    if (delegate instanceof LIMActivity) {
                        ((LIMActivity) delegate).setRequestCameraPermissions();
                    }
                }
            } else if (ExtensionUtils.COUPON.equals(item.action)) {
                ExtensionPanelViewPager.this.onClickCoupon(view);
            } else {
                // Actions that are not built in need a panel callback loaded from the Intent;
                // without one a generic error toast is shown instead.
                if (mCallback == null) {
                    AppUtils.showToast("好像出错了...");
                } else {
                    mCallback.onClick(view.getContext(), item.action);
                }
            }
            // Runs after every branch, including permission requests and the error toast, so each
            // tap is counted as one click event whatever its outcome.
            UTTrackTrace(true, postion, item.title);
        }
    };

    /**
     * Shared by click and exposure tracking: both send the same three-part spm string and a
     * parameter map holding the item position and title, differing only in event name and tracker
     * method.
     */
    private void UTTrackTrace(boolean click, int pos, String actionTitle) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "21")) {
            surgeon.surgeon$dispatch("21", new Object[]{this, click, pos, actionTitle});
            return;
        }
        // The current conversation's data map is extended with the two panel keys before being
        // sent.
        Map customParams = EIMUTManager.getCurCidDataMap();
        customParams.put("limoo_biztype_ext", "" + pos);
        customParams.put("limoo_template_name", actionTitle);
        // Produces "bx24059.cx81747.dx76027".
        String spmD = String.format("%s.%s.%s", "bx24059", "cx81747", "dx76027");
        if (click) {
            EIMUTManager.getInstance().trackClickEvent(this, "IM", "Click_IM_Extention", spmD, customParams);
        } else {
            EIMUTManager.getInstance().trackExposureView(this, "IM", "Exposure_IM_Extention", spmD, customParams);
        }
    }

    /**
     * Page views are built once in the constructor and reused; instantiateItem and destroyItem
     * only add and remove them from the ViewPager container.
     */
    public class PanelPagerAdapter extends PagerAdapter {
        private static transient ISurgeon $surgeonFlag;

        private Context mContext;

        /**
         * Flat item list across all pages; getCount and exposure tracking both read it.
         */
        private ArrayList<PanelBtnItem> mDatas;
        private ArrayList<ExtensionPanelViewPagerItemView> mViewDatas;

        public PanelPagerAdapter(Context context, ArrayList<PanelBtnItem> datas) {
            mContext = context;
            mDatas = datas;
            mViewDatas = getPagerViews(datas);
        }

        public ArrayList<PanelBtnItem> getDatas() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                return (ArrayList<PanelBtnItem>) surgeon.surgeon$dispatch("1", new Object[]{this});
            }
            return mDatas;
        }

        /**
         * Each page view gets the image loader, the Intent config and the shared click listener
         * before its item slice is set.
         */
        private ArrayList<ExtensionPanelViewPagerItemView> getPagerViews(ArrayList<PanelBtnItem> datas) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "2")) {
                return (ArrayList<ExtensionPanelViewPagerItemView>) surgeon.surgeon$dispatch("2", new Object[]{this, datas});
            }
            ArrayList<ExtensionPanelViewPagerItemView> builder = new ArrayList<>();
            // one page per 8 items
            for (int i = 0; i < datas.size(); ) {
                ExtensionPanelViewPagerItemView view = new ExtensionPanelViewPagerItemView(mContext);
                view.setCallBack(imageLoader);
                view.setConfig(mConfig);
                view.setOnClickListener(mOnClickListener);
                // Arguments evaluate left to right, so the view gets the old i as start and i + 8
                // as end while i moves to i + 8; with 9 items, pages start at 0 and 8, giving two
                // views.
                view.initData(datas, i, i += 8);
                builder.add(view);
            }
            return builder;
        }

        @Override
        public int getCount() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "3")) {
                return (Integer) surgeon.surgeon$dispatch("3", new Object[]{this});
            }
            // Ceiling division by 8: 8 items give (7)/8+1 = 1 page, 9 give (8)/8+1 = 2, and null
            // or empty gives 0, matching the number of views getPagerViews builds.
            return mDatas == null || mDatas.size() == 0 ? 0 : (mDatas.size() - 1) / 8 + 1;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "6")) {
                return (Boolean) surgeon.surgeon$dispatch("6", new Object[]{this, view, object});
            }
            // instantiateItem returns the page view itself as the key, so identity comparison is
            // enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "4")) {
                return surgeon.surgeon$dispatch("4", new Object[]{this, container, position});
            }
            // Guards a position beyond the prebuilt views; the ViewPager then gets null as the
            // page key.
            if (position >= mViewDatas.size()) {
                return null;
            }
            ExtensionPanelViewPagerItemView view = mViewDatas.get(position);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "5")) {
                surgeon.surgeon$dispatch("5", new Object[]{this, container, position, object});
                return;
            }
            // The view is only detached, not discarded, so the same instance can be re-added when
            // the page comes back into range.
            container.removeView((View) object);
        }
    }

    /**
     * Image loading service from the Context, handed to every page view; fetched in init before
     * any data is loaded.
     */
    private EIMImageLoaderAdapter imageLoader;
    /**
     * Set only when the Context supplies an EIMMaterialLoader; null forces the local-only path in
     * init.
     */
    private EIMMaterialLoader extensionBoxLoader;
    private EIMTrackerCallback tracker;
    private EIMClassLoader classLoader;
    private EIMPanelCallback mCallback;

    private String mSessionid;
    /**
     * Panel height in dp, converted to pixels in attachToParent; init resets it to 240 through
     * setDoubleLine, setSingleLine sets 145.
     */
    private int mHeight = 240;

    /**
     * Reads a class name from the Intent and instantiates it through the EIM class loader, passing
     * the custom-data Bundle; returns null when no name is given or no loader exists, and any
     * loading or construction failure is rethrown as a RuntimeException, which aborts init.
     */
    private EIMPanelCallback getPanelCallback(Intent config) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            return (EIMPanelCallback) surgeon.surgeon$dispatch("7", new Object[]{this, config});
        }
        Bundle custom = config.getBundleExtra("me.ele.im.extra.CUSTOM_DATA");
        try {
            String callback = config.getStringExtra("me.ele.im.extra.PANEL_CALLBACK");
            if (!TextUtils.isEmpty(callback) && null != classLoader) {
                return (EIMPanelCallback) classLoader.loadClass(custom, callback).newInstance();
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return null;
    }

    /**
     * Builds the Intent-supplied items; a missing or empty list gives an empty list, never null,
     * so callers can append to it, and a Bundle missing a key yields a null field for that item.
     */
    private ArrayList<PanelBtnItem> getParamCount(Intent config) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            return (ArrayList<PanelBtnItem>) surgeon.surgeon$dispatch("10", new Object[]{this, config});
        }
        ArrayList<PanelBtnItem> allItems = new ArrayList<>();

        ArrayList<Bundle> paramItems = config.getParcelableArrayListExtra("me.ele.im.extra.PANEL_ITEMS");
        if (paramItems != null && paramItems.size() != 0) {
            for (Bundle bundle : paramItems) {
                String text = bundle.getString("me.ele.im.extra.panel_TEXT");
                String iconUrl = bundle.getString("me.ele.im.extra.panel_ICON");
                String scheme = bundle.getString("me.ele.im.extra.panel_ACTION");
                allItems.add(new PanelBtnItem(text, iconUrl, scheme));
            }
        }
        return allItems;
    }

    /**
     * Local-only path, also used as the fallback when the network request fails.
     */
    private void loadDefaultData(final Context context, final Intent config) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, context, config});
            return;
        }
        setPanelData(context, getParamCount(config));
    }

    /**
     * An empty or null list returns early, leaving any existing adapter in place, so a panel with
     * no items shows nothing instead of an empty page.
     */
    private void setPanelData(Context context, ArrayList<PanelBtnItem> builder) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{this, context, builder});
            return;
        }
        if ((builder != null ? builder.size() : 0) == 0) {
            return;
        }
        mPagerAdapter = new PanelPagerAdapter(context, builder);
        mViewPager.setAdapter(mPagerAdapter);
    }

    /**
     * Turns loader JSON into items, skipping each entry that is null, fails to parse, has empty
     * data, is not a toolbox material, or whose extension data is missing or invalid; never
     * returns null.
     */
    private ArrayList<PanelBtnItem> parseItemFromJson(List<JSONObject> jsonArray) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (ArrayList<PanelBtnItem>) surgeon.surgeon$dispatch("3", new Object[]{this, jsonArray});
        }

        ArrayList<PanelBtnItem> result = new ArrayList<>();
        if (jsonArray == null || jsonArray.size() == 0) {
            return result;
        }
        for (JSONObject jsonObject : jsonArray) {
            if (jsonObject == null) {
                continue;
            }
            MaterialData materialData = MaterialData.parse(jsonObject.toJSONString());
            if (materialData == null || TextUtils.isEmpty(materialData.data) || !materialData.isToolBox()) {
                continue;
            }

            MaterialExtensionData extensionData = MaterialExtensionData.parse(materialData.data);
            if (extensionData == null || !extensionData.isValid()) {
                continue;
            }
            result.add(new PanelBtnItem(extensionData.getTitle(), extensionData.icon, extensionData.scheme));
        }
        return result;
    }

    @SuppressLint("WrongConstant")
    public void init(final Context context, final Intent config) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, context, config});
            return;
        }
        int lineColor = AppUtils.getContext().getResources().getColor(ColorIds.im_color_ui_divided_line);
        int backgroundColor = AppUtils.getContext().getResources().getColor(ColorIds.im_color_ui_page_bg);
        // Border drawable built from the divider colour and page background colour; padding below
        // leaves the bottom edge at zero.
        ViewCompat.setBackground(this, new BorderDrawable(0, lineColor, backgroundColor));

        int pagePadding = Utils.dp2px(context, 20f);
        setPadding(pagePadding, pagePadding, pagePadding, 0);
        View.inflate(context, LayoutIds.im_panel_extension_view_pager_layout, this);

        tracker = (EIMTrackerCallback) context.getSystemService("me.ele.im.service.TRACKER");
        classLoader = (EIMClassLoader) context.getSystemService("me.ele.im.service.CLASS_LOADER");

        setDoubleLine();

        mCallback = getPanelCallback(config);
        mConfig = config;

        imageLoader = (EIMImageLoaderAdapter) context.getSystemService("me.ele.im.service.IMAGE_LOADER");
        Object extensionBoxLoaderObj = context.getSystemService("me.ele.im.service.EXTENSION_BOX_LOADER");
        if (extensionBoxLoaderObj != null && extensionBoxLoaderObj instanceof EIMMaterialLoader) {
            extensionBoxLoader = (EIMMaterialLoader) extensionBoxLoaderObj;
        }

        String conversationId = config.getStringExtra("me.ele.im.extra.CONVERSATION_ID");

        mViewPager = (ViewPager) findViewById(ViewIds.panel_viewPager);
        // Falls back to Intent items when the remote switch is off or no material loader service
        // was found; the network path below is taken only when both are present.
        if (!isLoadDataFromNet() || extensionBoxLoader == null) {
            loadDefaultData(context, config);
            return;
        }

        String scene = config.getStringExtra("me.ele.im.extra.SCENE");
        String industryType = config.getStringExtra("me.ele.im.extra.INDUSTRY_TYPE");

        RequestMaterialBody body = RequestMaterialBody.createBody(context, "TOOLBOX", industryType, scene, conversationId);
        extensionBoxLoader.load("mtop.alsc.impaas.queryMaterialListWithRule", body, new EIMMaterialCallBack() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onSuccess(List<JSONObject> jsonArray) {
                ISurgeon surgeon1 = $surgeonFlag;
                if (InstrumentAPI.support(surgeon1, "1")) {
                    surgeon1.surgeon$dispatch("1", new Object[]{this, jsonArray});
                    return;
                }

                // On success, the Intent items come first and the network items are appended after
                // them, so local buttons keep the leading positions.
                ArrayList<PanelBtnItem> allItems = getParamCount(config);
                ArrayList<PanelBtnItem> result = parseItemFromJson(jsonArray);
                allItems.addAll(result);
                setPanelData(context, allItems);
            }

            @Override
            public void onFail(int code, String msg) {
                ISurgeon surgeon1 = $surgeonFlag;
                if (InstrumentAPI.support(surgeon1, "2")) {
                    surgeon1.surgeon$dispatch("2", new Object[]{this, code, msg});
                    return;
                }

                // A failed request still shows the Intent-supplied items.
                loadDefaultData(context, config);
            }
        });
    }

    /**
     * 将此View挂到容器中
     */
    public void attachToParent(FrameLayout root) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "17")) {
            surgeon.surgeon$dispatch("17", new Object[]{this, root});
            return;
        }
        // KeyboardHelper gets the pixel height through a static field, so the last attached
        // panel's height is the one it sees.
        int height = Utils.dp2px(this.getContext(), mHeight);
        KeyboardHelper.extensionPanelHeight = height;

        // A View can have only one parent, so the panel is removed from any current container
        // before being added to the new root.
        ViewGroup parent = (ViewGroup) getParent();
        try {
            if (parent != null) {
                parent.removeView(this);
            }
            // Full width, fixed pixel height from mHeight; any exception from removal or adding is
            // printed and ignored, leaving the panel possibly detached.
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, height);
            root.addView(this, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 将此View移除容器
     */
    public void detachFromParent() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "18")) {
            surgeon.surgeon$dispatch("18", new Object[]{this});
            return;
        }
        // Does nothing when the panel is not attached.
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
        }
    }

    /**
     * 是否从云上拉取数据
     */
    private boolean isLoadDataFromNet() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            return (Boolean) surgeon.surgeon$dispatch("6", new Object[]{this});
        }
        // Remote switch deciding whether init queries the network for toolbox items.
        return LimooSwitchManager.getInstance().getSwitchValue("extension_box_switch");
    }

    public void setSessionid(String sessionid) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, sessionid});
            return;
        }
        mSessionid = sessionid;
    }

    private void setSingleLine() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            surgeon.surgeon$dispatch("8", new Object[]{this});
            return;
        }
        mHeight = 145;
    }

    private void setDoubleLine() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            surgeon.surgeon$dispatch("9", new Object[]{this});
            return;
        }
        mHeight = 240;
    }

    /**
     * Starts every picker and camera activity; when null, those handlers return without doing
     * anything, and permission requests additionally need it to be a LIMActivity.
     */
    private ActivityResultDelegate delegate;

    public void setDelegate(ActivityResultDelegate activity) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "19")) {
            surgeon.surgeon$dispatch("19", new Object[]{this, activity});
            return;
        }
        this.delegate = activity;
    }

    /**
     * Declared inside a View subclass, this interface shadows View.OnClickListener within this
     * class, so plain OnClickListener here means the three-argument panel callback.
     */
    interface OnClickListener {
        public void onClick(int position, View view, PanelBtnItem item);
    }

    /**
     * Opens the in-app camera with request code 102 and reports tracker event 2; the tracker is
     * read from the Context in init.
     */
    public void onClickCamera(Context context) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "14")) {
            surgeon.surgeon$dispatch("14", new Object[]{this, context});
            return;
        }
        if (delegate == null) {
            return;
        }

        Intent intent = new Intent(context, LCameraActivity.class);
        delegate.startActivityForResult(intent, 102);
        tracker.onTracker(context, 2, null);
    }

    /**
     * Returns early without a delegate even though the coupon flow itself only needs the view's
     * Context; otherwise it starts the coupon flow, reports tracker event 14 and sends a click
     * event carrying the current user id.
     */
    private void onClickCoupon(final View view) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "16")) {
            surgeon.surgeon$dispatch("16", new Object[]{this, view});
            return;
        }
        if (delegate == null) {
            return;
        }

        CouponHelper.requestStartCoupon(view.getContext());
        tracker.onTracker(view.getContext(), 14, null);
        EIMUTManager.getInstance().trackClickEvent(view, "Page_elemeIM", "HongBao-button-click",
            String.format("%s.%s.%s", "13908179", "c1594116520496", "d1594116520496"),
            new HashMap<String, String>() {
                {
                    this.put("id", BizUtils.getImPaaSUserId());
                }
            });
    }

    /**
     * Opens the location picker with request code 104 and reports tracker event 13.
     */
    public void onClickLocation(Context context) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "15")) {
            surgeon.surgeon$dispatch("15", new Object[]{this, context});
            return;
        }
        if (delegate == null) {
            return;
        }

        Intent intent = new Intent(context, SelectLocateActivity.class);
        delegate.startActivityForResult(intent, 104);
        tracker.onTracker(context, 13, null);
    }

    public void onClickGallery(View view, Context context) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "11")) {
            surgeon.surgeon$dispatch("11", new Object[]{this, view, context});
            return;
        }
        if (delegate == null) {
            return;
        }

        // The remote switch chooses between the in-app multi-picture selector and the system image
        // picker.
        if (LimooSwitchManager.getInstance().getSwitchValue("Gallery_switch")) {
            startMultiSelect();
        } else {
            startGalleryFromPhone(context);
        }
    }

    /**
     * Forwards the class-loader and image-loader extras from the launch Intent to the selector,
     * which is started with request code 1031; relies on the delegate null check made in
     * onClickGallery.
     */
    private void startMultiSelect() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "13")) {
            surgeon.surgeon$dispatch("13", new Object[]{this});
            return;
        }

        Intent intent = new Intent();
        intent.setClass(getContext(), SelectPictureActivity.class);
        intent.putExtra("me.ele.im.extra.CLASS_LOADER", mConfig.getStringExtra("me.ele.im.extra.CLASS_LOADER"));
        intent.putExtra("me.ele.im.extra.IMAGE_LOADER_ADAPTER", mConfig.getStringExtra("me.ele.im.extra.IMAGE_LOADER_ADAPTER"));
        delegate.startActivityForResult(intent, 1031);
    }

    private void startGalleryFromPhone(final Context context) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "12")) {
            surgeon.surgeon$dispatch("12", new Object[]{this, context});
            return;
        }

        // System pick intent filtered to images; if no installed app can handle it, a toast is
        // shown and nothing is started or tracked.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            Toast.makeText(context, "\u672a\u627e\u5230\u53ef\u7528\u7684\u56fe\u5e93\u5e94\u7528", Toast.LENGTH_SHORT).show();
            return;
        }
        // Request code 103 distinguishes the system picker result from the in-app selector's 1031.
        delegate.startActivityForResult(intent, 103);
        tracker.onTracker(context, 1, null);
    }

    /**
     * Sends one exposure event per non-null item, using the item's index in the flat list as its
     * position, so items on later pages continue the numbering; does nothing before data is
     * loaded.
     */
    public void UTExposureExtension() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "20")) {
            surgeon.surgeon$dispatch("20", new Object[]{this});
            return;
        }
        if (mPagerAdapter == null) {
            return;
        }
        ArrayList<PanelBtnItem> mUTDatas = mPagerAdapter.getDatas();
        if (mUTDatas == null || mUTDatas.size() == 0) {
            return;
        }
        for (int index = 0; index < mUTDatas.size(); index++) {
            PanelBtnItem mPanelItemEntity = mUTDatas.get(index);
            if (mPanelItemEntity == null) {
                continue;
            }
            UTTrackTrace(false, index, mPanelItemEntity.title);
        }
    }
}
