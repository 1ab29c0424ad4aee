/*
 * Process-wide entry point of the SDK, created lazily as a single shared instance whose
 * constructor clears native display nodes and sets up node pools. init stores the first Config it
 * receives and wires expression logging, the dev-tool listener and the global functions from it.
 * Every later init call still refreshes the static debug flag, logs, may start the native core and
 * preloads typefaces. Static helpers count nodes in a MistNode tree or views in a view hierarchy.
 * Template loading and item creation are handed to TemplateLoader and the Env.
 */
package com.lorrezo.android.mist.api;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.lorrezo.android.mist.core.expression.ExpressionContext;
import com.lorrezo.android.mist.core.expression.function.FunctionExecutorManager;
import com.lorrezo.android.mist.core.expression.function.FunctionResolver;
import com.lorrezo.android.mist.core.expression.function.InternalGlobalFunctions;
import com.lorrezo.android.mist.flex.MistItem;
import com.lorrezo.android.mist.flex.node.DisplayNode;
import com.lorrezo.android.mist.flex.node.DisplayNodeBuilder;
import com.lorrezo.android.mist.flex.node.container.ContainerContext;
import com.lorrezo.android.mist.flex.node.pool.BasePool;
import com.lorrezo.android.mist.flex.node.text.DisplayTextNode;
import com.lorrezo.android.mist.util.LogUtil;
import com.lorrezo.dynamic.mistx.MistNative;

import addon.AddonNode;
import mist.template.TemplateLoader;

import java.util.List;

public class MistCore {

    /**
     * Guards lazy creation in getInstance; instance is volatile so the double-checked read sees a
     * fully built object.
     */
    private static final Object LOCK = new Object();
    protected static volatile MistCore instance;

    /**
     * Set once by the first init call and never replaced afterwards; it is null until then.
     */
    volatile Config config;

    /**
     * Static and overwritten on every init call, so it reflects the most recent argument rather
     * than the stored config.
     */
    private static boolean debugEnabled = false;

    /* package */
    MistCore() {
        // Runs once per instance, so native nodes are freed and pools are initialised only when
        // the singleton is first built; the cost is logged.
        long start = System.currentTimeMillis();
        DisplayNode.freeNativeNodes();
        BasePool.initPools();
        Log.d("MIST-SDK", "flex time >>> init DisplayFlexNode cost=" + (System.currentTimeMillis() - start));
    }

    /**
     * Counts a node plus all its descendants recursively; a null or empty node counts 0. Example:
     * a root with two leaf children and one empty child gives 1 + 1 + 0 + 1 = 3.
     */
    public static int countTreeNodes(MistNode mistNode) {
        if (mistNode == null || mistNode.isEmpty2()) {
            return 0;
        }

        if (mistNode.getChildCount2() > 0) {
            int size = mistNode.getChildCount2();
            int total = 0;
            for (int i = 0; i < size; i++) {
                MistNode child = mistNode.getChild(i);
                total += countTreeNodes(child);
            }
            return total + 1;
        }

        return 1;
    }

    /**
     * In a ContainerContext only visible children are recursed into, and its mounted drawables are
     * added. Example: one visible leaf, one hidden child and 2 drawables give 1 + 2 + 1 = 4. A
     * plain ViewGroup counts all of its children whatever their visibility, and null gives 0.
     */
    public static int countViews(View rootView) {
        if (rootView instanceof ContainerContext) {
            ContainerContext context = (ContainerContext)rootView;
            int drawableSize = context.getMountedDrawableSize();
            int childCount = context.getChildCount();

            int total = 0;
            for (int i = 0; i < childCount; i++) {
                View child = context.getChildAt(i);
                if (child.getVisibility() == View.VISIBLE) {
                    total += countViews(child);
                }
            }
                return total + drawableSize + 1;
        } else if (rootView instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup)rootView;
            int childCount = viewGroup.getChildCount();
            int total = 0;
            for (int i = 0; i < childCount; i++) {
                View child = viewGroup.getChildAt(i);
                total += countViews(child);
            }
            return total + 1;
        } else if (rootView != null) {
            return 1;
        }

        return 0;
    }

    public static MistCore getInstance() {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new MistCore();
                }
            }
        }
        return instance;
    }

    /**
     * A later call with a different config does not replace the stored one. The native-core switch
     * is read from the argument, while the context comes from the stored config.
     */
    public void init(Config config) {
        if (this.config == null) {
            synchronized (this) {
                if (this.config == null) {
                    this.config = config;
                    ExpressionContext.setLogger(this.config.getLogger());
                    ExpressionContext.setGlobalListener(this.config.getDevToolFeatureProvider());
                    InternalGlobalFunctions.register();
                    FunctionExecutorManager.getInstance().setDefaultFactory(FunctionResolver.instance);
                }
            }
        }
        // Read from the argument, not the stored config, so isDebug() can differ from
        // isDebugMode().
        debugEnabled = config.isDebug();
        // Requires the stored config to have a logger; level 4 is passed as is.
        this.config.getLogger().log(4, "MistCore.init() invoked!", null);

        Context context = this.config.getClientInfoProvider().getApplicationContext();
        if (config.isCoreEnable()) {
            try {
                MistNative.init(context);
            } catch (Throwable e) {
                // Native init failures are only logged, so typeface preloading and the rest of
                // init still run.
                LogUtil.error(e.getMessage());
            }
        }
        DisplayTextNode.preloadTypefaces(context);

    }

    public static Class<? extends AddonNode> findNodeClass(String name) {
        return DisplayNodeBuilder.findAddonNodeClass(name);
    }

    public static void registerNodeClass(String name, String className) {
        DisplayNodeBuilder.registerAddonNode(name, className);
    }

    /**
     * False until init has been called at least once.
     */
    public static boolean isDebug() {
        return debugEnabled;
    }

    public boolean loadTemplates(Context context, Env env, List<TemplateModel> loadList) {
        // Any status other than FAIL counts as success.
        return TemplateLoader.loadTemplates(context, env, loadList, null) != TemplateStatus.FAIL;
    }

    public MistItem createMistItem(Context context, TemplateModel templateModel, Env env, Object pageContext) {
        return env.newMistItem(context, templateModel, pageContext);
    }

    public Config getConfig() {
        return config;
    }

    public boolean isDebugMode() {
        // Treated as debug when init has not yet stored a config.
        return getConfig() == null || getConfig().isDebug();
    }

}
