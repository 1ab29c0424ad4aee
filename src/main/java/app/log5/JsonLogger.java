/*
 * Writes a heading and a message to the debug log one line at a time. The message is first
 * reformatted with four-space indentation when it parses as a JSON object or array. Output sits
 * between LogSwitch.printLine calls with true and then false.
 */
package app.log5;

import android.util.Log;

import com.socks.library.KLog;

import ke.LogSwitch;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonLogger {
    public static void printJson(String tag, String msg, String headString) {
        String message;
        try {
            // Only the first character is checked, so leading whitespace skips formatting; msg
            // must be non-null.
            if (msg.startsWith("{")) {
                JSONObject jsonObject = new JSONObject(msg);
                message = jsonObject.toString(4);
            } else if (msg.startsWith("[")) {
                JSONArray jsonArray = new JSONArray(msg);
                message = jsonArray.toString(4);
            } else {
                message = msg;
            }
        } catch (JSONException e) {
            message = msg;
        }
        LogSwitch.printLine(tag, true);
        String[] lines = (headString + KLog.LINE_SEPARATOR + message).split(KLog.LINE_SEPARATOR);
        for (String line : lines) {
            Log.d(tag, "\u2551 " + line);
        }
        LogSwitch.printLine(tag, false);
    }
}
