/*
 * Holds one entry of a service-change list: the service's code, name, description and version, the
 * goods item it is sold as, whether it is the current purchase, and its launch URLs. It has only
 * getters, so its fields are filled without them; unset numbers read as 0 and unset flags as
 * false.
 */
package me.ele.shopcenter.accountservice.model.pinzd;

public class ChangeServiceListItemModel {
    private boolean isCurrentPurchase;
    /**
     * 服务code码
     */
    private String serviceCode;
    /**
     * 服务描述
     */
    private String serviceDesc;
    /**
     * 服务名字
     */
    private String serviceName;
    /**
     * 服务版本
     */
    private String serviceVersion;
    /**
     * 服务item id
     */
    private long serviceGoodsId;
    private String serviceGoodsName;
    private String serviceGoodsDesc;

    private boolean isLaunch;
    private String launchUrl;
    private String launchUrlNew;

    /**
     * Returns launchUrlNew, even though the getter is named getLaunchNewUrl.
     */
    public String getLaunchNewUrl() {
        return launchUrlNew;
    }

    public String getLaunchUrl() {
        return launchUrl;
    }

    public String getServiceCode() {
        return serviceCode;
    }

    public String getServiceDesc() {
        return serviceDesc;
    }

    public String getServiceGoodsDesc() {
        return serviceGoodsDesc;
    }

    /**
     * A primitive long, so an absent id reads as 0, never null.
     */
    public long getServiceGoodsId() {
        return serviceGoodsId;
    }

    public String getServiceGoodsName() {
        return serviceGoodsName;
    }

    public String getServiceName() {
        return serviceName;
    }

    public String getServiceVersion() {
        return serviceVersion;
    }

    public boolean isCurrentPurchase() {
        return isCurrentPurchase;
    }

    public boolean isLaunch() {
        return isLaunch;
    }
}
