package app.route;

import app.navigation.LoginNavigator;
import session.UserSession;

/**
 * Where the store prompts lead: pages of the account module (store management, adding a store,
 * recharge), the logins that bind a partner platform's store account, and the coupon prompt's state.
 */
public class RouteManager {
    private static final PageRouter PAGE_ROUTER = new PageRouter();
    private static final AccountRouter ACCOUNT_ROUTER = new AccountRouter();
    private static final CouponService COUPON_SERVICE = new CouponService();

    public static PageRouter pageRouter() {
        return PAGE_ROUTER;
    }

    public static AccountRouter accountRouter() {
        return ACCOUNT_ROUTER;
    }

    public static CouponService couponService() {
        return COUPON_SERVICE;
    }

    public static class PageRouter {

        /** The list of the merchant's stores. */
        public void openStoreManage() {
            UserSession.getAccountService().openGarroLorList();
        }

        /** Verifies a new store for the merchant. */
        public void openAddStore() {
            UserSession.getAccountService().openMerchantCa();
        }

        public void openRecharge(int type) {
            UserSession.getAccountService().openRecharge(type);
        }
    }

    public static class AccountRouter {

        /** Binds the store account of the restaurant platform through its login. */
        public void bindAccount(int loginType, String loginId) {
            LoginNavigator.getInstance().startShopLogin(loginType, loginId);
        }

        /** Binds the store account of the retail platform through its login. */
        public void bindRetailAccount() {
            LoginNavigator.getInstance().startNewShopLogin(false, "");
        }
    }

    /** Whether a coupon prompt is on screen. */
    public static class CouponService {
        private volatile boolean showing;

        public void setShowing(boolean showing) {
            this.showing = showing;
        }
    }
}
