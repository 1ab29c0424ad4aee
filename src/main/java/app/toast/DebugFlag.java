package app.toast;

import android.content.Context;
import android.content.ContextWrapper;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * The context a toast's view is given: its window manager drops the BadTokenException that
 * Android 7.1 throws when a toast is shown after its window token went away.
 */
public class DebugFlag extends ContextWrapper {

    private final Toast toast;

    public DebugFlag(Context base, Toast toast) {
        super(base);
        this.toast = toast;
    }

    @Override
    public Context getApplicationContext() {
        return new ContextWrapper(getBaseContext().getApplicationContext()) {
            @Override
            public Object getSystemService(String name) {
                Object service = super.getSystemService(name);
                if (Context.WINDOW_SERVICE.equals(name) && service instanceof WindowManager) {
                    return safe((WindowManager) service);
                }
                return service;
            }
        };
    }

    private WindowManager safe(final WindowManager base) {
        return (WindowManager) Proxy.newProxyInstance(WindowManager.class.getClassLoader(),
                new Class<?>[]{WindowManager.class}, new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        try {
                            return method.invoke(base, args);
                        } catch (InvocationTargetException e) {
                            if ("addView".equals(method.getName()) && e.getCause() instanceof WindowManager.BadTokenException) {
                                Log.e("pt.CustomToast", "toast " + toast + " lost its window", e.getCause());
                                return null;
                            }
                            throw e.getCause();
                        }
                    }
                });
    }
}
