/*
 * Parses the bridge's parameter string into a JSON object, returning null instead of throwing when
 * the input is null or cannot be parsed.
 */
package me.ele.privacycheck.plugin;

import org.json.JSONException;
import org.json.JSONObject;

public class PrivacyCenterUtils {

    public static JSONObject string2Json(String json) {
        if (json == null) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            return jsonObject;
        } catch (JSONException e) {
            // invalid JSON is reported as null
        }

        return null;
    }
}
