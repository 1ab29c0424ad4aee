/*
 * Decides two city-gated voice feature flags, a new queue and a new sort, once at class load. Each
 * flag reads its own JSON string from ConfigReader under the "me.ele.hb.voice" group and parses it
 * with Gson into CityGray. The flag turns on when the config says all cities, or when its city
 * list holds the session value as text. An empty config, a null parse result or any exception
 * leaves the flag false.
 */
package me.ele.soundmanager.util;

import android.text.TextUtils;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.google.gson.Gson;
import com.socks.library.KLog;

import config.ConfigReader;
import app.session3.SessionManager;

import java.io.Serializable;
import java.util.List;

// 按城市灰度的语音配置开关
public class HBSoundConfigUtils {

    /**
     * Instrumentation hook shared by the static methods; when InstrumentAPI reports support for a
     * method's index, the dispatched result replaces that method's own logic.
     */
    private static transient ISurgeon $surgeonFlag;

    /**
     * Evaluated once during class initialization, so later config or session changes are not seen
     * unless the field is reassigned.
     */
    public static boolean newQueueEnabled = isNewQueue();

    private static boolean isNewQueue() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (Boolean) surgeon.surgeon$dispatch("1", new Object[0]);
        }

        boolean newQueue = false;
        try {
            String citiesJson = ConfigReader.getString("me.ele.hb.voice", "is_new_queue_v2", "");

            // The long from getSessionTime() is used as the city id and matched as
            // String.valueOf(cityId), so 34 matches the list entry "34" but not "034".
            long cityId = SessionManager.getInstance().getSessionTime();
            KLog.e("HBSoundConfigUtils", "isNewQueue citiesJson = " + citiesJson + " , cityId = " + cityId);

            if (!TextUtils.isEmpty(citiesJson)) {
                // Gson maps the JSON keys isAll and cityIdList onto CityGray's fields; e.g.
                // {"isAll":false,"cityIdList":["12","34"]} with id 34 returns true, while id 56
                // falls through to false.
                CityGray cityGray = new Gson().fromJson(citiesJson, CityGray.class);
                if (cityGray != null) {
                    // isAll wins over the list, so a config with isAll true enables the flag for
                    // every city whatever cityIdList holds.
                    if (cityGray.isAll()) {
                        return true;
                    } else if (cityGray.getCityIdList() != null && cityGray.getCityIdList().contains(String.valueOf(cityId))) {
                        return true;
                    }
                }
            }

            return newQueue;
        } catch (Exception exception) {
            // 配置解析失败时保持关闭
        }
        return newQueue;
    }


    /**
     * Same rule as newQueueEnabled but read from the is_new_sort_v2 key, so the two flags can be
     * turned on for different cities.
     */
    public static boolean newSortEnabled = isNewSort();

    private static boolean isNewSort() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (Boolean) surgeon.surgeon$dispatch("2", new Object[0]);
        }

        boolean newSort = false;
        try {
            String citiesSortJson = ConfigReader.getString("me.ele.hb.voice", "is_new_sort_v2", "");

            long cityId = SessionManager.getInstance().getSessionTime();
            KLog.e("HBSoundConfigUtils", "isNewQueue citiesJson = " + citiesSortJson + " , cityId = " + cityId);

            if (!TextUtils.isEmpty(citiesSortJson)) {
                CityGray cityGray = new Gson().fromJson(citiesSortJson, CityGray.class);
                if (cityGray != null) {
                    if (cityGray.isAll()) {
                        return true;
                    } else if (cityGray.getCityIdList() != null && cityGray.getCityIdList().contains(String.valueOf(cityId))) {
                        return true;
                    }
                }
            }

            return newSort;
        } catch (Exception exception) {
            // 配置解析失败时保持关闭
        }
        return newSort;
    }

    /**
     * Gson target for the city JSON; a missing isAll stays false and a missing cityIdList stays
     * null, which the callers check before calling contains.
     */
    public static class CityGray implements Serializable {

        private static transient ISurgeon $surgeonFlag;

        private boolean isAll;
        private List<String> cityIdList;

        public List<String> getCityIdList() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                return (List) surgeon.surgeon$dispatch("1", new Object[]{this});
            }
            return cityIdList;
        }

        public boolean isAll() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "2")) {
                return (Boolean) surgeon.surgeon$dispatch("2", new Object[]{this});
            }
            return isAll;
        }
    }

}
