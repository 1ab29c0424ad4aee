/*
 * Holds a list of banners, each with a target URL, an item id and a photo URL, all reached through
 * getters. The outer and nested classes each have their own static ISurgeon hook, so the banner's
 * keys "1" to "3" and the outer keys "1" and "2" are checked against different hooks.
 */
package me.ele.shopcenter.account.model;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.List;

public class PTRechargeBannerModel {
    private static transient ISurgeon $surgeonFlag;

    public class PTRechargeBanner {
        private static transient ISurgeon $surgeonFlag;

        private String goto_url;
        private String item_id;
        private String photoUrl;

        public String getGoto_url() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
            }
            return goto_url;
        }

        public String getItem_id() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "2")) {
                return (String) surgeon.surgeon$dispatch("2", new Object[]{this});
            }
            return item_id;
        }

        public String getPhotoUrl() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "3")) {
                return (String) surgeon.surgeon$dispatch("3", new Object[]{this});
            }
            return photoUrl;
        }
    }
    /**
     * Stays null until setList runs or the object is filled from outside. getList returns this
     * same reference, not a copy.
     */
    private List<PTRechargeBanner> list;

    public List<PTRechargeBanner> getList() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (List) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return list;
    }

    /**
     * Stores the caller's list reference, so later changes the caller makes to that list show
     * through getList.
     */
    public void setList(List<PTRechargeBanner> list) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, list});
            return;
        }
        this.list = list;
    }

}
