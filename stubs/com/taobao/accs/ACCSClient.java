// Stand-in for the Taobao ACCS push channel SDK, which no registry serves: keeps the IM on its own long link (no ACCS connection).
package com.taobao.accs;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/** Clients by tag; a bound app receiver is kept, and no data ever arrives on this channel. */
public class ACCSClient {
    private static final Map<String, ACCSClient> CLIENTS = new HashMap<>();
    private static int environment;

    private final AccsClientConfig config;
    private IAppReceiver appReceiver;

    private ACCSClient(AccsClientConfig config) {
        this.config = config;
    }

    public static void setEnvironment(Context context, int env) {
        environment = env;
    }

    public static synchronized void init(Context context, AccsClientConfig config) throws AccsException {
        CLIENTS.put(config.getTag(), new ACCSClient(config));
    }

    public static synchronized ACCSClient getAccsClient(String tag) throws AccsException {
        ACCSClient client = CLIENTS.get(tag);
        if (client == null) {
            throw new AccsException("no client for tag " + tag);
        }
        return client;
    }

    public void bindApp(String ttid, IAppReceiver receiver) {
        appReceiver = receiver;
        receiver.onBindApp(0);
    }

    /** The client of the default tag. */
    public static ACCSClient getAccsClient() throws AccsException {
        return getAccsClient("default");
    }

    /** No link is ever made, so the listener never hears a change. */
    public void registerConnectStateListener(com.taobao.accs.base.AccsConnectStateListener listener) {
    }

    public void bindUser(String userId) {
    }

    public void unbindUser() {
    }
}
