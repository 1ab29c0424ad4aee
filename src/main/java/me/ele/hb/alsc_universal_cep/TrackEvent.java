/*
 * Tracking event: fixed identifier fields plus a free-form properties map, read by the lookup
 * helpers.
 */
package me.ele.hb.alsc_universal_cep;

import java.util.Map;

/** 埋点事件 */
public class TrackEvent {
    public String eventId;
    public String uefBiz;
    public String uefPhase;
    public String spm;
    public String arg1;
    public Map<String, Object> properties;
}
