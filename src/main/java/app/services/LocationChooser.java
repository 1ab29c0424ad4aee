package app.services;

import android.app.Activity;

import androidx.fragment.app.Fragment;

/**
 * Opens the address and city pickers; the choice comes back as the activity result of
 * requestCode.
 */
public interface LocationChooser {

    void startLocationChooseFromFragment(Fragment fragment, int requestCode, String cityId, String provinceCode,
                                         String cityCode, String city, String detailedAddress, String consignee);

    void startCityChoose(Activity activity, int requestCode, String key);

    void startLocationChoose(Activity activity, int requestCode, String cityId, String provinceCode,
                             String cityCode, String city, String detailedAddress, String consignee);
}
