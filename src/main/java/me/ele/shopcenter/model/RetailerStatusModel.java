/*
 * Holds a shop's verification and block status as Strings and turns the codes into display text or
 * a boolean.
 */
package me.ele.shopcenter.model;

/**
 * 类说明:获取商家认证及拉黑的状态
 */
public class RetailerStatusModel {

    private String verify_id;
    private String verify_status;

    private String defriend_status;
    private String defriend_days;
    private String defriend_end_time;

    public String getVerify_status () {
        return verify_status;
    }

    public String getDefriend_status () {
        return defriend_status;
    }

    public String getVerify_id () {
        return verify_id;
    }

    public String getDefriend_end_time () {
        return defriend_end_time;
    }

    public String getDefriend_days () {
        // -1 becomes the permanent-block text; any other value, null included, is returned
        // unchanged.
        return "-1".equals(defriend_days) ? "永久拉黑" : defriend_days;
    }

    public String getVerifyStatusText () {
        // Maps 0, 10, 20 and 30 to their status labels; any other value, null included, gives an
        // empty string.
        return "0".equals(verify_status) ? "未认证" :
                "10".equals(verify_status) ? "待审核" :
                        "20".equals(verify_status) ? "已认证" :
                                "30".equals(verify_status) ? "审核未通过" : "";
    }

    public boolean getDefriendStatusBool () {
        // True only for "1"; "0", null and unknown codes all give false.
        return "0".equals(defriend_status) ? false : "1".equals(defriend_status) ? true : false;
    }
}
