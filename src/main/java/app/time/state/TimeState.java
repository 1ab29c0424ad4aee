package app.time.state;

/**
 * The time sources TimeCalibrator2 knows of, each as a time and the device uptime
 * (elapsedRealtime) it was taken at: an NTP sync, a snapshot saved on disk, and the server's time.
 */
public class TimeState {
    private boolean useDisk;
    private long diskTime;
    private long deviceUptime;
    private long ntpTime;
    private long ntpDeviceUptime;
    private boolean ntpSynced;
    private long serverTime;
    private long serverUptime;
    private boolean serverSynced;

    public boolean isNtpValid() {
        return ntpSynced && ntpTime > 0;
    }

    /** The disk snapshot is trusted and holds a time. */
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

    public void setNtpSynced(boolean ntpSynced) {
        this.ntpSynced = ntpSynced;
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

    public void setServerSynced(boolean serverSynced) {
        this.serverSynced = serverSynced;
    }
}
