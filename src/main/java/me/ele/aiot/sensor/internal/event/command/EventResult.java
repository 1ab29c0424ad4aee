/*
 * Maps device operation result codes to byte arrays built from hex, and looks them up by
 * whole-array equality.
 */
package me.ele.aiot.sensor.internal.event.command;

import java.util.Arrays;

import codec.PacketCodec;

public enum EventResult {
    //操作成功
    OP_SUCCESS("00"),
    //不支持进行该操作
    OP_NOT_SUPPORT("03"),
    //参数错误
    OP_INVALID_PARAMETERS("04"),
    //资源繁忙
    OP_SOURCE_BUSY("05"),
    //超时
    OP_TIMEOUT("07");


    private byte[] code;

    EventResult(String hex) {
        this.code = PacketCodec.fromHex(hex);
    }


    /**
     * Unknown result bytes give null, not a default constant.
     */
    public static EventResult fromCode(byte[] code) {
        for (EventResult er : values()) {
            if (Arrays.equals(er.getCode(), code)) {
                return er;
            }
        }
        return null;
    }


    public byte[] getCode() {
        return code;
    }

}
