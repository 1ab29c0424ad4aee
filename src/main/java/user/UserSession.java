package user;

import merchant.account.AccountCache;
import storage.UserPreferences;

/**
 * The signed-in merchant: the token the requests carry and the shop they act for.
 */
public class UserSession {

    private static final UserSession INSTANCE = new UserSession();

    public static UserSession getInstance() {
        return INSTANCE;
    }

    /**
     * The id of the selected store, "" before one is chosen.
     */
    public String getShopId() {
        return AccountCache.getInstance().getChainstoreId2();
    }

    /**
     * An empty token ends the session on this device.
     */
    public void setToken(String token) {
        UserPreferences.getInstance().setMerchantToken(token);
    }
}
