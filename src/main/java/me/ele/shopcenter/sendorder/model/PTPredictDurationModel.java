/*
 * Response body for a predicted delivery duration: an int duration and an index id string, exposed
 * both as public fields and through getters and setters.
 */
package me.ele.shopcenter.sendorder.model;

/**
 * 预测配送时长响应实体
 */

public class PTPredictDurationModel {

    //预测配送时长
    public int predict_duration;

    //T索引
    public String t_indexid;

    public int getPredict_duration() {
        return predict_duration;
    }

    public String getT_indexid() {
        return t_indexid;
    }

    public void setPredict_duration(int predict_duration) {
        this.predict_duration = predict_duration;
    }

    public void setT_indexid(String t_indexid) {
        this.t_indexid = t_indexid;
    }
}
