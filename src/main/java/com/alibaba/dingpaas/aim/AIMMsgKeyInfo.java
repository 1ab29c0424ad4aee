/*
 * Plain pair of mid and cid strings, with public fields, getters and a toString.
 */
package com.alibaba.dingpaas.aim;

public final class AIMMsgKeyInfo {
    public String           mid;
    public String           cid;
    public AIMMsgKeyInfo(
            String mid,
            String cid) {
        this.mid = mid;
        this.cid = cid;
    }
    /**
     * Both strings stay null until assigned.
     */
    public AIMMsgKeyInfo() {
    }
    public String getCid() {
        return this.cid;
    }
    public String getMid() {
        return this.mid;
    }
    @Override
    public String toString() {
        return "AIMMsgKeyInfo{" +
            "mid=" + this.mid +
            ",cid=" + this.cid +
        "}";
    }
}
