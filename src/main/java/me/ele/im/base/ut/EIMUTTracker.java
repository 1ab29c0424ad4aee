package me.ele.im.base.ut;

import android.app.Activity;
import android.view.View;

import java.util.Map;

/**
 * 接入方提供的埋点
 */
public interface EIMUTTracker {
    void skipPage(Activity activity);

    void startExposureTrack(Activity activity);

    void trackClickEvent(View view, String buttonName, String pageName, String spm, Map<String, String> params);

    void trackExposureView(View view, String buttonName, String pageName, String spm, Map<String, String> params);

    void trackPVForPageAppear(Activity activity, String pageName, String spm, Map<String, String> params);

    void trackPVForPageAppearDonotSkip(Activity activity, String pageName, String spm, Map<String, String> params);

    void trackPVForPageDisappear(Activity activity, String pageName, String spm, Map<String, String> params);
}
