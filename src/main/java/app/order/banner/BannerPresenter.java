/*
 * Drives a banner carousel and a countdown timer that goes with it. The constructor puts one blank
 * placeholder page into the view. loadBanners fetches banner items over the network, replaces the
 * shared banners list and shows it, autoplaying when there is more than one page. Depending on two
 * OrderPrefs flags, a response either starts the countdown right away or only sets hasData so that
 * a later resume starts it. The countdown reports whole seconds to a CountDownListener and pauses
 * the presenter when it finishes; release also pauses it and cancels the timer.
 */
package app.order.banner;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.order.api.OrderApi;
import app.http.HttpCallBack;
import image.ImageLoader2;
import me.ele.shopcenter.base.utils.NetworkUtil;
import me.ele.shopcenter.base.utils.ResourceUtils;
import me.ele.shopcenter.base.utils.RouterUtils;
import me.ele.shopcenter.base.view.CustomRoundAngleImageView;
import me.ele.shopcenter.order.model.PTBannerModel;
import me.ele.shopcenter.order.view.banner.MZBannerView;
import app.orderutil.OrderPrefs;
import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;
import session.UserSession;
import app.toast.ToastHelper;
import tracking.UtTracker;
import viewholder.HolderProvider;
import viewholder.ItemRenderer;

public class BannerPresenter {

    private MZBannerView bannerView;
    /**
     * Holds the last successful result, including any placeholder added for an empty one; resume
     * sizes the countdown from it when hasLocalFallback is set.
     */
    private final List<PTBannerModel> banners = new ArrayList();
    private CountDownListener listener;
    private CountDownTimer countDownTimer;
    private Context context;
    /**
     * Set before a request is sent and cleared in both callbacks, so calls to loadBanners made
     * while a request is pending are dropped.
     */
    private boolean requesting = false;
    /**
     * resume does nothing unless this is true, and it is only set to true on the branches where
     * the countdown was not started at once.
     */
    private boolean hasData = false;
    private boolean hasLocalFallback = false;
    /**
     * While true, startCountDown returns without doing anything; it is set by onFinish and release
     * and cleared only through setPaused.
     */
    private boolean paused = false;

    public BannerPresenter(Context context, MZBannerView bannerView, CountDownListener listener) {
        this.bannerView = bannerView;
        this.context = context;
        this.listener = listener;
        initBanner();
    }

    /**
     * Gives the carousel one empty model so it has a page before any data arrives; bind shows the
     * default drawable whenever the photo URL is empty.
     */
    private void initBanner() {
        List<PTBannerModel> list = new ArrayList<>();
        PTBannerModel banner = new PTBannerModel();
        list.add(banner);
        bannerView.setPages(list, new HolderProvider() {
            @Override
            public ItemRenderer createHolder() {
                return new BannerViewHolder();
            }
        });
    }

    /**
     * A null or empty list leaves the current pages as they are, and autoplay starts only with two
     * or more pages.
     */
    private void setBannerData(List<PTBannerModel> list) {
        if (list != null && list.size() > 0) {
            bannerView.setPages(list, new HolderProvider() {
                @Override
                public ItemRenderer createHolder() {
                    return new BannerViewHolder();
                }
            });
            if (list.size() > 1) {
                bannerView.start();
            }
        }
    }

    /**
     * A running timer is cancelled and dropped, and the recursive call then builds a fresh one, so
     * at most one timer is active and every call restarts the full duration.
     */
    private void startCountDown(long duration) {
        if (paused) return;
        if (countDownTimer == null) {
            countDownTimer = new CountDownTimer(duration, 1000) {
                public void onFinish() {
                    setPaused(true);
                    if (listener != null) {
                        listener.onCountDownFinish();
                    }
                }

                public void onTick(long millisUntilFinished) {
                    if (listener != null) {
                        // The cast applies before the division, so 29999 ms left becomes 29
                        // seconds by integer division.
                        listener.onCountDownTick((int) millisUntilFinished / 1000);
                    }
                }
            };
            countDownTimer.start();
        } else {
            countDownTimer.cancel();
            countDownTimer = null;
            startCountDown(duration);
        }
    }

    /**
     * Ten seconds per banner: three banners give 30000 ms; an empty list still gives 10000 ms.
     */
    private void startCountDownFor(List<PTBannerModel> list) {
        if (list.size() > 0) startCountDown(adjustDuration(10 * 1000 * list.size()));
        else startCountDown(adjustDuration(10 * 1000));
    }

    public void release() {
        setPaused(true);
        if (null != countDownTimer) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * With no network it shows a toast and returns before requesting is set, so a later call can
     * try again.
     */
    public void loadBanners(String tab, String sspIndex) {
        if (!NetworkUtil.isNetworkConnected()) {
            ToastHelper.showShort(ResourceUtils.getString(StringIds.base_net_work_error));
            return;
        }
        if (requesting) {
            return;
        }
        requesting = true;
        OrderApi.getBannerList("", "" + sspIndex, "" + tab, new HttpCallBack<PTBannerModel>() {
            @Override
            public void handleError(int code, String msg) {
                super.handleError(code, msg);
                requesting = false;
                // When both prefs hold, the countdown starts at once with ten seconds; otherwise
                // hasData is set with hasLocalFallback false, so resume will use ten seconds.
                if (OrderPrefs.isMainScreenFirst() && OrderPrefs.isJalvaVelEntered()) {
                    hasData = false;
                    startCountDown(adjustDuration(10 * 1000));
                } else {
                    hasLocalFallback = false;
                    hasData = true;
                }
            }

            @Override
            public void onSuccessList(List<PTBannerModel> dataList) {
                super.onSuccessList(dataList);
                requesting = false;
                if (dataList != null) {
                    // An empty result still shows one local placeholder banner.
                    if (dataList.size() == 0) {
                        PTBannerModel banner = new PTBannerModel();
                        banner.setItem_id("local1");
                        banner.setDefault_image_src(1);
                        dataList.add(banner);
                    }
                    banners.clear();
                    banners.addAll(dataList);
                    setBannerData(banners);
                    if (OrderPrefs.isMainScreenFirst() && OrderPrefs.isJalvaVelEntered()) {
                        hasData = false;
                        startCountDownFor(dataList);
                    } else {
                        hasLocalFallback = true;
                        hasData = true;
                    }
                }
            }
        });
    }

    /**
     * Only restarts a countdown if a response set hasData; a caller must clear paused with
     * setPaused(false) first, or startCountDown returns without starting anything.
     */
    public void resume() {
        if (hasData) {
            if (hasLocalFallback) startCountDownFor(banners);
            else startCountDown(adjustDuration(10 * 1000));
        }
    }

    /**
     * Returns its input unchanged, so every duration above is used as computed.
     */
    private int adjustDuration(int duration) {
        return duration;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public interface CountDownListener {
        void onCountDownTick(int remain);

        void onCountDownFinish();
    }

    /**
     * createView must run before bind, because bind works on the bannerImage field that createView
     * sets.
     */
    public static class BannerViewHolder implements ItemRenderer<PTBannerModel> {
        private CustomRoundAngleImageView bannerImage;

        @Override
        public View createView(Context context) {
            View view = LayoutInflater.from(context).inflate(LayoutIds.or_item_banner, null);
            bannerImage = (CustomRoundAngleImageView) view.findViewById(ViewIds.iv_banner);
            return view;
        }

        @Override
        public void bind(Context context, final int position, final PTBannerModel banner) {
            if (!TextUtils.isEmpty(banner.getPhotoUrl())) {
                Map<String, Object> param = new HashMap<>();
                param.put("index", position);
                // An impression with the page index is logged on each bind that has a photo URL.
                UtTracker.trackCustomHit("pg_orderlist", 2201, "banner_sw", "", "", param);
                new ImageLoader2().loadImage(context, banner.getPhotoUrl(), bannerImage, DrawableIds.base_default_banner_net);
                bannerImage.setTag(banner.getPhotoUrl());
                bannerImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Links in the app's own scheme go through the router; every other link
                        // opens in a web view with the URL in the bundle, and only that path logs
                        // the click event.
                        if (RouterUtils.isFnptScheme(banner.getGoto_url())) {
                            RouterUtils.navigate(banner.getGoto_url());
                        } else {
                            UtTracker.trackEventWithProps("pg_orderlist", "banner_ck", param);
                            Bundle bundle = new Bundle();
                            bundle.putString("url", banner.getGoto_url());
                            UserSession.getInstance().openWebView(bundle);
                        }
                    }
                });
            } else {
                // With no photo URL, only the default drawable is shown; no tracking is done and
                // no click listener is set here.
                bannerImage.setImageResource(DrawableIds.base_default_banner_net);
            }
        }
    }
}
