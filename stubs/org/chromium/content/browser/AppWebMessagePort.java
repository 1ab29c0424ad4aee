// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package org.chromium.content.browser;

import org.chromium.content_public.browser.MessagePort;

public class AppWebMessagePort {
    public static MessagePort[] c() { return null; }
}
