/*
 * Holds the fields parsed from an access token JSON string: access and refresh tokens, the
 * expire_in and refresh_in counts, an account id, login, part key and type, a password hash string
 * and a creation time. It is the target type of MeituanBindResult.getMeituanToken and the data of
 * MeituanLoginResult. It only stores values and checks none of them.
 */
package me.ele.shopcenter.model;

public class MeituanBindResultToken {

    private String access_token;
    private String refresh_token;
    /**
     * The int fields are 0 when absent from the JSON, so 0 can mean either a real zero or a
     * missing key. This class sets no unit for expire_in or refresh_in.
     */
    private int expire_in;
    private int refresh_in;
    private int bizacctid;
    private String login;
    private String part_key;
    private int part_type;
    private String accountPwdMd5;
    /**
     * Kept as a raw string; nothing here parses it as a time.
     */
    private String createTime;

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getAccountPwdMd5() {
        return accountPwdMd5;
    }

    public void setAccountPwdMd5(String accountPwdMd5) {
        this.accountPwdMd5 = accountPwdMd5;
    }

    public int getBizacctid() {
        return bizacctid;
    }

    public void setBizacctid(int bizacctid) {
        this.bizacctid = bizacctid;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getExpire_in() {
        return expire_in;
    }

    public void setExpire_in(int expire_in) {
        this.expire_in = expire_in;
    }

    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public String getPart_key() {
        return part_key;
    }

    public void setPart_key(String part_key) {
        this.part_key = part_key;
    }

    public int getPart_type() {
        return part_type;
    }

    public void setPart_type(int part_type) {
        this.part_type = part_type;
    }

    public int getRefresh_in() {
        return refresh_in;
    }

    public void setRefresh_in(int refresh_in) {
        this.refresh_in = refresh_in;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public void setRefresh_token(String refresh_token) {
        this.refresh_token = refresh_token;
    }
}
