package app.route;

import app.account.AccountService;
import session.UserSession;

/**
 * The pages the store dialogs open: store creation and management, recharge, the platform store
 * bindings, and the coupon dialog's showing flag.
 */
public final class RouteManager {
    private static final PageRouter PAGES = new PageRouter();
    private static final AccountRouter ACCOUNTS = new AccountRouter();
    private static final CouponService COUPONS = new CouponService();

    private RouteManager() {
    }

    public static PageRouter pageRouter() {
        return PAGES;
    }

    public static AccountRouter accountRouter() {
        return ACCOUNTS;
    }

    public static CouponService couponService() {
        return COUPONS;
    }

    public static class PageRouter {
        /** A new store: the chain store verification. */
        public void openAddStore() {
            AccountService service = UserSession.getAccountService();
            if (service != null) {
                service.openChainstoreVerifyFirst();
            }
        }

        /** The store list. */
        public void openStoreManage() {
            UserSession.getInstance().openShopManager();
        }

        public void openRecharge(int type) {
            UserSession.getInstance().openRecharge(type);
        }
    }

    public static class AccountRouter {
        /** The restaurant platform's store login that binds the store. */
        public void bindAccount(int loginType, String chainstoreId) {
            UserSession.getInstance().bindElemeShop(loginType, chainstoreId);
        }

        /** The retail platform's store login. */
        public void bindRetailAccount() {
            UserSession.getInstance().bindEbaiShop(true, "");
        }
    }

    public static class CouponService {
        private boolean showing;

        public boolean isShowing() {
            return showing;
        }

        public void setShowing(boolean showing) {
            this.showing = showing;
        }
    }
}
