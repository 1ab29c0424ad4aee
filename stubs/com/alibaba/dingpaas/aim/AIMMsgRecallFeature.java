// Stand-in for the DingTalk PaaS IM SDK (AIM/DPS), which no registry serves.
package com.alibaba.dingpaas.aim;

import java.io.Serializable;
import java.util.HashMap;

public final class AIMMsgRecallFeature implements Serializable {
    public AIMMsgRecallType operatorType;
    public String code = "";
    public HashMap<String, String> extension = new HashMap<>();

    public AIMMsgRecallFeature() {
    }

    public AIMMsgRecallFeature(AIMMsgRecallType operatorType, String code, HashMap<String, String> extension) {
        this.operatorType = operatorType;
        this.code = code;
        this.extension = extension;
    }

    public AIMMsgRecallType getOperatorType() {
        return operatorType;
    }

    public String getCode() {
        return code;
    }

    public HashMap<String, String> getExtension() {
        return extension;
    }

    @Override
    public String toString() {
        return "AIMMsgRecallFeature{" + "operatorType=" + operatorType + "," + "code=" + code + "," + "extension=" + extension + "}";
    }
}
