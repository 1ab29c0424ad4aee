/*
 * Before each call to NotificationManager.notify(id, notification), this aspect gives a
 * notification that has no channel id a fixed channel id on Android O and newer. The notify
 * pointcut picks out the intercepted calls, and hookNotify runs ahead of each one. It changes the
 * Notification object in place, so the notify call that follows posts the changed instance. The
 * static initializer creates the single instance, and aspectOf hands it to woven code.
 */
package me.ele.shopcenter.aspect;

import android.app.Notification;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.lang.reflect.Field;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;
import org.aspectj.lang.annotation.Pointcut;

@Aspect
public class NotificationAspect {
    /**
     * Patch hook checked at the top of each method: when InstrumentAPI.support accepts the
     * method's index ("2" for hookNotify), the call goes to surgeon$dispatch and the normal body
     * is skipped.
     */
    private static transient ISurgeon $surgeonFlag;
    private static final String TAG = "NotificationAspect";
    public static NotificationAspect perSingletonInstance = null;
    /**
     * Keeps whatever postClinit threw, so aspectOf can report it as the cause of the missing
     * instance.
     */
    private static Throwable initFailureCause = null;

    static {
        try {
            postClinit();
        } catch (Throwable e) {
            initFailureCause = e;
        }
    }

    @Before(value = "notify(id,notification)", argNames = "id,notification")
    public void hookNotify(int id, Notification notification) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, id, notification});
            return;
        }
        // Give notifications posted without a channel the default one
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && TextUtils.isEmpty(notification.getChannelId())) {
            try {
                // The Notification is already built when notify is called, so the private
                // mChannelId field is written directly; afterwards getChannelId returns the new
                // value.
                Field channelIdField = Notification.class.getDeclaredField("mChannelId");
                channelIdField.setAccessible(true);
                channelIdField.set(notification, "taco");
            } catch (NoSuchFieldException e) {
                // A missing or inaccessible field is only logged, and the notification is still
                // posted unchanged.
                Log.e(TAG, "hookNotify ", e);
            } catch (IllegalAccessException e) {
                Log.e(TAG, "hookNotify ", e);
            }
        }
    }

    /**
     * args(id,notification) binds exactly two arguments, an int and a Notification, so only
     * notify(int, Notification) matches; the tagged overload notify(String, int, Notification) is
     * not intercepted.
     */
    @Pointcut(value = "(call(* android.app.NotificationManager.notify(..)) && args(id,notification))", argNames = "id,notification")
    public void notify(int id, Notification notification) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, id, notification});
        }
    }

    private static void postClinit() {
        perSingletonInstance = new NotificationAspect();
    }

    /**
     * Woven call sites get the singleton here; if creation failed in the static block,
     * NoAspectBoundException carries the stored cause.
     */
    public static NotificationAspect aspectOf() {
        NotificationAspect notificationAspect = perSingletonInstance;
        if (notificationAspect != null) {
            return notificationAspect;
        }
        throw new NoAspectBoundException("me.ele.shopcenter.aspect.NotificationAspect", initFailureCause);
    }

    public static boolean hasAspect() {
        return perSingletonInstance != null;
    }
}
