/*
 * LinkedHashMap that starts with one entry and keeps a reference to a ChangeEnvManager.
 */
package me.ele.lpdfoundation.network;

import java.util.LinkedHashMap;

class EnvEntryMap extends LinkedHashMap<String, Object> {
    final ChangeEnvManager outer;

    EnvEntryMap(ChangeEnvManager changeEnvManager, String key, Object url) {
        this.outer = changeEnvManager;
        put(key, url);
    }
}
