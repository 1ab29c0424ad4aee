/*
 * Holds static defaults for an initial map location (city, city code, district, zoom level 3),
 * plus a login flag kept in PreferenceUtils under one fixed key.
 */
package app.lifecycle2;

import me.ele.shopcenter.base.utils.PreferenceUtils;

public class LoginConfig {

    public static boolean enabled = true;
	
	/**
	 * Never assigned here, so both coordinates start at 0.0.
	 */
	public static double defaultLatitude;
	public static double defaultLongitude;
	public static int defaultZoom = 3;
	
    public static String defaultCityName = "北京";
    public static String defaultCityCode = "393";

    public static String defaultDistrictName = "密云区";

    public static boolean isLoginFlag() {
        return PreferenceUtils.getBoolean("eleme_pt_login_flag_new");
    }
    
    public static void setLoginFlag(boolean loginOrNot) {
        PreferenceUtils.putBoolean("eleme_pt_login_flag_new", loginOrNot);
    }
}
