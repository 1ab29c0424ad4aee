/*
 * Lazily created singleton that holds one MusViewFactory and hands view creation to it.
 */
package weex.ui;

import android.view.View;

import com.taobao.android.weex_framework.MUSDKInstance;

import logging.Logger2;

public class MusViewRegistry {
    private static MusViewRegistry instance;
    private MusViewFactory factory;

    private MusViewRegistry() {
    }

    public static MusViewRegistry getInstance() {
        if (instance == null) {
            synchronized (MusViewRegistry.class) {
                if (instance == null) {
                    instance = new MusViewRegistry();
                }
            }
        }

        return instance;
    }

    public View createView(MUSDKInstance instance) {
        // A null instance, or no registered factory, logs an error and returns null instead of
        // throwing.
        if (instance == null) {
            Logger2.e("instance is null when create musview!");
            return null;
        } else if (this.factory != null) {
            return this.factory.createView(instance);
        } else {
            Logger2.e("MUSView has not register!");
            return null;
        }
    }

    public void registerCreator(MusViewFactory factory) {
        // Replaces any previous factory; passing null makes later createView calls return null.
        this.factory = factory;
    }
}
