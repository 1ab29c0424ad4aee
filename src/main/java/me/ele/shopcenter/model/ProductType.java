/*
 * Maps product flags from JSON through Gson keys and decides, in havePushRate, whether a push rate
 * applies, based on serviceType and orgs.
 */
package me.ele.shopcenter.model;

import com.google.gson.annotations.SerializedName;

/**
 * 类说明:团购、拼单、众包订单的按产品类型的处理逻辑
 */
public class ProductType {

    public static final int NONE = 0;
    public static final int TEAM = 1;
    public static final int CROWD = 2;
    public static final int JD = 3;
    public static final int BOD = 4;

    @SerializedName("push_type")
    private int pushType;
    /**
     * Has no SerializedName, so Gson matches it to the JSON key orgs by its field name.
     */
    private int orgs;

    @SerializedName("is_allow_tip")
    private int isAllowTip;

    @SerializedName("service_level")
    private int serviceLevel;

    @SerializedName("service_type")
    private int serviceType;

    public int getPushType () {
        return pushType;
    }

    public int getOrgs () {
        return orgs;
    }

    public int getIsAllowTip () {
        return isAllowTip;
    }

    /**
     * serviceType 1 returns true whatever orgs is; serviceType 0 returns true only when orgs is
     * TEAM (1) or CROWD (2), so orgs 3 gives false; any other serviceType gives false.
     */
    public boolean havePushRate () {
        if (serviceType == 0) {
            if (orgs == CROWD || orgs == TEAM) {
                return true;
            }
            return false;

        } else if (serviceType == 1) {
            return true;
        }

        return false;
    }
}
