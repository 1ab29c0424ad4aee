/*
 * ARouter provider contract that ModuleManager.getLocationService resolves by path; it offers
 * three ways to start a location request, two from an activity and one from a fragment, each
 * tagged with a requestCode.
 */
package me.ele.shopcenter.base.router;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 定位模块的服务
 */

public interface LocationService extends IProvider {
    void requestLocationWithDetails(Activity activity, int requestCode, String title,
                                    String primaryText,
                                    String secondaryText,
                                    String hint,
                                    String uri,
                                    String address);

    /**
     * Takes the same detail fields as the activity variant, but starts from a fragment.
     */
    void requestLocationFromFragment(Fragment fragment, int requestCode, String title,
                                     String primaryText,
                                     String secondaryText,
                                     String hint,
                                     String uri,
                                     String address);

    void requestLocationFromActivity(Activity activity, int requestCode, String preciseAddress);
}
