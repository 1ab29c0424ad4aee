/*
 * Sends tracking events. trackFromJson checks a JSON object's page and event fields, picks a
 * tracking id and hands them to sendTrack. sendTrack adds the user id and a freshly built set of
 * shared parameters, then commits through UtTrackerBuilder. The shared parameters are rebuilt on
 * every send, so speed, timestamp and foreground state reflect the moment of the call.
 */
package helmet.util;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

import speed.SpeedInfoProvider;
import app.session3.SessionManager;
import app.util10.TimeUtil;
import app.util10.UtTrackerBuilder;
import lifecycle.ActivityLifecycleTracker;

/**
 * 埋点行为统一管理
 */
public class HelmetTracker {
    private static Map<String, Object> buildCommonParams() {
        Map<String, Object> commonParams = new HashMap<>();

        // Any exception while collecting values is printed and swallowed, so the returned map may
        // hold only the entries put before the failure.
        try {
            HashMap<String, String> map = SpeedInfoProvider.getSpeedInfo();
            //speed
            if (map != null) {
                // A map without a speed key still stores speed with a null value.
                String speed = map.get("speed");
                commonParams.put("speed",speed);
            }
            //cityId
            commonParams.put("city_id", SessionManager.getInstance().getSessionTime());
            //timestamp
            commonParams.put("time_stamp", String.valueOf(TimeUtil.getCurrentTime()));
            //前后台

            commonParams.put("is_foreground", ActivityLifecycleTracker.getInstance().isForeground());

            commonParams.put("knight_id", SessionManager.getInstance().getDeviceId());

        } catch (Exception e) {
            e.printStackTrace();
        }
        return commonParams;
    }

    private static void sendTrack(String pageName, String eventId, String trackId) {

        new UtTrackerBuilder()
                .setPageName(pageName)
                .setEventId(eventId)
                .putStringArg("tracking_id", trackId)
                .putStringArg("rider_id", String.valueOf(SessionManager.getInstance().getUserId()))
                .putArgs(buildCommonParams())
                .commit();
    }

    /**
     * 从json中读取page和event进行埋点，trackingIds取第一个作为tracking_id
     */
    public static void trackFromJson(JSONObject jsonObject, String[] trackingIds) {
        if (null == jsonObject) {
            return;
        }

        String page = jsonObject.getString("page");
        String event = jsonObject.getString("event");

        // Events with a missing or empty page or event are dropped without sending anything.
        if (TextUtils.isEmpty(page) || TextUtils.isEmpty(event)) {
            return;
        }

        // Only the first tracking id is sent, e.g. {"a","b"} sends "a". A null or empty array
        // still sends the event, with an empty tracking_id.
        if (null != trackingIds && trackingIds.length != 0) {
            String trackId = trackingIds[0];
            sendTrack(page, event, trackId);

        } else {
            sendTrack(page, event, "");
        }
    }
}
