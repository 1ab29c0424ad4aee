package me.ele.shopcenter.ui.oneclick.presenter;

import android.app.Activity;

import java.util.List;

import me.ele.shopcenter.components.BaseActivity;
import me.ele.shopcenter.context.AppSession;
import me.ele.shopcenter.model.oneclick.OneClickElemeShop;
import me.ele.shopcenter.model.oneclick.OneClickElemeShopInfo;
import me.ele.shopcenter.model.oneclick.OneClickOrder;
import me.ele.shopcenter.network.api.OneClickService;
import me.ele.shopcenter.ui.oneclick.OneClickLoginActivity;
import me.ele.shopcenter.ui.oneclick.mvp.contract.OneClickPresenter;
import me.ele.shopcenter.ui.oneclick.mvp.contract.OneClickView;
import me.ele.shopcenter.util.ToastUtil;

/**
 * The platforms the shop sends one-click orders from: switching each on (Meituan and Baidu by
 * signing in to the account, Eleme at once) or off, and picking the platform shop to send from.
 */
public class OneClickPresenterImpl implements OneClickPresenter {
    public static final int TYPE_MEITUAN = 101;
    public static final int TYPE_BAIDU = 102;
    public static final int TYPE_ELEME = 103;
    public static final int STATUS_OFF = 201;
    public static final int STATUS_ON = 202;
    /** Request code of the account sign-in; its result comes back to the account screen. */
    public static final int REQUEST_LOGIN = 110;
    private static final int MAX_SHOP_NAME = 12;

    private final OneClickView view;
    private int pickerType;
    private boolean elemeShopRefreshing;
    private boolean elemeCanGetOrder = true;
    private boolean meituanCanGetOrder = true;

    public OneClickPresenterImpl(OneClickView view) {
        this.view = view;
    }

    private static String source(int type) {
        return type == TYPE_MEITUAN ? OneClickOrder.ORDER_SOURCE_MEITUAN
                : type == TYPE_BAIDU ? OneClickOrder.ORDER_SOURCE_BAIDU : OneClickOrder.ORDER_SOURCE_ELEME;
    }

    @Override
    public void onResume() {
        if (AppSession.isElemeEnabled()) {
            loadElemeShops(false);
        }
    }

    @Override
    public void onLoginResult(int type, boolean success) {
        if (success) {
            AppSession.setOneClickEnabled(source(type), true);
        }
    }

    @Override
    public int getMeituanStatus() {
        return AppSession.isMeituanEnabled() ? STATUS_ON : STATUS_OFF;
    }

    @Override
    public int getBaiduStatus() {
        return AppSession.isBaiduEnabled() ? STATUS_ON : STATUS_OFF;
    }

    @Override
    public int getElemeStatus() {
        return AppSession.isElemeEnabled() ? STATUS_ON : STATUS_OFF;
    }

    @Override
    public String getMeituanShopName() {
        return AppSession.getMeituanShopName();
    }

    @Override
    public String[] getMeituanShopChoices() {
        String name = AppSession.getMeituanShopName();
        return name == null ? new String[0] : new String[]{name};
    }

    @Override
    public String formatShopName(String shopName) {
        return shopName.length() > MAX_SHOP_NAME ? shopName.substring(0, MAX_SHOP_NAME) + "…" : shopName;
    }

    @Override
    public boolean shouldShowNoShop(int type) {
        if (type == TYPE_ELEME) {
            OneClickElemeShopInfo info = AppSession.getElemeShopInfo();
            return !elemeShopRefreshing && info != null && (info.getShopList() == null || info.getShopList().isEmpty());
        }
        return false;
    }

    @Override
    public boolean shouldShowShopPicker(int type) {
        if (type == TYPE_ELEME) {
            OneClickElemeShopInfo info = AppSession.getElemeShopInfo();
            return !elemeShopRefreshing && info != null && info.getShopList() != null
                    && info.getShopList().size() > 1 && info.getSelectedShop() == null;
        }
        return false;
    }

    @Override
    public boolean isElemeShopRefreshing() {
        return elemeShopRefreshing;
    }

    @Override
    public void setPickerType(int type) {
        pickerType = type;
    }

    @Override
    public void confirmNoShop(int type) {
        deactivate(type);
    }

    @Override
    public boolean canGetOrder(int type) {
        return type == TYPE_ELEME ? elemeCanGetOrder : meituanCanGetOrder;
    }

    @Override
    public void setCanGetOrder(int type, boolean canGetOrder) {
        if (type == TYPE_ELEME) {
            elemeCanGetOrder = canGetOrder;
        } else {
            meituanCanGetOrder = canGetOrder;
        }
    }

    @Override
    public void deactivate(final int type) {
        OneClickService.getInstance().setEnabled(source(type), false).subscribe(result -> {
            AppSession.setOneClickEnabled(source(type), false);
            if (type == TYPE_MEITUAN) {
                view.onMeituanDeactivated();
            } else if (type == TYPE_BAIDU) {
                view.onBaiduDeactivated();
            } else {
                view.onElemeDeactivated();
            }
        }, throwable -> ToastUtil.show(throwable.getMessage()));
    }

    /** Eleme needs no sign-in: switching it on asks the server, then loads its shops. */
    @Override
    public void onElemeAccountClick() {
        if (getElemeStatus() == STATUS_ON) {
            view.showDeactivateDialog(TYPE_ELEME);
            return;
        }
        OneClickService.getInstance().setEnabled(OneClickOrder.ORDER_SOURCE_ELEME, true).subscribe(result -> {
            AppSession.setOneClickEnabled(OneClickOrder.ORDER_SOURCE_ELEME, true);
            view.refreshEleme();
            loadElemeShops(true);
        }, throwable -> ToastUtil.show(throwable.getMessage()));
    }

    @Override
    public void onElemeShopClick() {
        loadElemeShops(true);
    }

    private void loadElemeShops(final boolean pick) {
        elemeShopRefreshing = true;
        OneClickService.getInstance().getElemeShops().subscribe(info -> {
            OneClickElemeShopInfo saved = AppSession.getElemeShopInfo();
            if (saved != null && saved.getSelectedShop() != null && info.getSelectedShop() == null) {
                info.setSelectedShop(saved.getSelectedShop());
            }
            AppSession.saveElemeShopInfo(info);
            elemeShopRefreshing = false;
            view.refreshElemeShopName(true);
            if (pick) {
                view.showShopPicker(TYPE_ELEME);
            }
        }, throwable -> {
            elemeShopRefreshing = false;
            view.refreshElemeShopName(false);
        });
    }

    @Override
    public void onMeituanAccountClick() {
        if (getMeituanStatus() == STATUS_ON) {
            view.showDeactivateDialog(TYPE_MEITUAN);
        } else {
            signIn(TYPE_MEITUAN);
        }
    }

    @Override
    public void onMeituanShopClick() {
        view.showShopPicker(TYPE_MEITUAN);
    }

    @Override
    public void onBaiduAccountClick() {
        if (getBaiduStatus() == STATUS_ON) {
            view.showDeactivateDialog(TYPE_BAIDU);
        } else {
            signIn(TYPE_BAIDU);
        }
    }

    private void signIn(int type) {
        if (view instanceof BaseActivity) {
            OneClickLoginActivity.startForResult((BaseActivity) view, type, REQUEST_LOGIN);
        } else if (view instanceof Activity) {
            OneClickLoginActivity.start((Activity) view, type);
        }
    }

    @Override
    public void onShopDialogDismissed() {
        if (pickerType == TYPE_ELEME) {
            view.refreshElemeShopName(true);
        }
    }

    @Override
    public void onShopSelected(int position) {
        if (pickerType == TYPE_ELEME) {
            final OneClickElemeShopInfo info = AppSession.getElemeShopInfo();
            List<OneClickElemeShop> shops = info == null ? null : info.getShopList();
            if (shops == null || position >= shops.size()) {
                return;
            }
            final OneClickElemeShop shop = shops.get(position);
            OneClickService.getInstance().selectElemeShop(shop.getId()).subscribe(result -> {
                info.setSelectedShop(shop);
                AppSession.saveElemeShopInfo(info);
                view.refreshElemeShopName(true);
            }, throwable -> ToastUtil.show(throwable.getMessage()));
        } else if (pickerType == TYPE_MEITUAN) {
            view.refreshMeituanShopName();
        }
    }
}
