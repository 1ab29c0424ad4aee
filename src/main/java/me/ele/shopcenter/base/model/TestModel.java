/*
 * A serializable model marked with the router's RouteModel annotation, carrying a reward number as
 * text that callers get and set.
 */
package me.ele.shopcenter.base.model;

import java.io.Serializable;

import me.ele.router.RouteModel;

/**
 * router 跳转测试 Model
 */
@RouteModel
public class TestModel implements Serializable {

    private String rewardNum;

    public String getRewardNum() {
        return rewardNum;
    }

    public void setRewardNum(String rewardNum) {
        this.rewardNum = rewardNum;
    }
}
