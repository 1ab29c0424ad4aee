/*
 * Contract for a container that hosts a Weex instance's view. It covers lifecycle callbacks from
 * creation to destruction, event firing and external event dispatch, and size, scroll and touch
 * input. It also covers layout and attribute queries and the binding of renderers and render
 * options.
 */
package weex.ui;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.gesture.MessageListener;

import com.taobao.android.weex.WeexExternalEventCheckException;
import com.taobao.android.weex.WeexInstanceImpl;
import com.taobao.android.weex_framework.common.SurfaceTextureWrapper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public interface WeexContainer {
    int getViewState();

    Map<String, String> getAttributes(final int nodeId);

    View getView();

    void onStart();

    void onResume();

    void pauseRendering();

    void onPause();

    void onStop();

    void onDestroyView();

    void onInstanceDestroy();

    void onCreate();

    void onDestroy();

    void fireEvent(@NonNull String type, @Nullable Object params);

    void reload();

    void onScroll(float x, float y);

    void setEventCallback(EventCallback callback);

    void bindRenderer(MessageListener renderer);

    void onViewAppear();

    void onViewDisappear();

    void onSizeChanged(int width, int height);

    String getInstanceId();

    void refreshLayout();

    void onTouchEvent(@NonNull MotionEvent event);

    HashMap<String, String> getLayoutInfo(int viewId);

    void resetState();


    /**
     * Receives whether touch was blocked and a source string; it is passed as the resolver to
     * setTouchInterceptor.
     */
    interface ResultCallback {
        void onResult(boolean isBlocked, String from);
    }


    /**
     * Follows a SurfaceTextureWrapper through availability, resizing and destruction.
     */
    interface SurfaceListener {
        void onSurfaceAvailable(SurfaceTextureWrapper surfaceTexture);

        void onSurfaceSizeChanged(SurfaceTextureWrapper surfaceTexture);

        void onSurfaceDestroyed(SurfaceTextureWrapper surfaceTexture);
    }


    /**
     * Reports a dispatched event with its coordinates, type and JSON params.
     */
    interface EventCallback {
        void onEventDispatched(double x, double y, String type, JSONObject params);
    }

    void setRenderOptions(HashMap<String, String> options);

    void initialize(@NonNull Context context, WeexInstanceImpl instance);

    /**
     * May throw WeexExternalEventCheckException when the event fails a check.
     */
    void dispatchExternalEvent(@NonNull com.taobao.android.weex.j_2 event) throws WeexExternalEventCheckException;

    /**
     * Turns touch interception on or off; the listener may be null.
     */
    void setTouchInterceptor(boolean enable, @Nullable TouchBlockListener listener, ResultCallback resolver);
}
