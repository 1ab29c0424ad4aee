// Stand-in for the DingTalk PaaS IM SDK (AIM/DPS), which no registry serves.
package com.alibaba.dingpaas.base;

/** One signed-in user of the engine. */
public final class DPSManager {
    private final DPSEngine engine;
    private final DPSUserId userId;
    private final DPSAuthService authService;

    DPSManager(DPSEngine engine, DPSUserId userId) {
        this.engine = engine;
        this.userId = userId;
        this.authService = new DPSAuthService(engine, userId);
    }

    public DPSUserId getUserId() {
        return userId;
    }

    public DPSAuthService getAuthService() {
        return authService;
    }

    public DPSEngine getEngine() {
        return engine;
    }
}
