/*
 * Holds one recorded network failure: a label kept as dataUrl, a logid and an error message.
 * toString joins them into a single line for uploadMsg.
 */
package com.baidu.waimai.logisticslib.net;

public class NetExceptionModel {
    String dataUrl;

    String logId;

    String errorMsg;

    public NetExceptionModel(String dataUrl, String logId, String errorMsg) {
        this.dataUrl = dataUrl;
        this.logId = logId;
        this.errorMsg = errorMsg;
    }

    public String getUrl() {
        return dataUrl;
    }

    public String getLogid() {
        return logId;
    }

    public String getMsg() {
        return this.errorMsg;
    }

    @Override
    public String toString() {
        // No separator is added after the message, so uploadMsg runs consecutive records together
        // on one line.
        return "logid : " + getLogid() + "  dataUrl : " + getUrl() + "  errorMsg : " + getMsg();
    }

}
