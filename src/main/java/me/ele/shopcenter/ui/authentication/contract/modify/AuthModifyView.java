package me.ele.shopcenter.ui.authentication.contract.modify;

/**
 * The page that modifies the shop's basic information, a limited number of times.
 */
public interface AuthModifyView {
    void showLoading();

    void hideLoading();

    void showToast(String msg);

    /** How many modifications the shop has left. */
    void showEditCount(int count);

    void onError(Throwable e);

    /** The shop holds no basic information to modify. */
    void onDataEmpty();
}
