/*
 * Serializable value for one request inside a batch: a URL, an HTTP method and a body, all plain
 * strings. Each is null until set, and none is checked, so an unknown method or malformed URL is
 * stored as given. Every accessor has its own hook index.
 */
package me.ele.android.network.plugin.batch;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.io.Serializable;

public class SegmentRequest implements Serializable {
    private static transient ISurgeon $surgeonFlag;

    private String url;
    private String method;
    /**
     * Held as text, so a structured payload has to be serialized to a string before setBody.
     */
    private String body;

    public String getBody() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (String) surgeon.surgeon$dispatch("4", new Object[]{this});
        }
        return body;
    }

    public String getMethod() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (String) surgeon.surgeon$dispatch("5", new Object[]{this});
        }
        return method;
    }

    public String getUrl() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            return (String) surgeon.surgeon$dispatch("6", new Object[]{this});
        }
        return url;
    }

    public void setBody(String body) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, body});
            return;
        }
        this.body = body;
    }

    public void setMethod(String method) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, method});
            return;
        }
        this.method = method;
    }

    public void setUrl(String url) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, url});
            return;
        }
        this.url = url;
    }
}
