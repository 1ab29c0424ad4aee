/*
 * Static registries that map names to NodeRegistry objects and to ComponentInfo descriptors; both
 * name maps are concurrent, so callers on any thread are accepted. A node registered with
 * onMainThread also adds its name to a pending set, and isAllNativeRegistered checks that set name
 * by name against the native bridge. registerUiNode sends a name's metadata to
 * WeexPlatformCommonBridge, from the node registry when one exists and otherwise from the
 * component registry.
 */
package weex.ui;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.taobao.android.weex.WeexInstanceMode;
import com.taobao.android.weex.bridge.WeexPlatformCommonBridge;
import com.taobao.android.weex.q_2;
import com.taobao.android.weex_framework.MUSEngine;
import com.taobao.android.weex_framework.MUSValue;
import com.taobao.android.weex_framework.jni.MUSCommonNativeBridge;
import com.taobao.android.weex_framework.ui.INode;

import component.ComponentInfo;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListSet;
import java.util.concurrent.atomic.AtomicInteger;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class MusRegistry {
    private static final AtomicInteger idGenerator = new AtomicInteger(1);
    private static final Map<String, NodeRegistry> nodeRegistry = new ConcurrentHashMap<String, NodeRegistry>();
    private static final Set<String> pendingNativeNames = new ConcurrentSkipListSet<String>();
    private static final Map<String, Integer> nodeNameIndex = new HashMap<String, Integer>();
    private static final Map<String, ComponentInfo> componentRegistry = new ConcurrentHashMap<String, ComponentInfo>();

    public static boolean isAllNativeRegistered() {
        // Stops at the first pending name for which the bridge call returns false; an empty
        // pending set gives true.
        for (String name : pendingNativeNames) {
            if (!MUSCommonNativeBridge.d(MUSValue.ofString(name))) {
                return false;
            }
        }
        return true;
    }

    @AnyThread
    public static void registerNode(String name, @NonNull NodeRegistry nodeRegistry, boolean onMainThread) {
        // Always stored, replacing any registry already held under the same name.
        MusRegistry.nodeRegistry.put(name, nodeRegistry);
        // Only onMainThread registrations reset the delayed native register state and join the
        // pending set, which keeps each name once. When the check against WeexInstanceMode.SCRIPT
        // passes, the reset happens only if the bridge call returns false for the name.
        if (onMainThread) {
            if (q_2.r(
                    WeexInstanceMode.SCRIPT)) {
                if (!MUSCommonNativeBridge.d(MUSValue.ofString(name))) {
                    MUSEngine.resetDelayedNativeRegisterState();
                }
            } else {
                MUSEngine.resetDelayedNativeRegisterState();
            }
            pendingNativeNames.add(name);
        }
    }

    @AnyThread
    public static void registerUiNode(String name) {
        NodeRegistry nodeRegistry = MusRegistry.nodeRegistry.get(name);
        String tagName = null, followOverflow = null, useTagNameWhileOverflow = null;
        if (nodeRegistry != null) {
            // A node registry fills only the tag-name slot, with its getRefreshPropNames result;
            // both overflow values stay null.
            tagName = nodeRegistry.getRefreshPropNames();
        } else {
            // The lookup lower-cases the name, so it only matches components stored under a
            // lower-case key; registerUiNode("Slider") finds a component registered as "slider"
            // but not one registered as "Slider".
            ComponentInfo component = MusRegistry.componentRegistry.get(name.toLowerCase());
            if (component != null) {
                tagName = component.getTagName();
                followOverflow = component.getFollowOverflow();
                useTagNameWhileOverflow = component.getUseTagNameWhileOverflow();
            }
        }

        // Nothing is sent when neither registry knows the name or when all three values are null.
        if (tagName != null || followOverflow != null || useTagNameWhileOverflow != null) {
            WeexPlatformCommonBridge.registerUINode(name, tagName, followOverflow, useTagNameWhileOverflow);
        }
    }

    public static Set<String> getComponentNames() {
        // Live key view of the concurrent map, so later registrations appear in it.
        return componentRegistry.keySet();
    }

    @Nullable
    public static NodeCreator getNodeFactory(String nodeName) {
        // Returns the NodeRegistry itself, typed as its NodeCreator side; null for unknown names.
        return nodeRegistry.get(nodeName);
    }

    public static ComponentInfo getComponent(String name) {
        // Exact-key lookup, unlike the lower-cased lookup in registerUiNode.
        return componentRegistry.get(name);
    }

    @AnyThread
    public static void registerComponent(String name, @NonNull ComponentInfo component) {
        componentRegistry.put(name, component);
    }

    @AnyThread
    public static void registerNodeLocal(String name, @NonNull NodeRegistry nodeRegistry) {
        // The local variants pass onMainThread false, so they only store the registry.
        registerNode(name, nodeRegistry, false);
    }

    @AnyThread
    public static void registerNodeClassLocal(String nodeName, @NonNull Class<? extends INode> nodeClass) {
        registerNodeClass(nodeName, nodeClass, false);
    }

    @AnyThread
    public static void registerNodeClass(String nodeName, @NonNull Class<? extends INode> nodeClass, boolean onMainThread) {
        registerNode(nodeName, new AnnotatedNodeRegistry<>(nodeClass), onMainThread);
    }
}
