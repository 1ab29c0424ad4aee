/*
 * Holds the result of binding a Baidu account: an error code, the captcha type and token, two
 * session tokens and a nested account-info object. Every value is kept as a String, so numeric or
 * flag fields such as errno and is_no_pass must be parsed or compared by the caller. The getters
 * and setters only store and return fields, with no validation or conversion.
 */
package com.baidu.waimai.rider.base.model;

/**
 * 绑定百度账号model
 */
public class BaiduBindModel {

    private String errno;
    private String captcha_type;
    private String captcha_token;
    private String wmstoken;
    private String wmuss;
    private BaiduModelInfo info;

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

    public BaiduModelInfo getInfo() {
        return info;
    }

    public void setInfo(BaiduModelInfo info) {
        this.info = info;
    }

    /**
     * Non-static inner class, so every instance holds a reference to an enclosing BaiduBindModel
     * and cannot be created without one. Its WMSTOKEN field is separate from the outer wmstoken,
     * and setting one does not change the other.
     */
    public class BaiduModelInfo {
        private String uname;
        private String is_no_pass;
        private String is_strong_pass;

    public String getIs_strong_pass() {
            return is_strong_pass;
        }

        public void setIs_strong_pass(String is_strong_pass) {
            this.is_strong_pass = is_strong_pass;
        }


        private String phone;
        private String WMSTOKEN;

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

        public String getWMSTOKEN() {
            return WMSTOKEN;
        }

        public void setWMSTOKEN(String WMSTOKEN) {
            this.WMSTOKEN = WMSTOKEN;
        }
    }
}
