/*
 * Attaches the listeners carried by an ImListenerConfig to LIMManager, with one helper per
 * listener kind. It skips a null config and any listener left null.
 */
package app.im;

import me.ele.im.limoo.LIMManager;

public class ImListenerRegistrar {

    private static void registerAuthListener(ImListenerConfig config) {
        if (config != null && config.getAuthListener() != null) {
            LIMManager.addAuthStatusListener(config.getAuthListener());
        }
    }

    private static void registerConnectListener(ImListenerConfig config) {
        if (config != null && config.getConnectListener() != null) {
            LIMManager.addConnectStatusListener(config.getConnectListener());
        }
    }

    private static void registerConversationListener(ImListenerConfig config) {
        if (config != null && config.getConversationListener() != null) {
            LIMManager.addConversationListener("", config.getConversationListener());
        }
    }

    private static void registerMessageListener(ImListenerConfig config) {
        if (config != null && config.getMessageListener() != null) {
            LIMManager.addMessageStatusListener("", config.getMessageListener());
        }
    }

    /**
     * Registers in the fixed order auth, connect, conversation, message, and a null config passes
     * through all four helpers without adding anything. Calling it again with the same config
     * calls the LIMManager add methods again.
     */
    public static void registerAll(ImListenerConfig config) {
        registerAuthListener(config);
        registerConnectListener(config);
        registerConversationListener(config);
        registerMessageListener(config);
    }
}
