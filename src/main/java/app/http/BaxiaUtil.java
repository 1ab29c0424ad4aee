/*
 * Holds the process-wide security components. init installs a default cookie handler, then sets up
 * the FC and middle-tier components, which the getters expose to the interceptor. getMiniWua and
 * getWuaMap call the middle-tier component with an environment flag (0 online, 1 otherwise) and
 * return null on failure. Until init runs, the getters return null and the interceptor adds no
 * security headers.
 */
package app.http;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.CookieManager;

import com.alibaba.wireless.security.open.SecException;
import com.alibaba.wireless.security.open.SecurityGuardManager;
import com.alibaba.wireless.security.open.middletier.IMiddleTierGenericComponent;
import com.alibaba.wireless.security.open.middletier.fc.IFCComponent;

import java.io.UnsupportedEncodingException;
import java.net.CookieHandler;
import java.net.CookiePolicy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.env.AppConfig;
import okhttp3.HttpUrl;

public class BaxiaUtil {

	/**
	 * Lazy holder idiom: the instance is created when Holder is first accessed.
	 */
	public static BaxiaUtil getInstance() {
		return Holder.INSTANCE;
	}

	private IFCComponent fcComponent;
	private IMiddleTierGenericComponent middleTierComponent;

	public static void init(Context context) {
		getInstance().initFcComponent(context);
		getInstance().initMiddleTierComponent(context);
	}

	private void initFcComponent(Context context) {
		try {
			// Installs a JVM-wide cookie handler that accepts cookies only from the original
			// server. A failure is logged and setup continues.
			java.net.CookieManager cm = new java.net.CookieManager();
			cm.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
			CookieHandler.setDefault(cm);
		} catch (Throwable t) {
			Log.e("BaxiaUtil", "initBaxia", t);
		}
		//设置插件属性
		HashMap<String, Object> paramMap = new HashMap<String, Object>();
		//设置安全使用场景
		paramMap.put("key_login_module", true);
		try {
			IFCComponent fcComponent = SecurityGuardManager.getInstance(context).getInterface(IFCComponent.class);
			// Assigned before setUp, so the component is exposed even if setUp throws.
			this.fcComponent = fcComponent;
			fcComponent.setUp(context, paramMap);
		} catch (Throwable t) {
			Log.e("BaxiaUtil", "initBaxia", t);
			if (t instanceof SecException) {
				Log.e("BaxiaUtil", "initBaxia", t);
			}
		}
	}

	/**
	 * 初始化中间层组件, 已初始化时直接返回
	 * @param context
	 */
	private void initMiddleTierComponent(Context context) {
		try {
			// Repeated init calls skip this component, but initFcComponent has no such guard and
			// sets up again.
			if (this.middleTierComponent != null) {
				return;
			}
			IMiddleTierGenericComponent middlewareComponent = SecurityGuardManager.getInstance(context).getInterface(IMiddleTierGenericComponent.class);
			// Assigned before init, so a component whose init throws is still kept and returned by
			// the getter.
			this.middleTierComponent = middlewareComponent;
			HashMap<String, Object> params = new HashMap<>();
			//不往下传authcode
			params.put("auth_code", "");
			middlewareComponent.init(params);
		} catch (SecException e) {
			Log.e("BaxiaUtil", "initMiddleTier", e);
		} catch (Throwable t) {
			Log.e("BaxiaUtil", "initMiddleTier", t);
		}
	}


	/**
	 * 利用安全服务获取mini wua
	 * return null when SecException
	 * @return 在任何失败的情况下都会返回null
	 */

	public String getMiniWua() {
		int env = getEnvironment();
		try {
			IMiddleTierGenericComponent component = getMiddleTierComponent();
			if (component == null) {
				return null;
			}
			HashMap params = new HashMap<String, String>();
			params.put("env", env);
			HashMap<String, String> resultMap = component.getMiniWua(params);
			if (resultMap != null && !resultMap.isEmpty()) {
				// Null when the result lacks the "x-miniwua" key.
				return resultMap.get("x-miniwua");
			} else {
				return null;
			}
		} catch (SecException e) {
			Log.e("BaxiaUtil", "getMiniWua", e);
		}
		return null;
	}

	/**
	 * 根据sourceData获取当前环境下的wua信息
	 * @param sourceData 请求数据
	 * @return wua信息，如果结果为空或者出现异常则返回null
	 */
	public HashMap<String, String> getWuaMap(String sourceData) {
		// Null source data returns null without calling the component.
		if (sourceData == null) {
			return null;
		}
		int env = getEnvironment();
		try {
			IMiddleTierGenericComponent component = getMiddleTierComponent();
			if (component == null) {
				return null;
			}
			HashMap params = new HashMap<String, String>();
			params.put("data", sourceData.getBytes("UTF-8"));
			params.put("env", env);
			HashMap<String, String> rst = component.getWua(params);
			// An empty result is reported as null, like a failure.
			if (rst == null || rst.isEmpty()) {
				return null;
			} else {
				return rst;
			}
		} catch (UnsupportedEncodingException e) {
			Log.e("BaxiaUtil", "getWuaMap", e);
		} catch (SecException e) {
			Log.e("BaxiaUtil", "getWuaMap", e);
		}
		return null;
	}

	/**
	 * Reads the WebView cookie string for the full URL and splits it on "; " and then "=". It
	 * returns the first pair named exactly x5sec as a one-element list with the URL host as
	 * domain, so "a=1; x5sec=abc" gives [x5sec=abc]. A value containing "=" splits into more than
	 * two parts and is skipped. Returns null when no such cookie is found or on error.
	 */
	public static List<okhttp3.Cookie> getBaxiaCookies(HttpUrl url) {
		try {
			String domain = url.toString();
			String cookiestr = CookieManager.getInstance().getCookie(domain);
			if (TextUtils.isEmpty(cookiestr)) return null;
			String[] cookies = cookiestr.split("; ");
			for (String cookie: cookies) {
				String[] cls = cookie.split("=");
				if (cls != null && cls.length == 2 &&
						TextUtils.equals("x5sec", cls[0])) {
					okhttp3.Cookie oc = new okhttp3.Cookie.Builder()
							.name(cls[0])
							.value(cls[1])
							.domain(url.host())
							.build();
					List<okhttp3.Cookie> cookieList = new ArrayList<okhttp3.Cookie>();
					cookieList.add(oc);
					return cookieList;
				}
			}
		} catch (Throwable e) {
			Log.e("BaxiaUtil", "getBaxiaCookie", e);
		}
		return null;
	}

	private int getEnvironment() {
		//get the environment
		if (AppConfig.getInstance().isOnline()) {
			return 0;
		}else {
			return 1;
		}
	}

	public IFCComponent getFcComponent() {
		return fcComponent;
	}

	public IMiddleTierGenericComponent getMiddleTierComponent() {
		return middleTierComponent;
	}

	public static class Holder {
		public static final BaxiaUtil INSTANCE = new BaxiaUtil();
	}
}
