/*
 * Turns an update-service response into an app upgrade record, and exposes that record's download,
 * version, size, release note and force-upgrade details through getters. The static convert walks
 * the response down to the "main" entry's JSON value, then copies the needed keys into a Gson
 * JsonObject. The property names of that object match the @SerializedName names on the fields, so
 * Gson deserialization fills the instance. Fields that convert never writes keep their defaults,
 * so for converted objects the date is 0 and the build number, info type and picture list are
 * null.
 */
package me.ele.shopcenter.manager.model;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.socks.library.KLog;
import com.taobao.update.datasource.local.UpdateInfo;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * APP版本升级信息
 */
public class AppUpgradeInfo implements Serializable
{
    /**
     * Returns null, without throwing, at the first missing level (updateInfo, updateList, the
     * "main" key, its UpdateData, its JSON value), logging which level failed. Any exception while
     * building or deserializing is swallowed and also yields null, so callers must treat null as
     * no usable update.
     */
    @SuppressWarnings("ConstantConditions")
    public static AppUpgradeInfo convert(UpdateInfo updateInfo)
    {
        if (updateInfo == null) {
            KLog.e("MTLUpgrade", "convert --> updateInfo is null!");
            return null;
        }

        Map<String, UpdateInfo.UpdateData> updateList = updateInfo.updateList;
        if (updateList == null) {
            KLog.e("MTLUpgrade", "convert --> updateList is null!");
            return null;
        }

        // Checking the key separately from the null test below lets the log tell a missing "main"
        // entry apart from one mapped to null.
        if (!updateList.containsKey("main")) {
            KLog.e("MTLUpgrade", "convert --> updateList not contains main!");
            return null;
        }

        UpdateInfo.UpdateData linkObject = updateList.get("main");
        if (linkObject == null) {
            KLog.e("MTLUpgrade", "convert --> main is null!");
            return null;
        }
        JSONObject mtlObject = linkObject.value;
        if (mtlObject == null) {
            KLog.e("MTLUpgrade", "convert --> mtlObject is null!");
            return null;
        }

        KLog.d("MTLUpgrade", "convert has update info is:" + mtlObject);
        try {
            // Only url, size, releaseNotes, version, md5 and upgradeType are set here;
            // releaseDate, appBuildNo, upgradeInfoType and upgradeInfos are left out and stay at
            // their Java defaults after fromJson.
            JsonObject expression = new JsonObject();
            expression.addProperty("url",
                    mtlObject.getString("httpsUrl"));
            // getLongValue yields a primitive, so a missing or null "size" becomes 0 rather than
            // null.
            expression.addProperty("size",
                    mtlObject.getLongValue("size"));
            expression.addProperty("releaseNotes",
                    mtlObject.getString("info"));
            expression.addProperty("version",
                    mtlObject.getString("version"));
            expression.addProperty("md5",
                    mtlObject.getString("md5"));
            // Only the exact string "2" maps to "force", which makes isForceUpgrade true. Any
            // other value, including "1", a missing key or the number read back as another text,
            // maps to "normal".
            expression.addProperty("upgradeType", "2".equals(mtlObject.getString("remindStrategy"))
                    ? "force"
                    : "normal");

            // Gson matches the JsonObject's property names against the @SerializedName values
            // below, not against the Java field names, so "releaseNotes" lands in releaseNotes and
            // "url" in url.
            return new Gson().fromJson(expression, AppUpgradeInfo.class);
        }
        catch (Throwable e) {
        }
        return null;
    }

    @SerializedName("url")
    private String url;
    @SerializedName("size")
    private long size;
    /**
     * Epoch milliseconds read from "releaseDate"; getDate formats it and getDateStamp returns it
     * raw.
     */
    @SerializedName("releaseDate")
    private long date;
    @SerializedName("releaseNotes")
    private String releaseNotes;
    @SerializedName("appBuildNo")
    private String appBuildNo;
    @SerializedName("version")
    private String version;
    @SerializedName("md5")
    private String md5;
    @SerializedName("upgradeType")
    private String upgradeType;
    @SerializedName("upgradeInfoType")
    private String upgradeInfoType;
    /**
     * Kept as raw Objects, so each element is whatever Gson produced for that JSON entry.
     */
    @SerializedName("upgradeInfos")
    private List<Object> upgradePicInfoList;

    @Override public String toString()
    {
        // A null list is printed as an empty string so toString never prints "null" for it.
        String upgradePicInfoStr = upgradePicInfoList == null ? "" : upgradePicInfoList.toString();

        return "AppVersionInfo{" +
                "url='" + url + '\'' +
                ", size='" + size + '\'' +
                ", date=" + date +
                ", releaseNotes='" + releaseNotes + '\'' +
                ", appBuildNo='" + appBuildNo + '\'' +
                ", version='" + version + '\'' +
                ", md5='" + md5 + '\'' +
                ", upgradeType='" + upgradeType + '\'' +
                ", upgradeInfoType=" + upgradeInfoType +
                "', upgradePicInfo='" + upgradePicInfoStr + '\'' +
                '}';
    }

    public String getAppBuildNo()
    {
        return appBuildNo;
    }

    /**
     * format receives the long boxed as a Long, which SimpleDateFormat treats as milliseconds
     * since the epoch in the device's default time zone. For example, 0 formats as "1970/01/01
     * 00:00:00" on a UTC device. A new formatter per call means no formatter state is shared
     * between callers.
     */
    public String getDate()
    {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault());
        return sdf.format(date);
    }

    public long getDateStamp()
    {
        return date;
    }

    public String getDownloadUrl()
    {
        return url;
    }

    public String getMd5()
    {
        return md5;
    }

    public String getReleaseNotes()
    {
        // Null notes become "" so callers can show the text without a null check.
        return releaseNotes == null ? "" : releaseNotes;
    }

    public long getSize()
    {
        return size;
    }

    public String getUpgradeInfoType()
    {
        return upgradeInfoType;
    }

    public List<Object> getUpgradePicInfoList()
    {
        return upgradePicInfoList;
    }

    public String getUpgradeType()
    {
        return upgradeType;
    }

    public String getVersion()
    {
        return version;
    }

    /**
     * Returns the same value as getVersion; both read the "version" key.
     */
    public String getVersionName()
    {
        return version;
    }

    /**
     * 已经废弃
     *
     * @return 是否强制更新
     */
    @SuppressWarnings("SpellCheckingInspection")
    @Deprecated public boolean isForcePopup()
    {
        return true;
    }

    public boolean isForceUpgrade()
    {
        // With the literal on the left, a null upgradeType gives false instead of throwing, and
        // the case-insensitive match also accepts "FORCE".
        return "force".equalsIgnoreCase(upgradeType);
    }
}
