/*
 * Android 8.0+ screen that receives a DownloadedApk through its intent, shows UpgradeManager's
 * install-permission dialog and drives a PermissionChain of two steps. The first step opens the
 * system unknown-sources setting. The second starts installation through UpgradeUtils once the app
 * may request package installs. Every onResume asks the chain to advance and finishes the activity
 * when it reports false.
 */
package me.ele.upgrademanager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.LinkedList;

@RequiresApi(api = Build.VERSION_CODES.O)
public class InstallPackageActivity extends Activity {
    private static transient ISurgeon $surgeonFlag;

    private DownloadedApk apk;
    private PermissionChain chain;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start this screen. The apk travels as a
     * Serializable extra under "extra_apk", the same key onCreate reads back.
     */
    public static void launch(Context context, DownloadedApk apk) {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            $surgeonFlag.surgeon$dispatch("1", new Object[]{context, apk});
            return;
        }
        Intent intent = new Intent(context, InstallPackageActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("extra_apk", apk);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            $surgeonFlag.surgeon$dispatch("2", new Object[]{this, savedInstanceState});
            return;
        }
        super.onCreate(savedInstanceState);
        // Without an intent or an apk extra there is nothing to install, so the activity closes at
        // once.
        if (getIntent() != null && (apk = (DownloadedApk) getIntent().getSerializableExtra("extra_apk")) != null) {
            checkAndInstall();
        } else {
            finish();
        }
    }

    private void checkAndInstall() {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            $surgeonFlag.surgeon$dispatch("3", new Object[]{this});
            return;
        }
        InstallPermissionDialog dialog = UpgradeManager.getDialog();
        LinkedList<PermissionChain.Step> steps = new LinkedList<>();
        steps.add(new PermissionChain.Step() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public boolean call() {
                if (InstrumentAPI.support($surgeonFlag, "1")) {
                    return (Boolean) $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
                }
                // Opens the per-app unknown-sources setting and returns true; coming back from
                // that screen triggers onResume again.
                Intent settingIntent = new Intent(android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
                startActivity(settingIntent);
                return true;
            }
        });

        steps.add(new PermissionChain.Step() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public boolean call() {
                if (InstrumentAPI.support($surgeonFlag, "1")) {
                    return (Boolean) $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
                }
                // canRequestPackageInstalls is an API 26 method, matching @RequiresApi on the
                // class. Installation starts only when the permission is granted, and false is
                // returned in both cases.
                if (getPackageManager().canRequestPackageInstalls()) {
                    UpgradeUtils.startInstall(InstallPackageActivity.this, apk);
                }
                return false;
            }
        });

        // The Runnable given to the chain only closes this activity.
        chain = new PermissionChain(steps, new Runnable() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void run() {
                if (InstrumentAPI.support($surgeonFlag, "1")) {
                    $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
                    return;
                }
                finish();
            }
        });
        dialog.showInstallPermissionDialog(this, apk, chain);
    }

    @Override
    protected void onResume() {
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            $surgeonFlag.surgeon$dispatch("4", new Object[]{this});
            return;
        }
        super.onResume();
        // Runs on first display and on each return from another screen, such as the settings page;
        // a false from chain.next() closes the activity.
        if (!chain.next()) {
            finish();
        }
    }

}
