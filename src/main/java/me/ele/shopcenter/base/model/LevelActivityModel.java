/*
 * Holds the progress of one order-count activity tier, comparing the orders reached so far against
 * the count the tier requires.
 */
package me.ele.shopcenter.base.model;

import java.io.Serializable;

public class LevelActivityModel implements Serializable {

    /**
     * 目前已达的单量
     */
    private long hitCount = 0;

    /**
     * 需要达成的单量
     */
    private long ruleCount = 1;

    /**
     * 优惠券名称
     */
    private String couponName = "";

    /**
     * 活动Id
     */
    private String activityId = "";

    /**
     * 当前档位有无活动
     */
    private boolean hasActivity = false;

    public String getActivityId() {
        return activityId;
    }

    public String getCouponName() {
        return couponName;
    }

    public long getHitCount() {
        return hitCount;
    }

    public long getRuleCount() {
        return ruleCount;
    }

    public boolean hasActivity() {
        return hasActivity;
    }

    /**
     * Defaults of 0 and 1 make a fresh instance incomplete. For example, 5 reached against a rule
     * of 5 counts as complete, and 4 against 5 does not.
     */
    public boolean isTargetComplete() {
        return hitCount >= ruleCount;
    }
}
