/*
 * Holds one decoded heartbeat packet as scalar values and several byte arrays. The constructor
 * fills every field except runStatus, which stays null until setRunStatus is called. The getters,
 * toString and setRunStatus each ask the static ISurgeon hook whether it handles their string key,
 * and dispatch to it if so. Otherwise they read or write the field directly.
 */
package sensor.event;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.Arrays;

/**
 * 心跳包数据
 */
public class HeartbeatEvent implements ShortEventParser {

    /**
     * Static and transient, so every instance shares one hook and serialization skips it.
     */
    private static transient ISurgeon $surgeonFlag;

    /**
     * 当前时间戳
     */
    private long nowTime;

    /**
     * 按键事件
     */
    private byte buttonEvent;

    /**
     * 佩戴事件
     */
    private byte wearEvent;

    /**
     * 设备工作模式
     */
    private byte workingMode;

    /**
     * 剩余电量
     */
    private int remainingBattery;

    /**
     * 环境光强
     */
    private int lightIntensity;

    /**
     * 大气压力
     */
    private long pressure;

    /**
     * 传感器错误
     */
    private byte[] sensorErrorType;

    /**
     * 蓝牙错误
     */
    private byte[] bluetoothErrorType;

    /**
     * IMU事件
     */
    private byte[] imuEvent;

    /**
     * 步数统计
     */
    private byte[] stepTotal;

    /**
     * IMU数据
     */
    private byte[] imuData;

    /**
     * IMU相关的数据
     */
    private int imuX;

    /**
     * imuX, imuY and imuZ come straight from constructor arguments; this class does not derive
     * them from imuData.
     */
    private int imuY;

    private int imuZ;

    /**
     * pitch, roll and yaw are stored as given ints, with no unit conversion or range check here.
     */
    private int pitch;

    private int roll;

    private int yaw;

    /**
     * 包序
     */
    private long no;

    /**
     * 心跳类别
     */
    private int type;

    /**
     * 运行状态
     */
    private byte[] runStatus;

    /**
     * Parameter order differs from field order: no comes first and type last. runStatus is not a
     * parameter at all, and the arrays are kept by reference rather than copied.
     */
    public HeartbeatEvent(long no, long nowTime, byte buttonEvent, byte wearEvent, byte workingMode, int remainingBattery, int lightIntensity, long pressure, byte[] sensorErrorType, byte[] bluetoothErrorType, byte[] imuEvent, byte[] stepTotal, byte[] imuData, int imuX, int imuY, int imuZ, int pitch, int roll, int yaw, int type) {
        this.no = no;
        this.nowTime = nowTime;
        this.buttonEvent = buttonEvent;
        this.wearEvent = wearEvent;
        this.workingMode = workingMode;
        this.remainingBattery = remainingBattery;
        this.lightIntensity = lightIntensity;
        this.pressure = pressure;
        this.sensorErrorType = sensorErrorType;
        this.bluetoothErrorType = bluetoothErrorType;
        this.imuEvent = imuEvent;
        this.stepTotal = stepTotal;
        this.imuData = imuData;
        this.imuX = imuX;
        this.imuY = imuY;
        this.imuZ = imuZ;
        this.pitch = pitch;
        this.roll = roll;
        this.yaw = yaw;
        // runStatus is not assigned here, so a new event returns null from getRunStatus and shows
        // "null" in toString until setRunStatus runs.
        this.type = type;
    }

    @Override
    public String toString() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "43")) {
            return (String) surgeon.surgeon$dispatch("43", new Object[]{this});
        }
        // The text lists no, type and runStatus last, although no is the first constructor
        // argument. Arrays.toString prints array contents, and prints "null" for a missing array.
        return "HeartbeatEvent{" +
                "nowTime=" + nowTime +
                ", buttonEvent=" + buttonEvent +
                ", wearEvent=" + wearEvent +
                ", workingMode=" + workingMode +
                ", remainingBattery=" + remainingBattery +
                ", lightIntensity=" + lightIntensity +
                ", pressure=" + pressure +
                ", sensorErrorType=" + Arrays.toString(sensorErrorType) +
                ", bluetoothErrorType=" + Arrays.toString(bluetoothErrorType) +
                ", imuEvent=" + Arrays.toString(imuEvent) +
                ", stepTotal=" + Arrays.toString(stepTotal) +
                ", imuData=" + Arrays.toString(imuData) +
                ", imuX=" + imuX +
                ", imuY=" + imuY +
                ", imuZ=" + imuZ +
                ", pitch=" + pitch +
                ", roll=" + roll +
                ", yaw=" + yaw +
                ", no=" + no +
                ", type=" + type +
                ", runStatus=" + Arrays.toString(runStatus) +
                '}';
    }

    public byte[] getBluetoothErrorType() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "21")) {
            // The hook's reply is cast to byte[]; any other type throws ClassCastException.
            return (byte[]) surgeon.surgeon$dispatch("21", new Object[]{this});
        }
        return bluetoothErrorType;
    }

    public byte getButtonEvent() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            // This is Byte unboxing: the hook must return a boxed Byte, and a null reply throws
            // NullPointerException.
            return (Byte) surgeon.surgeon$dispatch("7", new Object[]{this});
        }
        return buttonEvent;
    }

    public byte[] getImuData() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "23")) {
            return (byte[]) surgeon.surgeon$dispatch("23", new Object[]{this});
        }
        return imuData;
    }

    public byte[] getImuEvent() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (byte[]) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        // Keys are set per method and do not follow source order; getImuEvent uses "1" while
        // getStepTotal uses "3".
        return imuEvent;
    }

    public int getImuX() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "25")) {
            return (Integer) surgeon.surgeon$dispatch("25", new Object[]{this});
        }
        return imuX;
    }

    public int getImuY() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "27")) {
            return (Integer) surgeon.surgeon$dispatch("27", new Object[]{this});
        }
        return imuY;
    }

    public int getImuZ() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "29")) {
            return (Integer) surgeon.surgeon$dispatch("29", new Object[]{this});
        }
        return imuZ;
    }

    public int getLightIntensity() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "15")) {
            return (Integer) surgeon.surgeon$dispatch("15", new Object[]{this});
        }
        return lightIntensity;
    }

    public long getNo() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "37")) {
            return (Long) surgeon.surgeon$dispatch("37", new Object[]{this});
        }
        return no;
    }

    public long getNowTime() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (Long) surgeon.surgeon$dispatch("5", new Object[]{this});
        }
        // nowTime is whatever value the caller decoded; nothing here compares it with the local
        // clock.
        return nowTime;
    }

    public int getPitch() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "31")) {
            return (Integer) surgeon.surgeon$dispatch("31", new Object[]{this});
        }
        return pitch;
    }

    public long getPressure() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "17")) {
            // pressure is a long here, so the hook's reply must be a boxed Long; an Integer reply
            // fails the cast.
            return (Long) surgeon.surgeon$dispatch("17", new Object[]{this});
        }
        return pressure;
    }

    public int getRemainingBattery() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "13")) {
            return (Integer) surgeon.surgeon$dispatch("13", new Object[]{this});
        }
        return remainingBattery;
    }

    public int getRoll() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "33")) {
            return (Integer) surgeon.surgeon$dispatch("33", new Object[]{this});
        }
        return roll;
    }

    public byte[] getRunStatus() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "41")) {
            return (byte[]) surgeon.surgeon$dispatch("41", new Object[]{this});
        }
        return runStatus;
    }

    public byte[] getSensorErrorType() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "19")) {
            return (byte[]) surgeon.surgeon$dispatch("19", new Object[]{this});
        }
        return sensorErrorType;
    }

    public byte[] getStepTotal() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (byte[]) surgeon.surgeon$dispatch("3", new Object[]{this});
        }
        // Returns the stored array, so callers share it with this event.
        return stepTotal;
    }

    public int getType() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "39")) {
            return (Integer) surgeon.surgeon$dispatch("39", new Object[]{this});
        }
        // type is the constructor's last argument and has no setter, so it stays fixed for the
        // life of the event.
        return type;
    }

    public byte getWearEvent() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            return (Byte) surgeon.surgeon$dispatch("9", new Object[]{this});
        }
        return wearEvent;
    }

    public byte getWorkingMode() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "11")) {
            return (Byte) surgeon.surgeon$dispatch("11", new Object[]{this});
        }
        // workingMode is a raw signed byte, so a value of 0x80 or above reads back negative; for
        // example, 0x81 gives -127.
        return workingMode;
    }

    public int getYaw() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "35")) {
            return (Integer) surgeon.surgeon$dispatch("35", new Object[]{this});
        }
        return yaw;
    }

    /**
     * This is the only mutator and the only way runStatus gets a value, since the constructor
     * leaves it null.
     */
    public void setRunStatus(byte[] runStatus) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "42")) {
            // When the hook accepts key "42" it receives both this and the new array, and the
            // method returns without assigning, so the field keeps its previous value.
            surgeon.surgeon$dispatch("42", new Object[]{this, runStatus});
            return;
        }
        // Stores the reference as given; null is accepted and clears the field.
        this.runStatus = runStatus;
    }
}
