/*
 * Describes an APK file already on disk, together with the md5, version and build number recorded
 * for it, and starts its installation. install(Context) hands the object to UpgradeUtils.install
 * only when the file exists. findPlatformUri produces the URI form that the running Android
 * version accepts for sharing that file in an install intent.
 */
package me.ele.upgrademanager;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.io.File;
import java.io.Serializable;

import me.ele.foundation.Application;

public class DownloadedApk implements Serializable {
    private static transient ISurgeon $surgeonFlag;

    /**
     * Built from the host package name when the class initializes. It must equal the authority of
     * a FileProvider declared in the manifest, or getUriForFile throws IllegalArgumentException.
     */
    public static final String AUTHORITY = Application.getPackageName() + ".me.ele.sdk.upgrademanager";

    public static final String TAG = "DownloadedApk";

    private File apk;
    private String md5;
    private String version;
    private String appBuildNo;

    /**
     * Package-private, so instances are created only inside this package; the arguments are stored
     * without checks.
     */
    DownloadedApk(File apk, String md5, String version, String appBuildNo) {
        this.apk = apk;
        this.md5 = md5;
        this.version = version;
        this.appBuildNo = appBuildNo;
    }

    public File getApk() {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            return (File) $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
        }
        return this.apk;
    }

    public String getMd5() {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            return (String) $surgeonFlag.surgeon$dispatch("2", new Object[]{this});
        }
        return md5;
    }

    String getVersion() {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            return (String) $surgeonFlag.surgeon$dispatch("3", new Object[]{this});
        }
        return version;
    }

    String getAppBuildNo() {
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            return (String) $surgeonFlag.surgeon$dispatch("4", new Object[]{this});
        }
        return appBuildNo;
    }

    @Deprecated
    public boolean verify() {
        if (InstrumentAPI.support($surgeonFlag, "8")) {
            return (Boolean) $surgeonFlag.surgeon$dispatch("8", new Object[]{this});
        }
        return true;
    }

    @Deprecated
    public void install() {
        if (InstrumentAPI.support($surgeonFlag, "5")) {
            $surgeonFlag.surgeon$dispatch("5", new Object[]{this});
            return;
        }
        install(null);
    }

    /**
     * Does nothing when the file no longer exists at the stored path.
     */
    public void install(Context context) {
        if (InstrumentAPI.support($surgeonFlag, "6")) {
            $surgeonFlag.surgeon$dispatch("6", new Object[]{this, context});
            return;
        }
        if (this.apk.exists()) {
            UpgradeUtils.install(context, this);
        }
    }

    Uri findPlatformUri(Context context, Intent intent) {
        if (InstrumentAPI.support($surgeonFlag, "7")) {
            return (Uri) $surgeonFlag.surgeon$dispatch("7", new Object[]{this, context, intent});
        }
        // Before API 24, a plain file URI is returned and the intent is left unchanged. From API
        // 24 on, exposing a file URI to another app throws FileUriExposedException, so a
        // FileProvider content URI is used and the intent grants the receiver read access to it.
        if (Build.VERSION.SDK_INT < 24) {
            return Uri.fromFile(this.apk);
        } else {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            return FileProvider.getUriForFile(context, AUTHORITY, this.apk);
        }
    }

    @Override
    public String toString() {
        if (InstrumentAPI.support($surgeonFlag, "9")) {
            return (String) $surgeonFlag.surgeon$dispatch("9", new Object[]{this});
        }
        return "DownloadedApk{" +
                "apk=" + apk +
                ", md5='" + md5 + '\'' +
                ", version='" + version + '\'' +
                ", appBuildNo='" + appBuildNo + '\'' +
                '}';
    }
}
