/*
 * A single shared instance tracks exposure-duration events with event id 2201. Its arg1 values end
 * in "_ExposureDuration_Event".
 */
package com.ralrolia.android.ltracker.event;

import com.ralrolia.android.ltracker.utils.SpmUtils;
import com.ut.mini.UTEvent;

import app.util2.StringUtils2;

public class ExpDurationEvent extends AbstractLTEvent{

    private static ExpDurationEvent expDurationEvent = new ExpDurationEvent();

    private ExpDurationEvent(){}

    public static ExpDurationEvent instance(){
        return expDurationEvent;
    }

    @Override
    public String getArg1Str(String pageSpm) {
        String arg1 = pageSpm;
        arg1 = arg1 + "_ExposureDuration_Event";
        return arg1;
    }

    @Override
    public int getEventId() {
        return 2201;
    }

   @Override
    public String getArg1(UTEvent utEvent) {
        String arg1 = utEvent.get("_key_ut_arg1");
        if(StringUtils2.isEmpty(arg1))
            arg1 = SpmUtils.getSpmabcBySpmId(utEvent.get("spm"));
        arg1 = arg1 + "_ExposureDuration_Event";
        return arg1;
    }
}
