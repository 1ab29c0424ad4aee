/*
 * Holds one process-wide Gson instance that ApiCall uses for all JSON.
 */
package pay.rajax;

import com.google.gson.Gson;

public class GsonHolder {
    private static Gson gson = new Gson();

    public static Gson gson() {
        return gson;
    }
}
