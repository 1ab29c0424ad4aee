/*
 * Carries predict_duration as an int and t_indexid as a String, each with a plain getter and
 * setter; the int's unit is not fixed here, and it reads 0 when never set.
 */
package me.ele.shopcenter.model;

/**
 * 速达订单预计送达时长
 */
public class PTPredictDurationModel {
    public int predict_duration;
    public String t_indexid;

    public int getPredict_duration () {
        return predict_duration;
    }

    public void setPredict_duration (int predict_duration) {
        this.predict_duration = predict_duration;
    }

    public String getT_indexid () {
        return t_indexid;
    }

    public void setT_indexid (String t_indexid) {
        this.t_indexid = t_indexid;
    }


}
