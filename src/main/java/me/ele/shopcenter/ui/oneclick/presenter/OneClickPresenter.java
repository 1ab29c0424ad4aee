package me.ele.shopcenter.ui.oneclick.presenter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.util.ArrayList;

import me.ele.shopcenter.model.oneclick.OneClickOrder;
import me.ele.shopcenter.network.api.OneClickService;
import me.ele.shopcenter.network.request.ErrorResponse;
import me.ele.shopcenter.network.request.HttpResponse;
import me.ele.shopcenter.ui.oneclick.OneClickFragment;
import me.ele.shopcenter.ui.oneclick.OneClickHost;
import me.ele.shopcenter.ui.oneclick.contract.OneClickContract.OneClickView;

/**
 * Loads one platform's new orders page by page for its one-click list, through the shop's server
 * (which reaches the platform with the account the merchant bound): the first page replaces the
 * list, later pages extend it, a platform asking for an image captcha opens the captcha dialog.
 */
public abstract class OneClickPresenter {
    public static final int PAGE_SIZE = 20;

    protected final OneClickView view;
    protected final String orderSource;
    protected OneClickHost host;
    private int page;
    private int pageCount;
    private boolean loadingMore;
    private final ArrayList<OneClickOrder.OneClickOrderItem> orders = new ArrayList<>();

    protected OneClickPresenter(OneClickView view, String orderSource) {
        this.view = view;
        this.orderSource = orderSource;
    }

    /** Asks for that page (1 is the newest); the answer goes to onOrders or onError. */
    protected void requestPage(int page) {
        view.bindSubscription(OneClickService.getInstance().getOrders(orderSource, page, PAGE_SIZE)
                .subscribe(this::onOrders, this::onError));
    }

    public void attach(OneClickHost host) {
        this.host = host;
    }

    public void detach() {
        host = null;
    }

    public void restoreOrders(ArrayList<OneClickOrder.OneClickOrderItem> restored) {
        orders.clear();
        orders.addAll(restored);
    }

    public boolean isEleme() {
        return OneClickOrder.ORDER_SOURCE_ELEME.equals(orderSource);
    }

    public boolean isMeituan() {
        return OneClickOrder.ORDER_SOURCE_MEITUAN.equals(orderSource);
    }

    public boolean isBaidu() {
        return OneClickOrder.ORDER_SOURCE_BAIDU.equals(orderSource);
    }

    public void fetchNewestOrders() {
        loadingMore = false;
        requestPage(1);
    }

    public void fetchMoreOrders() {
        loadingMore = true;
        requestPage(page + 1);
    }

    public boolean hasMoreOrders() {
        return page < pageCount;
    }

    public boolean isLoadingMore() {
        return loadingMore;
    }

    protected void onOrders(OneClickOrder data) {
        ArrayList<OneClickOrder.OneClickOrderItem> list = data.getOrderList() == null
                ? new ArrayList<>() : data.getOrderList();
        page = data.getCurrPage();
        pageCount = data.getPageCount();
        if (loadingMore) {
            orders.addAll(list);
            view.onMoreOrdersLoaded(list);
        } else {
            orders.clear();
            orders.addAll(list);
            view.onOrdersRefreshed(list);
        }
        loadingMore = false;
        if (host != null) {
            host.onOrderCount(orderSource, orders.size());
        }
        view.onLoadFinished(0, true);
    }

    protected void onError(Throwable throwable) {
        String code = throwable instanceof ErrorResponse ? ((ErrorResponse) throwable).code : "";
        if (HttpResponse.ERROR_IMAGE_CAPTCHA_REQUIRED.equals(code)) {
            view.showCaptchaDialog();
            return;
        }
        if (HttpResponse.ERROR_NO_ELEME_SHOP.equals(code) || HttpResponse.ERROR_NOT_BIND_ELEME_SHOP.equals(code)) {
            view.onLoadFinished(OneClickFragment.ERROR_NO_STORE, false);
        } else if (HttpResponse.ERROR_OPENAPI_TOKEN_EXPIRED.equals(code)
                || HttpResponse.ERROR_NAPOS_TOKEN_EXPIRED.equals(code)) {
            view.onLoadFinished(OneClickFragment.ERROR_ACCOUNT_FAILED, false);
        } else {
            if (view.isFragmentActive()) {
                view.showToast(throwable.getMessage());
            }
            view.onLoadFinished(0, false);
        }
        loadingMore = false;
    }

    public void requestCaptcha() {
        view.bindSubscription(OneClickService.getInstance().getCaptcha(orderSource).subscribe(image -> {
            byte[] bytes = Base64.decode(image, Base64.DEFAULT);
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            view.showCaptchaImage(bitmap);
        }, throwable -> view.showToast(throwable.getMessage())));
    }

    public void submitCaptcha(String captcha) {
        view.showCaptchaLoading();
        view.bindSubscription(OneClickService.getInstance().submitCaptcha(orderSource, captcha).subscribe(result -> {
            view.hideCaptchaLoading();
            view.onCaptchaResult(200, "");
            requestPage(loadingMore ? page + 1 : 1);
        }, throwable -> {
            view.hideCaptchaLoading();
            view.onCaptchaResult(0, throwable.getMessage());
        }));
    }
}
