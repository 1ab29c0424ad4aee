// Stand-in for the Alibaba NUI speech SDK (com.alibaba.idst.nui): its constants.
package com.alibaba.idst.nui;

public final class Constants {
    private Constants() {
    }

    public enum LogLevel {
        LOG_LEVEL_VERBOSE, LOG_LEVEL_DEBUG, LOG_LEVEL_INFO, LOG_LEVEL_WARNING, LOG_LEVEL_ERROR, LOG_LEVEL_NONE
    }

    public enum AudioState {
        STATE_OPEN, STATE_PAUSE, STATE_CLOSE
    }

    public enum NuiEvent {
        EVENT_WUW_TRUSTED, EVENT_WUW_ERROR, EVENT_ASR_ERROR
    }

    public enum NuiVprEvent {
        NONE
    }

    public enum VadMode {
        TYPE_KWS
    }
}
