/*
 * A container for named values, a name list, an event list and string properties. All four are
 * created empty in the constructor and are read and changed through native accessors.
 */
package me.ele.paganini.core.store;

import java.util.ArrayList;
import java.util.HashMap;

import loader.NativeLibLoader;

public class InfoStore {

    static {
        NativeLibLoader.load("library-release_alijtca_plus");
    }

    private HashMap<String, Object> values = null;
    private ArrayList<String> names = null;
    private ArrayList<String> events = null;
    private HashMap<String, String> properties = null;

    public InfoStore() {
        values = new HashMap<String, Object>();
        names = new ArrayList<String>();
        events = new ArrayList<String>();
        properties = new HashMap<String, String>();
    }

    public native static String a(String name);

    /**
     * The overload is chosen by the static type of value. a("k", "v") binds to a(String, String)
     * below, while a("k", 5) boxes 5 to Integer and binds here.
     */
    public native void a(String name, Object value);

    public native HashMap<String, Object> a();

    public native void a(String name, String value);

    public native ArrayList<String> b();

    public native void b(String name, String value);

    public native HashMap<String, String> d();
    public native ArrayList<String> c();

    public native void e();

}
