/*
 * Static entry points that take an item's MistItemApi and forward work to it: config and version
 * lookups, logging, global, field and method dispatch on bridged models, controller setup and
 * actions, and render-tree creation, attachment, layout and measurement. Byte-array payloads are
 * FlatBuffers read as a RenderNodeTable root, then decoded by FlatValueCodec into a list, map or
 * single value before they reach the item. Each traced call opens an android.os.Trace section
 * named after the method. newUpdateTransaction leaves its outer section open, so
 * commitUpdateTransaction, which ends two sections, must follow it. Most entry points ignore a
 * null item and return null, zero or an empty result.
 */
package com.lorrezo.dynamic.mistx;

import android.os.Debug;
import android.os.Trace;

import com.lorrezo.dynamic.mistx.bridged.BridgedModel;
import com.lorrezo.dynamic.mistx.bridged.NativeBridgedModelHolder;
import com.lorrezo.dynamic.mistx.util.FlatValueCodec;

import java.io.Serializable;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import render.RenderNode2;
import render.RenderTree;
import render.UpdateTransaction;

public class PlatformInterface implements Serializable {
    public static final String TAG = "MIST-SDK-CORE";
    /**
     * Used only to turn native log bytes into text in printLog(int, byte[]).
     */
    private static final Charset UTF8 = Charset.forName("UTF8");

    public static String readConfig(String key) {
        return SdkDelegate.getInstance().getConfigValue(key);
    }

    /**
     * Resumes the item's host after a state update; this is the pair of beforeMistItemUpdateState,
     * which pauses it.
     */
    public static void afterMistItemUpdateState(MistItemApi itemApi) {
        if (itemApi != null) {
            itemApi.onHostResume();
        }
    }

    public static void beforeMistItemUpdateState(MistItemApi itemApi) {
        if (itemApi != null) {
            itemApi.onHostPause();
        }
    }

    public static String getVersionString() {
        return SdkDelegate.getInstance().getVersion();
    }

    /**
     * A null argument buffer yields a null argument list rather than an empty one. The trace
     * section is closed in finally, so it ends even when invokeMethod throws.
     */
    public static Object dispatchGlobalFunction(MistItemApi itemApi, String name, byte[] arguments) {
        if (itemApi == null) return null;
        Trace.beginSection("PlatformInterface#dispatchGlobalFunction#" + name);
        RenderNodeTable table = arguments != null ? RenderNodeTable.getRootAsNode(ByteBuffer.wrap(arguments)) : null;
        List<Object> args = table != null ? FlatValueCodec.decodeListRoot(table) : null;
        try {
            return itemApi.invokeMethod(itemApi, name, args);
        } finally {
            Trace.endSection();
        }
    }

    public static void pollUpdateState(MistItemApi itemApi, BridgedModel model) {
        if (itemApi != null) {
            itemApi.updateModel(model);
        }
    }

    public static Object dispatchFieldRead(MistItemApi itemApi, BridgedModel model, String name) {
        if (itemApi == null) return null;
        Trace.beginSection("PlatformInterface#dispatchFieldRead#" + name);
        try {
            // Models held natively are read through the item API; any other BridgedModel answers
            // the read itself.
            if (model instanceof NativeBridgedModelHolder) {
                return itemApi.getBridgedValue(itemApi, model, name);
            } else {
                return model.dispatchFieldRead(itemApi, name);
            }
        } finally {
            Trace.endSection();
        }
    }

    /**
     * Returns null for a null item, unlike createJavaControllerInstance, which returns an empty
     * array.
     */
    public static String[] getTemplatePostComputeKeys(MistItemApi itemApi) {
        if (itemApi != null) {
            Trace.beginSection("PlatformInterface#getTemplatePostComputeKeys");
            List<String> keys = new ArrayList<String>();
            itemApi.addPostComputeKeys(keys);
            try {
                return keys.toArray(new String[0]);
            } finally {
                Trace.endSection();
            }
        }
        return null;
    }

    /**
     * Decodes the bytes as UTF-8 and adds the "JNI::" prefix. With no host delegate, level 1 logs
     * as info, 2 as warning, 3 as error, and any other level, such as the 0 used below, as debug.
     */
    public static void printLog(int level, byte[] message) {
        printLog(level, "JNI::" + new String(message, UTF8));
    }

    public static void printLog(int level, String message) {
        SdkDelegate.getInstance().log(level, message, null);
    }

    public static Object dispatchMethodInvocation(MistItemApi itemApi, BridgedModel model, String name, byte[] arguments) {
        if (itemApi == null) return null;
        Trace.beginSection("PlatformInterface#dispatchMethodInvocation#" + name);
        RenderNodeTable table = arguments != null ? RenderNodeTable.getRootAsNode(ByteBuffer.wrap(arguments)) : null;
        List<Object> args = table != null ? FlatValueCodec.decodeListRoot(table) : null;
        try {
            // Same routing as dispatchFieldRead: native holders go through the item API, and other
            // models dispatch the call themselves.
            if (model instanceof NativeBridgedModelHolder) {
                return itemApi.invokeBridgedMethod(itemApi, model, name, args);
            } else {
                return model.dispatchMethodInvocation(itemApi, name, args);
            }
        } finally {
            Trace.endSection();
        }
    }

    /**
     * itemApi must be non-null here, since it is used without a check. Null props start the state
     * from an empty map. The returned state is encoded back into bytes.
     */
    public static byte[] invokeControllerInitialState(MistItemApi itemApi, byte[] props) {
        Trace.beginSection("PlatformInterface#invokeControllerInitialState");
        RenderNodeTable table = props != null ? RenderNodeTable.getRootAsNode(ByteBuffer.wrap(props)) : null;
        Map<String, Object> js = (table != null ? itemApi.initState(FlatValueCodec.decodeMapRoot(table)) : itemApi.initState(new HashMap<String, Object>()));
        byte[] result = FlatValueCodec.encodeToBytes(js);
        Trace.endSection();
        return result;
    }

    public static void dispatchControllerAction(MistItemApi itemApi, int id, long itemHandle, String tag, String method, byte[] props, long functorHandle) {
        if (itemApi == null) return;
        Trace.beginSection("PlatformInterface#dispatchControllerAction#" + method);
        RenderNodeTable table = props != null ? RenderNodeTable.getRootAsNode(ByteBuffer.wrap(props)) : null;
        // Props are decoded as a single root value, which may be of any type, not only a map or
        // list.
        Object value = table != null ? FlatValueCodec.decodeRoot(table) : null;
        ModelEvent event = new ModelEvent(itemHandle, itemApi, id, tag);
        // A functor handle of 0 means no callback, so the action receives null instead of an
        // unavailable wrapper.
        ActionCallback callback = functorHandle != 0 ? new ActionCallback(functorHandle) : null;
        itemApi.invokeAction(event, method, value, callback);
        Trace.endSection();
    }

    public static String[] createJavaControllerInstance(MistItemApi itemApi, String name) {
        // The controller's method names are collected into the list by initController and returned
        // as an array, or as an empty array for a null item.
        if (itemApi == null) return new String[0];
        Trace.beginSection("PlatformInterface#createJavaControllerInstance#" + name);
        List<String> methods = new ArrayList<String>();
        itemApi.initController(name, methods);
        try {
            return methods.toArray(new String[0]);
        } finally {
            Trace.endSection();
        }
    }

    public static void commitUpdateTransaction(MistItemApi itemApi, long trans) {
        if (itemApi == null) return;
        printLog(0, "commitUpdateTransaction");
        Trace.beginSection("PlatformInterface#commitUpdateTransaction");
        // A zero handle passes a null transaction to invalidateRender.
        UpdateTransaction transaction = trans != 0 ? new UpdateTransaction(trans) : null;
        RenderTree renderTree = itemApi.getRenderer();
        renderTree.invalidateRender(transaction);
        Trace.endSection();
        // The second endSection closes the outer "updateTransaction" section that
        // newUpdateTransaction opened, which keeps the trace stack balanced only when the two
        // calls are paired.
        Trace.endSection();
    }

    public static float getNodeBaselineOffset(MistItemApi itemApi, int nodeId, float widthSpec, float heightSpec) {
        // A null item yields a baseline of 0.
        if (itemApi == null) return 0;
        Trace.beginSection("PlatformInterface#getNodeBaselineOffset#" + nodeId);
        try {
            RenderTree renderTree = itemApi.getRenderer();
            RenderNode2 renderNode = renderTree.getNode(nodeId);
            return renderNode.getBaseline(widthSpec, heightSpec);
        } finally {
            Trace.endSection();
        }
    }

    public static float[] preformNodeMeasurement(MistItemApi itemApi, int nodeId, float widthSpec, float heightSpec) {
        // A null item, like a missing node below, reports a size of 0 by 0.
        if (itemApi == null) return new float[]{0, 0};
        Trace.beginSection("PlatformInterface#preformNodeMeasurement#" + nodeId);
        RenderTree renderTree = itemApi.getRenderer();
        RenderNode2 renderNode = renderTree.getNode(nodeId);

        try {
            if (renderNode != null) {
                return renderNode.measure(widthSpec, heightSpec);
            } else {
                // Level 3 maps to an error in SdkDelegate.log.
                SdkDelegate.getInstance().log(3, "node[" + nodeId + "] not found while do measure.", null);
            }

            return new float[]{0, 0};
        } finally {
            Trace.endSection();
        }
    }

    public static void updateRenderNode(MistItemApi itemApi, int nodeId, float[] frame, byte[] props, byte[] css) {
        if (itemApi == null) return;
        Trace.beginSection("PlatformInterface#updateRenderNode#" + nodeId);
        // Props and CSS are each optional; a null buffer is passed on as a null table.
        RenderNodeTable nrProps = props != null ? RenderNodeTable.getRootAsNode(ByteBuffer.wrap(props)) : null;
        RenderNodeTable nrCss = css != null ? RenderNodeTable.getRootAsNode(ByteBuffer.wrap(css)) : null;
        RenderTree renderTree = itemApi.getRenderer();
        renderTree.updateNode(nodeId, frame, nrProps, nrCss);
        Trace.endSection();
    }

    public static void posLayout(MistItemApi itemApi, int nodeId, float[] frame) {
        if (itemApi == null) return;
        Trace.beginSection("PlatformInterface#posLayout#" + nodeId);
        RenderTree renderTree = itemApi.getRenderer();
        RenderNode2 node = renderTree.getNode(nodeId);
        // The section is ended before this early return, so a missing node does not leave it open.
        if (node == null) {
            Trace.endSection();
            return;//存在空指针
        }
        node.applyLayout(frame);
        Trace.endSection();
    }

    /**
     * itemApi must be non-null. The node is created with a null frame and is not attached to any
     * parent; addRenderNode and insertRenderNode create and attach in one step.
     */
    public static void createRenderNode(MistItemApi itemApi, int nodeId, String tag, byte[] props, byte[] css) {
        Trace.beginSection("PlatformInterface#createRenderNode#" + tag + "#" + nodeId);
        RenderNodeTable nrProps = props != null ? RenderNodeTable.getRootAsNode(ByteBuffer.wrap(props)) : null;
        RenderNodeTable nrCss = css != null ? RenderNodeTable.getRootAsNode(ByteBuffer.wrap(css)) : null;
        RenderTree renderTree = itemApi.getRenderer();
        renderTree.createNode(nodeId, tag, null, nrProps, nrCss);
        Trace.endSection();
    }

    public static void addRenderNode(MistItemApi itemApi, int parentNodeId, int nodeId, String tag, float[] frame, byte[] props, byte[] css) {
        if (itemApi == null) return;
        Trace.beginSection("PlatformInterface#addRenderNode#" + tag + "#" + nodeId);
        RenderNodeTable nrProps = props != null ? RenderNodeTable.getRootAsNode(ByteBuffer.wrap(props)) : null;
        RenderNodeTable nrCss = css != null ? RenderNodeTable.getRootAsNode(ByteBuffer.wrap(css)) : null;
        RenderTree renderTree = itemApi.getRenderer();
        renderTree.createNode(nodeId, tag, frame, nrProps, nrCss);
        // Creation comes before attachment so that the child id exists when it is linked under the
        // parent.
        renderTree.attachNode(parentNodeId, nodeId);
        Trace.endSection();
    }

    public static void insertRenderNode(MistItemApi itemApi, int parentNodeId, int index, int nodeId, String tag, float[] frame, byte[] props, byte[] css) {
        if (itemApi == null) return;
        Trace.beginSection("PlatformInterface#insertRenderNode#" + tag + "#" + nodeId);
        RenderNodeTable nrProps = props != null ? RenderNodeTable.getRootAsNode(ByteBuffer.wrap(props)) : null;
        RenderNodeTable nrCss = css != null ? RenderNodeTable.getRootAsNode(ByteBuffer.wrap(css)) : null;
        RenderTree renderTree = itemApi.getRenderer();
        renderTree.createNode(nodeId, tag, frame, nrProps, nrCss);
        // Like addRenderNode, but the child goes to the given index among the parent's children
        // instead of being attached without a position.
        renderTree.insertChild(parentNodeId, index, nodeId);
        Trace.endSection();
    }

    public static void removeRenderNode(MistItemApi itemApi, int parentNodeId, int nodeId) {
        if (itemApi == null) return;
        Trace.beginSection("PlatformInterface#removeRenderNode#" + nodeId);
        RenderTree renderTree = itemApi.getRenderer();
        // Only unlinks the child from the parent; destroyRenderNode removes the node itself.
        renderTree.detachNode(parentNodeId, nodeId);
        Trace.endSection();
    }

    public static void destroyRenderNode(MistItemApi itemApi, int nodeId) {
        // itemApi must be non-null, because it is used without a check.
        Trace.beginSection("PlatformInterface#destroyRenderNode#" + nodeId);
        itemApi.getRenderer().removeNodeByRef(nodeId);
        Trace.endSection();
    }

    public static void newUpdateTransaction(MistItemApi itemApi) {
        if (itemApi == null) return;
        printLog(0, "newUpdateTransaction");
        // The outer section stays open after this method returns and is closed by
        // commitUpdateTransaction; only the inner section ends here.
        Trace.beginSection("PlatformInterface#updateTransaction");
        Trace.beginSection("PlatformInterface#newUpdateTransaction");
        itemApi.getRenderer().beginTransaction();
        Trace.endSection();
    }

    public static void prepareNodeMeasurement(MistItemApi itemApi, int nodeId, String tag, byte[] props, byte[] styled) {
        if (itemApi == null) return;
        Trace.beginSection("PlatformInterface#prepareNodeMeasurement#" + nodeId);
        // 为了减少流程，不检查tag和当前节点的是否对应，强制创建或者取原有节点
        RenderNodeTable nrProps = props != null ? RenderNodeTable.getRootAsNode(ByteBuffer.wrap(props)) : null;
        RenderNodeTable nrCss = styled != null ? RenderNodeTable.getRootAsNode(ByteBuffer.wrap(styled)) : null;
        RenderTree renderTree = itemApi.getRenderer();
        // Props and CSS are used only when the node must be created, so an existing node keeps
        // what it already has.
        RenderNode2 node = renderTree.getNode(nodeId);
        if (node == null) {
            node = renderTree.createNode(nodeId, tag, null, nrProps, nrCss);
        }
        node.bindProperties(null);
        Trace.endSection();
    }

    public static void reportAppStage(MistItemApi pRoot, String stage, long timestamp) {
        if (pRoot == null) {
            return;
        }
        // With no host delegate isEnabled is true, so in that case an attached debugger alone
        // suppresses stage reports.
        if (SdkDelegate.getInstance().isEnabled() && Debug.isDebuggerConnected()) {
            return;
        }
        pRoot.reportStage(stage, timestamp);
    }
}
