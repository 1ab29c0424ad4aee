/*
 * Carries one batch of PDR records: the time the batch was collected, a frequency, a package size
 * and the list of PDRDetailBean entries. The batch is serialized with Gson and is also
 * Serializable. Each accessor and toString checks InstrumentAPI.support with its own key first and
 * forwards to the static ISurgeon handler when the key is accepted, falling back to the field
 * otherwise. Nothing here ties packageSize or frequency to the list's actual length; each value is
 * stored exactly as set.
 */
package me.ele.aiot.sensor.internal.data;

import androidx.annotation.NonNull;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class PDRDataBean implements Serializable {

    private static transient ISurgeon $surgeonFlag;

    @SerializedName("collectTime")
    private long collectTime;

    @SerializedName("frequency")
    private int frequency;

    @SerializedName("packageSize")
    private int packageSize;

    /**
     * The Java name differs from the JSON key: Gson reads and writes this list under "detail",
     * while toString labels it pdrDetailBeanList.
     */
    @SerializedName("detail")
    private List<PDRDetailBean> pdrDetailBeanList;

    public long getCollectTime() {
        if(InstrumentAPI.support($surgeonFlag, "1")) {
            // Cast to Long then unboxed, so the handler must return a non-null Long or this line
            // throws.
            return (Long)$surgeonFlag.surgeon$dispatch("1", new Object[]{this});
        } else {
            return this.collectTime;
        }
    }

    public void setCollectTime(long collectTime) {
        if(InstrumentAPI.support($surgeonFlag, "2")) {
            $surgeonFlag.surgeon$dispatch("2", new Object[]{this, Long.valueOf(collectTime)});
        } else {
            this.collectTime = collectTime;
        }
    }

    public int getFrequency() {
        if(InstrumentAPI.support($surgeonFlag, "3")) {
            return (Integer)$surgeonFlag.surgeon$dispatch("3", new Object[]{this});
        } else {
            return this.frequency;
        }
    }

    public void setFrequency(int frequency) {
        if(InstrumentAPI.support($surgeonFlag, "4")) {
            $surgeonFlag.surgeon$dispatch("4", new Object[]{this, Integer.valueOf(frequency)});
        } else {
            this.frequency = frequency;
        }
    }

    public int getPackageSize() {
        if(InstrumentAPI.support($surgeonFlag, "5")) {
            return (Integer)$surgeonFlag.surgeon$dispatch("5", new Object[]{this});
        } else {
            return this.packageSize;
        }
    }

    public void setPackageSize(int packageSize) {
        if(InstrumentAPI.support($surgeonFlag, "6")) {
            $surgeonFlag.surgeon$dispatch("6", new Object[]{this, Integer.valueOf(packageSize)});
        } else {
            this.packageSize = packageSize;
        }
    }

    public List<PDRDetailBean> getPdrDetailBeanList() {
        if(InstrumentAPI.support($surgeonFlag, "7")) {
            // The handler's result is cast to the raw List type, so element types are not checked
            // until elements are used.
            return (List)$surgeonFlag.surgeon$dispatch("7", new Object[]{this});
        } else {
            return this.pdrDetailBeanList;
        }
    }

    public void setPdrDetailBeanList(List<PDRDetailBean> pdrDetailBeanList) {
        if(InstrumentAPI.support($surgeonFlag, "8")) {
            $surgeonFlag.surgeon$dispatch("8", new Object[]{this, pdrDetailBeanList});
        } else {
            // Stores the caller's list reference without copying it, so the caller and this bean
            // share one list.
            this.pdrDetailBeanList = pdrDetailBeanList;
        }
    }

    @NonNull
    @Override
    public String toString() {
        // On the fallback path the @NonNull promise holds because string concatenation never
        // yields null; on the dispatched path it depends on what the handler returns.
        if(InstrumentAPI.support($surgeonFlag, "9")) {
            return (String)$surgeonFlag.surgeon$dispatch("9", new Object[]{this});
        } else {
            return "PDRDataBean{" +
                    "collectTime=" + collectTime +
                    ", frequency=" + frequency +
                    ", packageSize=" + packageSize +
                    ", pdrDetailBeanList=" + pdrDetailBeanList +
                    '}';
        }
    }
}
