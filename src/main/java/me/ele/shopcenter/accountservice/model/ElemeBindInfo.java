/*
 * Binding data for an Eleme login: a ShopinfoBean with the user and the shops that user is
 * authorized for, plus a TokenBean with token fields. Every accessor first calls
 * InstrumentAPI.support with $surgeonFlag and its own key string. When that check passes, the
 * accessor hands this (and the new value, for setters) to surgeon$dispatch instead of touching the
 * field. In that case a setter leaves the field unchanged, and a getter returns whatever the
 * dispatcher yields, cast to the declared type.
 */
package me.ele.shopcenter.accountservice.model;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.List;

/**
 * 饿了么登录绑定账号信息
 */
public class ElemeBindInfo {
    /**
     * Static and transient, so all instances share it and it is not written out with an instance;
     * each nested class declares its own separate copy.
     */
    private transient static ISurgeon $surgeonFlag;

    private ShopinfoBean shopinfo;
    private TokenBean token;

    public ShopinfoBean getShopinfo() {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            return (ShopinfoBean) $surgeonFlag.surgeon$dispatch("3", new Object[]{this});
        }
        return shopinfo;
    }

    public TokenBean getToken() {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            return (TokenBean) $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
        }
        return token;
    }

    /**
     * When the call is dispatched, the argument goes only to surgeon$dispatch, so the stored
     * shopinfo keeps its old value.
     */
    public void setShopinfo(ShopinfoBean shopinfo) {
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            $surgeonFlag.surgeon$dispatch("4", new Object[]{this, shopinfo});
        } else {
            this.shopinfo = shopinfo;
        }
    }

    public void setToken(TokenBean token) {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            $surgeonFlag.surgeon$dispatch("2", new Object[]{this, token});
        } else {
            this.token = token;
        }
    }

    /**
     * The user id is held as a long, while the shop ids below are int.
     */
    public static class ShopinfoBean {
        private transient static ISurgeon $surgeonFlag;

        private long userId;
        private String userName;
        private List<AuthorizedShopsBean> authorizedShops;

        /**
         * Returns the stored list reference, not a copy, so a caller's changes to it show in this
         * object; it is null when nothing has filled it.
         */
        public List<AuthorizedShopsBean> getAuthorizedShops() {
            if (InstrumentAPI.support($surgeonFlag, "2")) {
                return (List) $surgeonFlag.surgeon$dispatch("2", new Object[]{this});
            }
            return authorizedShops;
        }

        public String getUserName() {
            if (InstrumentAPI.support($surgeonFlag, "1")) {
                return (String) $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
            }
            return userName;
        }

        /**
         * One authorized shop: an int id and a name, both readable and writable through the same
         * dispatch-first pattern.
         */
        public static class AuthorizedShopsBean {
            private transient static ISurgeon $surgeonFlag;

            private int id;
            private String name;

            public int getId() {
                if (InstrumentAPI.support($surgeonFlag, "1")) {
                    // The dispatcher's Object result is cast to Integer and unboxed to the int
                    // return type.
                    return ((Integer) $surgeonFlag.surgeon$dispatch("1", new Object[]{this})).intValue();
                }
                return id;
            }

            public String getName() {
                if (InstrumentAPI.support($surgeonFlag, "3")) {
                    return (String) $surgeonFlag.surgeon$dispatch("3", new Object[]{this});
                }
                return name;
            }

            public void setId(int id) {
                if (InstrumentAPI.support($surgeonFlag, "2")) {
                    // The int is boxed with Integer.valueOf because surgeon$dispatch takes an
                    // Object array.
                    $surgeonFlag.surgeon$dispatch("2", new Object[]{this, Integer.valueOf(id)});
                } else {
                    this.id = id;
                }
            }

            public void setName(String name) {
                if (InstrumentAPI.support($surgeonFlag, "4")) {
                    $surgeonFlag.surgeon$dispatch("4", new Object[]{this, name});
                } else {
                    this.name = name;
                }
            }
        }
    }

    public static class TokenBean {
        private transient static ISurgeon $surgeonFlag;

        private String access_token;
        private String token_type;
        private String refresh_token;
        private int expires_in;

        public String getAccess_token() {
            if (InstrumentAPI.support($surgeonFlag, "1")) {
                return (String) $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
            }
            return access_token;
        }
    }
}
