/*
 * A RequestImpl subclass that adds a tag string. Both getters first offer the call to the class's
 * static hook, then return the url field inherited from RequestImpl or the tag.
 */
package me.ele.android.network.gateway;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import http.HttpUrl2;
import me.ele.android.network.impl.RequestImpl;

public class NetRequest extends RequestImpl {
    private static transient ISurgeon $surgeonFlag;
    private String tag;

    /**
     * Adds no settings to RequestImpl.Builder; it only serves as the parameter type of
     * NetRequest's constructor.
     */
    public static class NetRequestBuilder extends RequestImpl.Builder {
        private static transient ISurgeon $surgeonFlag;
    }

    private NetRequest(NetRequestBuilder builder) {
        super(builder);
        throw null;
    }

    /**
     * Reads the inherited url field directly and does not call RequestImpl's getUrl.
     */
    @Override
    public HttpUrl2 getUrl() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (HttpUrl2) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return url;
    }

    public String getTag() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (String) surgeon.surgeon$dispatch("2", new Object[]{this});
        }
        return tag;
    }
}
