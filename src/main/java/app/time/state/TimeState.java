package app.time.state;

/**
 * The time sources the calibrator has: an NTP sync, a snapshot saved on disk by an earlier sync,
 * and the server's time, each with the device uptime it was taken at.
 */
public class TimeState {
    private boolean useDisk;
    private long diskTime;
    private long deviceUptime;
    private boolean ntpSynced;
    private long ntpTime;
    private long ntpDeviceUptime;
    private boolean serverSynced;
    private long serverTime;
    private long serverUptime;

    public boolean isNtpValid() {
        return ntpSynced && ntpTime > 0;
    }

    /**
     * A snapshot counts only while it is trusted and was ever saved.
     */
    public boolean isDiskValid() {
        return useDisk && diskTime > 0;
    }

    public boolean isServerValid() {
        return serverSynced && serverTime > 0;
    }

    public void setUseDisk(boolean useDisk) {
        this.useDisk = useDisk;
    }

    public long getDiskTime() {
        return diskTime;
    }

    public void setDiskTime(long diskTime) {
        this.diskTime = diskTime;
    }

    public long getDeviceUptime() {
        return deviceUptime;
    }

    public void setDeviceUptime(long deviceUptime) {
        this.deviceUptime = deviceUptime;
    }

    public void setNtpSynced(boolean ntpSynced) {
        this.ntpSynced = ntpSynced;
    }

    public long getNtpTime() {
        return ntpTime;
    }

    public void setNtpTime(long ntpTime) {
        this.ntpTime = ntpTime;
    }

    public long getNtpDeviceUptime() {
        return ntpDeviceUptime;
    }

    public void setNtpDeviceUptime(long ntpDeviceUptime) {
        this.ntpDeviceUptime = ntpDeviceUptime;
    }

    public void setServerSynced(boolean serverSynced) {
        this.serverSynced = serverSynced;
    }

    public long getServerTime() {
        return serverTime;
    }

    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
    }

    public long getServerUptime() {
        return serverUptime;
    }

    public void setServerUptime(long serverUptime) {
        this.serverUptime = serverUptime;
    }
}
