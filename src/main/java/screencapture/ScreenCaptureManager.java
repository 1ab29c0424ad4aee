/*
 * Wraps a screenshot-detection engine behind one app-wide instance and passes each shot on to
 * other parts of the app. Call init first so ActivityTracker gets the Application; startCapture
 * later takes the application from the tracker to build the engine. For each shot the engine
 * reports, the top activity is checked against an exclusion list, then the image saver and each
 * registered ScreenshotListener receive the path. Pause, resume and stop do nothing until
 * startCapture has created the engine.
 */
package screencapture;

import android.app.Application;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import screencapture.listener.CaptureListener;
import screencapture.listener.FeedbackListener;
import screencapture.listener.ScreenshotListener;
import captureimage.DefaultImageSaver;
import captureimage.ImageSaver;

public class ScreenCaptureManager {
    /**
     * Activity names matched against getLocalClassName() of the top activity; shots taken on these
     * screens are dropped.
     */
    private final List<String> excludedActivities = new ArrayList<>();
    private static final ScreenCaptureManager instance = new ScreenCaptureManager();

    /**
     * Receives every shot path that passes the exclusion check; flush() forwards to it.
     */
    private final ImageSaver imageSaver = new DefaultImageSaver();

    private final List<ScreenshotListener> listeners = new ArrayList<>();

    private ScreenCaptureManager() {
    }

    /**
     * Created lazily on the first startCapture and kept afterwards, so later starts reuse it.
     */
    private ScreenCaptureCore captureEngine;

    private FeedbackListener screenCaptureCallback;

    /**
     * Throws instead of returning null, so setScreenCaptureCallback must be called before anyone
     * asks for it.
     */
    public FeedbackListener getScreenCaptureCallback() {
        if (screenCaptureCallback == null) {
            throw new IllegalStateException("mIScreenCaptureCallback cant be null, please setScreenCaptureCallback()");
        }
        return screenCaptureCallback;
    }


    public void pauseCapture() {
        if (captureEngine != null) {
            captureEngine.pause();
        }
    }

    public void resumeCapture() {
        if (captureEngine != null) {
            captureEngine.resume();
        }
    }

    /**
     * Each call installs a fresh listener on the engine and calls startListening again.
     */
    public void startCapture() {
        if (captureEngine == null) {
            captureEngine = new ScreenCaptureCore(ActivityTracker.getInstance().getApplication());
        }
        captureEngine.setListener(new ScreenshotListener() {

            @Override
            public void onShot(String path) {
                // Reads the activity in front at the moment the shot is reported.
                String activityName = ActivityTracker.getInstance().getTopActivity().getLocalClassName();
                if (excludedActivities.contains(activityName)) {
                    Log.d("ScreenCaptureManager", "onShot: exclude activity " + activityName);
                    return;
                }
                if (imageSaver != null) {
                    imageSaver.save(path);
                }
                // Listeners are called in the order they sit in the list, after the saver has been
                // handed the path.
                for (ScreenshotListener listener : listeners) {
                    listener.onShot(path);
                }
            }
        }).startListening();
    }


    public void stopCapture() {
        if (captureEngine != null) {
            captureEngine.stopListening();
        }
    }

    public static ScreenCaptureManager getInstance() {
        return instance;
    }

    private CaptureListener captureListener;

    public CaptureListener getCaptureListener() {
        return captureListener;
    }

    public void flush() {
        imageSaver.flush();
    }

    public ScreenCaptureManager init(Application app) {
        ActivityTracker.getInstance().attach(app);
        return this;
    }

    public void setCaptureListener(CaptureListener captureListener) {
        this.captureListener = captureListener;
    }

    public void setScreenCaptureCallback(FeedbackListener screenCaptureCallback) {
        this.screenCaptureCallback = screenCaptureCallback;
    }
}
