/*
 * Data for an activity message dialog: an id, an image URL and a target URL, all held as strings.
 * Getters and setters route through surgeon$dispatch when InstrumentAPI.support accepts their key,
 * and otherwise read or write the field.
 */
package me.ele.shopcenter.base.model;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class PTMsgActivityDialogModel {
    private transient static ISurgeon $surgeonFlag;
    /**
     * These fields are public, so direct reads and writes bypass the accessors and their dispatch
     * check.
     */
    public String id;
    public String imageurl;
    public String url;

    public String getId() {
        if (InstrumentAPI.support($surgeonFlag, "5")) {
            return (String) $surgeonFlag.surgeon$dispatch("5", new Object[]{this});
        }
        return id;
    }

    public String getImageurl() {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            return (String) $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
        }
        return imageurl;
    }

    public String getUrl() {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            return (String) $surgeonFlag.surgeon$dispatch("3", new Object[]{this});
        }
        return url;
    }

    public void setId(String id) {
        if (InstrumentAPI.support($surgeonFlag, "6")) {
            $surgeonFlag.surgeon$dispatch("6", new Object[]{this, id});
        } else {
            this.id = id;
        }
    }

    public void setImageurl(String imageurl) {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            $surgeonFlag.surgeon$dispatch("2", new Object[]{this, imageurl});
        } else {
            this.imageurl = imageurl;
        }
    }

    public void setUrl(String url) {
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            $surgeonFlag.surgeon$dispatch("4", new Object[]{this, url});
        } else {
            this.url = url;
        }
    }
}
