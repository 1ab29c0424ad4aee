// Stand-in for the ANet network SDK: the long-lived sessions; the stand-in keeps none, so a request finds no session.
package anet.channel;

import android.content.Context;

import anet.channel.entity.ENV;

public final class SessionCenter {
    private static final SessionCenter INSTANCE = new SessionCenter();

    private SessionCenter() {
    }

    public static void init(Context context, String appKey, ENV env) {
    }

    public static SessionCenter getInstance(Config config) {
        return INSTANCE;
    }

    /** The session open to the url's host, or null. */
    public Session get(String url, long timeout) {
        return null;
    }

    /** No sessions are kept, so there is no ACCS session to start. */
    public static void checkAndStartAccsSession() {
    }
}
