/*
 * InvocationHandler for a dynamic proxy over a Window.Callback. It handles onWindowFocusChanged
 * itself and forwards every other method to the wrapped callback. On a focus change it first
 * notifies the real callback, then walks ApplicationStatus's window focus observers. When focus is
 * gained, it records this activity as ApplicationStatus.focusedActivity unless the activity's
 * state is 5 or 6.
 */
package org.chromium.base;

import android.app.Activity;
import android.view.Window;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Iterator;

import p.r.o.x.y.PrivacyApi;

final class WindowCallbackProxy implements InvocationHandler {
    private final Activity activity;

    private final Window.Callback callback;

    public WindowCallbackProxy(Activity activity, Window.Callback callback2) {
        this.callback = callback2;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        if (method.getName().equals("onWindowFocusChanged") && args.length == 1 && (args[0] instanceof Boolean)) {
            boolean booleanValue = ((Boolean) args[0]).booleanValue();
            this.callback.onWindowFocusChanged(booleanValue);
            if (ApplicationStatus.windowFocusObservers != null) {
                Iterator it = ApplicationStatus.windowFocusObservers.iterator();
                while (true) {
                    // The cast requires the observer list's iterator to be an
                    // ObserverListIterator; its hasNext ends the list's iteration when entries run
                    // out.
                    ObserverListIterator observerListIterator = (ObserverListIterator) it;
                    if (!observerListIterator.hasNext()) {
                        break;
                    }
                    observerListIterator.next();
                    Activity activity2 = this.activity;
                    // The check repeats on each pass, but once focusedActivity is set, later
                    // passes find it equal and skip.
                    if (booleanValue && activity2 != ApplicationStatus.focusedActivity) {
                        int b = ApplicationStatus.getStateForActivity(activity2);
                        if (!(b == 6 || b == 5)) {
                            ApplicationStatus.focusedActivity = activity2;
                        }
                    }
                }
            }
            return null;
        }
        // Other methods reach the real callback by reflection. An AbstractMethodError cause is
        // rethrown unwrapped; other failures keep the InvocationTargetException wrapper.
        try {
            return PrivacyApi.invoke(method, this.callback, args);
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof AbstractMethodError) {
                throw e.getCause();
            }
            throw e;
        }
    }
}
