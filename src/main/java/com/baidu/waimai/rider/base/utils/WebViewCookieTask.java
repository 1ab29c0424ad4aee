/*
 * Puts the rider's refresh token and user token into WebView's cookie store for one URL, then
 * tells an optional listener. onPreExecute runs on the UI thread, enables cookies and clears all
 * session and stored cookies. doInBackground only pauses 200 ms. onPostExecute then writes both
 * token cookies, syncs them and calls the listener.
 */
package com.baidu.waimai.rider.base.utils;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.baidu.waimai.rider.base.cache.CacheManager;
import com.baidu.waimai.rider.base.listener.OnCookieSetListener;
import com.baidu.waimai.rider.base.net.RiderNetInterface;

public class WebViewCookieTask extends AsyncTask<Void, Void, Void> {

	private CookieManager mCookieManager;
	private Context mContext;
	private String mUrl;
	
	private OnCookieSetListener mListener;
	
	private static final String IWM_NAME = "iwm.name";
	
	public WebViewCookieTask(Context context, String url, OnCookieSetListener listener){
		mContext = context;
		mUrl = url;
		mListener = listener;
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// CookieSyncManager.getInstance in onPostExecute throws unless createInstance has already
		// run.
		CookieSyncManager.createInstance(mContext); 
		mCookieManager = CookieManager.getInstance();
		mCookieManager.setAcceptCookie(true);
		mCookieManager.removeSessionCookie();
		mCookieManager.removeAllCookie();
		// Logs only the length of any cookie left after clearing, never its value.
		String cookieO = mCookieManager.getCookie(mUrl);
		if (cookieO != null) {
			Log.e("syncCookieO.oldCookie", "length=" + cookieO.length());
		}
	}
	
	@Override
	protected Void doInBackground(Void... params) {
		try {
			// The pause separates the clearing from the new cookies; the task has no result.
			Thread.sleep(200);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	@Override
	protected void onPostExecute(Void result) {
		
		// The session of the rider's login, as RiderNetInterface sends it with its requests.
		mCookieManager.setCookie(mUrl, getCookie(RiderNetInterface.PARAM_USER_REFRESH_TOKEN, CacheManager.getInstance().getUserRefreshToken()));
		mCookieManager.setCookie(mUrl, getCookie(RiderNetInterface.PARAM_USRE_TOKEN, CacheManager.getInstance().getUserToken()));
		// Flushes the cookies just set to persistent storage before they are read back.
		CookieSyncManager.getInstance().sync();
		String cookie = mCookieManager.getCookie(mUrl);
		if (cookie != null) {
			Log.e("syncCookie.newCookie", "length=" + cookie.length());
		}
		
		// The listener is optional; a null listener is skipped.
		if(mListener!=null){
			mListener.onCookieSet();
		}
	}
	
	/**
	 * Builds a Set-Cookie style string, e.g. key "a" and value "x" give
	 * "a=x;domain=rider.example;path=/"; a null value prints as "null".
	 */
	private String getCookie(String key, String value) {
      StringBuilder sbCookie = new StringBuilder();
      sbCookie.append(String.format(key + "=%s", value));
      sbCookie.append(String.format(";domain=%s", "rider.example"));
      sbCookie.append(String.format(";path=%s", "/"));
      return sbCookie.toString();
  }
	
	/**
	 * Same format as the other overload, but with the domain passed in.
	 */
	private String getCookie(String key, String value, String domain) {
      StringBuilder sbCookie = new StringBuilder();
      sbCookie.append(String.format(key + "=%s", value));
      sbCookie.append(String.format(";domain=%s", domain));
      sbCookie.append(String.format(";path=%s", "/"));
      return sbCookie.toString();
  }
	
}
