package json;

import com.google.gson.reflect.TypeToken;

/**
 * Captures a generic type for JsonUtils2.fromJson: new JsonTypeToken&lt;List&lt;X&gt;&gt;() {}.getType().
 */
public class JsonTypeToken<T> extends TypeToken<T> {
}
