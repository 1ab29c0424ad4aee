/*
 * Sends analytics events about the headset. trackHeadSetType reads the HeadSetState singleton
 * inside a task given to TaskExecutor.execute and picks event ids from the wired and Bluetooth
 * state. Each id goes through trackEvent, which tags it with a page name chosen from the app
 * channel.
 */
package app.voice2;

import com.socks.library.KLog;

import app.config4.AppInfo2;
import app.config4.TaskExecutor;
import app.util10.UtTrackerBuilder;
import headset.HeadSetState;

public class HeadSetTracker {

    public static void trackEvent(String eventId){
        new UtTrackerBuilder()
                .setPageName(getPageName())
                .setEventId(eventId)
                .commit();
    }

    /**
     * Four known channel values map to page names; any other channel falls through the switch and
     * yields an empty page name.
     */
    private static String getPageName() {
        String result = "";
        switch (AppInfo2.getChannel()) {
            case "talaris":
                result = "page_team_current_page";
                break;
            case "paotui":
                result = "Page_Paotui_Current_Page";
                break;
            case "fengshen":
                result = "Page_Fengshen_Current_Page";
                break;
            case "crowd":
                result = "Page_Crowd_Current_Page";
        }
        return result;
    }

    public static void trackHeadSetType() {
        TaskExecutor.execute(() -> {
            try {
                boolean connectWired = HeadSetState.getInstance().isWiredConnected();
                boolean isWireless  = HeadSetState.getInstance().isWireless();
                boolean enableBlueTooth = HeadSetState.getInstance().isBluetoothEnabled();
                // A wired headset takes precedence, so no Bluetooth event is sent with it. With
                // Bluetooth enabled, head_set_wireless is sent in addition to the enabled event,
                // so one call can send two events.
                if (connectWired) {
                    trackEvent("head_set_wire");
                } else if (enableBlueTooth) {
                    trackEvent("head_set_bluetooth_enable");
                    if (isWireless) {
                        trackEvent("head_set_wireless");
                    }
                } else {
                    trackEvent("head_set_bluetooth_not_enable");
                }
            } catch (Exception e) {
                KLog.e("NuiVoice",e.getMessage());
            }

        });
    }
}
