/*
 * Holds one tab indicator entry: a photo URL, a plan id and a raw position code, with getters and
 * setters plus getTabIndexByPosition, which turns the position code into a tab index. Every method
 * checks its own numbered InstrumentAPI slot first and forwards to surgeon$dispatch when that slot
 * is supported.
 */
package me.ele.shopcenter.biz.api.model;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.io.Serializable;

public class HomeTabIndicatorResult implements Serializable {
    private String photoUrl;
    private long planId;
    /**
     * Raw position code as received, not a tab index; getTabIndexByPosition converts it.
     */
    private int position;
    private static transient ISurgeon $surgeonFlag;

    public String getPhotoUrl() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "6")) {
            return (String) iSurgeon.surgeon$dispatch("6", new Object[]{this});
        }
        return this.photoUrl;
    }

    public long getPlanId() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "4")) {
            return ((Long) iSurgeon.surgeon$dispatch("4", new Object[]{this})).longValue();
        }
        return this.planId;
    }

    public int getPosition() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "2")) {
            return ((Integer) iSurgeon.surgeon$dispatch("2", new Object[]{this})).intValue();
        }
        return this.position;
    }

    public int getTabIndexByPosition() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1")) {
            return ((Integer) iSurgeon.surgeon$dispatch("1", new Object[]{this})).intValue();
        }
        // Only codes 13 to 16 map to tab indexes 1 to 4, in the same order; for example, position
        // 15 gives 3. Any other code, including the default 0 of an unset field, gives -1, so
        // callers have to treat -1 as no matching tab.
        int position = this.position;
        if (position == 13) {
            return 1;
        }
        if (position == 14) {
            return 2;
        }
        if (position == 15) {
            return 3;
        }
        return position == 16 ? 4 : -1;
    }

    public void setPhotoUrl(String photoUrl) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "7")) {
            iSurgeon.surgeon$dispatch("7", new Object[]{this, photoUrl});
        } else {
            this.photoUrl = photoUrl;
        }
    }

    public void setPlanId(long planId) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "5")) {
            iSurgeon.surgeon$dispatch("5", new Object[]{this, Long.valueOf(planId)});
        } else {
            this.planId = planId;
        }
    }

    public void setPosition(int position) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "3")) {
            iSurgeon.surgeon$dispatch("3", new Object[]{this, Integer.valueOf(position)});
        } else {
            this.position = position;
        }
    }
}
