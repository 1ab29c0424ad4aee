/*
 * Read-only person details, the name, ID card number and ID card image link, used inside
 * VerifyInfoModel.
 */
package me.ele.shopcenter.model;

public class UserInfoModel {
    private String person_name;
    private String person_idcard;
    private String person_idcard_url;

    public String getPerson_name() {
        return person_name;
    }

    public String getPerson_idcard() {
        return person_idcard;
    }

    public String getPerson_idcard_url() {
        return person_idcard_url;
    }
}
