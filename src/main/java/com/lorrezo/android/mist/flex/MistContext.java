/*
 * Bundles what rendering a Mist item needs: the Android context, environment, template model, an
 * optional binary template, screen info, an accessibility flag and a concurrent extras map. Three
 * constructors cover a top-level item, a model with no item, and a child built from a parent
 * context whose fields it copies. Static helpers run work on the main thread and hand item
 * destruction to one background cleanup thread.
 */
package com.lorrezo.android.mist.flex;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Trace;
import android.util.DisplayMetrics;
import android.view.accessibility.AccessibilityManager;

import com.lorrezo.android.mist.api.Env;
import com.lorrezo.android.mist.api.MistCore;
import com.lorrezo.android.mist.api.ScreenInfo;
import com.lorrezo.android.mist.flex.bytecode.FlexTemplate;
import com.lorrezo.android.mist.util.LogUtil;

import app.registry.PluginManager;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MistContext {
    /**
     * Read only by isAppXEnabled, where it turns AppX on even when the environment flag is off.
     */
    private boolean                           forceAppX                    = false;
    public final  MistItem                    mistItem;
    public final  Env                         env;
    public final  MistTemplateModelImpl       templateModel;
    public final  FlexTemplate                binaryTemplate;
    public final Context context;
    @Deprecated
    public DisplayMetrics displayMetrics;
    private ScreenInfo displayInfo;
    /**
     * Static, so one value is shared by every instance; each constructor overwrites it with its
     * own screen density, and the most recently built context decides it.
     */
    public static float density;
    public final Map<String,Object> extras = new ConcurrentHashMap<>();

    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Bound at class load to the looper of the cleanup thread, which obtainCleanLooper starts when
     * this field is initialised.
     */
    public static final Handler cleanHandler = new Handler(obtainCleanLooper());
    private static HandlerThread cleanThread;
    public final boolean touchExplorationEnabled;

    /**
     * Starts a new HandlerThread when none exists or the previous one has died, then getLooper
     * blocks until that thread's looper is ready.
     */
    private static Looper obtainCleanLooper() {
        if (cleanThread == null || !cleanThread.isAlive() ) {
            cleanThread = new HandlerThread("MistCleanThread");
            cleanThread.start();
        }
        return cleanThread.getLooper();
    }

    /**
     * The item is destroyed later on the cleanup thread, and CleanTask holds it only weakly, so an
     * item collected before the task runs is skipped.
     */
    public static void cleanAsync(MistItem mistItem){
        cleanHandler.post(new CleanTask(mistItem));
    }
    public static void runOnMainThread(Runnable runnable){
        runOnMain(runnable,false);
    }

    /**
     * Runs the work inline when already on the main thread and forceASync is false; otherwise
     * posts it to the main looper, so forceASync true from the main thread defers it to a later
     * message. A null runnable is ignored.
     */
    public static void runOnMain(Runnable runnable,boolean forceASync){
        if(runnable == null){
            return;
        }
        if( Looper.getMainLooper() ==  Looper.myLooper() && !forceASync){
            runnable.run();
        }else {
            mainHandler.post(runnable);
        }
    }

    /**
     * Child context that reuses the parent's env, item, model and screen data with its own Android
     * context; extras are copied into this instance's map, so later puts on either side are not
     * seen by the other.
     */
    public MistContext(Context context, MistContext parentContext) {
        this.context = context;
        this.env = parentContext.env;
        this.mistItem = parentContext.mistItem;
        this.templateModel = parentContext.templateModel;
        this.displayMetrics = parentContext.displayMetrics;
        this.displayInfo = parentContext.displayInfo;
        this.density = this.displayInfo.getDensity();
        this.touchExplorationEnabled = parentContext.touchExplorationEnabled;
        this.extras.putAll(parentContext.extras);
        if (templateModel.isBinaryBuild()) {
            binaryTemplate = templateModel.getBinaryTemplate();
        } else {
            binaryTemplate = null;
        }
    }

    /**
     * Context with no MistItem: mistItem is null and touch exploration is reported off. Screen
     * info comes from env, or is measured from the Android context when env has none.
     */
    public MistContext(Context context, Env env, MistTemplateModelImpl templateModel){
        this.context = context;
        this.env = env;
        this.mistItem = null;
        this.templateModel = templateModel;
        if(this.env.getDisplayInfo() != null){
            this.displayInfo = this.env.getDisplayInfo();
        }else {
            ScreenInfo screenInfo = new ScreenInfo();
            screenInfo.init(context);
            this.displayInfo = screenInfo;
        }
        this.density = this.displayInfo.getDensity();
        this.touchExplorationEnabled = false;
        if (templateModel.isBinaryBuild()) {
            binaryTemplate = templateModel.getBinaryTemplate();
        } else {
            binaryTemplate = null;
        }
    }

    public MistContext(Context context, Env env, MistItem mistItem) {
        // The traced section ends before the binary template lookup, so that lookup is not
        // included in it.
        Trace.beginSection("MistContext#CreateInstance");
        this.context = context;
        this.env = env;
        this.mistItem = mistItem;
        this.templateModel = (MistTemplateModelImpl) mistItem.getTemplateModel();
        if(env.getDisplayInfo() != null){
            this.displayInfo = env.getDisplayInfo();
        }else {
            ScreenInfo screenInfo = new ScreenInfo();
            screenInfo.init(context);
            this.displayInfo = screenInfo;
        }
        this.density = this.displayInfo.getDensity();
        final AccessibilityManager am = (AccessibilityManager) context
                .getSystemService(Context.ACCESSIBILITY_SERVICE);
        // True only when accessibility is on and touch exploration is active as well.
        this.touchExplorationEnabled = am.isEnabled() && am.isTouchExplorationEnabled();
        Trace.endSection();
        // The binary template is taken from the getImplement() result, not from the templateModel
        // field assigned above.
        MistTemplateModelImpl templateModel = (MistTemplateModelImpl) mistItem.getTemplateModel().getImplement();
        if (templateModel.isBinaryBuild()) {
            binaryTemplate = templateModel.getBinaryTemplate();
        } else {
            binaryTemplate = null;
        }
    }

    public FlexTemplate getBinaryTemplate() {
        return this.binaryTemplate;
    }

    public ScreenInfo getDisplayInfo() {
        return this.displayInfo;
    }

    public MistItem getMistItem() {
        return mistItem;
    }

    public PluginManager getModuleRegistry() {
        return this.env.getModuleRegistry();
    }

    public Handler getMainHandler() {
        return mainHandler;
    }

    /**
     * False whenever env is null; otherwise either the env's isAppX flag or the forced flag
     * enables AppX.
     */
    public boolean isAppXEnabled() {
        return this.env != null && ( this.env.isAppX || this.forceAppX);
    }

    public void setForceAppX(boolean forceAppX){
        this.forceAppX = forceAppX;
    }

    public boolean isDebugMode() {
        return MistCore.getInstance().isDebugMode();
    }

    public boolean isSnapMode() {
        return this.templateModel.isSnapMode();
    }


    public boolean isUseShortStyle() {
        return this.templateModel.isUseShortStyle();

    }


    /**
     * Holds the item weakly so a queued clean does not keep it alive; any Throwable from destroy
     * is logged, so the cleanup thread keeps handling later tasks.
     */
    static class CleanTask implements Runnable{
        final WeakReference<MistItem> contextRef;
        CleanTask(MistItem mistItem){
            this.contextRef = new WeakReference<>(mistItem);
        }
        @Override
        public void run() {
            MistItem mistItem = this.contextRef.get();
            if(mistItem != null){
                try {
                    mistItem.destroy();
                }catch (Throwable throwable){
                    LogUtil.error("error occur while clean MistItem async.",throwable);
                }
            }
        }
    }
}
