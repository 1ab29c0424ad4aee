/*
 * Declares a volatile singleton field, a native synchronized accessor for an instance, and two
 * native request overloads returning String maps, one taking a URL and headers and one also taking
 * a body.
 */
package me.ele.paganini.network;

import java.util.HashMap;

import loader.NativeLibLoader;

// 以下native方法由 library-release_alijtca_plus 实现
public class NetworkClient {
    static {
        NativeLibLoader.loadLibrary("library-release_alijtca_plus");
    }

    public static volatile NetworkClient instance = null;

    native static synchronized public NetworkClient a();

    native public static HashMap<String, String> a(String url, String[] headers);
    native public static HashMap<String, String> a(String url, String body, String[] headers);
}
