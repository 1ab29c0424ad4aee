/*
 * Describes one banner item with an int default image source, a photo URL, an item id and a target
 * URL. getGoto_url and getPhotoUrl have no setters. The id is written by setItem_id and read by
 * getId, under a different name. Each method defers to the class-wide ISurgeon handler when
 * InstrumentAPI.support accepts its key.
 */
package me.ele.shopcenter.order.model;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class PTBannerModel {
    private static transient ISurgeon $surgeonFlag;
    /**
     * An int rather than a URL string; nothing here links it to photoUrl.
     */
    private int default_image_src;
    private String photoUrl;
    private String item_id;
    private String goto_url;

    public String getGoto_url() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return this.goto_url;
    }

    public int getDefault_image_src() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (Integer) surgeon.surgeon$dispatch("2", new Object[]{this});
        }
        return this.default_image_src;
    }

    public void setDefault_image_src(int default_image_src) {
        ISurgeon surgeon = $surgeonFlag;
        // Key "6" belongs to this setter even though it sits second in the class; each method's
        // key is fixed regardless of its position.
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this, default_image_src});
            return;
        }
        this.default_image_src = default_image_src;
    }

    /**
     * Returns item_id; the getter and setter names differ, so look for both when renaming.
     */
    public String getId() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (String) surgeon.surgeon$dispatch("3", new Object[]{this});
        }
        return this.item_id;
    }

    public String getPhotoUrl() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (String) surgeon.surgeon$dispatch("4", new Object[]{this});
        }
        return this.photoUrl;
    }

    public void setItem_id(String item_id) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{this, item_id});
            return;
        }
        this.item_id = item_id;
    }
}
