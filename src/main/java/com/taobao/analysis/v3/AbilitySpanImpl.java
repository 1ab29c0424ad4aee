/*
 * Models an ability span as three back-to-back standard stages: preProcess, invoke and
 * postProcess. The stages sit on the shared FalcoSpanImpl stage machinery. invokeStart and
 * postProcessStart each call finishLastStandardStage with their own timestamp before opening the
 * next stage, so one stage's end coincides with the next stage's start. postProcessEnd closes the
 * final stage explicitly.
 */
package com.taobao.analysis.v3;

import com.taobao.opentracing.impl.Reference;

import java.util.List;
import java.util.Map;

class AbilitySpanImpl extends FalcoSpanImpl implements FalcoAbilitySpan{

    public static final String PRE_PROCESS = "preProcess";
    public static final String INVOKE = "invoke";
    public static final String POST_PROCESS = "postProcess";

    public AbilitySpanImpl(Tracer tracer, String name, String traceId, long startTimestamp, Map<String, Object> tags, List<Reference> references) {
        // Defaults the component label to "Ability"; the seven-argument constructor lets a caller
        // supply a different one.
        this(tracer,name,traceId,startTimestamp,tags,references,"Ability");
    }

    public AbilitySpanImpl(Tracer tracer, String name, String traceId, long startTimestamp, Map<String, Object> tags, List<Reference> references, String component) {
        super(tracer, name, traceId, startTimestamp, tags, references,component);
    }

    @Override
    public void preProcessStart(Long timestamp) {
        // Nothing is finished here, so this is meant to be the first stage call on the span.
        standardStage(PRE_PROCESS).start(timestamp);
    }

    @Override
    public void invokeStart(Long timestamp) {
        finishLastStandardStage(timestamp);
        standardStage(INVOKE).start(timestamp);
    }

    @Override
    public void postProcessStart(Long timestamp) {
        finishLastStandardStage(timestamp);
        standardStage(POST_PROCESS).start(timestamp);
    }

    @Override
    public void postProcessEnd(Long timestamp) {
        standardStage(POST_PROCESS).finish(timestamp);
    }
}
