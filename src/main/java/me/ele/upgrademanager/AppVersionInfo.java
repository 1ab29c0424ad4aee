/*
 * Maps JSON keys named by Gson's @SerializedName onto fields describing one upgrade offer. Getters
 * mostly return fields as stored, but derive a list for release notes, a formatted string for the
 * release date and a flag for forced upgrades. Every method first asks InstrumentAPI whether
 * $surgeonFlag covers its id; if so, it returns whatever surgeon$dispatch gives for that id
 * instead of running its own body.
 */
package me.ele.upgrademanager;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class AppVersionInfo implements Serializable {
    /**
     * Static, so never part of the serialized object; each method checks it under its own id, from
     * "1" through "15".
     */
    private static transient ISurgeon $surgeonFlag;

    @SerializedName("url")
    private String url;

    @SerializedName("size")
    private String size;

    /**
     * Read from releaseDate and treated by getDate as milliseconds since the epoch; stays 0 when
     * the key is absent.
     */
    @SerializedName("releaseDate")
    private long date;

    @SerializedName("releaseNotes")
    private String releaseNotes;

    @SerializedName("appBuildNo")
    private String appBuildNo;

    @SerializedName("md5")
    private String md5;

    @SerializedName("version")
    private String version;

    @SerializedName("upgradeType")
    private String upgradeType;

    /**
     * May stay null when upgradeInfos is absent from the JSON.
     */
    @SerializedName("upgradeInfos")
    private List<Object> upgradePicInfoList;

    @SerializedName("upgradeInfoType")
    private String upgradeInfoType;

    public List<String> getReleaseNotes() {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            return (List) $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
        }
        // A missing value yields null rather than an empty list, so callers must check for it.
        if (releaseNotes == null) {
            return null;
        }
        // Splits on every comma without trimming, so "Fix crash, New UI" gives ["Fix crash", " New
        // UI"]. An empty string gives one empty entry, and the returned list is fixed-size.
        return Arrays.asList(releaseNotes.split(","));
    }

    @Deprecated
    public boolean isForcePopup() {
        if (InstrumentAPI.support($surgeonFlag, "9")) {
            return (Boolean) $surgeonFlag.surgeon$dispatch("9", new Object[]{this});
        }
        return true;
    }

    public String getDate() {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            return (String) $surgeonFlag.surgeon$dispatch("2", new Object[]{this});
        }
        // Builds a new formatter on each call, using the default locale and time zone; for
        // example, date 0 prints as 1970/01/01 00:00:00 when the zone is UTC.
        return new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault()).format(date);
    }

    public long getDateStamp() {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            return (Long) $surgeonFlag.surgeon$dispatch("3", new Object[]{this});
        }
        return date;
    }

    public String getAppBuildNo() {
        if (InstrumentAPI.support($surgeonFlag, "5")) {
            return (String) $surgeonFlag.surgeon$dispatch("5", new Object[]{this});
        }
        return appBuildNo;
    }

    public String getDownloadUrl() {
        if (InstrumentAPI.support($surgeonFlag, "6")) {
            return (String) $surgeonFlag.surgeon$dispatch("6", new Object[]{this});
        }
        return url;
    }

    /**
     * Returns the same version field as getVersion.
     */
    public String getVersionName() {
        if (InstrumentAPI.support($surgeonFlag, "7")) {
            return (String) $surgeonFlag.surgeon$dispatch("7", new Object[]{this});
        }
        return version;
    }

    public String getMd5() {
        if (InstrumentAPI.support($surgeonFlag, "8")) {
            return (String) $surgeonFlag.surgeon$dispatch("8", new Object[]{this});
        }
        return md5;
    }

    public String getSize() {
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            return (String) $surgeonFlag.surgeon$dispatch("4", new Object[]{this});
        }
        return size;
    }

    public boolean isForceUpgrade() {
        if (InstrumentAPI.support($surgeonFlag, "10")) {
            return (Boolean) $surgeonFlag.surgeon$dispatch("10", new Object[]{this});
        }
        // The comparison ignores case, so "FORCE" also counts; a null or any other upgradeType
        // gives false.
        return "force".equalsIgnoreCase(upgradeType);
    }

    public String getVersion() {
        if (InstrumentAPI.support($surgeonFlag, "11")) {
            return (String) $surgeonFlag.surgeon$dispatch("11", new Object[]{this});
        }
        return version;
    }

    public String getUpgradeType() {
        if (InstrumentAPI.support($surgeonFlag, "12")) {
            return (String) $surgeonFlag.surgeon$dispatch("12", new Object[]{this});
        }
        return upgradeType;
    }

    public String getUpgradeInfoType() {
        if (InstrumentAPI.support($surgeonFlag, "13")) {
            return (String) $surgeonFlag.surgeon$dispatch("13", new Object[]{this});
        }
        return upgradeInfoType;
    }

    public List<Object> getUpgradePicInfoList() {
        if (InstrumentAPI.support($surgeonFlag, "14")) {
            return (List) $surgeonFlag.surgeon$dispatch("14", new Object[]{this});
        }
        return upgradePicInfoList;
    }

    @Override
    public String toString() {
        if (InstrumentAPI.support($surgeonFlag, "15")) {
            return (String) $surgeonFlag.surgeon$dispatch("15", new Object[]{this});
        }
        // A null list prints as an empty string here, while the other null fields print as "null".
        String picInfoText = upgradePicInfoList == null ? "" : upgradePicInfoList.toString();
        return "AppVersionInfo{" +
                "url='" + url + '\'' +
                ", size='" + size + '\'' +
                ", date=" + date +
                ", releaseNotes='" + releaseNotes + '\'' +
                ", appBuildNo='" + appBuildNo + '\'' +
                ", version='" + version + '\'' +
                ", md5='" + md5 + '\'' +
                ", upgradeType='" + upgradeType + '\'' +
                ", upgradeInfoType=" + upgradeInfoType + '\'' +
                ", upgradePicInfo='" + picInfoText + '\'' +
                '}';
    }
}
