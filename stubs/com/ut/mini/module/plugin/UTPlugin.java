// Stand-in for the UT analytics SDK's plug-in (Alibaba UT, not served by a registry): sees each hit whose event id it attends to.
package com.ut.mini.module.plugin;

import java.util.Map;

public abstract class UTPlugin {

    public abstract String getPluginName();

    /** The event ids this plug-in is shown; null shows it none. */
    public int[] getAttentionEventIds() {
        return null;
    }

    /** Fields to add to the hit; null adds none. */
    public Map<String, String> onEventDispatch(String pageName, int eventId, String arg1, String arg2, String arg3,
                                               Map<String, String> hit) {
        return null;
    }
}
