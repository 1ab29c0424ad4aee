/*
 * Turns numeric OTA status codes into constants, each tied to a coarse OTAState of success,
 * failure or in progress. from(int) scans the constants for an exact code, and getState lets
 * callers branch on that outcome group rather than on each code. The group does not always follow
 * the name: OTA_SEQ_ERROR is mapped to IN_PROGRESS.
 */
package me.ele.aiot.sensor.internal.ota;

/**
 * OTA 状态码
 */

public enum OTAStatusCode {

    /**
     * 通用成功
     */
    OTA_SUCCESS(0x0A01, OTAState.SUCCESS),

    /**
     * 开始升级
     */
    OTA_START(0x0A02, OTAState.IN_PROGRESS),

    /**
     * 继续升级
     */
    OTA_CONTINUE(0x0A03, OTAState.IN_PROGRESS),

    /**
     * 应答
     */
    OTA_ACK(0x0A04, OTAState.IN_PROGRESS),

    /**
     * 索要软件包
     */
    OTA_REQUEST(0x0A05, OTAState.IN_PROGRESS),

    /**
     * 拒绝
     */
    OTA_REFUSE(0x0A06, OTAState.FAILURE),

    /**
     * 软件包 VersionID 已存在
     */
    OTA_VERSION_EXIST(0x0A07, OTAState.FAILURE),

    /**
     * 软件包 VersionID 较旧
     */
    OTA_VERSION_OLD(0x0A08, OTAState.FAILURE),

    /**
     * OTA 升级完成
     */
    OTA_DOWNLOAD_OVER(0x0A09, OTAState.SUCCESS),

    /**
     * 序号错误
     */
    OTA_SEQ_ERROR(0x0B01, OTAState.IN_PROGRESS),

    /**
     * 数据校验错误
     */
    OTA_CHECKSUM_ERROR(0x0B02, OTAState.FAILURE),

    /**
     * 下载失败
     */
    OTA_DOWNLOAD_ERROR(0x0B03, OTAState.FAILURE),

    /**
     * 未知状态码
     */
    OTA_UNKNOWN_STATUS(0x0000, OTAState.FAILURE);

    private int                             code;
    private me.ele.aiot.sensor.internal.ota.OTAStatusCode.OTAState state;

    OTAStatusCode(int code, me.ele.aiot.sensor.internal.ota.OTAStatusCode.OTAState state) {
        this.code = code;
        this.state = state;
    }

    /**
     * Returns OTA_UNKNOWN_STATUS instead of null when nothing matches, so calling getState on the
     * result is never a null dereference. For example, 0x0A0F and 0x0000 both resolve to
     * OTA_UNKNOWN_STATUS, whose state is FAILURE.
     */
    public static me.ele.aiot.sensor.internal.ota.OTAStatusCode from(int code) {
        for (me.ele.aiot.sensor.internal.ota.OTAStatusCode status : values()) {
            if (status.code == code) {
                return status;
            }
        }
        return OTA_UNKNOWN_STATUS;
    }

    public me.ele.aiot.sensor.internal.ota.OTAStatusCode.OTAState getState() {
        return state;
    }

    /**
     * Three outcome groups that every status code falls into, with several codes sharing one
     * group.
     */
    public enum OTAState {
        SUCCESS,
        FAILURE,
        IN_PROGRESS
    }
}
