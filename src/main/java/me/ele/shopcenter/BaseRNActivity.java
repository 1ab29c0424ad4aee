package me.ele.shopcenter;

import android.os.Bundle;

import com.facebook.react.ReactActivity;

import me.ele.shopcenter.service.react.NativeShopManager;

/**
 * All subclasses render the same JS component; getPageName is what tells NativeShopManager which
 * page is current.
 */
public abstract class BaseRNActivity extends ReactActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        NativeShopManager.setCurrentPage(getPageName());

    }

    /**
     * Returns the name of the main component registered from JavaScript. This is used to schedule rendering of the
     * component.
     */
    @Override
    protected String getMainComponentName() {
        return "ShopCenterReact";
    }

    protected abstract String getPageName();

}
