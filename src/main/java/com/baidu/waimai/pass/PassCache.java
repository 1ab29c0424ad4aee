/*
 * Keeps login credentials, the current account, custom arguments and a captcha image in memory,
 * and mirrors each write into the private "pass_cache" SharedPreferences file. One shared instance
 * comes from SingletonHolder. Its preferences handle is static and is bound by the first
 * getInstance call with a non-null Context. Every method calls checkSharedPreferences first and
 * throws IllegalStateException until that binding exists. Getters load lazily from preferences
 * when the in-memory value is missing or empty, setters commit synchronously, and clearCache
 * resets all of it.
 */
package com.baidu.waimai.pass;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.baidu.waimai.pass.model.CustomArgModel;
import com.baidu.waimai.pass.model.PassAccount;
import com.baidu.waimai.pass.util.Util;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述：缓存
 */
class PassCache {
    /**
     * These are preference keys. WMSTOKEN is also used as a prefix and joined with a caller key,
     * such as a system id, so each token gets its own entry.
     */
    private final static String WMUSS = "wmuss";
    private final static String WMPTOKEN = "wmpotken";
    private final static String WMSTOKEN = "wmsotken";
    private final static String SESSION = "session";
    private static final String CUSTOM_ARGS = "custom_args";
    private final static String CAPTCHA = "captcha";

    private Bitmap mChaptcha;//图形验证码
    private String mWMUss;
    private String mWMPToken;//登录凭证
    private Map<String, String> mWMSTokens;//设置了很多的系统token,以key为键值存储
    private PassAccount mSession;//当前操作的用户信息
    private List<CustomArgModel> mCustomArgs;//自定义参数

    private static SharedPreferences sSharedPreferences = null;

    private PassCache() {
    }

    /**
     * Only the first non-null Context binds the preferences; later calls with other contexts leave
     * that binding as it is.
     */
    public static PassCache getInstance(Context context) {
        initSharedPreferences(context);
        return SingletonHolder.INSTANCE;
    }

    //初始化SharedPreferences
    public static void initSharedPreferences(Context context) {
        if (context != null && sSharedPreferences == null) {
            sSharedPreferences = context.getSharedPreferences("pass_cache",
                    Context.MODE_PRIVATE);
        }
    }

    //校验是否初始化SharedPreferences
    public void checkSharedPreferences() {
        if (sSharedPreferences == null) {
            throw new IllegalStateException(
                    "SharedPreferences have not been initialized");
        }
    }

    public Bitmap getChaptcha() {
        checkSharedPreferences();
        if (mChaptcha == null) {
            String bitmapString = sSharedPreferences.getString(CAPTCHA
                    , null);
            // If nothing is stored, or an empty string is stored, mChaptcha stays null and the
            // next call tries preferences again.
            if (!TextUtils.isEmpty(bitmapString)) {
                mChaptcha = Util.string2Bitmap(bitmapString);
            }
        }
        return mChaptcha;
    }

    public void setChaptcha(Bitmap chaptcha) {
        checkSharedPreferences();
        this.mChaptcha = chaptcha;
        if (mChaptcha != null) {
            sSharedPreferences.edit().putString(CAPTCHA, Util.bitmap2String(mChaptcha)).commit();
        } else {
            sSharedPreferences.edit().putString(CAPTCHA, null).commit();
        }
    }

    public String getWMUss() {
        checkSharedPreferences();
        // An empty value in memory counts as not loaded, so after a reset it is re-read from
        // preferences on every call. The "" default makes a missing key read as empty.
        if (TextUtils.isEmpty(mWMUss)) {
            mWMUss = sSharedPreferences.getString(WMUSS, "");
        }
        return mWMUss;
    }

    public void setWMUss(String wMUss) {
        checkSharedPreferences();
        this.mWMUss = wMUss;
        if (!TextUtils.isEmpty(mWMUss)) {
            sSharedPreferences.edit().putString(WMUSS, mWMUss).commit();
        } else {
            sSharedPreferences.edit().putString(WMUSS, "").commit();
        }
    }

    public void setWMPtoken(String wMPToken) {
        checkSharedPreferences();
        this.mWMPToken = wMPToken;
        if (!TextUtils.isEmpty(mWMPToken)) {
            sSharedPreferences.edit().putString(WMPTOKEN, mWMPToken).commit();
        } else {
            sSharedPreferences.edit().putString(WMPTOKEN, "").commit();
        }
    }

    public String getWMPtoken() {
        checkSharedPreferences();
        if (TextUtils.isEmpty(mWMPToken)) {
            mWMPToken = sSharedPreferences.getString(WMPTOKEN, "");
        }
        return mWMPToken;
    }

    public void setWMStoken(String key, String wMSToken) {
        checkSharedPreferences();
        if (mWMSTokens == null) {
            mWMSTokens = new HashMap<String, String>();
        }
        // An empty token is ignored entirely: neither memory nor preferences change, so any
        // earlier token for that key stays.
        if (!TextUtils.isEmpty(wMSToken)) {
            mWMSTokens.put(WMSTOKEN + key, wMSToken);
            sSharedPreferences.edit().putString(WMSTOKEN + key, wMSToken).commit();
        }
    }

    public String getWMStoken(String key) {
        checkSharedPreferences();
        String result = "";
        // On first use the map starts empty and result stays "", which forces the preferences read
        // below.
        if (mWMSTokens == null) {
            mWMSTokens = new HashMap<String, String>();
        } else {
            result = mWMSTokens.get(WMSTOKEN + key);
        }

        // Example: key "a" with nothing in memory reads the entry WMSTOKEN+"a" from preferences
        // (default "") and caches it. A cached "" is read again next time because isEmpty catches
        // both null and "".
        if (TextUtils.isEmpty(result)) {
            result = sSharedPreferences.getString(WMSTOKEN + key, "");
            mWMSTokens.put(WMSTOKEN + key, result);
        }
        return result;
    }

    public PassAccount getSession() {
        checkSharedPreferences();
        if (this.mSession == null) {
            // Passes the stored JSON to fromJSON, or null when no session was saved, and caches
            // whatever comes back. A null result is looked up again on the next call.
            mSession = PassAccount
                    .fromJSON(sSharedPreferences.getString(SESSION
                            , null));
        }
        return mSession;
    }

    //保存当前登录用户信息, 如果是注销，就传为null
    public void setSession(PassAccount session) {
        checkSharedPreferences();
        this.mSession = session;
        if (mSession != null) {
            sSharedPreferences.edit()
			.putString(SESSION, mSession.toJSON()).commit();
        } else {
            sSharedPreferences.edit()
                    .putString(SESSION, null).commit();
        }
    }

    //保存自定义参数
    public void setCustomArgs(List<CustomArgModel> customArgs) {
        checkSharedPreferences();
        this.mCustomArgs = customArgs;
        if (mCustomArgs != null) {
            sSharedPreferences.edit()
                    .putString(CUSTOM_ARGS, new Gson().toJson(mCustomArgs)).commit();
        } else {
            sSharedPreferences.edit()
                    .putString(CUSTOM_ARGS, "").commit();
        }
    }

    //获取自定义参数
    public List<CustomArgModel> getCustomArgs() {
        checkSharedPreferences();
        if (mCustomArgs == null) {
            // Gson yields null for the "" written by setCustomArgs(null), so after a reset this
            // returns null and re-parses on each call.
            mCustomArgs = new Gson().fromJson(sSharedPreferences.getString(CUSTOM_ARGS, "")
                    , new TypeToken<List<CustomArgModel>>() {
                    }.getType());
        }
        return mCustomArgs;
    }

    //清空内存及SharedPreferences中的全部缓存
    public void clearCache() {
        checkSharedPreferences();
        // Each setter resets memory and writes an empty or null value. The per-key tokens are only
        // dropped from memory here; their preference entries are removed by the final clear().
        setWMUss("");
        setSession(null);
        setCustomArgs(null);
        setWMPtoken("");
		clearWMSToken();
        if (mChaptcha != null) {
            // The bitmap is recycled before its reference is dropped. setChaptcha(null) then skips
            // encoding and writes null.
            try {
                mChaptcha.recycle();
            } catch (Exception e) {
            }
            setChaptcha(null);
        }

        // Removes every key in the file, including the WMSTOKEN-prefixed ones. apply() writes in
        // the background, unlike the commit() calls in the setters.
        sSharedPreferences.edit().clear().apply();
    }

    private void clearWMSToken() {
        if (mWMSTokens != null) {
            mWMSTokens.clear();
        }
    }

    private static class SingletonHolder {
        // 单例PassCache
        private static final PassCache INSTANCE = new PassCache();
    }
}
