// Stand-in for the DingTalk PaaS IM SDK (AIM/DPS), which no registry serves.
package com.alibaba.dingpaas.aim;

import java.io.Serializable;
import java.util.ArrayList;

public final class AIMSearchChatContentParams implements Serializable {
    public String keyword = "";
    public int offset;
    public int maxNum;
    public long startTime;
    public long endTime;
    public boolean isAsc;
    public ArrayList<String> cids = new ArrayList<>();

    public AIMSearchChatContentParams() {
    }

    public String getKeyword() {
        return keyword;
    }

    public int getOffset() {
        return offset;
    }

    public int getMaxNum() {
        return maxNum;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public boolean getIsAsc() {
        return isAsc;
    }

    public ArrayList<String> getCids() {
        return cids;
    }

    @Override
    public String toString() {
        return "AIMSearchChatContentParams{" + "keyword=" + keyword + "," + "offset=" + offset + "," + "maxNum=" + maxNum + "," + "startTime=" + startTime + "," + "endTime=" + endTime + "," + "isAsc=" + isAsc + "," + "cids=" + cids + "}";
    }
}
