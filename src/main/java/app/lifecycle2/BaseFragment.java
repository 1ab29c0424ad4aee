/*
 * Base fragment for screens hosted by BaseActivity2. onCreate captures the host activity and its
 * Application, builds a weak-reference handler and registers on the event bus; onDestroyView
 * unregisters it. onCreateView inflates the layout named by the nearest @ContentView on the class
 * or a superclass and binds views with ButterKnife. acceptClick throttles repeated clicks, and
 * getDelegate lazily builds a loading-dialog controller on the host activity.
 */
package app.lifecycle2;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.lang.ref.WeakReference;

import me.ele.shopcenter.base.annotation.ContentView;
import me.ele.shopcenter.base.utils.EventMessage;
import me.ele.shopcenter.base.utils.EventPoster;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseFragment extends Fragment {

    private final static String TAG = BaseFragment.class.getSimpleName();

    /**
     * When InstrumentAPI.support accepts a method's id, the call is forwarded here. Most methods
     * then return, but onEvent and onString have no body after the forward.
     */
    private static transient ISurgeon $surgeonFlag;
    protected Application application;

    protected BaseActivity2 activity;

    /**
     * 连续点击事件
     */
    public long lastClickTime = 0;
    protected LoadingDialogController delegate;

    /**
     * 布局id
     */
    protected int getLayoutId() {
        if (InstrumentAPI.support($surgeonFlag, "10")) {
             return ((java.lang.Integer) $surgeonFlag.surgeon$dispatch("10", new Object[]{this})).intValue();
        }
        // Walks from the runtime class up through its superclasses, so the nearest @ContentView
        // wins and an unannotated subclass inherits its parent's layout. Returns 0 when no class
        // in the chain is annotated.
        Class<?> clz = getClass();

        while (clz != null && clz != Context.class) {
            ContentView view = clz.getAnnotation(ContentView.class);
            if (view != null) {
                return view.value();
            }
            clz = clz.getSuperclass();
        }
        return 0;
    }

    public LoadingDialogController getDelegate() {
        if (InstrumentAPI.support($surgeonFlag, "16")) {
            return (app.lifecycle2.LoadingDialogController) $surgeonFlag.surgeon$dispatch("16", new Object[]{this});
        }
        if (delegate == null) {
            // Uses the host captured in onCreate; before onCreate the controller receives null.
            delegate = new LoadingDialogController(activity);
        }
        return delegate;
    }

    /**
     * 这里处理 如果需要连续点击的事件，只需要在点击的事件里面 加上这段代码 ！acceptClick(500)
     */
    public boolean acceptClick(long millis) {
        if (InstrumentAPI.support($surgeonFlag, "21")) {
            return ((java.lang.Boolean) $surgeonFlag.surgeon$dispatch("21", new Object[]{this, Long.valueOf(millis)})).booleanValue();
        }
        // Example: with millis 500 and the last accepted click at 1000, a click at 1300 is
        // rejected without moving lastClickTime, and one at 1600 is accepted and becomes the new
        // reference. The first call always passes, because lastClickTime starts at 0.
        long currentTime = System.currentTimeMillis();
        if (lastClickTime > 0 && currentTime - lastClickTime < millis) {
            return false;
        } else {
            lastClickTime = currentTime;
            return true;
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            $surgeonFlag.surgeon$dispatch("1", new Object[]{this, savedInstanceState});
            return ;
        }
        super.onCreate(savedInstanceState);
        // The host must be a BaseActivity2, or this cast throws ClassCastException.
        activity = (BaseActivity2) getActivity();
        application = activity.getApplication();

        // Handler's no-argument constructor binds to the calling thread's Looper, here the main
        // thread.
        handler = new ActivityHandler(activity);
        EventPoster.getInstance().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            return (android.view.View) $surgeonFlag.surgeon$dispatch("2", new Object[]{this, inflater, container, savedInstanceState});
        }
        // A layout id of 0 means no annotation was found, so default Fragment view creation is
        // used.
        if (getLayoutId() == 0) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        View view = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Subscribe
    public void onEvent(EventMessage event) {
        if (InstrumentAPI.support($surgeonFlag, "17")) {
            $surgeonFlag.surgeon$dispatch("17", new Object[]{this, event});
        }
    }

    /**
     * POSTING delivers the string on whichever thread posted it.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onString(String event) {
        if (InstrumentAPI.support($surgeonFlag, "15")) {
            $surgeonFlag.surgeon$dispatch("15", new Object[]{this, event});
        }
    }

    @Override
    public void onDestroyView() {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            $surgeonFlag.surgeon$dispatch("3", new Object[]{this});
            return ;
        }
        super.onDestroyView();
        EventPoster.getInstance().unregister(this);
    }

    @Override
    public void onPause() {
        if (InstrumentAPI.support($surgeonFlag, "6")) {
            $surgeonFlag.surgeon$dispatch("6", new Object[]{this});
            return ;
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        if (InstrumentAPI.support($surgeonFlag, "5")) {
            $surgeonFlag.surgeon$dispatch("5", new Object[]{this});
            return ;
        }
        super.onResume();
    }

    @Override
    public void onStart() {
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            $surgeonFlag.surgeon$dispatch("4", new Object[]{this});
            return ;
        }
        super.onStart();
    }

    @Override
    public void onStop() {
        if (InstrumentAPI.support($surgeonFlag, "7")) {
            $surgeonFlag.surgeon$dispatch("7", new Object[]{this});
            return ;
        }
        super.onStop();
    }


    public ActivityHandler handler;

    public static class ActivityHandler extends Handler {

        /**
         * A weak reference, so a handler kept alive by queued messages does not keep the activity
         * from being collected.
         */
        private final WeakReference<Activity> activityRef;

        public ActivityHandler(Activity activity) {
            activityRef = new WeakReference<Activity>(activity);
        }
    }

}
