package me.ele.shopcenter.ui.oneclick.mvp.contract;

/**
 * What the one-click account screen asks of its presenter. Statuses: 201 switched off, 202 on,
 * 203 on but failing. Platform types: 101 Meituan, 102 Baidu, 103 Eleme.
 */
public interface OneClickPresenter {
    void onResume();

    void onLoginResult(int type, boolean success);

    int getMeituanStatus();

    int getBaiduStatus();

    int getElemeStatus();

    String getMeituanShopName();

    String[] getMeituanShopChoices();

    String formatShopName(String shopName);

    boolean shouldShowNoShop(int type);

    boolean shouldShowShopPicker(int type);

    boolean isElemeShopRefreshing();

    void setPickerType(int type);

    void confirmNoShop(int type);

    boolean canGetOrder(int type);

    void setCanGetOrder(int type, boolean canGetOrder);

    void deactivate(int type);

    void onElemeAccountClick();

    void onElemeShopClick();

    void onMeituanAccountClick();

    void onMeituanShopClick();

    void onBaiduAccountClick();

    void onShopDialogDismissed();

    void onShopSelected(int position);
}
