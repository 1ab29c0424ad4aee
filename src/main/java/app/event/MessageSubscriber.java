/*
 * Called on the main thread for each message whose type it subscribed to.
 */
package app.event;

import me.ele.android.oblevel.PageHost;

public interface MessageSubscriber {
    void onMessage(PageHost host, Message2 message);
}
