/*
 * A mutable title and description holder; ShareManager keeps one shared instance that
 * ShareProvider.getDefaultData exposes. withTitle sets the title and returns the same object for
 * chaining, and the getters return the stored values, which stay null until set. Each method
 * defers to the $surgeonFlag hook when InstrumentAPI.support reports its key.
 */
package me.ele.hb.share;

import androidx.annotation.Nullable;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class ShareData {
    private static transient ISurgeon $surgeonFlag;

    /* *
     * 代表主标题
     * */
    @Nullable
    private String title;

    /* *
     * 代表副标题
     * */
    @Nullable
    private String description;


    /* *
     * @description : 设置主标题
     * @param title : 主标题
     * @return : 本实例
     * */
    public ShareData withTitle(String title) {
        final ISurgeon $change = $surgeonFlag;
        if (InstrumentAPI.support($change, "1")) {
            return (ShareData) $change.surgeon$dispatch("1", new Object[]{this, title});
        }
        // Overwrites any earlier title; passing null clears it.
        this.title = title;
        return this;
    }

    /* *
     * @description : 获取description
     * */
    @Nullable
    public String getDescription() {
        final ISurgeon $change = $surgeonFlag;
        if (InstrumentAPI.support($change, "4")) {
            return (String) $change.surgeon$dispatch("4", new Object[]{this});
        }
        return description;
    }

    @Nullable
    public String getTitle() {
        final ISurgeon $change = $surgeonFlag;
        if (InstrumentAPI.support($change, "3")) {
            return (String) $change.surgeon$dispatch("3", new Object[]{this});
        }
        return title;
    }
}
