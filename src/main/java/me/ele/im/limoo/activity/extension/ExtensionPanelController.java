/*
 * Wraps one ExtensionPanelViewPager that setup creates the first time it is called; later setup
 * calls change nothing. Before setup, attach, detach, setSessionid and UTExposureExtension do
 * nothing because they check for null. The camera, galley and loction methods call the panel
 * directly, so setup must run first or they throw NullPointerException. Each method first asks
 * InstrumentAPI.support with its own key and, if it answers yes, passes the call to $surgeonFlag
 * instead.
 */
package me.ele.im.limoo.activity.extension;

import android.content.Context;
import android.content.Intent;
import android.widget.FrameLayout;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import me.ele.im.uikit.internal.ActivityResultDelegate;

public class ExtensionPanelController {
    private static transient ISurgeon $surgeonFlag;
    private ExtensionPanelViewPager extensionPanel;

    public void UTExposureExtension() {
        if (!InstrumentAPI.support($surgeonFlag, "8")) {
            ExtensionPanelViewPager extensionPanelViewPager = this.extensionPanel;
            if (extensionPanelViewPager != null) {
                extensionPanelViewPager.UTExposureExtension();
                return;
            }
            return;
        }
        $surgeonFlag.surgeon$dispatch("8", new Object[]{this});
    }

    /**
     * Hands the frame to the panel so it can attach itself. detach below undoes this through
     * detachFromParent.
     */
    public void attach(FrameLayout frameLayout) {
        if (!InstrumentAPI.support($surgeonFlag, "2")) {
            ExtensionPanelViewPager extensionPanelViewPager = this.extensionPanel;
            if (extensionPanelViewPager != null) {
                extensionPanelViewPager.attachToParent(frameLayout);
                return;
            }
            return;
        }
        $surgeonFlag.surgeon$dispatch("2", new Object[]{this, frameLayout});
    }

    public void detach() {
        if (!InstrumentAPI.support($surgeonFlag, "3")) {
            ExtensionPanelViewPager extensionPanelViewPager = this.extensionPanel;
            if (extensionPanelViewPager != null) {
                extensionPanelViewPager.detachFromParent();
                return;
            }
            return;
        }
        $surgeonFlag.surgeon$dispatch("3", new Object[]{this});
    }

    public void setSessionid(String sessionId) {
        if (!InstrumentAPI.support($surgeonFlag, "7")) {
            ExtensionPanelViewPager extensionPanelViewPager = this.extensionPanel;
            if (extensionPanelViewPager != null) {
                extensionPanelViewPager.setSessionid(sessionId);
                return;
            }
            return;
        }
        $surgeonFlag.surgeon$dispatch("7", new Object[]{this, sessionId});
    }

    /**
     * Only the first call builds the panel. Its context, delegate and intent stay in use, and
     * arguments from later calls are ignored. The delegate is set before init runs.
     */
    public void setup(Context context, ActivityResultDelegate activityResultDelegate, Intent intent) {
        if (!InstrumentAPI.support($surgeonFlag, "1")) {
            if (this.extensionPanel == null) {
                this.extensionPanel = new ExtensionPanelViewPager(context);
                this.extensionPanel.setDelegate(activityResultDelegate);
                this.extensionPanel.init(context, intent);
                return;
            }
            return;
        }
        $surgeonFlag.surgeon$dispatch("1", new Object[]{this, context, activityResultDelegate, intent});
    }

    /**
     * This method and the two below use extensionPanel without a null check.
     */
    public void camera(Context context) {
        if (!InstrumentAPI.support($surgeonFlag, "5")) {
            this.extensionPanel.onClickCamera(context);
        } else {
            $surgeonFlag.surgeon$dispatch("5", new Object[]{this, context});
        }
    }

    public void galley(Context context) {
        if (!InstrumentAPI.support($surgeonFlag, "4")) {
            // Passes null as the first argument to onClickGallery.
            this.extensionPanel.onClickGallery(null, context);
        } else {
            $surgeonFlag.surgeon$dispatch("4", new Object[]{this, context});
        }
    }

    public void loction(Context context) {
        if (!InstrumentAPI.support($surgeonFlag, "6")) {
            this.extensionPanel.onClickLocation(context);
        } else {
            $surgeonFlag.surgeon$dispatch("6", new Object[]{this, context});
        }
    }
}
