/*
 * Holds a request description that fastjson maps to and from JSON under the keys main, partial,
 * customs and subs, with each annotation fixing the key regardless of the field name. A model
 * carries up to two single request items, a map of named custom items and a map of named sub
 * entries. Every field is public and stays null when its key is absent. The setters for main,
 * partial and subs return this, so calls can be chained.
 */
package me.ele.android.oblevel.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.Map;

public class RequestModel implements Serializable {
    @JSONField(name = "main")
    public RequestModelItem main;

    @JSONField(name = "partial")
    public RequestModelItem partial;

    @JSONField(name = "customs")
    public Map<String, RequestModelItem> customs;

    @JSONField(name = "subs")
    public Map<String, RefreshItem> subs;

    public Map<String, RequestModelItem> getCustoms() {
        return customs;
    }

    public RequestModelItem getMain() {
        return main;
    }

    public RequestModelItem getPartial() {
        return partial;
    }

    public Map<String, RefreshItem> getSubs() {
        return subs;
    }

    /**
     * Returns void, unlike the other setters, so it can only end a chained call, never sit in the
     * middle of one.
     */
    public void setCustom(Map<String, RequestModelItem> customs) {
        this.customs = customs;
    }

    public RequestModel setMain(RequestModelItem main) {
        this.main = main;
        return this;
    }

    public RequestModel setPartial(RequestModelItem partial) {
        this.partial = partial;
        return this;
    }

    public RequestModel setSubs(Map<String, RefreshItem> subs) {
        this.subs = subs;
        return this;
    }

    /**
     * Describes one request as a type string, a protocol string and a free-form parameter map
     * whose values fastjson fills with whatever JSON types it reads; each setter returns this for
     * chaining.
     */
    public static class RequestModelItem implements Serializable {
        @JSONField(name = "type")
        public String type;
        @JSONField(name = "protocol")
        public String protocol;
        @JSONField(name = "params")
        public Map<String, Object> params;

        public Map<String, Object> getParams() {
            return params;
        }

        public String getProtocol() {
            return protocol;
        }

        public String getType() {
            return type;
        }

        public RequestModelItem setParams(Map<String, Object> params) {
            this.params = params;
            return this;
        }

        public RequestModelItem setProtocol(String protocol) {
            this.protocol = protocol;
            return this;
        }

        public RequestModelItem setType(String type) {
            this.type = type;
            return this;
        }
    }
}
