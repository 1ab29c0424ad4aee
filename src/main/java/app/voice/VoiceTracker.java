/*
 * Sends tracking events for voice actions through UtTrackerBuilder. Each event carries a page name
 * chosen by app channel, the session device id as knight_id, the tracking ids, the current time
 * and the event type. getCurrentPageName supplies the page name and trackEvent assembles and
 * commits the rest.
 */
package app.voice;

import android.text.TextUtils;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import app.config4.AppInfo2;
import app.session3.SessionManager;
import app.util10.TimeUtil;
import app.util10.UtTrackerBuilder;

public class VoiceTracker {
    private static transient ISurgeon $surgeonFlag;

    /**
     * trackingId is handed to putArg as the whole array. An empty eventId sends nothing, and any
     * exception while building or committing the event is printed and dropped.
     */
    public static void trackEvent(String type, String eventId, String ttsText, String... trackingId) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{type, eventId, ttsText, trackingId});
            return;
        }
        try {
            if (TextUtils.isEmpty(eventId)) {
                return;
            }

            UtTrackerBuilder trackerBuilder = new UtTrackerBuilder()
                    .setPageName(getCurrentPageName())
                    .setEventId(eventId)
                    .putStringArg("knight_id", String.valueOf(SessionManager.getInstance().getDeviceId()))
                    .putArg("tracking_id", trackingId)
                    .putStringArg("time_stamp", String.valueOf(TimeUtil.getCurrentTime()))
                    .putStringArg("type", type);
            // Event ids ending in "occr" get no TTS_length. Other events get the text length, for
            // example "hello" gives 5, or -1 when the text is null or empty.
            if (!eventId.endsWith("occr")) {
                if (TextUtils.isEmpty(ttsText)) {
                    trackerBuilder.putStringArg("TTS_length", "-1");
                } else {
                    trackerBuilder.putStringArg("TTS_length", String.valueOf(ttsText.length()));
                }
            }

            trackerBuilder.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static String getCurrentPageName() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (String) surgeon.surgeon$dispatch("1", new Object[0]);
        }
        // Unknown channels give an empty page name. A null channel makes the string switch throw,
        // and when this is called from trackEvent that catch absorbs it.
        switch (AppInfo2.getChannel()) {
            case "talaris":
                return "page_team_current_page";
            case "paotui":
                return "Page_Paotui_Current_Page";
            case "fengshen":
                return "Page_Fengshen_Current_Page";
            case "crowd":
                return "Page_Crowd_Current_Page";
            default:
                return "";
        }
    }
}
