/*
 * Application entry point that only defers startup to its shop application base.
 */
package me.ele.shopcenter;

import me.ele.hb.launch.shop.ShopApplicationContext;

public class JHSApplication extends ShopApplicationContext {

    @Override
    public void onCreate() {
        super.onCreate();
    }

}
