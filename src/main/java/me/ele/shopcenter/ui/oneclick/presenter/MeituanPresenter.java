package me.ele.shopcenter.ui.oneclick.presenter;

import me.ele.shopcenter.ui.oneclick.contract.OneClickContract.OneClickView;

/**
 * The new orders of the shop's Meituan account.
 */
public class MeituanPresenter extends OneClickPresenter {

    public MeituanPresenter(OneClickView view, String orderSource) {
        super(view, orderSource);
    }
}
