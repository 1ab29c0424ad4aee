/*
 * Loads a native library for a given class, first by library name and, when that throws
 * UnsatisfiedLinkError, by copying the app's installed library file into a private directory and
 * loading the copy by path. Both routes go through DPJ2CLoader, so its record of loaded names and
 * paths applies too. Static state is shared across calls: a list of names seen, a loaded flag and
 * a Context. init should run first; without it, the copy route fetches the Application from
 * ActivityThread itself and gives up if none exists yet.
 */
package me.ele.paganini.utils;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Set;
import java.util.Vector;

import p.r.o.x.y.PrivacyApi;

public class SoLoad {

    /**
     * Names that have entered loadJ2CSo, added before any load attempt, so a name stays listed
     * even when its load fails.
     */
    private static Vector<String> m_all_loaders = new Vector<String>();

    /**
     * Just make sure so not loaded by unknown point
     * */
    public static boolean soLoadedInThisClassLoader = false;

    /**
     * Set by init, or filled lazily by soLoadInFile from ActivityThread; it stays null if both
     * fail.
     */
    private static Context mContext = null;

    /**
     * Turned on the first time loadJ2CSo sees a new name and never turned off in this class, so
     * every later call that finds the loaded flag false retries the load.
     */
    private static boolean needforceCopySo = false ;

    //最大临时使用so的数量
    private static int Max_So_Number = 10;


    /**
     * Stores the Application for the copy route and also writes it into ActivityThread through
     * setContextPrivate. That method rethrows failures as RuntimeException, so init fails with
     * them.
     */
    public static void init(Application Context)
    {
        Log.v("soload","enter Init Context context "+Context);

        mContext = Context;

        setContextPrivate(Context);
    }

    /**
     * Looks up the current ActivityThread through its static currentActivityThread method and asks
     * it for getApplication. Any reflective failure is printed and yields null, which soLoadInFile
     * treats as too early to load.
     */
    private static Context getContextPrivate() {
        try {
            Class<?> ActivityThread = Class.forName("android.app.ActivityThread");
            Method method = ActivityThread.getDeclaredMethod("currentActivityThread");

            Object currentActivityThread = PrivacyApi.invoke(method, null);
            Method method2 = ActivityThread.getDeclaredMethod("getApplication");
            return (Context) PrivacyApi.invoke(method2,currentActivityThread);
        }catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
    }

    private static Method mEleSoLoadLibrary = null;
    private static Method mEleSoLoad = null;
    /**
     * Returns the first public method of DPJ2CLoader, inherited ones included, whose name matches
     * exactly, or null when none does or reflection throws.
     */
    private static Method getElePrivateMethod(String name)
    {
        try
        {
            Set<String> params = DPJ2CLoader.params;

            for(Method method: DPJ2CLoader.class.getMethods())
            {
                if (method.getName().equals(name))
                    return method;
            }
        }catch (Exception e)
        {
            Log.v("EleSoLoad",Log.getStackTraceString(e));
        }
        return  null;
    }

    /**
     * Catches only Exception, so an UnsatisfiedLinkError from the library loader passes through to
     * loadJ2CSo, which catches it to switch to the copy route.
     */
    private static void realSoLoadLibrary(String soName)
    {
        try {
            DPJ2CLoader.loadLibrary(soName);
        }catch (Exception e)
        {
            Log.v("EleSoLoad","realSoLoadLibrary UnsatisfiedLinkError "+ Log.getStackTraceString(e));
        }
    }

    /**
     * Same pattern for a full path: an UnsatisfiedLinkError escapes to soLoadInFile so it can move
     * on to the next numbered copy.
     */
    private static void realSoLoad(String soName)
    {
        try {
            DPJ2CLoader.load(soName);
        }catch (Exception e)
        {
            Log.v("EleSoLoad","realSoLoad UnsatisfiedLinkError "+ Log.getStackTraceString(e));
        }
    }


    /**
     * The loaded flag is one value for all names, so it only reflects the latest attempt. Trace:
     * loading A sets it true; a first call with B resets it and loads B; a later call with A then
     * returns at once, because A is already listed and the flag is true.
     */
    public static void loadJ2CSo(String soName, Class<?> current_class)
    {

        if (m_all_loaders.contains(soName) == false)
        {
            m_all_loaders.add(soName);

            Log.v("soload", "enter loadJ2cSo .... soLoadedInThisClassLoader is "+soLoadedInThisClassLoader);

            // current_class and its class loader are dereferenced here for logging, so both must
            // be non-null.
            Log.v("soload", "enter loadJ2cSo .... current class is " + current_class.getName());
            Log.v("soload", "enter loadJ2cSo .... current classloader is " + current_class.getClassLoader().toString());

            // A new name clears the flag so the load below runs even when an earlier name already
            // succeeded.
            if (soLoadedInThisClassLoader)
            {
                soLoadedInThisClassLoader = false;
            }

            needforceCopySo = true;
        }

        if (soLoadedInThisClassLoader == true)
            return ;

        //如果当前的classloader还没有被加载,加载下classloader 中的so.

        if (needforceCopySo) {
            try {
                //尝试直接加载.
                Log.v("soload", "loadLibrary so " + soName);
                realSoLoadLibrary(soName);

                // Reached only when the call above returns normally; the name route also records
                // the name inside DPJ2CLoader.
                soLoadedInThisClassLoader = true;

            } catch (UnsatisfiedLinkError e) {
                Log.v("soload", "loadJ2CSo UnsatisfiedLinkError " + e);
                //启用拷贝so再加载的方法.
                try {
                    // Any exception from the copy route, including the RuntimeException of a
                    // failed copy, is swallowed here and the flag stays false, so the next call
                    // tries again.
                    soLoadInFile(current_class);
                } catch (Exception c) {

                }
            }
        }
    }

    private static void soLoadInFile(Class<?> cc) {
        if (mContext == null)
        {
         	mContext = getContextPrivate();
        }

        if (mContext == null)
        {
            Log.v("soload", String.format("class [%s] run too early before get android Context,you\'d better to skip this class if meet crash ...",cc.getName()));
            return ;
        }

        // Copies live in a subfolder of the app's private files directory, created on demand.
        String alicopydir = new File(mContext.getFilesDir(), "ali-s").getAbsolutePath();
        if (new File(alicopydir).exists() == false) {
            (new File(alicopydir)).mkdirs();
        }

        // The file is derived from the package name, not from the soName passed to loadJ2CSo.
        // Example: package com.example.app gives libcom.example.app_alijtca_plus.so in
        // nativeLibraryDir, and slot 0 is libcom.example.app_alijtca_plus.so.0.so, up to slot 9
        // with Max_So_Number at 10.
        String soName = "lib" + mContext.getPackageName() + "_alijtca_plus.so";
        File alilibSo = new File(mContext.getApplicationInfo().nativeLibraryDir, soName);

        // Try numbered copies in the private directory, copying the installed library when a copy
        // is missing or out of date.
        for (int i = 0; i < Max_So_Number; i++) {
            String soNamenew = soName + "." + i + ".so";
            File fn1 = new File(alicopydir, soNamenew);
            // A copy counts as stale when its length differs from the installed file or it is
            // older. For example, a 1000-byte copy of a 1200-byte library is deleted and copied
            // again below. No check is made when the installed file is missing.
            if (fn1.exists() && alilibSo.exists()
                    && (fn1.length() != alilibSo.length() || fn1.lastModified() < alilibSo.lastModified())) {
                fn1.delete();
            }
            // When an existing copy fails to load, the error is logged. Since the file still
            // exists, the copy step below is skipped and the loop moves to the next slot.
            if (fn1.exists() == true) {
                try {
                    realSoLoad(fn1.getAbsolutePath());
                    soLoadedInThisClassLoader = true;
                    return;
                } catch (UnsatisfiedLinkError e) {
                    Log.v("soload", "[soLoadInFile-1] UnsatisfiedLinkError " + e);
                }
            }

            if (fn1.exists() == false) {
                // If the installed library is missing or unreadable, the copy throws
                // RuntimeException, which ends the whole search rather than moving to the next
                // slot.
                copyFileUsingFileStreams(alilibSo, fn1);
                try {
                    realSoLoad(fn1.getAbsolutePath());
                    soLoadedInThisClassLoader = true;
                    return;
                } catch (UnsatisfiedLinkError e) {
                    Log.v("soload", "[soLoadInFile-2] UnsatisfiedLinkError " + e);
                }
            }
        }

        return;
    }

    /**
     * Copies in 1024-byte chunks until read reports end of stream. An IOException is rethrown
     * unchecked; a partly written copy differs in length from the source, so the stale check in
     * soLoadInFile deletes it on a later pass.
     */
    private static void copyFileUsingFileStreams(File source, File dest){
        Log.v("soload",String.format("copy from %s to %s",source.getAbsolutePath(),dest.getAbsolutePath()));
        InputStream input = null;
        OutputStream output = null;

        try {
            input = new FileInputStream(source);
            output = new FileOutputStream(dest);
            byte[] buf = new byte[1024];
            int bytesRead;
            while ((bytesRead = input.read(buf)) > 0) {
                output.write(buf, 0, bytesRead);
            }

            input.close();
            output.close();

        }catch (IOException e)
        {
            e.printStackTrace();
            throw  new RuntimeException(e);
        }
    }

    /**
     * Writes the given Application into the private mInitialApplication field of the current
     * ActivityThread, making the field accessible first. Any failure is printed and rethrown as
     * RuntimeException.
     */
    private static void setContextPrivate(Application mContext)
    {
        try {
            Class<?> ActivityThread = Class.forName("android.app.ActivityThread");
            Method method = ActivityThread.getDeclaredMethod("currentActivityThread");
            Object currentActivityThread = PrivacyApi.invoke(method, null);
            Field mInitialApplication = ActivityThread.getDeclaredField("mInitialApplication");
            mInitialApplication.setAccessible(true);
            mInitialApplication.set(currentActivityThread, mContext);

            Log.v("soload", "set application successfull");
            return ;
        }catch (Exception e)
        {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

    /**
     * True once loadJ2CSo has been called with this name, whether or not the load succeeded, since
     * names are listed before loading.
     */
    public static Boolean  soJ2CIsLoaded() {
        return m_all_loaders.contains("library-release_alijtca_plus");
    }

    /**
     * Same check for a second literal name, which this class never adds itself, so it turns true
     * only if some caller passes that name to loadJ2CSo.
     */
    public static Boolean  soPaganiniIsLoaded() {
        return m_all_loaders.contains("paganini");
    }

}
