/*
 * A ViewPager that can be told at construction never to intercept touch events, leaving every
 * gesture to its children. Otherwise it catches exceptions from the base interception logic, logs
 * them and reports no interception. After all views are removed in layout, it writes the current
 * thread name and stack trace to the error log. The private method and every override first check
 * the static $surgeonFlag hook and hand the call to its dispatch when it supports that key; the
 * remaining overrides just delegate to ViewPager.
 */
package app.oblevel.viewmodel;

import android.content.Context;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import app.log6.ObleVelLogger;

public class ObleVelViewPager extends ViewPager {
    // 热修复钩子：存在补丁时将调用转发给补丁
    private static transient ISurgeon $surgeonFlag;

    /**
     * Set only by the constructor; when true, onInterceptTouchEvent returns false before the base
     * logic runs.
     */
    private boolean disableIntercept = false;

    public ObleVelViewPager(Context context, boolean disableIntercept) {
        super(context);
        this.disableIntercept = disableIntercept;
    }

    private void logStackTrace() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "13")) {
            surgeon.surgeon$dispatch("13", new Object[]{this});
            return;
        }
        // Any Throwable raised while building or logging the trace is swallowed, so this
        // diagnostic never breaks the view removal that triggered it.
        try {
            StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();
            if (stackTraceElements == null) {
                return;
            }
            // The output is the thread name, then one line per frame as class:method:line, e.g.
            // "main" followed by "Foo:bar:42". Native or unknown frames report a negative line
            // number.
            StringBuilder sb = new StringBuilder(Thread.currentThread().getName());
            for (StackTraceElement element : stackTraceElements) {
                sb.append("\n");
                String className = element.getClassName();
                String methodName = element.getMethodName();
                int lineNumber = element.getLineNumber();
                sb.append(className);
                sb.append(":");
                sb.append(methodName);
                sb.append(":");
                sb.append(lineNumber);
            }
            Log.e("ObleVelViewPager", sb.toString());
        } catch (Throwable ignore) {
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (Boolean) surgeon.surgeon$dispatch("2", new Object[]{this, ev});
        }
        // Returning false means the pager never takes a gesture away from a child that is
        // receiving it.
        if (disableIntercept) {
            return false;
        }
        try {
            // Any Exception from ViewPager's interception is logged and treated as no
            // interception, so the event keeps going to the children instead of propagating out.
            return super.onInterceptTouchEvent(ev);
        } catch (Exception e) {
            ObleVelLogger.logError("ObleVelViewPager", e.getMessage(), e);
            return false;
        }
    }

    @Override
    public void removeAllViewsInLayout() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            surgeon.surgeon$dispatch("8", new Object[]{this});
            return;
        }
        super.removeAllViewsInLayout();
        // The trace is logged after the base removal, so it records which caller cleared the
        // pager.
        logStackTrace();
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            // When the hook handles this key, super.addView is skipped, so the child is attached
            // only if the dispatched code does so.
            surgeon.surgeon$dispatch("6", new Object[]{this, child, index, params});
            return;
        }
        super.addView(child, index, params);
    }

    @Override
    protected boolean addViewInLayout(View child, int index, ViewGroup.LayoutParams params, boolean preventRequestLayout) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            return (Boolean) surgeon.surgeon$dispatch("7", new Object[]{this, child, index, params, preventRequestLayout});
        }
        return super.addViewInLayout(child, index, params, preventRequestLayout);
    }

    @Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (Boolean) surgeon.surgeon$dispatch("5", new Object[]{this, v, checkV, dx, x, y});
        }
        return super.canScroll(v, checkV, dx, x, y);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (Boolean) surgeon.surgeon$dispatch("1", new Object[]{this, ev});
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, changed, l, t, r, b});
            return;
        }
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (Boolean) surgeon.surgeon$dispatch("4", new Object[]{this, ev});
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void removeView(View view) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "11")) {
            surgeon.surgeon$dispatch("11", new Object[]{this, view});
            return;
        }
        super.removeView(view);
    }

    @Override
    public void removeViewAt(int index) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "12")) {
            surgeon.surgeon$dispatch("12", new Object[]{this, index});
            return;
        }
        super.removeViewAt(index);
    }

    @Override
    public void removeViews(int start, int count) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            surgeon.surgeon$dispatch("10", new Object[]{this, start, count});
            return;
        }
        super.removeViews(start, count);
    }

    @Override
    public void removeViewsInLayout(int start, int count) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            surgeon.surgeon$dispatch("9", new Object[]{this, start, count});
            return;
        }
        super.removeViewsInLayout(start, count);
    }
}
