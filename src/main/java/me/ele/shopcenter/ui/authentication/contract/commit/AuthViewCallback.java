package me.ele.shopcenter.ui.authentication.contract.commit;

/**
 * The page that commits the saved authentication.
 */
public interface AuthViewCallback {
    void showLoading();

    void hideLoading();

    void showToast(String msg);

    /** The commit went through; the authentication now waits for review. */
    void onAuthInactive();
}
