/*
 * Implements the public WebSettings on top of an engine settings object. Most getters and setters
 * forward to the SettingsTarget delegate, and LayoutAlgorithmCodec translates layout algorithms
 * between enum names and codes. A WebSettingsExtensionAdapter built in the constructor reads the
 * same delegate for extra options, and the constructor turns on DOM storage and database support.
 * Many methods are synchronized on this adapter and some are not; password saving and the
 * overscroll background flag are answered locally as false.
 */
package com.uc.sdk_glue.webkit;

import com.uc.aosp.android.webkit.Assignable;
import com.uc.aosp.android.webkit.LayoutAlgorithmCodec;
import com.uc.aosp.android.webkit.SettingsTarget;
import com.uc.webkit.impl.AwSettingsForwarder;
import com.uc.webview.export.WebSettings;
import com.uc.webview.internal.interfaces.IWebSettingsExtension;

public final class WebSettingsAdapter extends WebSettings
{
    /**
     * Package-visible because WebSettingsExtensionAdapter calls through settings.delegate. The
     * constructor stores an AwSettingsForwarder, which the casts in the monitor-only setters
     * require; any other SettingsTarget here would make those casts throw ClassCastException.
     */
    SettingsTarget delegate;
    /**
     * Built once per adapter and returned by getWebSettingsExtension, so every caller shares one
     * extension bound to this instance.
     */
    private IWebSettingsExtension extension;

    public WebSettingsAdapter(AwSettingsForwarder target)
    {
        this.delegate = target;
        // The extension receives this before the following setter calls run; its constructor only
        // stores the reference, so nothing executes against a half-configured adapter.
        this.extension = new WebSettingsExtensionAdapter(this, 0);
        // setAppCacheEnabled leaves the delegate untouched, so of these three calls only DOM
        // storage and database change engine state.
        this.setAppCacheEnabled(true);
        this.setDomStorageEnabled(true);
        this.setDatabaseEnabled(true);
    }
    
    @Override
    public synchronized LayoutAlgorithm getLayoutAlgorithm()
    {
        // The delegate holds a code: toName maps it to a constant name, and valueOf turns that
        // into the enum, throwing IllegalArgumentException if the name matches no LayoutAlgorithm
        // constant.
        return LayoutAlgorithm.valueOf(LayoutAlgorithmCodec.toName(this.delegate.getLayoutAlgorithm()));
    }

    public IWebSettingsExtension getWebSettingsExtension()
    {
        return this.extension;
    }

    @Override
    public boolean getAllowContentAccess()
    {
        return this.delegate.getAllowContentAccess();
    }

    @Override
    public boolean getAllowFileAccess()
    {
        return this.delegate.getAllowFileAccess();
    }

    @Override
    public boolean getAllowFileAccessFromFileURLs()
    {
        return this.delegate.getAllowFileAccessFromFileURLs();
    }

    @Override	
    public boolean getAllowUniversalAccessFromFileURLs()
    {
        return this.delegate.getAllowUniversalAccessFromFileURLs();
    }

    /**
     * Synchronized like setBlockNetworkImage, so a read through this adapter never overlaps a
     * write made through it. Writes made through the extension adapter go to the delegate directly
     * and bypass this lock.
     */
    @Override
    public synchronized boolean getBlockNetworkImage()
    {
        return this.delegate.getBlockNetworkImage();
    }

    @Override
    public synchronized boolean getBlockNetworkLoads()
    {
        return this.delegate.getBlockNetworkLoads();
    }

    @Override
    public boolean getBuiltInZoomControls()
    {
        return this.delegate.getBuiltInZoomControls();
    }

    /**
     * The cache mode is passed as an int and not checked here; the delegate decides what each
     * value means.
     */
    @Override
    public int getCacheMode()
    {
        return this.delegate.getCacheMode();
    }

    @Override
    public synchronized String getCursiveFontFamily()
    {
        return this.delegate.getCursiveFontFamily();
    }

    @Override
    public synchronized boolean getDatabaseEnabled()
    {
        return this.delegate.getDatabaseEnabled();
    }

    @Override
    public synchronized int getDefaultFixedFontSize()
    {
        return this.delegate.getDefaultFixedFontSize();
    }

    @Override
    public synchronized int getDefaultFontSize()
    {
        return this.delegate.getDefaultFontSize();
    }

    @Override
    public synchronized String getDefaultTextEncodingName()
    {
        return this.delegate.getDefaultTextEncodingName();
    }

    /**
     * Not synchronized, unlike the font and JavaScript accessors, so this pair can run at the same
     * time as the synchronized calls.
     */
    @Override
    public int getDisabledActionModeMenuItems()
    {
        return this.delegate.getDisabledActionModeMenuItems();
    }

    @Override
    public boolean getDisplayZoomControls()
    {
        this.delegate.getDisplayZoomControls();
        return false;
    }

    @Override
    public synchronized boolean getDomStorageEnabled()
    {
        return this.delegate.getDomStorageEnabled();
    }

    @Override
    public synchronized String getFantasyFontFamily()
    {
        return this.delegate.getFantasyFontFamily();
    }

    @Override
    public synchronized String getFixedFontFamily()
    {
        return this.delegate.getFixedFontFamily();
    }

    /**
     * Returned exactly as the delegate stores it; setForceDark passes its int through without
     * range checks.
     */
    @Override
    public int getForceDark() {
        return this.delegate.getForceDark();
    }

    @Override
    public synchronized boolean getJavaScriptCanOpenWindowsAutomatically()
    {
        return this.delegate.getJavaScriptCanOpenWindowsAutomatically();
    }

    @Override
    public synchronized boolean getJavaScriptEnabled()
    {
        return this.delegate.getJavaScriptEnabled();
    }

    @Override
    public boolean getLoadWithOverviewMode()
    {
        return this.delegate.getLoadWithOverviewMode();
    }

    @Override
    public synchronized boolean getLoadsImagesAutomatically()
    {
        return this.delegate.getLoadsImagesAutomatically();
    }

    @Override
    public boolean getMediaPlaybackRequiresUserGesture()
    {
        return this.delegate.getMediaPlaybackRequiresUserGesture();
    }

    @Override
    public synchronized int getMinimumFontSize()
    {
        return this.delegate.getMinimumFontSize();
    }

    @Override
    public synchronized int getMinimumLogicalFontSize()
    {
        return this.delegate.getMinimumLogicalFontSize();
    }

    @Override
    public int getMixedContentMode()
    {
        return this.delegate.getMixedContentMode();
    }
    
    @Override
    public boolean getOffscreenPreRaster()
    {
        return this.delegate.getOffscreenPreRaster();
    }

    @Override
    public synchronized String getSansSerifFontFamily()
    {
        return this.delegate.getSansSerifFontFamily();
    }

    @Override
    public boolean getSaveFormData()
    {
    	return this.delegate.getSaveFormData();
    }

    /**
     * Answered locally with no delegate call; setSavePassword stores nothing, so this stays false
     * whatever the app sets.
     */
    @Override
    public boolean getSavePassword()
    {
    	return false;
    }

    @Override
    public synchronized String getSerifFontFamily()
    {
        return this.delegate.getSerifFontFamily();
    }

    @Override
    public synchronized String getStandardFontFamily()
    {
        return this.delegate.getStandardFontFamily();
    }

    @Override
    public synchronized int getTextZoom()
    {
        return this.delegate.getTextZoom();
    }

    /**
     * Same local pattern as getSavePassword: a fixed false, and the matching setter keeps nothing.
     */
    @Override
    public boolean getUseWebViewBackgroundForOverscrollBackground()
    {
    	return false;
    }

    @Override
    public synchronized boolean getUseWideViewPort()
    {
        return this.delegate.getUseWideViewPort();
    }

    /**
     * Returns the delegate's current string, which reflects the last write by any caller of the
     * delegate, not only this adapter.
     */
    @Override
    public synchronized String getUserAgentString()
    {
        return this.delegate.getUserAgentString();
    }

    @Override
    public void setAllowContentAccess(boolean allow)
    {
        this.delegate.setAllowContentAccess(allow);
    }

    @Override
    public void setAllowFileAccess(boolean allow)
    {
        this.delegate.setAllowFileAccess(allow);
    }

    @Override
    public void setAllowFileAccessFromFileURLs(boolean flag)
    {
        this.delegate.setAllowFileAccessFromFileURLs(flag);
    }

    @Override
    public void setAllowUniversalAccessFromFileURLs(boolean flag)
    {
        this.delegate.setAllowUniversalAccessFromFileURLs(flag);
    }

    /**
     * Takes this adapter's lock and then the delegate's, and changes no engine setting. Code that
     * locks both objects should keep that same order.
     */
    @Override
    public synchronized void setAppCacheEnabled(boolean flag)
    {
        // Has no effect beyond synchronizing on the settings object
        synchronized ((AwSettingsForwarder) this.delegate) {}
    }

    /**
     * As with setAppCacheEnabled, the path is dropped after the brief lock on the delegate.
     */
    @Override
    public synchronized void setAppCachePath(String appCachePath)
    {
        // Has no effect beyond synchronizing on the settings object
        synchronized ((AwSettingsForwarder) this.delegate) {}
    }

    @Override
    public synchronized void setBlockNetworkImage(boolean flag)
    {
        // Paired with the synchronized getBlockNetworkImage, so a read through this adapter sees a
        // completed write.
        this.delegate.setBlockNetworkImage(flag);
    }

    @Override
    public synchronized void setBlockNetworkLoads(boolean flag)
    {
        this.delegate.setBlockNetworkLoads(flag);
    }

    @Override
    public void setBuiltInZoomControls(boolean enabled)
    {
        this.delegate.setBuiltInZoomControls(enabled);
    }

    @Override
    public void setCacheMode(int mode)
    {
        this.delegate.setCacheMode(mode);
    }

    @Override
    public synchronized void setCursiveFontFamily(String font)
    {
        this.delegate.setCursiveFontFamily(font);
    }

    @Override
    public synchronized void setDatabaseEnabled(boolean flag)
    {
        // Also called with true from the constructor, so database support is on until the app
        // turns it off.
        this.delegate.setDatabaseEnabled(flag);
    }

    /**
     * The path is accepted and dropped after locking the delegate, matching setAppCachePath.
     */
    @Override
    public synchronized void setDatabasePath(String databasePath)
    {
        // Has no effect beyond synchronizing on the settings object
        synchronized ((AwSettingsForwarder) this.delegate) {}
    }

    @Override
    public synchronized void setDefaultFixedFontSize(int size)
    {
        this.delegate.setDefaultFixedFontSize(size);
    }

    @Override
    public synchronized void setDefaultFontSize(int size)
    {
        this.delegate.setDefaultFontSize(size);
    }

    @Override
    public synchronized void setDefaultTextEncodingName(String encoding)
    {
        this.delegate.setDefaultTextEncodingName(encoding);
    }

    @Override
    public void setDisabledActionModeMenuItems(int menuItems)
    {
        this.delegate.setDisabledActionModeMenuItems(menuItems);
    }

    @Override
    public void setDisplayZoomControls(boolean enabled)
    {
        this.delegate.setDisplayZoomControls();
    }

    @Override
    public synchronized void setDomStorageEnabled(boolean flag)
    {
        // The constructor calls this with true, so DOM storage is on by default for every adapter.
        this.delegate.setDomStorageEnabled(flag);
    }

    @Override
    public synchronized void setFantasyFontFamily(String font)
    {
        this.delegate.setFantasyFontFamily(font);
    }

    @Override
    public synchronized void setFixedFontFamily(String font)
    {
        this.delegate.setFixedFontFamily(font);
    }

    @Override
    public void setForceDark(int forceDark)
    {
        this.delegate.setForceDark(forceDark);
    }

    /**
     * The geolocation database path is dropped like the other path setters; only
     * setGeolocationEnabled reaches the delegate.
     */
    @Override
    public synchronized void setGeolocationDatabasePath(String databasePath)
    {
        // Has no effect beyond synchronizing on the settings object
        synchronized ((AwSettingsForwarder) this.delegate) {}
    }

    @Override
    public synchronized void setGeolocationEnabled(boolean flag)
    {
        this.delegate.setGeolocationEnabled(flag);
    }

    @Override
    public void setHighPriWpkBid(String bid)
    {
        // Forwarded as given; the bid string is neither checked nor stored here.
        this.delegate.setHighPriWpkBid(bid);
    }

    @Override
    public synchronized void setJavaScriptCanOpenWindowsAutomatically(boolean flag)
    {
        this.delegate.setJavaScriptCanOpenWindowsAutomatically(flag);
    }
    
	@Override
    public synchronized void setJavaScriptEnabled(boolean flag)
    {
        this.delegate.setJavaScriptEnabled(flag);
    }

    @Override
    public synchronized void setLayoutAlgorithm(LayoutAlgorithm l)
    {
        // A null l throws NullPointerException at name(). Otherwise LayoutAlgorithmCodec.toCode
        // turns the constant name into the delegate's code, while getLayoutAlgorithm goes the
        // other way with toName.
        this.delegate.setLayoutAlgorithm(LayoutAlgorithmCodec.toCode(l.name()));
    }

    @Override
    public void setLoadWithOverviewMode(boolean overview)
    {
        this.delegate.setLoadWithOverviewMode(overview);
    }

    @Override
    public synchronized void setLoadsImagesAutomatically(boolean flag)
    {
        this.delegate.setLoadsImagesAutomatically(flag);
    }

    @Override
    public void setLowPriWpkBid(String bid)
    {
        // Unsynchronized like setHighPriWpkBid; the string goes straight to the delegate.
        this.delegate.setLowPriWpkBid(bid);
    }

    @Override
    public void setMediaPlaybackRequiresUserGesture(boolean require)
    {
        this.delegate.setMediaPlaybackRequiresUserGesture(require);
    }

    @Override
    public synchronized void setMinimumFontSize(int size)
    {
        this.delegate.setMinimumFontSize(size);
    }

    @Override
    public synchronized void setMinimumLogicalFontSize(int size)
    {
        this.delegate.setMinimumLogicalFontSize(size);
    }

    @Override
    public void setMixedContentMode(int mode)
    {
        this.delegate.setMixedContentMode(mode);
    }

    @Override
    public void setNeedInitialFocus(boolean flag)
    {
        this.delegate.setNeedInitialFocus(flag);
    }

    @Override
    public void setOffscreenPreRaster(boolean enabled)
    {
        this.delegate.setOffscreenPreRaster(enabled);
    }

    @Override
    public synchronized void setPluginState(PluginState state)
    {
        Assignable.toCode(state.name());
        this.delegate.setPluginState();
    }

    @Override
    public synchronized void setSansSerifFontFamily(String font)
    {
        this.delegate.setSansSerifFontFamily(font);
    }

    @Override
    public void setSaveFormData(boolean save)
    {
        // Form data is forwarded to the delegate, unlike passwords, which never leave this
        // adapter.
        this.delegate.setSaveFormData(save);
    }

    /**
     * Empty body: the value is not kept, so getSavePassword reports false after any call.
     */
    @Override
    public void setSavePassword(boolean save)
    {
    }

    @Override
    public synchronized void setSerifFontFamily(String font)
    {
        this.delegate.setSerifFontFamily(font);
    }

    @Override
    public synchronized void setStandardFontFamily(String font)
    {
        this.delegate.setStandardFontFamily(font);
    }

    @Override
    public synchronized void setSupportMultipleWindows(boolean support)
    {
        this.delegate.setSupportMultipleWindows(support);
    }

    @Override
    public void setSupportZoom(boolean support)
    {
        this.delegate.setSupportZoom(support);
    }

    /**
     * Forwarded without clamping; getTextZoom returns whatever the delegate then holds.
     */
    @Override
    public synchronized void setTextZoom(int textZoom)
    {
        this.delegate.setTextZoom(textZoom);
    }

    /**
     * Empty body, so getUseWebViewBackgroundForOverscrollBackground stays false.
     */
    @Override
    public void setUseWebViewBackgroundForOverscrollBackground(boolean view)
    {
    }

    @Override
    public synchronized void setUseWideViewPort(boolean use)
    {
        this.delegate.setUseWideViewPort(use);
    }

    @Override
    public synchronized void setUserAgentString(String ua)
    {
        // Passed to the delegate unchanged, null included.
        this.delegate.setUserAgentString(ua);
    }

    @Override
    public synchronized boolean supportMultipleWindows()
    {
        return this.delegate.supportMultipleWindows();
    }

    /**
     * supportZoom and setSupportZoom are unsynchronized, while the multiple-window pair is
     * synchronized.
     */
    @Override
    public boolean supportZoom()
    {
        return this.delegate.supportZoom();
    }
}
