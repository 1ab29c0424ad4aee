package me.ele.android.oblevel;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

/**
 * Routes the owner's lifecycle events to the controller's @OnLifecycleEvent methods (the adapter
 * the lifecycle compiler writes; Lifecycling finds it by name). The static dispatchers let
 * subclasses' adapters in other packages reach those package-private methods.
 */
public class ObleVelController_LifecycleAdapter implements GeneratedAdapter {

    final ObleVelController mReceiver;

    ObleVelController_LifecycleAdapter(ObleVelController receiver) {
        this.mReceiver = receiver;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_DESTROY) {
            if (!hasLogger || logger.approveCall("onDestroy", 1)) {
                mReceiver.onDestroy();
            }
        } else if (event == Lifecycle.Event.ON_PAUSE) {
            if (!hasLogger || logger.approveCall("onPause", 1)) {
                mReceiver.onPause();
            }
        } else if (event == Lifecycle.Event.ON_RESUME) {
            if (!hasLogger || logger.approveCall("onResume", 1)) {
                mReceiver.onResume();
            }
        } else if (event == Lifecycle.Event.ON_START) {
            if (!hasLogger || logger.approveCall("onStart", 1)) {
                mReceiver.onStart();
            }
        } else if (event == Lifecycle.Event.ON_STOP) {
            if (!hasLogger || logger.approveCall("onStop", 1)) {
                mReceiver.onStop();
            }
        }
    }

    public static void dispatchStart(ObleVelController controller) {
        controller.onStart();
    }

    public static void dispatchStop(ObleVelController controller) {
        controller.onStop();
    }

    public static void dispatchResume(ObleVelController controller) {
        controller.onResume();
    }

    public static void dispatchPause(ObleVelController controller) {
        controller.onPause();
    }

    public static void dispatchDestroy(ObleVelController controller) {
        controller.onDestroy();
    }
}
