/*
 * Callback interface for one rendered item; MistNative.setupMistItem hands it to native code
 * together with the encoded setup arguments. The bridged-value and invocation methods receive a
 * MistItemApi as their first argument.
 */
package com.lorrezo.dynamic.mistx;

import com.lorrezo.dynamic.mistx.bridged.BridgedModel;

import java.util.List;
import java.util.Map;

import render.RenderTree;

public interface MistItemApi {
    boolean invokeAction(ModelEvent event, String actionName, Object actionParams, ActionCallback nativeCallback);

    /**
     * extra carries the event payload as raw bytes, not as a decoded object.
     */
    void triggerEvent(int index, String eventName, byte[] extra);

    void updateModel(BridgedModel model);

    void onHostPause();

    Object getBridgedValue(MistItemApi mistItemApi, BridgedModel bizModel, String name);

    void addPostComputeKeys(List<String> keys);

    Object invokeBridgedMethod(MistItemApi mistItemApi, BridgedModel bizModel, String name, List<Object> args);

    Object invokeMethod(MistItemApi mistItemApi, String name, List<Object> args);

    Map initState(Map state);

    RenderTree getRenderer();

    void reportStage(String stage, long cost);

    void initController(String className, List<String> actionList);

    void applyState(List<Object> changes);

    void onHostResume();
}
