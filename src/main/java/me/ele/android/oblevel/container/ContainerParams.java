/*
 * Holds the display and behaviour options of a page container: background, scene name, popup
 * style, navigation and status bars, loading type, and flags for auto requests and image fade-in.
 * Callers fill it through setters, some of which return this for chaining. Each accessor first
 * offers itself to the optional surgeon hook. isShowNavigationBar turns a stored string into a
 * boolean instead of returning the field as stored.
 */
package me.ele.android.oblevel.container;

import android.text.TextUtils;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.io.Serializable;

public class ContainerParams implements Serializable {
    /**
     * Each method passes its own key to InstrumentAPI.support, and a getter's key differs from its
     * setter's key. When the hook claims a key, surgeon$dispatch runs in place of the field access
     * and its result is returned.
     */
    private static transient ISurgeon $surgeonFlag;

    private String backgroundColor;
    private String sceneName;
    /**
     * This object is Serializable, so a non-null popup must itself be Serializable or Java
     * serialization of the whole object fails.
     */
    private PopupStyle popup;
    /**
     * The value is stored as text and read back as a boolean through isShowNavigationBar. No
     * getter returns the raw string.
     */
    private String showNavigationBar;
    private String statusBarStyle;
    private String loadingType;
    /**
     * Both flags default to false until their setters are called.
     */
    private boolean disableAutoRequest;
    private boolean imageFadeInWhenRefresh;

    public String getBackgroundColor() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (String) surgeon.surgeon$dispatch("2", new Object[]{this});
        }
        return backgroundColor;
    }

    /**
     * Setters for background color, popup, scene name, status bar style and navigation bar return
     * this. Those for loading type, auto request and fade-in return void, so a chain must end
     * before them.
     */
    public ContainerParams setBackgroundColor(String backgroundColor) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (ContainerParams) surgeon.surgeon$dispatch("1", new Object[]{this, backgroundColor});
        }
        this.backgroundColor = backgroundColor;
        return this;
    }

    public String getLoadingType() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "12")) {
            return (String) surgeon.surgeon$dispatch("12", new Object[]{this});
        }
        return loadingType;
    }

    public void setLoadingType(String loadingType) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "11")) {
            surgeon.surgeon$dispatch("11", new Object[]{this, loadingType});
            return;
        }
        this.loadingType = loadingType;
    }

    public PopupStyle getPopup() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (PopupStyle) surgeon.surgeon$dispatch("5", new Object[]{this});
        }
        return popup;
    }

    public ContainerParams setPopup(PopupStyle popup) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            return (ContainerParams) surgeon.surgeon$dispatch("6", new Object[]{this, popup});
        }
        this.popup = popup;
        return this;
    }

    public String getSceneName() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (String) surgeon.surgeon$dispatch("3", new Object[]{this});
        }
        return sceneName;
    }

    public ContainerParams setSceneName(String sceneName) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (ContainerParams) surgeon.surgeon$dispatch("4", new Object[]{this, sceneName});
        }
        this.sceneName = sceneName;
        return this;
    }

    public String getStatusBarStyle() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            return (String) surgeon.surgeon$dispatch("10", new Object[]{this});
        }
        return statusBarStyle;
    }

    public ContainerParams setStatusBarStyle(String statusBarStyle) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            return (ContainerParams) surgeon.surgeon$dispatch("9", new Object[]{this, statusBarStyle});
        }
        this.statusBarStyle = statusBarStyle;
        return this;
    }

    public boolean isShowNavigationBar() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            return (Boolean) surgeon.surgeon$dispatch("8", new Object[]{this});
        }
        // The result is true only for the exact, case-sensitive string "YES". A value of null, "",
        // "yes" or "true" gives false, and the isEmpty test alone already yields false for null or
        // empty input.
        return !TextUtils.isEmpty(showNavigationBar) && TextUtils.equals(showNavigationBar, "YES");
    }

    public ContainerParams setShowNavigationBar(String show) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            return (ContainerParams) surgeon.surgeon$dispatch("7", new Object[]{this, show});
        }
        this.showNavigationBar = show;
        return this;
    }

    public boolean isDisableAutoRequest() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "14")) {
            return (Boolean) surgeon.surgeon$dispatch("14", new Object[]{this});
        }
        return disableAutoRequest;
    }

    public void setDisableAutoRequest(boolean disableAutoRequest) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "13")) {
            surgeon.surgeon$dispatch("13", new Object[]{this, disableAutoRequest});
            return;
        }
        this.disableAutoRequest = disableAutoRequest;
    }

    public boolean isImageFadeInWhenRefresh() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "16")) {
            return (Boolean) surgeon.surgeon$dispatch("16", new Object[]{this});
        }
        return imageFadeInWhenRefresh;
    }

    public void setImageFadeInWhenRefresh(boolean imageFadeInWhenRefresh) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "15")) {
            surgeon.surgeon$dispatch("15", new Object[]{this, imageFadeInWhenRefresh});
            return;
        }
        this.imageFadeInWhenRefresh = imageFadeInWhenRefresh;
    }
}
