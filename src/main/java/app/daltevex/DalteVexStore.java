/*
 * Contract for checking whether a cached RPC response is valid and for fetching one by API name
 * and key.
 */
package app.daltevex;

import anetwork.network.cache.RpcCache;

public interface DalteVexStore {
    boolean isCacheValid(String api, String key, RpcCache cache);
    RpcCache get(String api, String key);
}
