/*
 * Declares a component that binds JSON data with a callback, exposes its data and can be
 * destroyed.
 */
package component;

import com.alibaba.fastjson.JSONObject;

public interface ComponentInstance {

    void bind(JSONObject data, BindCallback callback);

    JSONObject getData();

    void destroy();
}
