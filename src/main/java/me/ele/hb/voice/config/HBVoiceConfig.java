/*
 * Reads three voice feature switches from the remote config namespace me.ele.hb.voice through
 * static methods that share no state except the $surgeonFlag hook. Before its own logic, each
 * method asks InstrumentAPI whether the hook handles that method's id. If it does, the method
 * returns the dispatched result instead. The upload switch parses a JSON city list into CityGray
 * and matches the current session value against it. The other two switches read plain booleans
 * with fixed defaults.
 */
package me.ele.hb.voice.config;

import android.text.TextUtils;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.google.gson.Gson;
import com.socks.library.KLog;

import app.config4.AppInfo2;
import app.session3.SessionManager;
import config.ConfigReader;

import java.io.Serializable;
import java.util.List;

public class HBVoiceConfig {
    /**
     * Hook shared by the three static methods. Each method passes its own id, "1" to "3", so a
     * handler can tell which call it replaces.
     */
    private transient static ISurgeon $surgeonFlag;

    public static boolean isUploadVoiceOpen() {
        ISurgeon $ipChange = $surgeonFlag;
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            return ((Boolean) $ipChange.surgeon$dispatch("1", new Object[0])).booleanValue();
        }
        try {
            // With the empty default, a missing key skips parsing and the method returns false.
            String citiesJson = ConfigReader.getString("me.ele.hb.voice", "upload_voice_file_cities", "");
            KLog.e("HBVoiceConfig", "isOrangeUploadVoiceOpen citiesJson = " + citiesJson);
            KLog.e("HBVoiceConfig", "isOrangeUploadVoiceOpen city = " + SessionManager.getInstance().getSessionTime());
            if (!TextUtils.isEmpty(citiesJson)) {
                // Gson maps by field name, so {"isAll":false,"cityIdList":["12"]} turns on the
                // upload only when getSessionTime() stringifies to "12", while {"isAll":true}
                // turns it on for any session.
                CityGray cityGray = new Gson().fromJson(citiesJson, CityGray.class);
                if (cityGray != null) {
                    if (cityGray.isAll()) {
                        return true;
                    }
                    // The session value is compared as a string, so list entries must equal
                    // String.valueOf exactly, with no padding or spaces.
                    if (cityGray.getCityIdList() != null && cityGray.getCityIdList().contains(String.valueOf(SessionManager.getInstance().getSessionTime()))) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            // A malformed config leaves the upload disabled.
        }
        // Reached on an empty config, a null parse result, a missing list or no matching entry.
        return false;
    }

    public static boolean isVoicePrintOpen() {
        ISurgeon $ipChange = $surgeonFlag;
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            return ((Boolean) $ipChange.surgeon$dispatch("2", new Object[0])).booleanValue();
        } else if (AppInfo2.isDebug()) {
            return true;
        } else {
            return ConfigReader.getBoolean("me.ele.hb.voice", "upload_voice_print", false);
        }
    }

    public static boolean isDeleteWavFileEnabled() {
        ISurgeon $ipChange = $surgeonFlag;
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            return ((Boolean) $ipChange.surgeon$dispatch("3", new Object[0])).booleanValue();
        }
        // Unlike the other switches, this one is true when the key is absent.
        return ConfigReader.getBoolean("me.ele.hb.voice", "is_delete_wav_file", true);
    }

    /**
     * Gson target for the upload_voice_file_cities JSON. Keys left out of the JSON leave
     * cityIdList null and isAll false, which the caller's checks already handle.
     */
    public static class CityGray implements Serializable {
        private transient static ISurgeon $surgeonFlag;
        private List<String> cityIdList;
        private boolean isAll;

        public boolean isAll() {
            ISurgeon $ipChange = $surgeonFlag;
            if (InstrumentAPI.support($surgeonFlag, "2")) {
                return ((Boolean) $ipChange.surgeon$dispatch("2", new Object[]{this})).booleanValue();
            }
            return this.isAll;
        }

        public List<String> getCityIdList() {
            ISurgeon $ipChange = $surgeonFlag;
            if (InstrumentAPI.support($surgeonFlag, "1")) {
                return (List) $ipChange.surgeon$dispatch("1", new Object[]{this});
            }
            return this.cityIdList;
        }
    }
}
