/*
 * Holds app and device details as strings behind getters and setters. Most getters return their
 * own field. getUtm_content and getWm_uuid instead read the current user's uuid from
 * AccountManager, and getUtm_source returns sak_channel. Those three values therefore follow the
 * logged-in account and later setSak_channel calls, not anything stored under their own names.
 */
package me.ele.shopcenter.model;

import me.ele.shopcenter.account.AccountManager;

public class MeituanAppModel {

    private String app_dection;
    private String app_version;
    private String build_version;
    private String app_bundle_id;
    private String business;
    private String sak_channel;
    private String dpid;
    private String dtk_token;
    /**
     * Starts as "" rather than null, so getDylibs returns a non-null value until setDylibs is
     * called.
     */
    private String dylibs = "";
    private String finger_version;
    private String first_launch_time;
    private String idfa;
    private String idfv;
    private String install_time;
    private String magic_number;

    private String cpc_id;
    private String siid;
    private String display_name;
    private String sak_uuid;
    private String utm_source;
    private String utm_content;

    private String wm_uuid;

    public void setSak_uuid(String sak_uuid) {
        this.sak_uuid = sak_uuid;
    }

    public String getApp_dection() {
        return app_dection;
    }

    public void setApp_dection(String app_dection) {
        this.app_dection = app_dection;
    }

    public String getApp_version() {
        return app_version;
    }

    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }

    public String getBuild_version() {
        return build_version;
    }

    public void setBuild_version(String build_version) {
        this.build_version = build_version;
    }

    public String getApp_bundle_id() {
        return app_bundle_id;
    }

    public void setApp_bundle_id(String app_bundle_id) {
        this.app_bundle_id = app_bundle_id;
    }

    public String getBusiness() {
        return business;
    }

    public void setBusiness(String business) {
        this.business = business;
    }

    public String getSak_channel() {
        return sak_channel;
    }

    /**
     * Also changes what getUtm_source returns, since that getter reads this field.
     */
    public void setSak_channel(String sak_channel) {
        this.sak_channel = sak_channel;
    }

    public String getDpid() {
        return dpid;
    }

    public void setDpid(String dpid) {
        this.dpid = dpid;
    }

    public String getDtk_token() {
        return dtk_token;
    }

    public void setDtk_token(String dtk_token) {
        this.dtk_token = dtk_token;
    }

    public String getDylibs() {
        return dylibs;
    }

    public void setDylibs(String dylibs) {
        this.dylibs = dylibs;
    }

    public String getFinger_version() {
        return finger_version;
    }

    public void setFinger_version(String finger_version) {
        this.finger_version = finger_version;
    }

    public String getFirst_launch_time() {
        return first_launch_time;
    }

    public void setFirst_launch_time(String first_launch_time) {
        this.first_launch_time = first_launch_time;
    }

    public String getIdfa() {
        return idfa;
    }

    public void setIdfa(String idfa) {
        this.idfa = idfa;
    }

    public String getIdfv() {
        return idfv;
    }

    public void setIdfv(String idfv) {
        this.idfv = idfv;
    }

    public String getInstall_time() {
        return install_time;
    }

    public void setInstall_time(String install_time) {
        this.install_time = install_time;
    }

    public String getMagic_number() {
        return magic_number;
    }

    public void setMagic_number(String magic_number) {
        this.magic_number = magic_number;
    }

    public String getCpc_id() {
        return cpc_id;
    }

    public void setCpc_id(String cpc_id) {
        this.cpc_id = cpc_id;
    }

    public String getSiid() {
        return siid;
    }

    public void setSiid(String siid) {
        this.siid = siid;
    }

    public String getDisplay_name() {
        return display_name;
    }

    public void setDisplay_name(String display_name) {
        this.display_name = display_name;
    }

    /**
     * Reads the signed-in shop's info on every call, so the result follows whoever is logged in at that moment. It
     * is "" when there is no user info.
     */
    public String getUtm_content() {
        return AccountManager.getInstance().getUserInfo() != null ? AccountManager.getInstance().getUserInfo().getUuid() : "";
    }
    public String getUtm_source() {
        // Returns sak_channel, so after setSak_channel("x") this returns "x".
        return sak_channel;
    }

    public String getWm_uuid() {
        // Does the same lookup as getUtm_content, so both return the current user's uuid, or ""
        // when AccountManager has no user info.
        return AccountManager.getInstance().getUserInfo() != null ? AccountManager.getInstance().getUserInfo().getUuid() : "";
    }
}
