/*
 * Shows a Mist sub-template as a popup dialog, driven by a Map-shaped action parameter holding the
 * template name, data and display options. The dialog first shows an empty placeholder view; when
 * onShow reports its measured size, a background thread started by show() builds a MistItem for
 * the sub-template at that size in density-independent units. PopupRenderTask then swaps the
 * rendered view in on the main thread. Dismissal unregisters the rendered item, reports the stored
 * result through the callback and clears the node pool for the dialog's context.
 */
package action;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.ConditionVariable;
import android.os.Looper;
import android.os.Process;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import app.action.context.NodeEvent;

import com.lorrezo.android.mist.api.Config;
import com.lorrezo.android.mist.api.TemplateModel;
import com.lorrezo.android.mist.flex.template.TemplateObject;

import java.lang.ref.WeakReference;
import java.util.Map;

public class ShowPopupAction extends BaseAction {
    @Override
    public void invoke(final NodeEvent actionContext, String presetParameter, Object actionParameter, final ActionCallback callback) {
        final com.lorrezo.android.mist.flex.MistContext mistContext = actionContext.mistContext;
        // A non-Map parameter shows nothing, and the callback is never called.
        if (!(actionParameter instanceof Map)) {
            return;
        }

        TemplateObject templateObject = (TemplateObject) actionParameter;
        final String templateName = (String) templateObject.get("template");

        Map dataMap = (Map) templateObject.get("data");

        // Both spellings are read; a true under either key turns fullscreen on.
        boolean fullscreen = Boolean.TRUE.equals(templateObject.get("fullscreen"));
        if (!fullscreen){
            fullscreen = Boolean.TRUE.equals(templateObject.get("fullScreen"));
        }
        // Boolean.TRUE.equals counts missing or non-Boolean values, such as the string "true", as
        // false.
        final boolean immersive = Boolean.TRUE.equals(templateObject.get("immersive"));
        final boolean cancelable = Boolean.TRUE.equals(templateObject.get("cancelable"));
        final boolean showOnTop = Boolean.TRUE.equals(templateObject.get("showOnTop"));

        // Effectively final copy, because fullscreen was reassigned above and the Runnable below
        // must capture it.
        final boolean fullscreenCopy = fullscreen;
        // A non-String gravity becomes null, which getGravityFlag maps to -1, leaving the view's
        // own gravity.
        final String gravity = templateObject.get("gravity") instanceof String ? (String) templateObject.get("gravity") : null;
        // Data is resolved against the expression context on the calling thread, before any hop to
        // the main thread.
        final Object data = com.lorrezo.android.mist.util.ExpressionUtil.resolveObject(dataMap, actionContext.expressionContext);
        // Dialogs must be built and shown on the main thread, so other threads post the same
        // construction.
        if(Looper.myLooper() == Looper.getMainLooper()) {
            PopupDialog dialog = new PopupDialog(mistContext, fullscreenCopy, templateName, data, callback, actionContext);
            dialog.setGravity(gravity);
            dialog.setShowOnTop(showOnTop);
            dialog.setImmersive(immersive);
            // Outside touches never dismiss; only back-key cancel depends on the cancelable
            // option.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(cancelable);
            dialog.show();
        }else {
            com.lorrezo.android.mist.flex.MistContext.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    PopupDialog dialog = new PopupDialog(mistContext, fullscreenCopy, templateName, data, callback, actionContext);
                    dialog.setGravity(gravity);
                    dialog.setShowOnTop(showOnTop);
                    dialog.setImmersive(immersive);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setCancelable(cancelable);
                    dialog.show();
                }
            });
        }
    }

    @Override
    public String name() {
        return "showPopup";
    }

    /**
     * Prefers the provider's top activity; a missing provider, a null result or a thrown error
     * falls back to the given context.
     */
    static Context resolveActivity(Context context) {
        Config config = com.lorrezo.android.mist.api.MistCore.getInstance().getConfig();
        Config.ClientInfoProvider clientInfoProvider = config.getClientInfoProvider();
        if (clientInfoProvider != null) {
            try {
                Context activity = clientInfoProvider.getTopActivity();
                if (activity != null) {
                    return activity;
                }
            } catch (Throwable t) {
                com.lorrezo.android.mist.util.LogUtil.error("error occur while get top activity:" + t.getMessage() + ", use fallback.", t);
            }
        }

        return context;
    }

    /**
     * Posted to the main thread by the render thread once the popup's MistItem has built its
     * display node.
     */
    static class PopupRenderTask implements Runnable{
        PopupDialog popup;
        com.lorrezo.android.mist.flex.MistItem instance;
        long nodeId;

        PopupRenderTask(PopupDialog popup, com.lorrezo.android.mist.flex.MistItem instance, long nodeId){
            this.popup = popup;
            this.instance = instance;
            this.nodeId = nodeId;
        }

        @Override
        public void run(){
            // Renders into the placeholder's parent, so the view gets layout params that fit that
            // parent.
            View view = instance.renderViewInto(popup.getContext(), (ViewGroup)popup.container.getParent(), null, nodeId);
            com.lorrezo.android.mist.util.LogUtil.debug("popup.render view=" + view);
            if (view != null) {
                final ViewGroup.LayoutParams lp;
                com.lorrezo.android.mist.util.LogUtil.debug("popup.render view.layoutParams=" + view.getLayoutParams());
                // Every branch yields FrameLayout.LayoutParams, which the gravity cast below
                // depends on. Margins are kept where present; with no params the placeholder's
                // measured pixel size is used.
                if (view.getLayoutParams() instanceof FrameLayout.LayoutParams) {
                    lp = (FrameLayout.LayoutParams)view.getLayoutParams();
                }else if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                    lp = new FrameLayout.LayoutParams((ViewGroup.MarginLayoutParams)view.getLayoutParams());
                }else if (view.getLayoutParams() != null) {
                    lp = new FrameLayout.LayoutParams(view.getLayoutParams());
                }else {
                    lp = new FrameLayout.LayoutParams(popup.measuredWidth, popup.measuredHeight);
                }
                final int gravityFlag = popup.getGravityFlag();
                // -1 means the gravity string was none of top, bottom, left or right.
                if (gravityFlag != -1) {
                    ((FrameLayout.LayoutParams)lp).gravity = gravityFlag;
                }
                // Replaces the placeholder container with the rendered view.
                popup.setContentView(view, lp);


                if (popup.getWindow() != null) {
                    // Forces the window to remeasure with the new content.
                    popup.getWindow().getDecorView().requestLayout();
                }else{
                    com.lorrezo.android.mist.util.LogUtil.error("popup.render dialog.getWindow() is null!");
                }
            }
        }
    }

    class PopupDialog extends Dialog implements DialogInterface.OnDismissListener, DialogInterface.OnShowListener, PopupDismissible{
        /**
         * Stays null unless close gets non-null data; onDismiss passes it to the callback.
         */
        Object result = null;
        /**
         * Weak reference to the host MistItem; it is checked before use in dismiss and onShow.
         */
        WeakReference<com.lorrezo.android.mist.flex.MistItem> instanceRef;
        /**
         * Set on the main thread in onShow and read by the render thread, together with
         * renderReady, which releases the waiting thread.
         */
        private volatile boolean readyToRender = false;
        private ConditionVariable renderReady = new ConditionVariable();
        /**
         * Placeholder size in pixels, written in onShow and read by the render thread, hence
         * volatile.
         */
        private volatile int measuredWidth;
        private volatile int measuredHeight;
        com.lorrezo.android.mist.flex.MistItem renderedInstance;
        com.lorrezo.android.mist.flex.MistContext mistContext;
        String templateName;
        Object data;
        ActionCallback callback;
        String gravity;
        boolean showOnTop;
        boolean immersive;
        boolean fullscreen;
        View container;
        NodeEvent actionContext;

        public PopupDialog(com.lorrezo.android.mist.flex.MistContext mistContext, boolean fullscreen, String templateName,
                           Object data, ActionCallback callback, NodeEvent actionContext){
            // Translucent, title-less theme, based on the top activity when one is available.
            super(resolveActivity(mistContext.context), android.R.style.Theme_Translucent_NoTitleBar);
            this.mistContext = mistContext;
            this.templateName = templateName;
            this.data = data;
            this.callback = callback;
            this.fullscreen = fullscreen;
            this.actionContext = actionContext;
            this.setInstance(mistContext.getMistItem());

            // Lets the content lay out under a transparent status bar.
            if (fullscreen) {
                Window window = getWindow();
                final View decorView = window.getDecorView();
                decorView.setBackgroundColor(Color.TRANSPARENT);
                decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
            }

            setOnDismissListener(this);
            setOnShowListener(this);

            // Full-size placeholder; its measured size at show time sets the popup's layout size.
            setContentView(container = new LinearLayout(getContext()), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        @Override
        public void close(Object returnData) {
            // A null returnData keeps any result stored earlier; dismiss then triggers onDismiss,
            // which reports it.
            if (returnData != null) {
                this.result = returnData;
            }

            dismiss();
        }

        @Override
        public void dismiss() {
            // After the dialog is closed, it is detached from the host item, if that item is still
            // alive, and the keyboard is hidden.
            super.dismiss();
            if (instanceRef != null && instanceRef.get() != null) {
                com.lorrezo.android.mist.flex.MistItem instance = instanceRef.get();
                instance.removeDialog(this);
                instance.hideKeyboard();
            }
        }

        /**
         * Matches only these four lowercase strings; any other value, such as "center", gives -1.
         */
        public int getGravityFlag() {
            if ("top".equals(gravity)) {
                return Gravity.TOP;
            } else if ("bottom".equals(gravity)) {
                return Gravity.BOTTOM;
            } else if ("left".equals(gravity)) {
                return Gravity.LEFT;
            } else if ("right".equals(gravity)) {
                return Gravity.RIGHT;
            }
            return -1;
        }

        public void showInActivity() {
            Context activityContext = getContext();

            // With depth starting at 5 and the check after each unwrap, at most six ContextWrapper
            // layers are peeled off.
            int depth = 5;
            while (!(activityContext instanceof Activity) && activityContext instanceof ContextWrapper) {
                activityContext = ((ContextWrapper) activityContext).getBaseContext();
                if (depth-- <= 0) {
                    break;
                }
            }


            if (activityContext instanceof Activity) {
                // A finishing activity gets no popup; a context that never reaches an Activity is
                // only logged.
                if(((Activity) activityContext).isFinishing()) {
                    return;
                }
                super.show();
            } else {
                com.lorrezo.android.mist.util.LogUtil.error("context is not Activity for Popup");
            }
        }

        @Override
        public void onDismiss(DialogInterface dialog) {
            if (renderedInstance != null) {
                renderedInstance.unregisterInstance();
            }
            // The callback runs only outside core mode, under a child event context named
            // "on-dismiss"; the result may be null.
            if (callback != null && actionContext != null && !mistContext.env.useCore) {
                NodeEvent dismissCallbackContext = NodeEvent.createBuilder(mistContext).childOf("on-dismiss", actionContext);
                callback.onResult(dismissCallbackContext, result);
            }

            com.lorrezo.android.mist.flex.node.pool.NodePool.clear(getContext());
        }

        @Override
        public void onShow(DialogInterface dialog) {
            com.lorrezo.android.mist.util.LogUtil.error("stub container onShow size=(" + container.getMeasuredWidth() + ", " + container.getMeasuredHeight() + ").");
            // The placeholder now has its laid-out size; flagging readiness before opening the
            // condition releases the render thread with the sizes already written.
            measuredWidth = container.getMeasuredWidth();
            measuredHeight = container.getMeasuredHeight();
            readyToRender = true;
            renderReady.open();
            com.lorrezo.android.mist.util.LogUtil.debug("popup.onShow readyToRender=" + readyToRender);
            // Registers the dialog with the host item, which dismiss undoes.
            if (instanceRef != null && instanceRef.get() != null) {
                instanceRef.get().addDialog(this);
            }
        }

        @Override
        public void show() {
            // In immersive mode the window is non-focusable while it is added, and the flag is
            // cleared at the end of this method once the system UI flags are applied.
            if(immersive){
                getWindow().setFlags(
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                );

            }
            // The window resizes when the soft keyboard opens.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            if(Looper.myLooper() == Looper.getMainLooper()) {
                com.lorrezo.android.mist.util.LogUtil.debug("popup.show invoked.");
                showInActivity();
            }else {
                com.lorrezo.android.mist.util.LogUtil.debug("popup.show invoked in thread.");
                com.lorrezo.android.mist.flex.MistContext.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        PopupDialog.this.showInActivity();
                    }
                });
            }

            // Builds the popup content off the main thread at display priority, in parallel with
            // the dialog appearing.
            new Thread() {
                @Override
                public void run() {
                    Process.setThreadPriority(Process.THREAD_PRIORITY_DISPLAY);
                    com.lorrezo.android.mist.flex.MistItem instance = instanceRef.get();
                    TemplateModel subTemplate = instance.getTemplateModel().getSubTemplate(templateName);
                    // An unknown sub-template name dismisses the popup on the main thread without
                    // rendering anything.
                    if(subTemplate == null) {
                        instance.getEnvironment();
                        com.lorrezo.android.mist.flex.MistContext.runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                dismiss();
                            }
                        });
                        return;
                    }
                    renderedInstance = com.lorrezo.android.mist.api.MistCore.getInstance().createMistItem(PopupDialog.this.getContext(), subTemplate, mistContext.env, data);
                    renderedInstance.setDialog(PopupDialog.this);
                    com.lorrezo.android.mist.util.LogUtil.debug("popup.onShow wait readyToRender=" + readyToRender);
                    // A ConditionVariable stays open once opened, so block returns at once if
                    // onShow already ran between the check and the call.
                    if (!readyToRender) {
                        renderReady.block();
                    }
                    float density = renderedInstance.getEnvironment().getDisplayInfo().getDensity();
                    com.lorrezo.android.mist.util.LogUtil.debug("popup.onShow size=" + measuredWidth + ", " + measuredHeight + " density=" + density);
                    // Pixels are divided by density, so 1080 by 1920 pixels at density 3.0 gives a
                    // MistItem size of 360 by 640.
                    float mistItemWidth = ((float)measuredWidth) / density;
                    float mistItemHeight = ((float)measuredHeight) / density;
                    com.lorrezo.android.mist.util.LogUtil.debug("popup.onShow mist.size=" + mistItemWidth + ", " + mistItemHeight);
                    renderedInstance.setDisplaySize(mistItemWidth, mistItemHeight);
                    renderedInstance.buildDisplayNode(mistItemWidth, mistItemHeight, 0);
                    // The root node id 0 matches the one passed to buildDisplayNode above.
                    com.lorrezo.android.mist.flex.MistContext.runOnMainThread(new PopupRenderTask(PopupDialog.this, renderedInstance, 0));
                }
            }.start();

            if (immersive) {
                final Window window = getWindow();
                window.setStatusBarColor(Color.TRANSPARENT);
                final View decorView = window.getDecorView();
                decorView.setBackgroundColor(Color.TRANSPARENT);

                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                // Reapplies hidden navigation and sticky immersive flags on every system UI
                // change, adding FULLSCREEN when the popup is fullscreen.
                decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                    @Override
                    public void onSystemUiVisibilityChange(int visibility) {
                        int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
                        uiOptions = uiOptions | (fullscreen ? View.SYSTEM_UI_FLAG_FULLSCREEN : 0);
                        decorView.setSystemUiVisibility(uiOptions);
                    }
                });
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            }

        }

        public void setGravity(String gravity) {
            this.gravity = gravity;
        }


        public void setInstance(com.lorrezo.android.mist.flex.MistItem instance) {
            this.instanceRef = new WeakReference<>(instance);
        }

        public void setImmersive(boolean immersive) {
            this.immersive = immersive;
        }

        public void setShowOnTop(boolean showOnTop) {
            this.showOnTop = showOnTop;
        }
    }

    /**
     * 给popup用
     */
    public interface PopupDismissible extends DialogInterface {
        /**
         * Lets popup content end the dialog and hand back a result; a null result keeps the
         * current one.
         */
        void close(Object result);
    }
}
