// Stand-in for the DingTalk PaaS IM SDK (AIM/DPS), which no registry serves.
package com.alibaba.dingpaas.base;

import java.io.Serializable;

public final class DPSError implements Serializable {
    public int code;
    public String reason = "";
    public String developerMessage = "";

    public DPSError() {
    }

    public DPSError(int code, String reason) {
        this.code = code;
        this.reason = reason;
    }

    public int getCode() {
        return code;
    }

    public String getReason() {
        return reason;
    }

    public String getDeveloperMessage() {
        return developerMessage;
    }

    @Override
    public String toString() {
        return "DPSError{code=" + code + ",reason=" + reason + "}";
    }
}
