// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package com.uc.webkit.impl;

import org.chromium.content_public.browser.MessagePort;

public class MessagePortAdapter {
    public MessagePortAdapter(MessagePort p0) {}
    public static MessagePort[] toMessagePorts(CoreMessagePort[] p0) { return null; }
}
