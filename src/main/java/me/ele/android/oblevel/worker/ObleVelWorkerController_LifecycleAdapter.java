/*
 * Routes AndroidX lifecycle events to an ObleVelWorkerController. For start, stop, resume, pause
 * and destroy, it first runs the matching static dispatch on ObleVelController_LifecycleAdapter
 * and then the controller's own handler. When a MethodCallsLogger is passed, both run only if the
 * logger approves that method name with call type 1.
 */
package me.ele.android.oblevel.worker;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import me.ele.android.oblevel.ObleVelController_LifecycleAdapter;

public class ObleVelWorkerController_LifecycleAdapter implements GeneratedAdapter {
    private static transient ISurgeon $surgeonFlag;

    final ObleVelWorkerController controller;

    ObleVelWorkerController_LifecycleAdapter(
            ObleVelWorkerController ctrl) {
        this.controller = ctrl;
    }

    @Override
    public void callMethods(LifecycleOwner owner,
            Lifecycle.Event event, boolean skipCheck, MethodCallsLogger chain) {
        final ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1",new Object[]{this,owner,event,skipCheck,chain});
            return;
        }
        boolean hasMethodCalls = chain != null;
        // With skipCheck true the method returns before any event is handled, so nothing runs for
        // that call.
        if (skipCheck) {
            return;
        }

        if (event == Lifecycle.Event.ON_START) {
            // approved is computed once per event, so the parent dispatch and the controller's
            // handler either both run or both skip, with the parent dispatch always first.
            boolean approved = !hasMethodCalls || chain.approveCall("onStart", 1);
            if (approved) {
                ObleVelController_LifecycleAdapter.dispatchStart(controller);
            }
            if (approved) {
                controller.onStart();
            }
            return ;
        }
        if (event == Lifecycle.Event.ON_STOP) {
            boolean approved = !hasMethodCalls || chain.approveCall("onStop", 1);
            if (approved) {
                ObleVelController_LifecycleAdapter.dispatchStop(controller);
            }
            if (approved) {
                controller.onStop();
            }
            return ;
        }
        if (event == Lifecycle.Event.ON_RESUME) {
            boolean approved = !hasMethodCalls || chain.approveCall("onResume", 1);
            if (approved) {
                ObleVelController_LifecycleAdapter.dispatchResume(controller);
            }
            if (approved) {
                controller.onResume();
            }
            return ;
        }
        if (event == Lifecycle.Event.ON_PAUSE) {
            boolean approved = !hasMethodCalls || chain.approveCall("onPause", 1);
            if (approved) {
                ObleVelController_LifecycleAdapter.dispatchPause(controller);
            }
            if (approved) {
                controller.onPause();
            }
            return ;
        }
        // ON_CREATE and ON_ANY match none of these branches, so they return without any call.
        if (event == Lifecycle.Event.ON_DESTROY) {
            boolean approved = !hasMethodCalls || chain.approveCall("onDestroy", 1);
            if (approved) {
                ObleVelController_LifecycleAdapter.dispatchDestroy(controller);
            }
            if (approved) {
                controller.onDestroy();
            }
            return ;
        }
    }
}
