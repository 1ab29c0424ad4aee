/*
 * Holds the parameters of one pizza request, covering path, host, method, timeout, headers, query
 * and body. They are filled from a plain map through fastjson, using the names in the JSONField
 * annotations.
 */
package me.ele.android.oblevel.adapter.pizza;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.io.Serializable;
import java.util.Map;

public class PizzaParams implements Serializable {
    private static transient ISurgeon $surgeonFlag;
    private static final long serialVersionUID = -4706002866790418534L;
    @JSONField(name = "pizzaPath")
    public String pizzaPath;
    @JSONField(name = "urlPath")
    public String urlPath;
    @JSONField(name = "customHost")
    public String customHost;
    @JSONField(name = "useWua")
    public boolean useWua;
    @JSONField(name = "timeout")
    public long timeout;
    @JSONField(name = "method")
    public String method;
    @JSONField(name = "header")
    public Map<String, String> header;
    @JSONField(name = "query")
    public Map<String, Object> query;
    @JSONField(name = "body")
    public Map<String, Object> body;

    public static PizzaParams parse(Map<String, Object> params) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (PizzaParams) surgeon.surgeon$dispatch("1", new Object[]{params});
        }
        // The map is written out as JSON text and then parsed back into PizzaParams. This round
        // trip lets fastjson convert each value to its field's type, so a numeric timeout becomes
        // a long.
        return JSON.parseObject(JSON.toJSONString(params), PizzaParams.class);
    }
}
