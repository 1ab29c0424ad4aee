/*
 * Lazily created singleton over the WebView cookie store for the configured cookie URL. Cookies
 * are only handed out when they contain "SID", and getSessionId pulls the value out of those
 * cookies. Each method creates the CookieSyncManager instance before touching CookieManager.
 */
package me.ele.shopcenter.base.utils;

import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import app.env.AppConfig;
import app.lifecycle2.ApplicationHolder;

public class CookieHelper {
	private CookieManager cookieManager;
	/**
	 * Volatile so the double-checked locking in getInstance publishes a fully built instance.
	 */
	public static volatile CookieHelper instance;

	public static CookieHelper getInstance() {
		if (instance == null) {
			synchronized (CookieHelper.class) {
				if (instance == null) {
					instance = new CookieHelper();
				}
			}
		}
		return instance;
	}

	public void clearCookies() {
		CookieSyncManager.createInstance(ApplicationHolder.getApplication());
		CookieManager.getInstance().removeSessionCookie();
		CookieManager.getInstance().removeAllCookie();
	}

	/**
	 * Returns the cookie string for the configured URL, or "" when it has no "SID" in it.
	 */
	public String getCookies() {
		CookieSyncManager.createInstance(ApplicationHolder.getApplication());
		cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);
		String cook = cookieManager.getCookie(AppConfig.getInstance().getCookieUrl());
		if (hasSessionId(cook)) {
			return cook;
		} else {
			return "";
		}
	}

	public String getSessionId() {
		// Example: "a=1; SID=xyz" splits into "a=1" and " SID=xyz"; the first segment containing
		// "SID" yields the text after its first '=', "xyz".
		String[] cs = getCookies().split(";");
		if (cs.length > 0) {
			for (String c : cs) {
				if (c.contains("SID")) {
					return c.substring(c.indexOf("=") + 1, c.length());
				}
			}
		}
		return "";

	}

	public boolean hasSessionId(String cs) {
		return !TextUtils.isEmpty(cs) && cs.contains("SID");
	}

	private CookieHelper() {
	}

}
