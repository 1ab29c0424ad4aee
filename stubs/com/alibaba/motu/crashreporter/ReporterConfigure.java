// Stand-in for the Motu crash reporter's settings (Alibaba crash SDK, not served).
package com.alibaba.motu.crashreporter;

public class ReporterConfigure {

    public String adashxServerHost;
    public boolean enableDeduplication = true;
    public boolean enableDebug;
    public boolean enableDumpSysLog;
    public boolean enableDumpRadioLog;
    public boolean enableDumpEventsLog;
    public boolean enableCatchANRException;
    public boolean enableANRMainThreadOnly;
    public boolean enableDumpAllThread;

    public void setEnableDebug(boolean value) {
        enableDebug = value;
    }

    public void setEnableDumpSysLog(boolean value) {
        enableDumpSysLog = value;
    }

    public void setEnableDumpRadioLog(boolean value) {
        enableDumpRadioLog = value;
    }

    public void setEnableDumpEventsLog(boolean value) {
        enableDumpEventsLog = value;
    }

    public void setEnableCatchANRException(boolean value) {
        enableCatchANRException = value;
    }

    public void setEnableANRMainThreadOnly(boolean value) {
        enableANRMainThreadOnly = value;
    }

    public void setEnableDumpAllThread(boolean value) {
        enableDumpAllThread = value;
    }
}
