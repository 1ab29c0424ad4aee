/*
 * Converts a map of header names to value lists into a Headers object. A null map yields an empty
 * Headers.
 */
package app.util4;

import androidx.annotation.NonNull;

import java.util.List;
import java.util.Map;

import me.ele.android.network.entity.Headers;

public class HeaderUtil {

    @NonNull
    public static Headers fromMap(Map<String, List<String>> headers) {
        Headers.Builder builder = new Headers.Builder();
        if (headers == null) {
            return builder.build();
        }
        for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
            String key = entry.getKey();
            // Entries with a null name or a null list are skipped. Each value in a list is added
            // in list order, so a multi-valued header keeps all its values.
            if (key != null && entry.getValue() != null) {
                for (String value : entry.getValue()) {
                    builder.add(key, value);
                }
            }
        }
        return builder.build();
    }
}
