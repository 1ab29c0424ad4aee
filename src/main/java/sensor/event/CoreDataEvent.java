/*
 * Holds one decoded regular sensor data packet as plain numeric values plus two byte arrays for
 * run status and PDR data. All values come from the single constructor, and no method changes
 * them. Each getter and toString first asks the static ISurgeon hook whether it accepts the
 * method's string key. If it does, the call goes to surgeon$dispatch with this and the reply is
 * cast or unboxed to the return type; otherwise the field is returned.
 */
package sensor.event;

import androidx.annotation.NonNull;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.Arrays;

/**
 * 正常数据返回的事件
 */
public class CoreDataEvent implements ShortEventParser {

    /**
     * Static and transient, so one hook is shared by every instance and is left out of
     * serialization.
     */
    private static transient ISurgeon $surgeonFlag;

    /**
     * 包序号
     */
    private long no;

    /**
     * 时间戳
     */
    private long timestamp;

    /**
     * 包内嵌的时间戳
     */
    private long embeddedTimestamp;

    /**
     * 佩戴状态
     */
    private byte wearState;

    /**
     * 提示灯状态
     */
    private byte cautionLightMode;

    /**
     * 剩余电量
     */
    private int remainingBattery;

    /**
     * 光强
     */
    private int lightIntensity;

    /**
     * 气压
     */
    private float pressure;

    /**
     * 温度
     */
    private float temperature;

    /**
     * 运行状态
     */
    private byte[] runStatus;

    /**
     * 跌倒值
     */
    private int fallOverValue;

    /**
     * PDR包体长度
     */
    private byte pdrPackageSize;

    /**
     * PDR包体数据
     */
    private byte[] pdrData;

    /**
     * Values are stored as given, with no range checks. The arrays are kept by reference, so a
     * caller that reuses a buffer after construction changes what getRunStatus and getPdrData
     * return.
     */
    public CoreDataEvent(long no, long timestamp, long embeddedTimestamp, byte wearState, byte cautionLightMode,
                         int remainingBattery, int lightIntensity, float pressure, float temperature, byte[] runStatus,
                         int fallOverValue, byte pdrPackageSize, byte[] pdrData) {
        this.no = no;
        this.timestamp = timestamp;
        this.embeddedTimestamp = embeddedTimestamp;
        this.wearState = wearState;
        this.cautionLightMode = cautionLightMode;
        this.remainingBattery = remainingBattery;
        this.lightIntensity = lightIntensity;
        this.pressure = pressure;
        this.temperature = temperature;
        this.runStatus = runStatus;
        this.fallOverValue = fallOverValue;
        // pdrPackageSize is stored separately from pdrData, and nothing here ties it to
        // pdrData.length.
        this.pdrPackageSize = pdrPackageSize;
        this.pdrData = pdrData;
    }

    public byte getCautionLightMode() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            // The hook's reply is unboxed from Byte, so a null or differently typed reply throws
            // at this cast.
            return (Byte) surgeon.surgeon$dispatch("9", new Object[]{this});
        }
        return cautionLightMode;
    }

    public long getEmbeddedTimestamp() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            // The same pattern with Long: the reply must be a boxed Long, not an Integer, or the
            // cast fails.
            return (Long) surgeon.surgeon$dispatch("5", new Object[]{this});
        }
        return embeddedTimestamp;
    }

    public int getFallOverValue() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "21")) {
            // This is Integer unboxing, so a null reply from the hook throws NullPointerException.
            return (Integer) surgeon.surgeon$dispatch("21", new Object[]{this});
        }
        return fallOverValue;
    }

    public int getLightIntensity() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "13")) {
            return (Integer) surgeon.surgeon$dispatch("13", new Object[]{this});
        }
        return lightIntensity;
    }

    public long getNo() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (Long) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return no;
    }

    public byte[] getPdrData() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "25")) {
            return (byte[]) surgeon.surgeon$dispatch("25", new Object[]{this});
        }
        // pdrData is returned as stored, with no copy and no trimming to pdrPackageSize.
        return pdrData;
    }

    public byte getPdrPackageSize() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "23")) {
            return (Byte) surgeon.surgeon$dispatch("23", new Object[]{this});
        }
        return pdrPackageSize;
    }

    public float getPressure() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "15")) {
            // A boxed Float is required here; a Double reply would fail the cast.
            return (Float) surgeon.surgeon$dispatch("15", new Object[]{this});
        }
        return pressure;
    }

    public int getRemainingBattery() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "11")) {
            return (Integer) surgeon.surgeon$dispatch("11", new Object[]{this});
        }
        return remainingBattery;
    }

    public byte[] getRunStatus() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "19")) {
            return (byte[]) surgeon.surgeon$dispatch("19", new Object[]{this});
        }
        // Returns the stored array itself, so callers share it with this event.
        return runStatus;
    }

    public float getTemperature() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "17")) {
            return (Float) surgeon.surgeon$dispatch("17", new Object[]{this});
        }
        return temperature;
    }

    public long getTimestamp() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (Long) surgeon.surgeon$dispatch("3", new Object[]{this});
        }
        // timestamp is the constructor's second argument and is kept apart from embeddedTimestamp;
        // nothing here compares the two.
        return timestamp;
    }

    public byte getWearState() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            return (Byte) surgeon.surgeon$dispatch("7", new Object[]{this});
        }
        return wearState;
    }

    @NonNull
    @Override
    public String toString() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "27")) {
            return (String) surgeon.surgeon$dispatch("27", new Object[]{this});
        }
        // Byte fields print as signed decimals, so a raw 0xF0 state appears as -16.
        // Arrays.toString prints array contents element by element and gives "null" for a null
        // array instead of throwing.
        return "CoreDataEvent{" +
                "no=" + no +
                ", timestamp=" + timestamp +
                ", embeddedTimestamp=" + embeddedTimestamp +
                ", wearState=" + wearState +
                ", cautionLightMode=" + cautionLightMode +
                ", remainingBattery=" + remainingBattery +
                ", lightIntensity=" + lightIntensity +
                ", pressure=" + pressure +
                ", temperature=" + temperature +
                ", runStatus=" + Arrays.toString(runStatus) +
                ", fallOverValue=" + fallOverValue +
                ", pdrPackageSize=" + pdrPackageSize +
                ", pdrData=" + Arrays.toString(pdrData) +
                '}';
    }
}
