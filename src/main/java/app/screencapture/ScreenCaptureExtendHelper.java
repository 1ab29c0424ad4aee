/*
 * Builds the header and footer views added to a container for a screen capture, filled from the
 * top and bottom models of the capture listener held by ScreenCaptureManager. attachCaptureViews
 * inflates both and appends the header first, then the footer. The footer shows ids, city, time,
 * app version and a QR code, optionally the current page's orders parsed from JSON strings in the
 * bottom model, and the version of a dynamic page found in the top activity. Building the footer
 * also sends a local broadcast. addLayoutCallback separately loads a Mist template into an app
 * view once, after its first layout pass.
 */
package app.screencapture;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import screencapture.listener.CaptureListener;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorrezo.android.mist.flex.ActionInvoker;
import com.socks.library.KLog;
import com.taobao.tao.log.TLog;

import screencapture.ScreenCaptureManager;

import app.resources.LayoutIds;
import app.resources.ViewIds;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

import app.rx.support.RxSchedulers;
import app.util10.ActivityStack;
import app.util10.JsonUtils2;
import config.ConfigReader;
import me.ele.android.oblevel.container.ObleVelFragment;
import me.ele.android.oblevel.mist.ObleVelMistItemController;
import me.ele.lpdfoundation.network.rx.CommonSubscriber;
import me.ele.screencapture.model.CapturePageOrderItemModel;
import me.ele.screencapture.model.SCExtendBottomModel;
import me.ele.screencapture.model.SCExtendTopModel;

import mistloader.MistTemplateLoader;

import rx.Observable;
import rx.functions.Func1;

import mainthread.MainSchedulers;

public class ScreenCaptureExtendHelper {

    public ScreenCaptureExtendHelper() {
    }

    /**
     * Both views get full width and wrapped height; the header is added before the footer, so it
     * comes first among the new children.
     */
    public static void attachCaptureViews(ViewGroup container, String jobId) {
        Context context = container.getContext();
        View topView = createTopView(context, container);
        View bottomView = createBottomView(context, container);
        container.addView(topView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        container.addView(bottomView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Inflated without attaching to the parent; the caller adds it. When there is no listener or
     * bottom model, the fields keep their inflated defaults and only the broadcast is sent.
     */
    private static View createBottomView(Context context, ViewGroup parent) {
        View bottomView = LayoutInflater.from(context).inflate(LayoutIds.sc_screen_capture_bottom, parent, false);
        TextView tvId = bottomView.findViewById(ViewIds.tv_id);
        TextView tvLocation = bottomView.findViewById(ViewIds.tv_location);
        TextView tvTime = bottomView.findViewById(ViewIds.tv_time);
        TextView tvVersion = bottomView.findViewById(ViewIds.tv_version);
        TextView tvMerchantId = bottomView.findViewById(ViewIds.tv_merchantId);
        TextView tvChainStoreId = bottomView.findViewById(ViewIds.tv_chainStoreId);
        LinearLayout allOrderLayout = bottomView.findViewById(ViewIds.tv_orders_all);

        LinearLayout currentPageOrdersLayout = bottomView.findViewById(ViewIds.ll_orders);
        TextView currentPageOrders = bottomView.findViewById(ViewIds.tv_orders);
        ImageView qrCodeView = bottomView.findViewById(ViewIds.iv_qr);
        TextView mistVersionView = bottomView.findViewById(ViewIds.tv_mist);

        CaptureListener listener = ScreenCaptureManager.getInstance().getCaptureListener();
        if (listener != null && listener.getBottomModel() != null) {
            SCExtendBottomModel model = listener.getBottomModel();
            tvId.setText(model.getId());
            tvLocation.setText(model.getCityName());
            tvTime.setText(model.getNowTime());
            tvVersion.setText(model.getVersion());
            // Prefixes mark which id is which, so a merchant id of 123 shows as "m_123" and a
            // chain store id of 9 as "c_9".
            tvMerchantId.setText("m_" + model.getMerchantId());
            tvChainStoreId.setText("c_" + model.getChainStoreId());

            // When this config flag reads false, the orders block is not touched and keeps its
            // inflated visibility.
            if (ConfigReader.getBoolean(
                    "hb_screen_capture_config",
                    "appendCurrentPageOrdersShow",
                    true
            )) {
                String hbMistShowOptionForScreenshot = model.getHbMistShowOptionForScreenshot();
                String hbMistCurrentPageOrdersForScreenshot = model.getHbMistCurrentPageOrdersForScreenshot();
                // Starts as an empty array, so a missing orders string or a failed parse means
                // nothing to show.
                CapturePageOrderItemModel[] currentPageOrders1 = new CapturePageOrderItemModel[0];
                Gson gson = JsonUtils2.getGson();
                Type type = new TypeToken<Map<String, Boolean>>() {
                }.getType();
                // Only an explicit true turns the orders on: {"currentPageOrdersShow":true} gives
                // true, while false, a missing key or a null value leave it false.
                boolean currentPageOrdersShow = false;
                // One try covers both parses, so a malformed show-option string skips the orders
                // parse too and the flag stays false.
                try {
                    if (!TextUtils.isEmpty(hbMistShowOptionForScreenshot)) {
                        Map<String, Boolean> map = gson.fromJson(hbMistShowOptionForScreenshot, type);
                        if (map != null) {
                            currentPageOrdersShow = Boolean.TRUE.equals(map.get("currentPageOrdersShow"));
                        }
                    }
                    if (!TextUtils.isEmpty(hbMistCurrentPageOrdersForScreenshot)) {
                        // A parse that yields null is caught by the null check below.
                        currentPageOrders1 = gson.fromJson(hbMistCurrentPageOrdersForScreenshot, CapturePageOrderItemModel[].class);
                    }
                } catch (Exception e) {
                    KLog.e("ScreenCaptureExtendHelper", "get_" + "hbMistShowOptionForScreenshot" + "|" + "hbMistCurrentPageOrdersForScreenshot" + " e:", e);
                    e.printStackTrace();
                }
                // Orders appear only when the flag is true and at least one order was parsed;
                // otherwise the block is hidden.
                if (currentPageOrdersShow && (currentPageOrders1 != null && currentPageOrders1.length > 0)) {
                    final StringBuilder ordersStringBuilder = new StringBuilder();
                    for (CapturePageOrderItemModel order : currentPageOrders1) {
                        // Each order's content is followed by a newline, so orders "A" and "B"
                        // give "A\nB\n".
                        ordersStringBuilder.append(order.getContent()).append("\n");
                    }
                    final String currentPageOrdersStr = ordersStringBuilder.toString();
                    if (TextUtils.isEmpty(currentPageOrdersStr)) {
                        currentPageOrdersLayout.setVisibility(View.GONE);
                    } else {
                        currentPageOrdersLayout.setVisibility(View.VISIBLE);
                        currentPageOrders.setText(currentPageOrdersStr);
                    }
                } else {
                    currentPageOrdersLayout.setVisibility(View.GONE);
                }
            }
            // A failure while reading the page version leaves the text null, which hides the
            // version view below.
            String pageVersionText = null;
            try {
                pageVersionText = getPageVersionText();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!TextUtils.isEmpty(pageVersionText)) {
                mistVersionView.setText(pageVersionText);
            } else {
                mistVersionView.setVisibility(View.GONE);
            }
            // The QR bitmap comes from the bottom model, built with the current context.
            qrCodeView.setImageBitmap(model.getQRCode(context));
        }
        // Sent on every footer build, even when there is no listener or bottom model.
        LocalBroadcastManager.getInstance(context).sendBroadcast(
                new Intent("hb_mist_screenshot_trigger_notification")
        );
        return bottomView;
    }

    /**
     * Returns the bare inflated header when there is no listener or top model; otherwise fills its
     * icon and app name.
     */
    private static View createTopView(Context context, ViewGroup parent) {
        View topView = LayoutInflater.from(context).inflate(LayoutIds.sc_screen_capture_top, parent, false);
        CaptureListener listener = ScreenCaptureManager.getInstance().getCaptureListener();
        if (listener == null || listener.getTopModel() == null) {
            return topView;
        }
        SCExtendTopModel model = listener.getTopModel();
        ImageView ivIcon = topView.findViewById(ViewIds.iv_icon);
        TextView tvAppName = topView.findViewById(ViewIds.tv_name);
        // getAppIco is used as a drawable resource id.
        ivIcon.setImageResource(model.getAppIco());
        tvAppName.setText(model.getAppName());
        return topView;
    }

    /**
     * Looks only at the top activity's direct support fragments and takes the first ObleVelFragment
     * it finds. Child fragments are not searched.
     */
    private static String getPageVersionText() {
        String pageVersionText = null;

        try {
            // Any top activity that is not a FragmentActivity leaves the fragment null and the
            // result null.
            final Activity activity = ActivityStack.getInstance().getTopActivity();
            ObleVelFragment magexFragment = null;
            if (activity instanceof FragmentActivity) {
                FragmentActivity fragmentActivity = (FragmentActivity) activity;
                List<Fragment> list = fragmentActivity.getSupportFragmentManager().getFragments();
                if (list != null) {
                    for (Fragment fragment : list) {
                        if (fragment instanceof ObleVelFragment) {
                            magexFragment = (ObleVelFragment) fragment;
                            break;
                        }
                    }
                }
            }

            if (magexFragment != null) {
                // A null anywhere along this chain throws, which the catch below logs, leaving the
                // version null.
                ActionInvoker mistInvoker = magexFragment.getContainer().getObleVelContext().getPage().getRootComponent().getItemController();
                // Only an ObleVelMistItemController item controller supplies a package version;
                // any other controller type yields no text.
                if (mistInvoker instanceof ObleVelMistItemController) {
                    ObleVelMistItemController itemController = (ObleVelMistItemController) mistInvoker;
                    pageVersionText = itemController.getPackageVersion();
                }
            }
        } catch (Exception e) {
            TLog.loge("ScreenCapture", "ScreenCaptureExtendHelper", "截屏获取动态化版本失败", e);
        }

        // A non-empty version v is returned as "页面版本:" followed by v; an empty or missing one
        // returns null, so callers hide the view.
        if (!TextUtils.isEmpty(pageVersionText)) {
            return "页面版本:" + pageVersionText;
        }
        return null;
    }

    /**
     * Registers a one-shot global layout listener, so the template load starts only after the view
     * has been laid out once.
     */
    public static void addLayoutCallback(final ViewGroup appView, final String jobId) {
        appView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                // The load runs on the IO scheduler and its Boolean result is delivered on the
                // main thread, where onSuccess only passes it to CommonSubscriber.
                Observable.just(jobId).map(new Func1<String, Boolean>() {
                    public Boolean call(String jobId) {
                        return MistTemplateLoader.load(appView, jobId);
                    }
                }).subscribeOn(RxSchedulers.getIoScheduler()).observeOn(MainSchedulers.mainThread()).subscribe(new CommonSubscriber<Boolean>() {

                    @Override
                    public void onSuccess(Boolean success) {
                        super.onSuccess(success);
                    }
                });
                // Removing the listener right after starting the load keeps it to one load per
                // registration; without it every later layout pass would start another load. The
                // removal happens before the background load finishes.
                appView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }
}
