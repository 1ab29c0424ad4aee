/*
 * Invokes hidden Android canvas and WebView drawing entry points through reflection so native GL
 * or WebView functors can be drawn on a Canvas. The static initializer resolves the hardware
 * canvas class and its drawGLFunctor2 and callDrawGLFunction variants. When isAtLeastQ is true, it
 * then requires initDrawWebViewFunctor to succeed and fails class initialization otherwise.
 * Resolved methods sit in static fields. Each public call uses whichever of them are non-null and
 * logs, rather than throws, on an invocation failure; the exception is the three-argument
 * callDrawGLFunction, which throws when drawGLFunctor2 is missing.
 */
package org.chromium.base.helper;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.os.Build;
import android.util.Log;

import com.uc.core.rename.com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.Objects;

import org.chromium.base.utils.HiddenApiReflectUtil;

import p.r.o.x.y.PrivacyApi;

@SuppressLint("SoonBlockedPrivateApi")
public final class DrawFunctorHelper {
    private static final String TAG = "DrawFunctorHelper";

    private static Class hwCanvasClass;
    private static Method methodDrawGLFunctor2;
    private static Method methodCallDrawGLFunctionInt;
    private static Method methodCallDrawGLFunctionLong;
    /**
     * Once true, drawWebViewFunctor skips the WebViewDelegate path and uses the RecordingCanvas
     * method; nothing here resets it.
     */
    private static boolean sUseHackMethod;
    private static Object webviewDelegate;
    private static Method methodWebViewDelegateDrawWebViewFunctor;
    private static Method methodDrawWebViewFunctor;
    private static Method methodDrawFunctorGetFunctionTable;

    public static int callDrawGLFunction(Canvas canvas, long nativeDrawGLFunctor) {
        // The int-parameter method takes priority, and the long functor is narrowed to int for it.
        // A Boolean result maps to 1 or 0 (true gives 1); any other result is read as an Integer.
        if (methodCallDrawGLFunctionInt != null) {
            try {
                Object ret;
                ret = PrivacyApi.invoke(methodCallDrawGLFunctionInt, canvas, (int) nativeDrawGLFunctor);
                if (ret instanceof Boolean) {
                    return (Boolean) ret ? 1 : 0;
                }
                return (Integer) ret;
            } catch (Throwable e) {
                Log.e(TAG, "call HardwareCanvas.callDrawGLFunction failed", e);
                return 0;
            }
        } else if (methodCallDrawGLFunctionLong != null) {
            // Used only when no int variant was found; a null result counts as 0.
            try {
                Object ret = PrivacyApi.invoke(methodCallDrawGLFunctionLong, canvas, nativeDrawGLFunctor);
                return ret != null ? (Integer) ret : 0;
            } catch (Throwable e) {
                Log.e(TAG, "call HardwareCanvas.callDrawGLFunction failed", e);
                return 0;
            }
        }
        // No variant was resolved, so nothing is drawn and 0 is returned.
        return 0;
    }

    public static void drawWebViewFunctor(Canvas canvas, int functor) {
        // The delegate path is tried only while sUseHackMethod is false. A missing delegate or a
        // failed call flips the flag, so every later call goes straight to the RecordingCanvas
        // method.
        if (!sUseHackMethod) {
            if (methodWebViewDelegateDrawWebViewFunctor != null && webviewDelegate != null) {
                try {
                    Object[] args = new Object[]{canvas, functor};
                    PrivacyApi.invoke(methodWebViewDelegateDrawWebViewFunctor, webviewDelegate, args);
                    // Success returns early so the fallback below does not draw the functor a
                    // second time.
                    return;
                } catch (Exception e) {
                    Log.e(TAG, "call WebViewDelegate.drawWebViewFunctor failed", e);
                }
            }

            sUseHackMethod = true;
        }

        if (methodDrawWebViewFunctor != null) {
            try {
                PrivacyApi.invoke(methodDrawWebViewFunctor, canvas, functor);
            } catch (Throwable e) {
                Log.e(TAG, "call RecordingCanvas.drawWebViewFunctor failed", e);
            }
        }
    }

    /**
     * Returns the table pointer from DrawFunctor.nativeGetFunctionTable, or 0 when the method was
     * not resolved or its call threw an Exception.
     */
    public static long getFunctionTable() {
        if (methodDrawFunctorGetFunctionTable != null) {
            try {
                return (Long) PrivacyApi.invoke(methodDrawFunctorGetFunctionTable, null);
            } catch (Exception e) {
                Log.e(TAG, "call DrawFunctor.nativeGetFunctionTable() failed", e);
            }
        }

        return 0;
    }

    static {
        // The do/while(false) block lets break skip every method lookup when neither canvas class
        // can be loaded.
        do {
            Throwable t = null;
            try {
                // HardwareCanvas is tried first, then DisplayListCanvas.
                hwCanvasClass = Class.forName("android.view.HardwareCanvas");
            } catch (Throwable ignored) {
                try {
                    hwCanvasClass = Class.forName("android.view.DisplayListCanvas");
                } catch (Throwable e) {
                    t = e;
                    break;
                }
            }

            try {
                // Android N
                methodDrawGLFunctor2 = hwCanvasClass.getMethod("drawGLFunctor2", long.class, Runnable.class);
            } catch (Throwable e) {
                // A missing drawGLFunctor2 is logged only on N and later.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Log.e(TAG, "init drawGLFunctor2", e);
                }
            }

            // Lookup order is callDrawGLFunction(int), then callDrawGLFunction(long), then
            // callDrawGLFunction2(long), stopping at the first one found.
            try {
                methodCallDrawGLFunctionInt = hwCanvasClass.getMethod("callDrawGLFunction", int.class);
            } catch (Throwable e) {
                try {
                    methodCallDrawGLFunctionLong = hwCanvasClass.getMethod("callDrawGLFunction", long.class);
                } catch (Throwable ignored) {
                    try {
                        methodCallDrawGLFunctionLong = hwCanvasClass.getMethod("callDrawGLFunction2", long.class);
                    } catch (Throwable e3) {
                        t = e3;
                    }
                }
            }
        } while (false);

        Log.e(TAG, "init, sdk level: " + Build.VERSION.SDK_INT + ", drawGLFunInt: " + methodCallDrawGLFunctionInt +
                ", drawGLFunLong: " + methodCallDrawGLFunctionLong + ", drawGLFun2: " + methodDrawGLFunctor2);

        // When isAtLeastQ is true, a failed init throws, which makes this class fail to
        // initialize. Otherwise, finding no draw method only logs a stack trace.
        if (isAtLeastQ()) {
            if (!initDrawWebViewFunctor()) {
                Log.e(TAG, "initReflect failed and fallback to software");
                throw new RuntimeException("Android Q init failed!");
            }
        } else if (methodCallDrawGLFunctionInt == null && methodCallDrawGLFunctionLong == null &&
                methodDrawGLFunctor2 == null) {
            Log.e(TAG, "DrawGL function not found., hwCanvasClass:" + hwCanvasClass +
                    ", function class loader:" + (hwCanvasClass != null ? hwCanvasClass.getClassLoader() : "null"));
            ThrowableExtension.printStackTrace(new RuntimeException("DrawGL function not found"));
        }
    }

    /**
     * Resolves the drawing entry points that drawWebViewFunctor needs. The function table lookup
     * runs whatever the outcome and does not affect the return value.
     */
    public static boolean initDrawWebViewFunctor() {
        try {
            Method getDeclaredConstructor = Class.class.getDeclaredMethod("getDeclaredConstructor", Class[].class);
            getDeclaredConstructor.setAccessible(true);
            // fake WebViewDelegate constructor parameter list
            final Class[] emptyArray = new Class[]{null};
            // Class.getDeclaredConstructor is called reflectively to obtain the WebViewDelegate
            // constructor, which is made accessible and called with no arguments.
            Constructor cons = (Constructor) PrivacyApi.invoke(getDeclaredConstructor, Class.forName("android.webkit.WebViewDelegate"), emptyArray);
            cons.setAccessible(true);
            webviewDelegate = cons.newInstance();
            Objects.toString(webviewDelegate);
            methodWebViewDelegateDrawWebViewFunctor = Class.forName("android.webkit.WebViewDelegate").getMethod("drawWebViewFunctor", Canvas.class, int.class);
            methodWebViewDelegateDrawWebViewFunctor.setAccessible(true);
            Objects.toString(methodWebViewDelegateDrawWebViewFunctor);
        } catch (Exception e) {
            Log.e(TAG, "initDrawWebViewFunctor failed", e);
        }

        try {
            // The WebView factory's class loader is needed to reach DrawFunctor.
            Method getFactory = Class.forName("android.webkit.WebView").getDeclaredMethod("getFactory");
            getFactory.setAccessible(true);
            Object factory = PrivacyApi.invoke(getFactory, null);

            Method getClassLoader = Class.forName("android.webkit.WebViewFactoryProvider").getDeclaredMethod("getWebViewClassLoader");
            getClassLoader.setAccessible(true);
            ClassLoader classLoader = (ClassLoader) PrivacyApi.invoke(getClassLoader, factory);
            try {
                // First tries the loader that loaded the WebView class loader's own class, then
                // falls back to the WebView class loader itself.
                methodDrawFunctorGetFunctionTable = classLoader.getClass().getClassLoader().loadClass("com.android.webview.chromium.DrawFunctor").getDeclaredMethod("nativeGetFunctionTable");
            } catch (Exception ignored) {
                Log.e(TAG, "fail to get DrawFunctorGetFunctionTable using no filtered class loader", ignored);
            }
            if (methodDrawFunctorGetFunctionTable == null) {
                methodDrawFunctorGetFunctionTable = classLoader.loadClass("com.android.webview.chromium.DrawFunctor").getDeclaredMethod("nativeGetFunctionTable");
            }
            methodDrawFunctorGetFunctionTable.setAccessible(true);
            Objects.toString(methodDrawFunctorGetFunctionTable);
        } catch (Exception ignored) {
            Log.e(TAG, "get nativeGetFunctionTable failed", ignored);
        }
        // With both delegate pieces present, drawWebViewFunctor can use the delegate path.
        if (methodWebViewDelegateDrawWebViewFunctor != null && webviewDelegate != null) {
            return true;
        }

        // Clears any partly resolved delegate state before trying the RecordingCanvas method.
        methodWebViewDelegateDrawWebViewFunctor = null;
        webviewDelegate = null;
        // The RecordingCanvas lookup happens only when HiddenApiReflectUtil reports it is
        // available, and it returns true just when that lookup yields a method.
        if (HiddenApiReflectUtil.isAvailable()) {
            try {
                if (methodDrawWebViewFunctor == null) {
                    Class rc = Class.forName("android.graphics.RecordingCanvas");
                    Objects.toString(rc);
                    methodDrawWebViewFunctor = HiddenApiReflectUtil.getMethod(rc, "drawWebViewFunctor", int.class);
                    Objects.toString(methodDrawWebViewFunctor);
                    return methodDrawWebViewFunctor != null;
                }
            } catch (Throwable t) {
                Log.e(TAG, "HiddenApiReflectUtil exec failed", t);
            }
        }

        return false;
    }

    /**
     * Determine whether the current Android version is at least Q or above.
     */
    private static boolean isAtLeastQ() {
        // A single-letter preview codename from Q to Z counts as Q or later, for example "R"; a
        // longer codename such as "REL" falls back to the SDK_INT test.
        String codeName = Build.VERSION.CODENAME;
        return (codeName.length() == 1 && codeName.charAt(0) >= 'Q' && codeName.charAt(0) <= 'Z')
                || Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    public static void callDrawGLFunction(Canvas canvas, long nativeDrawGLFunctor, Runnable releaseCallback) {
        // Requires drawGLFunctor2 from the static lookup. Without it an AssertionError is thrown,
        // while an invocation failure is only logged.
        if (methodDrawGLFunctor2 != null) {
            try {
                PrivacyApi.invoke(methodDrawGLFunctor2, canvas, nativeDrawGLFunctor, releaseCallback);
            } catch (Throwable e) {
                Log.e(TAG, "call Canvas.drawGLFunctor2 failed", e);
            }
        } else {
            throw new AssertionError("drawGLFunctor2 is only support above Android N");
        }
    }
}
