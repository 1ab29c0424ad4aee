// Part of the stand-in for the app's server: the stores merchants hold on the partner platforms (Eleme, E-bai), their sign-in codes and tokens, kept in memory.
package server.account;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import server.ApiError;

/**
 * The partner's sign-in page ends by handing the app a code (Eleme) or a token (E-bai) for the
 * store that signed in; the server takes it to the store and to the account the store is bound to.
 */
public class Partners {

    /** The platform store is bound to no account yet: the app asks for a phone to bind it to. */
    public static final int NOT_BOUND = 110003;
    public static final int BAD_TOKEN = 200904;

    public static class Shop {
        public String platform;
        public String name;
        public String address;
        /** The account the store logs in as; null until a phone is bound. */
        public Accounts.Account account;
    }

    private final Map<String, Shop> codes = new HashMap<>();
    private final Map<String, Shop> tokens = new HashMap<>();

    /** What the partner's sign-in page hands back when the store signs in: a one-time code. */
    public String signIn(Shop shop) {
        String code = UUID.randomUUID().toString().replace("-", "");
        codes.put(code, shop);
        return code;
    }

    /** The code of the sign-in page, exchanged once for the store's token. */
    public String exchange(String code) {
        Shop shop = code == null ? null : codes.remove(code);
        if (shop == null) {
            throw new ApiError(BAD_TOKEN, "授权码无效");
        }
        return token(shop);
    }

    /** A token of the store, as the E-bai sign-in page hands it back. */
    public String token(Shop shop) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, shop);
        return token;
    }

    public Shop shop(String token) {
        Shop shop = token == null ? null : tokens.get(token);
        if (shop == null) {
            throw new ApiError(BAD_TOKEN, "授权已失效，请重新授权");
        }
        return shop;
    }
}
