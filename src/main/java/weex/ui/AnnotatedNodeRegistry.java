/*
 * Creates nodes through a NodeCreator and lazily builds lookup tables of the node class's
 * annotated public methods. The first lookup call scans the class once under a lock. It sorts
 * @MUSNodeProp methods into plain and refresh property maps and @MUSMethod methods into a method
 * map, each wrapped in a MethodInvoker. createNode asks the creator for a node, binds this
 * registry as its holder, sets the instance, then applies any given styles and attributes. The
 * nested ReflectiveNodeCreator builds a node by calling the class's public int constructor with
 * the node id.
 */
package weex.ui;

import android.text.TextUtils;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONArray;
import com.taobao.android.weex_framework.MUSDKInstance;
import com.taobao.android.weex_framework.MUSProps;
import com.taobao.android.weex_framework.bridge.MUSThreadStrategy;
import com.taobao.android.weex_framework.ui.INode;
import com.taobao.android.weex_framework.ui.MUSMethod;
import com.taobao.android.weex_framework.ui.MUSNodeProp;

import invoker.MemberInvoker;
import invoker.MethodInvoker;
import logging.Logger2;

import java.lang.annotation.Annotation;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 通过{@link NodeCreator}创建节点，并按注解懒加载节点类的属性与方法。
 */
public class AnnotatedNodeRegistry<T extends INode> implements NodeRegistry<T> {
    /**
     * The three maps are assigned only inside ensureScanned and stay null until it runs, so every
     * reader calls ensureScanned first.
     */
    private volatile Map<String, MemberInvoker<INode>> refreshPropMethods;
    private volatile Map<String, MemberInvoker<INode>> methodMap;
    private volatile Map<String, MemberInvoker<INode>> propMethods;
    private final NodeCreator<T> node;
    private final Class<? extends INode> nodeClass;
    /**
     * Set last in ensureScanned; since the field is volatile, a thread that reads true also sees
     * the three maps assigned before it.
     */
    private volatile boolean scanned;

    public AnnotatedNodeRegistry(Class<T> nodeClass) {
        this(new ReflectiveNodeCreator(nodeClass), nodeClass);
    }

    // 结果依次为：非刷新属性、方法、刷新属性
    private static Triple<Map<String, MemberInvoker<INode>>, Map<String, MemberInvoker<INode>>, Map<String, MemberInvoker<INode>>> collectMembers(Class instanceClass) {
        HashMap<String, MemberInvoker<INode>> methods = new HashMap<>();
        HashMap<String, MemberInvoker<INode>> props = new HashMap<>();
        HashMap<String, MemberInvoker<INode>> refreshProps = new HashMap<>();

        try {
            // getMethods returns public methods, inherited ones included, so annotated public
            // methods of superclasses are registered too.
            Method[] methodArray = instanceClass.getMethods();
            Method[] candidates = methodArray;
            int count = methodArray.length;

            for (int index = 0; index < count; ++index) {
                Method method = candidates[index];

                // Errors from one method's annotations are swallowed so the remaining methods are
                // still scanned.
                try {
                    Annotation[] annotations = method.getDeclaredAnnotations();
                    collectAnnotatedMember(method, annotations, methods, refreshProps, props);
                } catch (IncompatibleClassChangeError ignored) {
                } catch (ArrayIndexOutOfBoundsException ignored) {
                }
            }

            return new Triple<>(props, methods, refreshProps);
        } catch (IndexOutOfBoundsException e) {
        } catch (Exception ex) {
            // If a failure happens outside the per-method loop, the maps filled so far are still
            // returned, never null.
            Logger2.i(ex);
        }
        return new Triple<>(props, methods, refreshProps);
    }

    private void ensureScanned() {
        // The outer test skips the lock once scanning is done; the inner test stops a thread that
        // waited for the lock from scanning a second time.
        if (!scanned) {
            synchronized (this) {
                if (!scanned) {
                    Triple<Map<String, MemberInvoker<INode>>, Map<String, MemberInvoker<INode>>, Map<String, MemberInvoker<INode>>> group =
                            collectMembers(nodeClass);
                    refreshPropMethods = group.third;
                    methodMap = group.second;
                    propMethods = group.first;
                    scanned = true;
                }
            }
        }

    }

    private static void collectAnnotatedMember(@NonNull Method instanceMember, @Nullable Annotation[] annotations, Map<String, MemberInvoker<INode>> methodMap, Map<String, MemberInvoker<INode>> refreshProps, Map<String, MemberInvoker<INode>> props) {
        if (annotations == null) {
            return;
        }

        // Only the first MUSNodeProp or MUSMethod annotation on a method counts, because the break
        // skips any later one. A duplicate name overwrites the earlier entry, and getMethods order
        // is unspecified, so which method wins is not fixed.
        for (Annotation annotation : annotations) {
            if (annotation == null) continue;

            if (annotation instanceof MUSNodeProp) {
                MUSNodeProp prop = (MUSNodeProp) annotation;
                String propName = prop.name();
                // A prop with refresh() true, for example name "color", is stored in refreshProps
                // under "color"; otherwise it goes into props. Both kinds run on the current
                // thread.
                if (!prop.refresh()) {
                    props.put(propName, new MethodInvoker<>(
                            instanceMember, MUSThreadStrategy.CURRENT, prop));
                } else {
                    refreshProps.put(propName, new MethodInvoker<>(
                            instanceMember, MUSThreadStrategy.CURRENT, prop));
                }
                break;
            }
            if (annotation instanceof MUSMethod) {
                MUSMethod method = (MUSMethod) annotation;
                String methodName = method.alias();
                // Alias "_" means the Java method name is used, so @MUSMethod(alias = "_") on
                // focus() is stored under "focus"; uiThread selects UI, otherwise JS.
                if (TextUtils.equals(method.alias(), "_")) {
                    methodName = instanceMember.getName();
                }

                methodMap.put(methodName, new MethodInvoker<>(
                        instanceMember, method.uiThread() ? MUSThreadStrategy.UI : MUSThreadStrategy.JS));
                break;
            }
        }
    }

    public MemberInvoker<T> findRefreshProp(String methodName) {
        this.ensureScanned();
        // Looks the name up in the map built from @MUSMethod annotations, not in either property
        // map.
        return (MemberInvoker<T>) this.methodMap.get(methodName);
    }

    public String getRefreshPropNames() {
        this.ensureScanned();
        // Serialises the @MUSMethod names as a JSON array string, for example ["focus","blur"] in
        // HashMap order; any failure gives "[]".
        Set<String> methodNames = this.methodMap.keySet();

        try {
            JSONArray methodArray = new JSONArray();
            methodArray.addAll(methodNames);
            return methodArray.toJSONString();
        } catch (Exception e) {
            Logger2.i(e);
            return "[]";
        }
    }

    @AnyThread
    public MemberInvoker<T> findMethod(String method) {
        this.ensureScanned();
        // Reads the map built from @MUSNodeProp methods whose refresh() is true.
        return (MemberInvoker<T>) this.refreshPropMethods.get(method);
    }

    public MemberInvoker<T> findProp(String prop) {
        this.ensureScanned();
        // Holds the non-refresh @MUSNodeProp entries; returns null for an unknown name.
        return (MemberInvoker<T>) this.propMethods.get(prop);
    }

    public T createNode(MUSDKInstance instance, int nodeId, @Nullable MUSProps props, @Nullable MUSProps attr) {
        T node = this.node.createNode(instance, nodeId, props, attr);
        // The registry is bound and the instance set before styles and attributes are applied; a
        // null props or attr is skipped.
        node.bindNodeHolder(this);
        node.setInstance(instance);
        if (props != null) {
            node.updateStyles(props);
        }

        if (attr != null) {
            node.updateAttrs(attr);
        }

        return node;
    }

    public AnnotatedNodeRegistry(NodeCreator<T> node, Class<T> nodeClass) {
        this.node = node;
        this.nodeClass = nodeClass;
    }

    /**
     * 用于创建节点的类
     */
    public static class ReflectiveNodeCreator<T extends INode> implements NodeCreator<T> {
        @NonNull
        private final Class<? extends INode> nodeClass;
        /**
         * Looked up on the first createNode call and cached after that.
         */
        private Constructor<? extends INode> constructor;

        private void resolveConstructor() {
            Class clazz = nodeClass;

            try {
                // Needs a public constructor that takes one int; if there is none, the
                // RuntimeException propagates out of createNode.
                this.constructor = clazz.getConstructor(int.class);
            } catch (NoSuchMethodException e) {
                throw new RuntimeException(clazz.getSimpleName() + " must have a default constructor");
            }
        }

        public T createNode(MUSDKInstance instance, int nodeId, @Nullable MUSProps props, @Nullable MUSProps attr) {
            if (this.constructor == null) {
                this.resolveConstructor();
            }

            if (this.constructor == null) {
                return null;
            }

            try {
                // Only nodeId is passed to the constructor; instance, props and attr are left to
                // the caller. Reflection failures are logged and give null.
                return (T) this.constructor.newInstance(nodeId);
            } catch (Exception e) {
                Logger2.i(e);
                return null;
            }
        }

        /**
         * Private, so only the enclosing registry can create one; a null class fails at once with
         * IllegalArgumentException.
         */
        private ReflectiveNodeCreator(@Nullable Class<? extends INode> nodeClass) {
            if (nodeClass == null) {
                throw new IllegalArgumentException("node class can't be null");
            } else {
                this.nodeClass = nodeClass;
            }
        }
    }

    /**
     * Simple holder that lets collectMembers return three maps at once.
     */
    private static class Triple<F, S, T> {
        private F first;
        private S second;
        private T third;

        public Triple(F first, S second, T third) {
            this.first = first;
            this.second = second;
            this.third = third;
        }
    }
}
