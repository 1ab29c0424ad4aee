package citylistener;

import me.ele.shopcenter.location.model.City;

/**
 * What the city picker tells its screen: a city tapped (the located city has index -1), a request
 * to locate the device (again when reparse is true), or the picker closed without a choice.
 */
public interface CityPickerListener {

    void onCityClick(int index, City city);

    void onLocate(boolean reparse);

    void onCancel();
}
