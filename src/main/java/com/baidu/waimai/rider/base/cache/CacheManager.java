/*
 * Keeps the app's per-user and per-device state in one private SharedPreferences file, behind
 * typed getters and setters on a single lazily created instance. Most setters open an editor, put
 * one or two values and commit synchronously, and getters read them back with a fixed default. The
 * app version, user info and config map are also held in memory: their getters parse the stored
 * value only while the field is null, and their setters update the field and the file together.
 * Balance info, phone history and the param map live only in memory and are gone when the process
 * ends. The clear methods group resets for logout, unbinding and token removal.
 */
package com.baidu.waimai.rider.base.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.SharedPreferences.OnSharedPreferenceChangeListener;
import android.text.TextUtils;

import com.baidu.waimai.rider.base.BaiduRiderApplication;
import com.baidu.waimai.rider.base.R;
import com.baidu.waimai.rider.base.model.BalanceInfoModel;
import me.ele.shopcenter.model.lib.ConfigModel;
import com.baidu.waimai.rider.base.model.LoginConfigModel;
import com.baidu.waimai.rider.base.model.PhoneNumberHistoryModel;
import com.baidu.waimai.rider.base.utils.MessageManager;
import com.baidu.waimai.rider.base.utils.Util;
import com.baidu.waimai.rider.base.utils.helper.WoodyHelper;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CacheManager {
    public static final String PREF_USER_INFO = "pref_user_info";// sp的文件名

    private static final String KEY_LOGIN = "login";
    private static final String KEY_LOGIN_USER_NAME = "login_user_name";
    private static final String KEY_LOGIN_ET_NAME = "login_et_name";
    private static final String KEY_APP_VERSION = "app_version";
    private static final String KEY_APP_HAS_GUIDE = "app_has_guide";
    private static final String KEY_APP_FRONT = "app_front";
    private static final String KEY_APP_GUIDE = "app_guide";
    private static final String KEY_USER_INFO = "user_info";
    private static final String KEY_CITY_NAME = "city_name";
    private static final String KEY_CITY_ID = "city_id";
    private static final String KEY_CURRENT_CITY_NAME = "current_city_name";
    private static final String KEY_CURRENT_CITY_ID = "current_city_id";
    private static final String KEY_AGREEN_PROTOCOL = "agreen_protocol";
    private static final String KEY_IS_FIRST = "is_first";
    private static final String KEY_IS_NO_PASS = "is_no_pass";
    private static final String KEY_IS_MERCHANT = "is_merchant";
    private static final String KEY_CONFIGS = "configs";
    private static final String KEY_DISPATCHER_PHONE = "dispatcher_phone";
    private static final String KEY_HAS_PUSH = "has_push";
    private static final String KEY_HAS_SOUND = "has_sound";
    private static final String KEY_HAS_ONEKEY_ORDER = "has_onekey_order";
    private static final String KEY_ONEKEY_SHOP = "onekey_shop";
    private static final String KEY_ONEKEY_BAIDU_USERNAME = "baidu_username";
    private static final String KEY_ONEKEY_MEITUAN_USERNAME = "meituan_username";
    private static final String KEY_ONEKEY_ELEME_USERNAME = "eleme_username";
    private static final String KEY_LOGIN_TOKEN_ID = "login_token_id";
    private static final String KEY_VERIFY_STATUS = "verify_status";
    private static final String KEY_BLACK_TIME = "black_time";
    private static final String KEY_HISTORY_SUG_TIME = "key_history_sug_time";
    private static final String KYE_USER_ID = "user_id";
    private static final String KEY_VERIFY_ID = "verify_id";
    private static final String KEY_SHOP_ID = "shop_id";
    private static final String KEY_LOCATION_LATITUDE = "key_location_latitude";
    private static final String KEY_LOCATION_LONGITUDE = "key_location_longitude";

    /**
     * Preferences file opened once in the constructor; every persistent accessor goes through it.
     */
    private SharedPreferences mPrefs;
    private PhoneNumberHistoryModel mPhoneNumberHistoryModel;
    private String mMd5Sign;
    private LoginConfigModel mLoginConfigModel;
    private Map<String, String> mConfigs;
    private String mAppVersion;
    /**
     * Parsed coordinates kept in memory; they start at 0 and change only through
     * setLocationLatitude, setLocationLongitude or clearLocation, so hasLocation reflects what
     * this process has set, not what the file held at start-up.
     */
    private double mLatitude;
    private double mLongitude;
    private BalanceInfoModel mBalanceInfoModel;
    /**
     * Works as a whitelist: a key must be registered with addParam before putParam will store a
     * value for it.
     */
    private Map<String, String> mParamMap = new HashMap<>();

    /**
     * Reads the application instance, so the first getInstance call must come after the
     * application object exists.
     */
    private CacheManager() {
        mPrefs = BaiduRiderApplication.instance().getSharedPreferences(PREF_USER_INFO, Context.MODE_PRIVATE);
    }

    /**
     * The holder class delays creating the instance until getInstance first touches it; JVM class
     * initialization makes that creation happen once, even with concurrent callers.
     */
    private static class SingletonHolder {
        private static final CacheManager INSTANCE = new CacheManager();
    }

    public static CacheManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public double getLatitude() {
        // Parses the stored string on each call rather than using mLatitude. An empty value gives
        // 0 and "39.91" gives 39.91. A non-numeric value throws NumberFormatException, which
        // setLocationLatitude catches.
        return !TextUtils.isEmpty(getLocationLatude()) ? Double.valueOf(getLocationLatude()) : 0.000000;
    }

    public double getLongitude() {
        return !TextUtils.isEmpty(getLocationLongitude()) ? Double.valueOf(getLocationLongitude()) : 0.000000;
    }

    /**
     * Only the in-memory copies are zeroed; the stored strings stay, so getLatitude and
     * getLongitude still return the old values.
     */
    public void clearLocation() {
        this.mLatitude = 0.000000;
        this.mLongitude = 0.000000;
    }

    /**
     * 是否第一次进入应用
     */
    public boolean isFirstApp() {
        // Defaults to true, so a fresh install counts as first entry until setIsFirstApp(false) is
        // committed.
        return mPrefs.getBoolean(KEY_IS_FIRST, true);
    }

    public void setIsFirstApp(boolean isFirstApp) {
        Editor editor = mPrefs.edit();
        editor.putBoolean(KEY_IS_FIRST, isFirstApp);
        editor.commit();
    }

    public void setIsNoPass(boolean isNoPass) {
        Editor editor = mPrefs.edit();
        editor.putBoolean(KEY_IS_NO_PASS, isNoPass);
        editor.commit();
    }

    /**
     * 设置是否为商家
     */
    public void setKeyIsMerchant(boolean isMerchant) {
        Editor editor = mPrefs.edit();
        editor.putBoolean(KEY_IS_MERCHANT, isMerchant);
        editor.commit();
    }

    /**
     * 是否为商家，默认为是
     */
    public boolean getIsMerchant() {
        return (mPrefs.getBoolean(KEY_IS_MERCHANT, true));
    }

    /**
     * 设置用户是否同意过服务协议，按用户UID区分
     */
    public void agreenProtocol(boolean isAgree) {
        Editor editor = mPrefs.edit();
        // The key is the prefix joined with the current uid, e.g. uid "1001" gives
        // "agreen_protocol1001", so agreement is remembered per account. With no user info the uid
        // is empty and the bare prefix is used.
        editor.putBoolean(KEY_AGREEN_PROTOCOL + getUid(), isAgree);
        editor.commit();
    }

    public boolean isNoPass() {
        return mPrefs.getBoolean(KEY_IS_NO_PASS, false);
    }

    public boolean hasLocation() {
        // True only when both in-memory coordinates are neither 0 nor Double.MIN_VALUE, so a
        // position exactly on the equator or the prime meridian reads as missing.
        return mLatitude != 0.000000 && mLongitude != 0.000000 && Double.MIN_VALUE != mLatitude && Double.MIN_VALUE != mLongitude;
    }

    /**
     * Full reset. Besides what clearLoginCache clears, it drops the stored app version, the config
     * map and the city, and marks the next launch as first entry again. Location, switches, tokens
     * and third-party bindings are kept.
     */
    public void clearCache() {
        setAppVersion(null);
        setUserInfo(null);
        setConfigs(null);
        setLogin(false);
        setIsFirstApp(true);
        setBalanceInfo(null);
        clearCityCache();
        setOnekeyShopJson(null);
        mMd5Sign = null;
    }

    /**
     * 清除部分登录相关的缓存信息
     */
    public void clearLoginCache() {
        setUserInfo(null);
        setLogin(false);
        setBalanceInfo(null);
        setOnekeyShopJson(null);
        mMd5Sign = null;
    }

    /**
     * 清除三方的绑定关系
     */
    public void clearBindCache() {
        setOnekeyMeituan("");
        setOnekeyBaidu("");
        setOnekeyEleme("");
    }

    /**
     * Empties both tokens in the file, but the phone only on the in-memory user model. setPhone
     * does not write the file, so the stored user info keeps its phone until setUserInfo runs
     * again.
     */
    public void clearPTLoginCache() {
        setLoginUserRefreshToken("");
        setLoginUserToken("");
        setPhone("");
    }

    /**
     * 是否登录过
     */
    public boolean isLogin() {
        return getLogin();
    }

    private boolean getLogin() {
        return mPrefs.getBoolean(KEY_LOGIN, false);
    }

    public void setLogin(boolean isLogin) {
        Editor editor = mPrefs.edit();
        editor.putBoolean(KEY_LOGIN, isLogin);
        editor.commit();
    }

    /**
     * 获取上次登录用户名
     */
    public String getLoginName() {
        String temp = mPrefs.getString(KEY_LOGIN_USER_NAME, "");
        // Lowercases on read as well as in setLoginName, e.g. a stored "Abc" returns "abc"; an
        // empty string comes back unchanged.
        return !Util.isEmpty(temp) ? temp.toLowerCase() : temp;
    }

    /**
     * 存储登录用户名（转为小写）
     */
    public void setLoginName(String temp) {
        temp = !Util.isEmpty(temp) ? temp.toLowerCase() : temp;
        Editor editor = mPrefs.edit();
        editor.putString(KEY_LOGIN_USER_NAME, temp);
        editor.commit();
    }

    /**
     * 获取登录页的用户名
     */
    public String getLoginEtName() {
        String temp = mPrefs.getString(KEY_LOGIN_ET_NAME, "");
        return !Util.isEmpty(temp) ? temp.toLowerCase() : temp;
    }

    /**
     * 是否需要同意服务协议，按用户UID区分
     */
    public boolean isNeedProtocol() {
        // Reads the same per-uid key that agreenProtocol writes. User info must be loaded first,
        // or this checks the bare-prefix key instead.
        return !mPrefs.getBoolean(KEY_AGREEN_PROTOCOL + getUid(), false);
    }

    /**
     * 记录登录页输入的用户名
     */
    public void setLoginEtName(String temp) {
        temp = !Util.isEmpty(temp) ? temp.toLowerCase() : temp;
        Editor editor = mPrefs.edit();
        editor.putString(KEY_LOGIN_ET_NAME, temp);
        editor.commit();
    }

    /**
     * 设置用户缓存信息
     */
    public void setLogin(LoginConfigModel model) {
        // On null, only a toast is shown and no state changes. Otherwise the phone, when present,
        // becomes the lowercased login name. The model is then stored, which also copies its
        // message switch into the push setting. Finally the current version is recorded and the
        // login flag is set.
        if (model != null) {
            // 如果phone存在 那么更改用户名
            if (!Util.isEmpty(model.getPhone())) {
                setLoginName(model.getPhone());
            }

            setUserInfo(model);
            setAppVersion(Util.getVersion());
            setLogin(true);
            WoodyHelper.setCustomValue(model.getPhone());
        } else {
            Util.showToast("用户名信息获取失败[" + (model != null ? model.toString() : "null") + "]");
        }
    }

    /**
     * 注册配置信息变化监听后设置登录状态
     */
    public void setLogin(boolean isLogin, OnSharedPreferenceChangeListener listener) {
        // The listener is registered before the commit so that it receives the login-flag change.
        // It stays registered afterwards, since nothing here unregisters it.
        mPrefs.registerOnSharedPreferenceChangeListener(listener);
        Editor editor = mPrefs.edit();
        editor.putBoolean(KEY_LOGIN, isLogin);
        editor.commit();
    }

    public String getAppVersion() {
        // Lazy read: a null field, including after setAppVersion(null), triggers a read from the
        // file. There a committed null has removed the key, so null comes back.
        if (mAppVersion == null)
            mAppVersion = mPrefs.getString(KEY_APP_VERSION, null);

        return mAppVersion;
    }

    public void setAppVersion(String appVersion) {
        this.mAppVersion = appVersion;
        Editor editor = mPrefs.edit();
        editor.putString(KEY_APP_VERSION, appVersion);
        editor.commit();
    }

    public LoginConfigModel getUserInfo() {
        // Parses the stored JSON only while the cached model is null, and later calls return the
        // same object. Changes made to it, as setPhone does, are therefore seen by every caller
        // without being saved.
        if (mLoginConfigModel == null) {
            String json = mPrefs.getString(KEY_USER_INFO, null);
            if (json != null)
                mLoginConfigModel = (LoginConfigModel) Util.fromJson(json, new TypeToken<LoginConfigModel>() {
                }.getType());
        }
        return mLoginConfigModel;
    }

    public void setPhone(String phone) {
        if (mLoginConfigModel != null) {
            mLoginConfigModel.setPhone(phone);
        }
    }

    public void setUserInfo(LoginConfigModel loginConfig) {
        this.mLoginConfigModel = loginConfig;
        Editor editor = mPrefs.edit();
        // Field and file are written together so the lazy getter and the stored copy agree. The
        // push switch follows the model's message switch only when a model is given.
        editor.putString(KEY_USER_INFO, Util.toJson(loginConfig));
        editor.commit();
        if (loginConfig != null) {
            setPushSwitch(loginConfig.isMsgSwitchOpen());
        }
    }


    public String getServicePhone() {
        return "";
    }

    public String getKey() {
        return "";
    }

    public String getUserPhoto() {
        return "";
    }

    public String getUserName() {
        // Returns the stored user's phone, or "" when there is no user info or the phone is null
        // or empty.
        return getUserInfo() != null && getUserInfo().getPhone() != null && !Util.isEmpty(getUserInfo().getPhone()) ? getUserInfo().getPhone()
                : "";
    }

    public String getUid() {
        String uid = "";
        try {
            // Gives "" when no user info is stored. An exception from reading or parsing the user
            // info is printed and also leaves "".
            uid = getInstance().getUserInfo() != null ? getInstance().getUserInfo().getAccount_id() : "";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return uid;
    }

    public String getRealName() {
        return getUserInfo() != null ? getUserInfo().getPhone()
                : "";
    }


    public String getPhone() {
        return getUserInfo() != null && getUserInfo().getPhone() != null
                ? getUserInfo().getPhone() : "";
    }

    public void setBindPhone(String phone) {
    }

    public String getDispatcherPhone() {
        // Falls back to the service_number string resource when no dispatcher phone has been
        // saved.
        return mPrefs.getString(KEY_DISPATCHER_PHONE, Util.getString(R.string.service_number));
    }

    /**
     * 设置城市缓存信息，城市变化时发出通知
     */
    public void setCityCache(String cityName, String cityId) {
        // Writes only when both values are non-empty and the id differs from the stored one. For
        // example, with "131" stored, setCityCache("X", "131") neither writes nor notifies, so
        // listeners hear only real changes.
        if (!TextUtils.isEmpty(cityName) && !TextUtils.isEmpty(cityId) && !cityId.equals(getCityId())) {
            Editor editor = mPrefs.edit();
            editor.putString(KEY_CITY_NAME, cityName);
            editor.putString(KEY_CITY_ID, cityId);
            editor.commit();

            // Two messages go out, both carrying the new city id. They are sent after the commit,
            // so a receiver calling getCityId already sees the new value.
            MessageManager.getInstance().notifyMsg(34, cityId);
            MessageManager.getInstance().notifyMsg(32, cityId);
        }
    }

    /**
     * 设置当前城市缓存信息
     */
    public void setCurrentCityCache(String cityName, String cityId) {
        // Unlike setCityCache, this overwrites even when the id is unchanged and sends no
        // notification.
        if (!TextUtils.isEmpty(cityName) && !TextUtils.isEmpty(cityId)) {
            Editor editor = mPrefs.edit();
            editor.putString(KEY_CURRENT_CITY_NAME, cityName);
            editor.putString(KEY_CURRENT_CITY_ID, cityId);
            editor.commit();
        }
    }

    /**
     * 清空城市缓存信息
     */
    public void clearCityCache() {
        Editor editor = mPrefs.edit();
        // Putting null removes the key, so the getters fall back to "" and isCityCache returns
        // false.
        editor.putString(KEY_CITY_NAME, null);
        editor.putString(KEY_CITY_ID, null);
        editor.commit();
    }

    /**
     * 清空当前城市缓存信息
     */
    public void clearCurrentCityCache() {
        Editor editor = mPrefs.edit();
        editor.putString(KEY_CURRENT_CITY_NAME, null);
        editor.putString(KEY_CURRENT_CITY_ID, null);
        editor.commit();
    }

    public boolean isCityCache() {
        String cityName = mPrefs.getString(KEY_CITY_NAME, "");
        String cityId = mPrefs.getString(KEY_CITY_ID, "");
        // Needs both parts; a stored name without an id counts as no cache.
        return !TextUtils.isEmpty(cityName) && !TextUtils.isEmpty(cityId);
    }

    /**
     * 获取城市名称
     */
    public String getCityName() {
        return mPrefs.getString(KEY_CITY_NAME, "");
    }

    /**
     * 获取城市编号
     */
    public String getCityId() {
        return mPrefs.getString(KEY_CITY_ID, "");
    }

    /**
     * 获取当前城市名称
     */
    public String getCurrentCityName() {
        return mPrefs.getString(KEY_CURRENT_CITY_NAME, "");
    }

    /**
     * 获取当前城市编号
     */
    public String getCurrentCityId() {
        return mPrefs.getString(KEY_CURRENT_CITY_ID, "");
    }

    public void setAppFront(boolean isFront) {
        Editor editor = mPrefs.edit();
        editor.putBoolean(KEY_APP_FRONT, isFront);
        editor.commit();
    }

    /**
     * APP是否在前台运行
     */
    public boolean isAppFront() {
        return mPrefs.getBoolean(KEY_APP_FRONT, false);
    }


    public boolean isGuide() {
        String versionName = mPrefs.getString(KEY_APP_HAS_GUIDE, "");
        // The guide counts as seen only for the version that was current when setIsGuide ran.
        // After an upgrade, getVersion differs and this returns false again.
        return Util.getVersion().equals(versionName) ? true : false;
    }

    public void setIsGuide() {
        Editor editor = mPrefs.edit();
        editor.putString(KEY_APP_HAS_GUIDE, Util.getVersion());
        editor.commit();
    }

    public void setBalanceInfo(BalanceInfoModel balanceInfoModel) {
        // Memory only; nothing is written to the file, so the value is gone after a restart.
        this.mBalanceInfoModel = balanceInfoModel;
    }

    public BalanceInfoModel getBalanceInfo() {
        return mBalanceInfoModel;
    }

    public PhoneNumberHistoryModel getPhoneNumberHistoryModel() {
        return mPhoneNumberHistoryModel;
    }

    public void setPhoneNumberHistoryModel(PhoneNumberHistoryModel historyModel) {
        this.mPhoneNumberHistoryModel = historyModel;
    }

    public Map<String, String> getConfigs() {
        // Same lazy pattern as getUserInfo; returns null when nothing was stored.
        if (mConfigs == null) {
            String json = mPrefs.getString(KEY_CONFIGS, null);
            if (json != null)
                mConfigs = (Map<String, String>) Util.fromJson(json, new TypeToken<Map<String, String>>() {
                }.getType());
        }
        return mConfigs;
    }

    public void setConfigs(List<ConfigModel> configs) {
        // Builds a fresh map from the list, skipping null models and entries whose key or value is
        // empty; a repeated key keeps its last value. For example, [(a,1),(b,""),(a,2)] gives
        // {a=2}. A null or empty list stores null, which removes the key. A list whose entries are
        // all skipped stores an empty map.
        if (!Util.isListEmpty(configs)) {
            mConfigs = new HashMap<String, String>();
            for (ConfigModel model : configs) {
                if (model != null && !Util.isEmpty(model.getKey()) && !Util.isEmpty(model.getValue())) {
                    mConfigs.put(model.getKey(), model.getValue());
                }
            }
        } else {
            mConfigs = null;
        }

        Editor editor = mPrefs.edit();
        if (mConfigs == null)
            editor.putString(KEY_CONFIGS, null);
        else
            editor.putString(KEY_CONFIGS, Util.toJson(mConfigs));
        editor.commit();
    }

    public String getParam(String key) {
        // Returns "" both for unregistered keys and for registered keys still holding the empty
        // placeholder.
        return containsParam(key) && !Util.isEmpty(mParamMap.get(key)) ? mParamMap.get(key) : "";
    }

    public void putParam(String key, String value) {
        // Values for keys not added through addParam are dropped silently. After addParam("a"),
        // putParam("a","1") stores the value, while putParam("b","2") does nothing.
        if (containsParam(key)) {
            mParamMap.put(key, value);
        }
    }

    public void addParam(String key) {
        // Registers the key with an empty placeholder, replacing any value it held.
        mParamMap.put(key, "");
    }

    public void removeParam(String key) {
        if (containsParam(key)) {
            mParamMap.remove(key);
        }
    }

    private boolean containsParam(String key) {
        return mParamMap.containsKey(key);
    }

    public Map<String, String> getParamMap() {
        // Returns the live map, so changes a caller makes to it bypass the addParam rule.
        return mParamMap;
    }

    /**
     * 设置消息推送
     */
    public void setPushSwitch(boolean isOpen) {
        Editor editor = mPrefs.edit();
        editor.putBoolean(KEY_HAS_PUSH, isOpen);
        editor.commit();
    }

    public void setSoundSwitch(boolean isOpen) {
        Editor editor = mPrefs.edit();
        editor.putBoolean(KEY_HAS_SOUND, isOpen);
        editor.commit();
    }

    /**
     * The sound, push and one-key switches all default to on until a value is committed.
     */
    public boolean getSoundSwitch() {
        return mPrefs.getBoolean(KEY_HAS_SOUND, true);
    }

    public boolean getPushSwitch() {
        return mPrefs.getBoolean(KEY_HAS_PUSH, true);
    }

    public void setOnekeySwitch(boolean isOpen) {
        Editor editor = mPrefs.edit();
        editor.putBoolean(KEY_HAS_ONEKEY_ORDER, isOpen);
        editor.commit();
    }

    public boolean getOnekeySwitch() {
        return mPrefs.getBoolean(KEY_HAS_ONEKEY_ORDER, true);
    }

    /**
     * 设置一键接单骑手店铺信息
     */
    public void setOnekeyShopJson(String json) {
        Editor editor = mPrefs.edit();
        editor.putString(KEY_ONEKEY_SHOP, json);
        editor.commit();
    }

    public String getOnekeyShopJson() {
        return mPrefs.getString(KEY_ONEKEY_SHOP, "");
    }

    /**
     * 设置第三方百度账号
     */
    public void setOnekeyBaidu(String phone) {
        Editor editor = mPrefs.edit();
        editor.putString(KEY_ONEKEY_BAIDU_USERNAME, phone);
        editor.commit();
    }

    public String getOnekeyBaiduUsername() {
        return mPrefs.getString(KEY_ONEKEY_BAIDU_USERNAME, "");
    }


    /**
     * 设置第三方饿了么账号
     */
    public void setOnekeyEleme(String phone) {
        Editor editor = mPrefs.edit();
        editor.putString(KEY_ONEKEY_ELEME_USERNAME, phone);
        editor.commit();
    }

    public String getOnekeyElemeUsername() {
        return mPrefs.getString(KEY_ONEKEY_ELEME_USERNAME, "");
    }

    /**
     * 设置第三方美团账号
     */
    public void setOnekeyMeituan(String phone) {
        Editor editor = mPrefs.edit();
        editor.putString(KEY_ONEKEY_MEITUAN_USERNAME, phone);
        editor.commit();
    }

    public String getOnekeyMeituanUsername() {
        return mPrefs.getString(KEY_ONEKEY_MEITUAN_USERNAME, "");
    }

    public void setLoginUserRefreshToken(String refreshToken) {
        Editor editor = mPrefs.edit();
        editor.putString("user_refresh_token", refreshToken);
        editor.commit();
    }

    public String getUserRefreshToken() {
        return mPrefs.getString("user_refresh_token", "");
    }

    public void setLoginUserToken(String token) {
        Editor editor = mPrefs.edit();
        editor.putString("user_token", token);
        editor.commit();
    }

    public String getUserToken() {
        return mPrefs.getString("user_token", "");
    }

    public void setBlackListStatus(String code) {
        Editor editor = mPrefs.edit();
        // Any code other than "0", including null, marks the account as blacklisted.
        editor.putBoolean(KEY_VERIFY_STATUS, !"0".equals(code));
        editor.commit();
    }

    public boolean isBlackList() {
        return mPrefs.getBoolean(KEY_VERIFY_STATUS, false);
    }

    public void setBlackListTime(String time, String state) {
        // State "-1" stores the permanent message; any other state stores the message with the
        // given time appended. The stored value is therefore display text, not a timestamp.
        String msg = "-1".equals(state) ? "您已被永久拉黑" : "您已被拉黑,截至" + time;
        Editor editor = mPrefs.edit();
        editor.putString(KEY_BLACK_TIME, msg);
        editor.commit();
    }

    public String getBlackListTime() {
        return mPrefs.getString(KEY_BLACK_TIME, "");
    }

    /**
     * 设置历史sug时间记录
     */
    public void setSugListTime(long time) {
        Editor editor = mPrefs.edit();
        editor.putLong(KEY_HISTORY_SUG_TIME, time);
        editor.commit();
    }

    public long getSugListTime() {
        // Returns 0 when no time has been saved.
        return mPrefs.getLong(KEY_HISTORY_SUG_TIME, 0);
    }

    public void setAccountId(String accountId) {
        Editor editor = mPrefs.edit();
        // Stored separately from the account id inside the user info model; getUid reads that
        // model, not this key.
        editor.putString(KYE_USER_ID, accountId);
        editor.commit();
    }

    public String getAccountId() {
        return mPrefs.getString(KYE_USER_ID, "");
    }

    public void setVerifyId(String verifyId) {
        Editor editor = mPrefs.edit();
        editor.putString(KEY_VERIFY_ID, verifyId);
        editor.commit();
    }

    public String getVerifyId() {
        return mPrefs.getString(KEY_VERIFY_ID, "");
    }

    public void setShopId(String shopId) {
        Editor editor = mPrefs.edit();
        editor.putString(KEY_SHOP_ID, shopId);
        editor.commit();
    }

    public String getShopId() {
        return mPrefs.getString(KEY_SHOP_ID, "");
    }

    public void setLoginTokenStr(String tokenId) {
        Editor editor = mPrefs.edit();
        editor.putString(KEY_LOGIN_TOKEN_ID, tokenId);
        editor.commit();
    }

    public String getLoginTokenStr() {
        return mPrefs.getString(KEY_LOGIN_TOKEN_ID, "");
    }

    public void setLocationLatitude(String latitude) {
        Editor editor = mPrefs.edit();
        editor.putString(KEY_LOCATION_LATITUDE, latitude);
        editor.commit();
        // After the commit, the string is reparsed through getLatitude so the in-memory value
        // matches the file. A non-numeric string stays in the file as given, but the field becomes
        // 0: "abc" stores "abc" and leaves mLatitude at 0. A null argument removes the key, which
        // also gives 0.
        try {
            this.mLatitude = getLatitude();
        } catch (NumberFormatException e) {
            this.mLatitude = 0.000000;
        }
    }

    public String getLocationLatude() {
        return mPrefs.getString(KEY_LOCATION_LATITUDE, "");
    }

    public void setLocationLongitude(String longtitude) {
        Editor editor = mPrefs.edit();
        editor.putString(KEY_LOCATION_LONGITUDE, longtitude);
        editor.commit();
        // Mirrors setLocationLatitude for the longitude field, with the same fallback to 0 on a
        // non-numeric string.
        try {
            this.mLongitude = getLongitude();
        } catch (NumberFormatException e) {
            this.mLongitude = 0.000000;
        }
    }

    public String getLocationLongitude() {
        return mPrefs.getString(KEY_LOCATION_LONGITUDE, "");
    }
}
