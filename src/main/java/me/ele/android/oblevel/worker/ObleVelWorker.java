/*
 * Holds one page controller and, when given a container view, keeps that view on screen over
 * whichever activity is on top. The view is wrapped once in an ObleVelFrameLayout and added to the
 * top activity's content frame. The lifecycle callbacks re-add it on each resume and remove it on
 * each pause, then send a local broadcast naming the activity. View work is posted through
 * ViewUtil.runOnMainThread. release detaches the wrapper, clears the view fields and callbacks,
 * and destroys the controller.
 */
package me.ele.android.oblevel.worker;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorrezo.android.mist.flex.template.TemplateObject;

import app.callback2.ActivityProvider;
import app.log6.ViewUtil;
import me.ele.android.oblevel.ObleVelController;
import me.ele.android.oblevel.ObleVelInitializer;
import me.ele.android.oblevel.container.ObleVelView;

public class ObleVelWorker {

    private ObleVelController controller;
    /**
     * WorkerManager registers this on the Application for workers that own a view. release sets it
     * to null, and from then on getLifecycleCallbacks returns null.
     */
    private Application.ActivityLifecycleCallbacks lifecycleCallbacks =
            new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle bundle) {

                }

                @Override
                public void onActivityStarted(@NonNull Activity activity) {

                }

                @Override
                public void onActivityResumed(@NonNull final Activity activity) {
                    // Attaching comes before the broadcast, so the wrapper is already on the
                    // resumed screen when listeners hear of it.
                    ViewUtil.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            attachWrapperView();
                            // Broadcast failures, including a null top activity, are swallowed so
                            // the attach above still stands.
                            try {
                                Intent intent = new Intent("on_activity_resume");
                                TemplateObject params = new TemplateObject();
                                params.put("activity_name", activity.getClass().getSimpleName());
                                intent.putExtra("params", params);
                                // Sent through the top activity's application context, not the
                                // activity passed to the callback.
                                androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(findTopActivity().getApplicationContext()).sendBroadcast(intent);
                            } catch (Throwable t) {

                            }
                        }
                    });
                }

                @Override
                public void onActivityPaused(@NonNull final Activity activity) {
                    ViewUtil.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            // Removing the wrapper on pause frees it to be added to the next
                            // resumed activity.
                            detachWrapperView();
                            try {
                                Intent intent = new Intent("on_activity_pause");
                                TemplateObject params = new TemplateObject();
                                params.put("activity_name", activity.getClass().getSimpleName());
                                intent.putExtra("params", params);
                                androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(findTopActivity().getApplicationContext()).sendBroadcast(intent);
                            } catch (Throwable t) {

                            }
                        }
                    });
                }

                @Override
                public void onActivityStopped(@NonNull Activity activity) {

                }

                @Override
                public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {

                }

                @Override
                public void onActivityDestroyed(@NonNull Activity activity) {

                }
            };

    /**
     * True when the worker was built around its own container view. WorkerManager passes false for
     * data-only workers.
     */
    private boolean containerOwned;

    private ObleVelView container;

    /**
     * Created lazily on first attach and reused across activities, with container added inside it.
     */
    private ObleVelFrameLayout wrapperView;

    public ObleVelWorker(ObleVelController controller, boolean containerOwned, ObleVelView containerView) {
        this.controller = controller;
        this.containerOwned = containerOwned;
        this.container = containerView;
    }

    private void attachWrapperView() {
        // With no top activity there is nowhere to attach, so the view stays detached until a
        // later resume or async attach.
        if (findTopActivity() == null) {
            return;
        }

        // A worker built with a null view never attaches anything.
        if (container == null) {
            return;
        }

        if (wrapperView == null) {
            // Built with the application context, so the wrapper does not keep the first activity
            // it appears in.
            wrapperView = new ObleVelFrameLayout(findTopActivity().getApplicationContext());
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            wrapperView.addView(container, params);
            wrapperView.setlMagexView(container);
        }

        try {
            // android.R.id.content is the activity's content frame. The wrapper is added last at
            // full size, so it lies over the existing children.
            ViewGroup mViewGroup = (ViewGroup) findTopActivity().getWindow().getDecorView()
                    .getRootView().findViewById(android.R.id.content);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // If the wrapper still has a parent, addView throws and the catch drops it, so an
            // attach only succeeds after a detach.
            mViewGroup.addView(wrapperView, params);
        } catch (Throwable throwable) {

        }
    }

    private Activity findTopActivity() {
        // Asks the registered ActivityProvider service afresh on each call, so the result follows
        // whichever activity is currently on top.
        return ObleVelInitializer.getService(ActivityProvider.class).getTopActivity();
    }

    private void detachWrapperView() {
        if (wrapperView == null) {
            return;
        }
        // getParent is null when the wrapper was never attached, and the resulting exception is
        // swallowed.
        try {
            ((ViewGroup) wrapperView.getParent()).removeView(wrapperView);
        } catch (Throwable throwable) {

        }
    }

    /**
     * Order matters: the detach reads wrapperView, so it runs before that field is cleared. The
     * controller is destroyed last.
     */
    public void release() {
        if (wrapperView != null) {
            detachWrapperView();
        }

        container = null;
        wrapperView = null;
        lifecycleCallbacks = null;

        getController().destroy();
    }

    public Application.ActivityLifecycleCallbacks getLifecycleCallbacks() {
        return lifecycleCallbacks;
    }

    public ObleVelController getController() {
        return controller;
    }

    public boolean isContainerOwned() {
        return containerOwned;
    }

    /**
     * Lets callers on any thread request an attach, while the view work itself runs on the main
     * thread.
     */
    public void attachWrapperViewAsync() {
        ViewUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                attachWrapperView();
            }
        });
    }
}
