/*
 * Holds the binding state for two platforms as a tree of plain data holders: the root keeps one
 * BaidBindInfo and one ELemeBindInfo, and each of those nests further holders (BaiduChildBindInfo
 * under info, and ElemeTokenInfo and ElemeShopInfo on the eleme side, with a list of
 * ELemeAuthorizedShopsInfo inside ElemeShopInfo). Every field is public, and its getter and setter
 * only read or write it, so no accessor checks, copies or defaults anything, and any field can be
 * null. The nested types are non-static inner classes, so code outside this class must build them
 * through an enclosing instance, as in model.new ElemeTokenInfo().
 */
package me.ele.shopcenter.model;

import java.util.List;

/**
 * Desc:平台绑定信息
 */
public class PTBindStatusModel {

    /**
     * Either entry may be null. Nothing here ties the two entries together or gives them a
     * default.
     */
    public BaidBindInfo baidu;
    public ELemeBindInfo eleme;


    /**
     * Reached through BaidBindInfo.info. The flags is_strong_pass and is_no_pass are Strings, so a
     * test on them must compare text with equals rather than treat them as booleans or numbers.
     */
    public class BaiduChildBindInfo {

        public String is_strong_pass;
        public String uname;
        public String is_no_pass;
        public String phone;

        public String getIs_strong_pass() {
            return is_strong_pass;
        }

        public void setIs_strong_pass(String is_strong_pass) {
            this.is_strong_pass = is_strong_pass;
        }

        public String getUname() {
            return uname;
        }

        public void setUname(String uname) {
            this.uname = uname;
        }

        public String getIs_no_pass() {
            return is_no_pass;
        }

        public void setIs_no_pass(String is_no_pass) {
            this.is_no_pass = is_no_pass;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        /**
         * WMSTOKEN is a separate field from BaidBindInfo.wmstoken. Java names are case-sensitive,
         * so the two hold different values unless some code copies one into the other.
         */
        public String WMSTOKEN;

        public String getWMSTOKEN() {
            return WMSTOKEN;
        }

        public void setWMSTOKEN(String WMSTOKEN) {
            this.WMSTOKEN = WMSTOKEN;
        }
    }

    public class ELemeAuthorizedShopsInfo {
        public String id;
        public String name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    public class ElemeShopInfo {
        public long userId;
        public String userName;
        /**
         * The getter returns this same list object, so changes made through it are seen by this
         * holder. The list may also be null or empty.
         */
        public List<ELemeAuthorizedShopsInfo> authorizedShops;


        public long getUserId() {
            return userId;
        }

        public void setUserId(long userId) {
            this.userId = userId;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public List<ELemeAuthorizedShopsInfo> getAuthorizedShops() {
            return authorizedShops;
        }

        public void setAuthorizedShops(List<ELemeAuthorizedShopsInfo> authorizedShops) {
            this.authorizedShops = authorizedShops;
        }


    }

    public class ElemeTokenInfo {

        public String access_token;
        public String token_type;
        /**
         * Kept as a raw long, with no unit handling or conversion in this class.
         */
        public long expires_in;
        public String refresh_token;

        public String getAccess_token() {
            return access_token;
        }

        public void setAccess_token(String access_token) {
            this.access_token = access_token;
        }

        public String getToken_type() {
            return token_type;
        }

        public void setToken_type(String token_type) {
            this.token_type = token_type;
        }

        public long getExpires_in() {
            return expires_in;
        }

        public void setExpires_in(long expires_in) {
            this.expires_in = expires_in;
        }

        public String getRefresh_token() {
            return refresh_token;
        }

        public void setRefresh_token(String refresh_token) {
            this.refresh_token = refresh_token;
        }
    }

    public class ELemeBindInfo {
        public ElemeTokenInfo token;
        public ElemeShopInfo shopinfo;


        public ElemeTokenInfo getToken() {
            return token;
        }

        public void setToken(ElemeTokenInfo token) {
            this.token = token;
        }

        public ElemeShopInfo getShopinfo() {
            return shopinfo;
        }

        public void setShopinfo(ElemeShopInfo shopinfo) {
            this.shopinfo = shopinfo;
        }
    }

    public class BaidBindInfo {

        /**
         * errno and the captcha fields are Strings, so a numeric check needs parsing or a text
         * comparison. An absent value stays null.
         */
        public String errno;
        public String captcha_type;
        public String captcha_token;
        public String wmstoken;
        public String wmuss;
        /**
         * To read a child value, check both baidu and baidu.info for null first.
         */
        public BaiduChildBindInfo info;

        public String getErrno() {
            return errno;
        }

        public void setErrno(String errno) {
            this.errno = errno;
        }

        public String getCaptcha_type() {
            return captcha_type;
        }
        public void setCaptcha_type(String captcha_type) {
            this.captcha_type = captcha_type;
        }
        public String getCaptcha_token() {
            return captcha_token;
        }
        public void setCaptcha_token(String captcha_token) {
            this.captcha_token = captcha_token;
        }
        public String getWmstoken() {
            return wmstoken;
        }
        public void setWmstoken(String wmstoken) {
            this.wmstoken = wmstoken;
        }

        public String getWmuss() {
            return wmuss;
        }

        public void setWmuss(String wmuss) {
            this.wmuss = wmuss;
        }

        public BaiduChildBindInfo getInfo() {
            return info;
        }

        public void setInfo(BaiduChildBindInfo info) {
            this.info = info;
        }
    }

    public BaidBindInfo getBaidu() {
        return baidu;
    }

    public void setBaidu(BaidBindInfo baidu) {
        this.baidu = baidu;
    }

    public ELemeBindInfo getEleme() {
        return eleme;
    }

    public void setEleme(ELemeBindInfo eleme) {
        this.eleme = eleme;
    }

}
