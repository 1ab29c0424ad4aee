/*
 * Implements the LocationChooser service by forwarding each call unchanged to the static starters
 * of LocationChooseActivity or CityChooseActivity. The class holds no state, and @Singleton with
 * @Implementation mark it as the single injected provider.
 */
package app.locationpick;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import javax.inject.Singleton;

import me.ele.omniknight.annotation.Implementation;
import me.ele.shopcenter.location.activity.CityChooseActivity;
import me.ele.shopcenter.location.activity.LocationChooseActivity;

import app.services.LocationChooser;

@Singleton
@Implementation
public class LocationPickerImpl implements LocationChooser {

    /**
     * Takes the same arguments as startLocationChoose, but launches through the fragment via
     * startFromFragment instead of from an activity.
     */
    @Override
    public void startLocationChooseFromFragment(Fragment fragment, int requestCode, String cityId, String provinceCode, String cityCode, String city, String detailedAddress, String consignee) {
        LocationChooseActivity.startFromFragment(fragment, requestCode, cityId, provinceCode, cityCode, city, detailedAddress, consignee);
    }

    /**
     * Only passes the key through; what it selects is decided inside CityChooseActivity.
     */
    @Override
    public void startCityChoose(Activity activity, int requestCode, String key) {
        CityChooseActivity.start(activity, requestCode, key);
    }

    @Override
    public void startLocationChoose(Activity activity, int requestCode, String cityId, String provinceCode, String cityCode, String city, String detailedAddress, String consignee) {
        LocationChooseActivity.startFromActivity(activity, requestCode, cityId, provinceCode, cityCode, city, detailedAddress, consignee);
    }

}
