package me.ele.shopcenter.ui.oneclick.presenter;

import me.ele.shopcenter.ui.oneclick.contract.OneClickContract.OneClickView;

/**
 * The new orders of the shop's Eleme account.
 */
public class ElemePresenter extends OneClickPresenter {

    public ElemePresenter(OneClickView view, String orderSource) {
        super(view, orderSource);
    }
}
