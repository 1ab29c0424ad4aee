// Stand-in for the Themis mini-app kernel's manager registry (Taobao Themis, not served): no kernel runs, so no manager is registered.
package com.taobao.themis.kernel.manager;

public class ManagerRegistry {

    /** The manager registered for the type; null, as none is. */
    public static <T> T get(Class<T> type) {
        return null;
    }
}
