package me.ele.im.uikit.network;

public interface EIMBizParamsProvider {
    Object getBizInfo(String key);

    EIMHeader getCommonHttpHeader();

    String getConfig(String key);
}
