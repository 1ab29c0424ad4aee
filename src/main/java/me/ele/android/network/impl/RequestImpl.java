/*
 * Returns the request URL as an HttpUrl2 through getUrl, which reads the inherited url field
 * unless the static ISurgeon flag supports key "1", in which case the dispatcher supplies the
 * value.
 */
package me.ele.android.network.impl;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import me.ele.android.network.entity.Request;

import http.HttpUrl2;

public class RequestImpl extends Request
{
    private static transient ISurgeon $surgeonFlag;

    protected RequestImpl(Builder builder)
    {
        throw null;
    }

    public HttpUrl2 getUrl() {
        ISurgeon surgeon = RequestImpl.$surgeonFlag;
        return (HttpUrl2)(InstrumentAPI.support(surgeon, "1") ? surgeon.surgeon$dispatch("1", new Object[] { this }) : super.url);
    }

    public static class Builder
    {
        private static transient ISurgeon $surgeonFlag;
    }
}
