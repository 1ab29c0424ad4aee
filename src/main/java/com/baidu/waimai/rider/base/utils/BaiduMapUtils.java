/*
 * Builds a Baidu static map image URL from a marker string, a pixel size and a zoom level, with a
 * fixed red marker style.
 */
package com.baidu.waimai.rider.base.utils;

public class BaiduMapUtils {
	public static String getStaticMapUrl(String markers, int width, int height, int zoom) {
		StringBuilder sb = new StringBuilder();
		sb.append("http://api.map.baidu.com/staticimage/v2?");
		sb.append("ak=").append("YOUR_MAP_AK");
		sb.append("&mcode=").append("YOUR_MAP_MCODE");
		sb.append("&height=").append(height);
		sb.append("&width=").append(width);
		// markers is appended exactly as passed, with no URL encoding.
		sb.append("&markers=").append(markers);
		// Example: width 300, height 200 and zoom 15 give
		// "...&height=200&width=300&markers=...&zoom=15".
		sb.append("&zoom=").append(zoom); 
		sb.append("&markerStyles=-1,http://api.map.baidu.com/images/marker_red.png");
		return sb.toString();
	}
}
