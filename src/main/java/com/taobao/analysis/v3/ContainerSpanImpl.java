/*
 * Tracks a framework container span through the same four standard stages as the business span,
 * but tags it with the component "FrameworkContainer". Stage changes go through
 * finishLastStandardStage, and viewRenderEnd closes the viewRender stage directly.
 */
package com.taobao.analysis.v3;

import com.taobao.opentracing.impl.Reference;

import java.util.List;
import java.util.Map;

class ContainerSpanImpl extends FalcoSpanImpl implements FalcoContainerSpan{

    public static String PRE_PROCESS = "preProcess";
    public static String DATA_PARSE = "dataParse";
    public static String VIEW_RENDER = "viewRender";
    public static String NETWORK_REQUEST = "netRequest";

    public ContainerSpanImpl(Tracer tracer, String name, String traceId, long startTimestamp, Map<String, Object> tags, List<Reference> references) {
        super(tracer, name, traceId, startTimestamp, tags, references,"FrameworkContainer");
    }

    @Override
    public void preProcessStart(Long timestamp) {
        // Opens the first stage without closing anything.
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
        // Targets viewRender by name, so it has no effect on a netRequest stage started
        // afterwards.
        standardStage(VIEW_RENDER).finish(timestamp);
    }

    @Override
    public void networkRequestStart(Long timestamp) {
        finishLastStandardStage(timestamp);
        standardStage(NETWORK_REQUEST).start(timestamp);
    }
}
