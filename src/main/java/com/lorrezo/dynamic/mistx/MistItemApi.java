package com.lorrezo.dynamic.mistx;

import com.lorrezo.dynamic.mistx.bridged.BridgedModel;

import java.util.List;
import java.util.Map;

import render.RenderTree;

/**
 * Callback object handed to native code through jni_SetupMistItem; native code calls back into it
 * for events, values, and lambdas.
 */
public interface MistItemApi {
    boolean handleEvent(ModelEvent event, String viewID, Object fieldName, ActionCallback nativeCallback);

    void onAction(int actionId, String viewId, byte[] args);

    void bindModel(BridgedModel mq);

    void reset();

    Object getValue(MistItemApi mistItemApi, BridgedModel bizModel, String argument);

    void setNotificationKeys(List<String> keys);

    Object callLambda(MistItemApi mistItemApi, BridgedModel bizModel, String argument, List<Object> args);

    Object call(MistItemApi mistItemApi, String key, List<Object> args);

    Map transformMap(Map data);

    RenderTree getRenderTree();

    void setTimestamp(String fieldPath, long time);

    void setTemplateKeys(String templateName, List<String> makeTemplateKeys);

    void release();
}
