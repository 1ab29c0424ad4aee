/*
 * Reads and writes single string, int, long and boolean values in named private SharedPreferences
 * files, each call opening the file by name and touching one key. Writes go through an editor
 * committed with apply, which updates memory at once and persists in the background, so a later
 * read in this process sees the value. Any exception is printed and swallowed: a failed write does
 * nothing and a failed read returns the caller's default. Every method first checks the static
 * hook and, if it supports that method's id, hands it the arguments and returns its result
 * instead.
 */
package me.ele.im.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class SharedPreferencesUtils {
    // Hotfix dispatch hook
    private static transient ISurgeon $surgeonFlag;

    /**
     * A null context throws inside the try, so the write is dropped silently; a null value acts as
     * removing the key, per the Editor contract.
     */
    public static void putString(Context context, String name, String key, String value) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{context, name, key, value});
            return;
        }
        try {
            SharedPreferences.Editor editor = context.getSharedPreferences(name, Context.MODE_PRIVATE).edit();
            editor.putString(key, value);
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * If the key holds a value of another type, getString throws ClassCastException, which lands
     * in the catch and yields defValue, as a null context also does.
     */
    public static String getString(Context context, String name, String key, String defValue) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (String) surgeon.surgeon$dispatch("2", new Object[]{context, name, key, defValue});
        }
        try {
            return context.getSharedPreferences(name, Context.MODE_PRIVATE).getString(key, defValue);
        } catch (Exception e) {
            e.printStackTrace();
            return defValue;
        }
    }

    public static void putInt(Context context, String name, String key, int value) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{context, name, key, value});
            return;
        }
        try {
            SharedPreferences.Editor editor = context.getSharedPreferences(name, Context.MODE_PRIVATE).edit();
            editor.putInt(key, value);
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same fallback path as getString: a missing key returns defValue from the store itself, and a
     * wrong-typed one returns it through the catch.
     */
    public static int getInt(Context context, String name, String key, int defValue) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (Integer) surgeon.surgeon$dispatch("4", new Object[]{context, name, key, defValue});
        }
        try {
            return context.getSharedPreferences(name, Context.MODE_PRIVATE).getInt(key, defValue);
        } catch (Exception e) {
            e.printStackTrace();
            return defValue;
        }
    }

    public static void putLong(Context context, String name, String key, long value) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{context, name, key, value});
            return;
        }
        try {
            SharedPreferences.Editor editor = context.getSharedPreferences(name, Context.MODE_PRIVATE).edit();
            editor.putLong(key, value);
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static long getLong(Context context, String name, String key, long defValue) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            return (Long) surgeon.surgeon$dispatch("6", new Object[]{context, name, key, defValue});
        }
        try {
            return context.getSharedPreferences(name, Context.MODE_PRIVATE).getLong(key, defValue);
        } catch (Exception e) {
            e.printStackTrace();
            return defValue;
        }
    }

    public static void putBoolean(Context context, String name, String key, boolean value) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            surgeon.surgeon$dispatch("9", new Object[]{context, name, key, value});
            return;
        }
        try {
            SharedPreferences.Editor editor = context.getSharedPreferences(name, Context.MODE_PRIVATE).edit();
            editor.putBoolean(key, value);
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Booleans follow the same rule; for example, a key written with putInt and read here returns
     * defValue.
     */
    public static boolean getBoolean(Context context, String name, String key, boolean defValue) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            return (Boolean) surgeon.surgeon$dispatch("10", new Object[]{context, name, key, defValue});
        }
        try {
            return context.getSharedPreferences(name, Context.MODE_PRIVATE).getBoolean(key, defValue);
        } catch (Exception e) {
            e.printStackTrace();
            return defValue;
        }
    }

    /**
     * This overload uses the context from AppContext and the package name as the file name, so it
     * shares a file with the four-argument putLong only when that one is given the package name.
     */
    public static void putLong(String key, long value) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            surgeon.surgeon$dispatch("7", new Object[]{key, value});
            return;
        }
        // The context is fetched outside the try, but getPackageName is called inside it, so a
        // null context from AppContext is caught and the write is dropped.
        Context ctx = AppContext.singleton().getContext();
        try {
            String name = ctx.getPackageName();
            SharedPreferences.Editor editor = ctx.getSharedPreferences(name, Context.MODE_PRIVATE).edit();
            editor.putLong(key, value);
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads from the same package-named file that putLong(String, long) writes to, and returns
     * defValue on a missing or non-long key.
     */
    public static long getLong(String key, long defValue) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            return (Long) surgeon.surgeon$dispatch("8", new Object[]{key, defValue});
        }
        Context ctx = AppContext.singleton().getContext();
        try {
            String name = ctx.getPackageName();
            return ctx.getSharedPreferences(name, Context.MODE_PRIVATE).getLong(key, defValue);
        } catch (Exception e) {
            e.printStackTrace();
            return defValue;
        }
    }
}
