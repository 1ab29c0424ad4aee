/*
 * Tracks a business span through standard stages named preProcess, dataParse, viewRender and
 * netRequest, tagged with the component "Business". Each start method after preProcessStart first
 * calls finishLastStandardStage with the same timestamp, so the previous stage closes where the
 * next one opens. Only viewRender has its own explicit end call.
 */
package com.taobao.analysis.v3;

import com.taobao.opentracing.impl.Reference;

import java.util.List;
import java.util.Map;

class BusinessSpanImpl extends FalcoSpanImpl implements FalcoBusinessSpan {

    public static String PRE_PROCESS = "preProcess";
    public static String DATA_PARSE = "dataParse";
    public static String VIEW_RENDER = "viewRender";
    public static String NETWORK_REQUEST = "netRequest";

    public BusinessSpanImpl(Tracer tracer, String name, String traceId, long startTimestamp, Map<String, Object> tags, List<Reference> references) {
        super(tracer, name, traceId, startTimestamp, tags, references,"Business");
    }

    @Override
    public void preProcessStart(Long timestamp) {
        standardStage(PRE_PROCESS).start(timestamp);
    }

    @Override
    public void dataParseStart(Long timestamp) {
        finishLastStandardStage(timestamp);
        standardStage(DATA_PARSE).start(timestamp);
    }

    @Override
    public void viewRenderStart(Long timestamp) {
        finishLastStandardStage(timestamp);
        standardStage(VIEW_RENDER).start(timestamp);
    }

    @Override
    public void viewRenderEnd(Long timestamp) {
        // Finishes only the viewRender stage by name, not whichever stage was opened last.
        standardStage(VIEW_RENDER).finish(timestamp);
    }

    @Override
    public void networkRequestStart(Long timestamp) {
        // This can close viewRender again or close dataParse, depending on which stage the caller
        // opened before the network request.
        finishLastStandardStage(timestamp);
        standardStage(NETWORK_REQUEST).start(timestamp);
    }
}
