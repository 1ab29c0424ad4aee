/*
 * Supplies the extension settings for one WebSettingsAdapter, writing straight to that adapter's
 * delegate rather than through its synchronized methods. Each named setter forwards one value.
 * invoke dispatches on an integer method id: id 1 with an Integer first argument becomes
 * setExtensionOption, one listed id returns Boolean.TRUE, and every other id returns null.
 */
package com.uc.sdk_glue.webkit;

import com.uc.webview.internal.interfaces.IWebSettingsExtension;

import java.util.HashMap;
import java.util.Map;

final class WebSettingsExtensionAdapter implements IWebSettingsExtension
{
    final WebSettingsAdapter settings;

    private WebSettingsExtensionAdapter(WebSettingsAdapter webSettingsAdapter)
    {
        super();
        this.settings = webSettingsAdapter;
    }

    /**
     * The int argument is not read; this constructor only calls the private one, which gives
     * package callers a way to build the adapter.
     */
    WebSettingsExtensionAdapter(WebSettingsAdapter webSettingsAdapter, int ignored)
    {
        this(webSettingsAdapter);
    }

    @Override
    public boolean getKeywordHyperlinkEnabled()
    {
        return settings.delegate.getKeywordHyperlinkEnabled();
    }

    @Override
    public Object invoke(int methodId, Object[] methodArgs)
    {
        switch (methodId) {
        case 1 :
            // Only a null check guards methodArgs[0], so an empty array throws
            // ArrayIndexOutOfBoundsException. A first argument that is not an Integer is skipped
            // silently.
            if (methodArgs != null && methodArgs[0] instanceof Integer) {
                this.settings.delegate.setExtensionOption(((Integer) methodArgs[0]).intValue());
            }
            break;

        case -1561496404:
            if (methodArgs != null && methodArgs[0] instanceof Boolean) {
                // Accepted but not applied
            }
            break;
        
        case 1104114440:
            if (methodArgs != null && methodArgs[0] instanceof Map) {
                // Accepted but not applied; the argument must be a HashMap
                HashMap params = (HashMap) methodArgs[0];
            }
            break;
        
        case 1037774376:
            if (methodArgs != null && methodArgs[0] instanceof Boolean) {
                // Accepted but not applied
            }
            // Returned whether or not the argument check passes, so callers get TRUE for this id
            // even with null arguments.
            return Boolean.TRUE;
        }
        return null;
    }

    @Override
    public void setBlockNavigationPattern(int type, String pattern)
    {
        // Block navigation patterns are not applied
    }

    @Override
    public void setDisableBlinkFeatureStopInBackground(boolean disable)
    {
        settings.delegate.setDisableBlinkFeatureStopInBackground(disable);
    }

    @Override
    public void setExportWebViewHashCode(int hashcode)
    {
        settings.delegate.setExportWebViewHashCode(hashcode);
    }

    @Override
    public void setExposeMainFrameCallingStack(boolean expose)
    {
        settings.delegate.setExposeMainFrameCallingStack(expose);
    }

    @Override
    public void setForceUserSelect(boolean selectable)
    {
        settings.delegate.setForceUserSelect(selectable);
    }

    @Override
    public void setKeywordHyperlinkEnabled(boolean selectable)
    {
        settings.delegate.setKeywordHyperlinkEnabled(selectable);
    }

    @Override
    public void setWebCompassInfo(boolean isOpenEnabled, String lastWebCompassKeywords)
    {
        settings.delegate.setWebCompassInfo(isOpenEnabled, lastWebCompassKeywords);
    }
}
