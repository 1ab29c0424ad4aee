/*
 * Contract for a pay option shown on screen: enabled state, icon URL, texts, amount, discount, pay
 * codes, banner, and a collapsed flag that callers can both read and set.
 */
package me.ele.pay.model;

import me.ele.pay.model.advertising.BannerInfo;

public interface PayDisplayInfo {

    public boolean isEnabled();

    public String getIconUrl();

    public String getDescription();

    public String getSubtitle();

    public long getAmount();

    public long getDiscount();

    public PayCodeInfo[] getPayCodeInfos();

    public boolean isCollapsed();

    public void setCollapsed(boolean collapsed);

    public BannerInfo getBannerInfo();

}
