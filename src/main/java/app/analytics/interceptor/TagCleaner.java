/*
 * Interceptor that drops null and empty values from the top-level params and from the tags and
 * extra maps before the event moves on, and makes sure trace events carry a fields entry.
 */
package app.analytics.interceptor;

import android.text.TextUtils;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Removes empty values from params, tags and extra.
 */
public class TagCleaner implements Interceptor2 {

    /**
     * Removes entries whose value is null or an empty map, list, string or array; nested values
     * are not cleaned, and a non-map argument is ignored.
     */
    private void removeEmptyValues(Object params) {
        if (params instanceof Map) {
            try {
                Collection values = ((Map) params).values();
                Iterator iterator = values.iterator();
                while (iterator.hasNext()) {
                    Object value = iterator.next();
                    if (value == null) {
                        // Removing through the values view's iterator deletes the whole entry from
                        // the backing map.
                        iterator.remove();
                    } else {
                        if (value instanceof Map) {
                            if (((Map) value).isEmpty()) {
                                iterator.remove();
                            }
                        } else if (value instanceof List) {
                            if (((List) value).isEmpty()) {
                                iterator.remove();
                            }
                        } else if (value instanceof String) {
                            if (TextUtils.isEmpty((CharSequence) value)) {
                                iterator.remove();
                            }
                        } else if (value.getClass().isArray()) {
                            if (Array.getLength(value) == 0) {
                                iterator.remove();
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // An unsupported remove or any other exception is printed, and the rest of that
                // map is left as it is.
                e.printStackTrace();
            }
        }
    }

    @Override
    public Event intercept(Chain chain) {
        HashMap<String, Object> params = chain.getParams();
        // Top-level params are cleaned first, so a tags or extra map that the later passes leave
        // empty stays in params.
        removeEmptyValues(params);
        Object tags = params.get("tags");
        removeEmptyValues(tags);

        Object extra = params.get("extra");
        removeEmptyValues(extra);

        // trace events always carry a fields map
        if ("trace".equals(chain.type()) && !params.containsKey("fields")) {
            params.put("fields", new HashMap<String, String>());
        }

        return chain.proceed(chain.type(), params);
    }
}
