package me.ele.shopcenter.ui.oneclick.mvp.contract;

/**
 * The one-click account screen (the platforms the shop sends from and their shops), as its
 * presenter drives it. Platform types: 101 Meituan, 102 Baidu, 103 Eleme.
 */
public interface OneClickView {
    void refreshEleme();

    void refreshElemeShopName(boolean statusOk);

    void showShopPicker(int type);

    void refreshMeituanShopName();

    void showCantGetOrderDialog(int type);

    void showNoMeituanAppDialog();

    void showDeactivateDialog(int type);

    void onMeituanDeactivated();

    void onBaiduDeactivated();

    void onElemeDeactivated();
}
