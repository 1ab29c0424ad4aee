// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package org.chromium.mojo.bindings;

import java.nio.ByteBuffer;
import java.util.ArrayList;

public class Message {
    public Message(ByteBuffer p0, ArrayList p1) {}
    public ServiceMessage asServiceMessage() { return null; }
}
