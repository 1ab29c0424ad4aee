// Stand-in for the DingTalk PaaS IM SDK (AIM/DPS), which no registry serves.
package com.alibaba.dingpaas.base;

import java.io.Serializable;

public final class DPSAuthToken implements Serializable {
    public String accessToken = "";
    public String refreshToken = "";

    public DPSAuthToken() {
    }

    public DPSAuthToken(String accessToken, String refreshToken) {
        this.accessToken = accessToken;
        this.refreshToken = refreshToken;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    @Override
    public String toString() {
        return "DPSAuthToken{" + "accessToken=" + accessToken + "," + "refreshToken=" + refreshToken + "}";
    }
}
