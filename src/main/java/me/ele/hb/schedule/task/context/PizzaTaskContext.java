/*
 * Extends TaskContext with a serializable PizzaParams request description covering host, path,
 * method, headers, parameters and timeouts, and makes toString append those params after the base
 * fields. Each toString first checks the class's $surgeonFlag hook through InstrumentAPI.support.
 * When the hook handles key "1", toString returns the hook's result instead of running its own
 * body.
 */
package me.ele.hb.schedule.task.context;

import androidx.annotation.Keep;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

@Keep
public class PizzaTaskContext extends TaskContext {
    private static transient ISurgeon $surgeonFlag;
    public PizzaParams params;

    @Override
    public String toString() {
        final ISurgeon $change = $surgeonFlag;
        if (InstrumentAPI.support($change, "1")) {
            return (String) $change.surgeon$dispatch("1", new Object[]{this});
        }
        // A null params prints as "{}", so this works even before params has been assigned.
        return super.toString() + ", params=" + (params == null ? "{}" : params.toString());
    }

    @Keep
    public static class PizzaParams implements Serializable {
        private static transient ISurgeon $surgeonFlag;

        public String host;
        public String path;
        /**
         * These defaults apply to each new PizzaParams until a caller overwrites them: requestType
         * GET, timeout 10000, contentType application/json, usetime 1 and getTimeout 300.
         */
        public String requestType = "GET";
        public long timeout = 10000L;
        public String contentType = "application/json";
        public Map<String, String> header;
        public int usetime = 1;
        public List<String> pizzaIgnore;
        public JSONObject uriParameters;
        public JSONObject bizParameters;
        public long getTimeout = 300L;
        public List<String> queryBlackList;

        @Override
        public String toString() {
            final ISurgeon $change = $surgeonFlag;
            if (InstrumentAPI.support($change, "1")) {
                return (String) $change.surgeon$dispatch("1", new Object[]{this});
            }
            // Each label is followed directly by its value with no separator. A null header,
            // uriParameters or bizParameters prints as "{}" and a null pizzaIgnore as "[]", while
            // non-null collections are rendered as JSON through fastjson.
            return "host=" + host + "path=" + path + "requestType=" + requestType + "timeout=" + timeout + "contentType=" + contentType + "header=" + (header == null ? "{}" : JSON.toJSONString(header)) +

                    "usetime=" + usetime + "pizzaIgnore=" + (pizzaIgnore == null ? "[]" : JSON.toJSONString(pizzaIgnore)) +
                    "uriParameters=" + (uriParameters == null ? "{}" : uriParameters.toJSONString()) +
                    "bizParameters=" + (bizParameters == null ? "{}" : bizParameters.toJSONString());

        }
    }
}
