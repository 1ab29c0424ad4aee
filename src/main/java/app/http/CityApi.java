/*
 * Wraps two city endpoints. Each builds base POST params through HttpWrapper, adds the coordinate
 * strings where needed, and sends the relative path with the caller's OkHttp callback.
 */
package app.http;

/**
 * 城市相关接口
 */
public class CityApi {

	/**
	 * 根据用户定位poi获取该定位所属的城市信息
	 */
	public static void requestProvinceCityByPoi(String longitude, String latitude, okhttp3.Callback callback) {
		FormParams params = HttpWrapper.buildPostParams();
		params.putString("longitude", longitude);
		params.putString("latitude", latitude);
		HttpWrapper.getInstance().sendRequest("anubis/merchant/app/city/getProvinceCityByPoi", params, null,
			callback, false);
	}

	/**
	 *  获取所有城市信息
	 */
	public static void requestAllCities(okhttp3.Callback callback) {
		FormParams params = HttpWrapper.buildPostParams();
		HttpWrapper.getInstance().sendRequest("anubis/merchant/app/city/getAllCityInfo", params, null, callback,
			false);
	}
}
