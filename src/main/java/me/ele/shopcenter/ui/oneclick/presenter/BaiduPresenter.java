package me.ele.shopcenter.ui.oneclick.presenter;

import me.ele.shopcenter.ui.oneclick.contract.OneClickContract.OneClickView;

/**
 * The new orders of the shop's Baidu account.
 */
public class BaiduPresenter extends OneClickPresenter {

    public BaiduPresenter(OneClickView view, String orderSource) {
        super(view, orderSource);
    }
}
