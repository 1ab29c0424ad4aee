/*
 * Shows an app-upgrade prompt as dialogs over a dimmed, otherwise empty activity, downloads the
 * new APK and hands it to the system installer. start launches the activity with an AppUpgradeInfo
 * extra, and onCreate validates it, stores it in upgradeInfo and calls showUpgradeDialog. That
 * dialog's update button calls startDownload, whose callbacks dismiss the progress dialog and call
 * showDownloadResult, which offers a retry (back into startDownload) or an install (installApk).
 * The forced-upgrade flag in upgradeInfo decides which dialogs get a way out. Every method first
 * checks $surgeonFlag, and when InstrumentAPI.support accepts its string id, it packs its receiver
 * and arguments for surgeon$dispatch and skips the rest of its own body.
 */
package me.ele.shopcenter.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import app.dialog2.ProgressDialog2;
import app.hybird.router.HyBirdRouter;
import app.loading.BaseActivity2;
import app.resources.AnimResources;
import app.upgrade2.RomUtils;
import app.util10.ToastUtil;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.socks.library.KLog;
import com.taobao.downloader.Downloader;
import com.taobao.downloader.request.DownloadListener;
import com.taobao.downloader.request.DownloadRequest;
import com.taobao.downloader.request.Item;
import com.taobao.downloader.request.Param;

import java.io.File;

import me.ele.hb.popmanager.PopupManager;
import me.ele.shopcenter.manager.model.AppUpgradeInfo;

/**
 * 应用升级界面
 */
public class AppUpgradeActivity extends BaseActivity2 {
    /**
     * Read at the start of each method of this class; the anonymous classes below each keep their
     * own field of the same name for the same check.
     */
    private static transient ISurgeon $surgeonFlag;
    /**
     * Set in onCreate only after it has passed the null and empty-URL check, so the dialog and
     * download code may rely on it being non-null and carrying a download URL.
     */
    private AppUpgradeInfo upgradeInfo;

    /*
     * 安装已经下载的APK文件
     * @param apkPath
     *            APK文件路径
     */
    private void installApk(String apkPath) {
        // Slot 0 holds the receiver and the rest hold the arguments in order; the other methods
        // build their dispatch arrays the same way.
        Object[] arrayOfObject = new Object[2];
        arrayOfObject[0] = this;
        arrayOfObject[1] = apkPath;
        ISurgeon localISurgeon = $surgeonFlag;
        if (InstrumentAPI.support(localISurgeon, "7")) {
            localISurgeon.surgeon$dispatch("7", arrayOfObject);
            return;
        }
        try {
            File apkFile = new File(apkPath);
            // NEW_TASK starts the installer in its own task rather than in this activity's task.
            Intent intent = new Intent("android.intent.action.VIEW").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Android 7.0 上apk文件的访问需要通过FileProvider
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // On API 24 and later the file is shared through a content URI from the
                // FileProvider registered under the package name plus ".fileprovider".
                // getUriForFile throws if the path is not covered by that provider, and the catch
                // below handles that case.
                intent.setDataAndType(FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", apkFile), "application/vnd.android.package-archive");
                // Lets the installer read the content URI.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
            }
            startActivity(intent);
        } catch (Throwable e) {
            // Any failure, from building the URI to finding no activity for the intent, is logged,
            // shown as a toast, and then ends this screen.
            KLog.e("AppUpgradeActivity", e);
            ToastUtil.showToast("安装失败");
            finish();
        }
    }

    /**
     * Builds the result dialog after a download. A null apkPath means failure: the message is the
     * error text (an empty string when the error is null or empty), and the button retries the
     * download. A non-null path means success, and the button installs that file.
     */
    private void showDownloadResult(final String apkPath, String error) {
        Object[] arrayOfObject = new Object[3];
        arrayOfObject[0] = this;
        arrayOfObject[1] = apkPath;
        arrayOfObject[2] = error;
        ISurgeon localISurgeon = $surgeonFlag;
        if (InstrumentAPI.support(localISurgeon, "5")) {
            localISurgeon.surgeon$dispatch("5", arrayOfObject);
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        if (apkPath == null) {
            builder.setTitle("下载失败").setMessage(TextUtils.isEmpty(error) ? "" : error).setPositiveButton("重试", new DialogInterface.OnClickListener() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Object[] arrayOfObject = new Object[3];
                    arrayOfObject[0] = this;
                    arrayOfObject[1] = dialog;
                    arrayOfObject[2] = which;
                    ISurgeon localISurgeon = $surgeonFlag;
                    if (InstrumentAPI.support(localISurgeon, "1")) {
                        localISurgeon.surgeon$dispatch("1", arrayOfObject);
                        return;
                    }
                    // Starts a fresh download, which shows a new progress dialog.
                    AppUpgradeActivity.this.startDownload();
                }
            });
        } else {
            builder.setTitle("下载成功").setPositiveButton("立即安装", new DialogInterface.OnClickListener() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Object[] arrayOfObject = new Object[3];
                    arrayOfObject[0] = this;
                    arrayOfObject[1] = dialog;
                    arrayOfObject[2] = which;
                    ISurgeon localISurgeon = $surgeonFlag;
                    if (InstrumentAPI.support(localISurgeon, "1")) {
                        localISurgeon.surgeon$dispatch("1", arrayOfObject);
                        return;
                    }
                    // A non-forced upgrade closes this screen first. installApk still runs
                    // afterwards, because finish only schedules the close. Under a forced upgrade
                    // the activity stays open behind the installer.
                    if (!upgradeInfo.isForceUpgrade()) {
                        finish();
                    }
                    installApk(apkPath);
                }
            });
        }
        // A forced upgrade gets no cancel button, so with the dialog non-cancelable below, retry
        // or install are the only choices.
        if (!upgradeInfo.isForceUpgrade()) {
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Object[] arrayOfObject = new Object[3];
                    arrayOfObject[0] = this;
                    arrayOfObject[1] = dialog;
                    arrayOfObject[2] = which;
                    ISurgeon localISurgeon = $surgeonFlag;
                    if (InstrumentAPI.support(localISurgeon, "1")) {
                        localISurgeon.surgeon$dispatch("1", arrayOfObject);
                        return;
                    }
                    finish();
                }
            });
        }
        final AlertDialog dialog = builder.create();
        // Non-cancelable and ignoring outside touches, so neither the back key nor a tap on the
        // dim area can dismiss it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        try {
            dialog.show();
            // Styling must follow show, because the dialog's buttons and title view are created
            // only when it is shown.
            styleDialogButtons(dialog);
        } catch (Throwable e) {
            KLog.e("AppUpgradeActivity", e);
        }
        // Called after every result dialog, as it is after the upgrade dialog.
        PopupManager.getInstance().clear();
    }

    /*
     * 展示升级提示对话框
     * @param upgradeInfo
     */
    private void showUpgradeDialog(AppUpgradeInfo upgradeInfo) {
        // Stays empty when there are no release notes, so the dialog then shows just the title and
        // buttons.
        String msg = "";
        ISurgeon localISurgeon = $surgeonFlag;
        if (InstrumentAPI.support(localISurgeon, "3")) {
            localISurgeon.surgeon$dispatch("3", new Object[]{this, upgradeInfo});
            return;
        }
        // replace "," with a line break
        if (!TextUtils.isEmpty(upgradeInfo.getReleaseNotes())) {
            // Each comma becomes its own line; for example, "fix crash,faster login" is shown as
            // two lines.
            msg = upgradeInfo.getReleaseNotes().replace(",", "\n");
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this)//
                .setTitle("亲爱的用户,发现了新版本!")//
                .setMessage(msg)//
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ISurgeon localISurgeon = $surgeonFlag;
                        if (InstrumentAPI.support(localISurgeon, "1")) {
                            localISurgeon.surgeon$dispatch("1", new Object[]{this, dialog, which});
                            return;
                        }
                        startDownload();
                        KLog.i("AppUpgradeActivity", "click upgrade now");
                    }
                });
        // Reads the field, which onCreate set to the same object passed in as upgradeInfo. The
        // button set depends on this flag and on RomUtils.isSpecialRom(): forced with a special
        // ROM gets update and guide; forced without one gets update only; not forced with a
        // special ROM gets update, guide and cancel; not forced without one gets update and
        // "later".
        if (this.upgradeInfo.isForceUpgrade()) {
            if (RomUtils.isSpecialRom()) {
                builder.setNeutralButton("更新引导", new DialogInterface.OnClickListener() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ISurgeon localISurgeon = $surgeonFlag;
                        if (InstrumentAPI.support(localISurgeon, "1")) {
                            localISurgeon.surgeon$dispatch("1", new Object[]{this, dialog, which});
                            return;
                        }
                        // When no guide URL is available, nothing is opened, but the screen still
                        // closes.
                        String pureModeGuideUrl = RomUtils.getPureModeGuideUrl();
                        if (!TextUtils.isEmpty(pureModeGuideUrl)) {
                            HyBirdRouter.openUrl(AppUpgradeActivity.this, pureModeGuideUrl);
                        }
                        finish();
                        KLog.i("AppUpgradeActivity", "click check pure mode guide");
                    }
                });
            } // 不可以关闭对话框
        } else {
            if (RomUtils.isSpecialRom()) {
                builder.setNeutralButton("更新引导", new DialogInterface.OnClickListener() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ISurgeon localISurgeon = $surgeonFlag;
                        if (InstrumentAPI.support(localISurgeon, "1")) {
                            localISurgeon.surgeon$dispatch("1", new Object[]{this, dialog, which});
                            return;
                        }
                        String pureModeGuideUrl = RomUtils.getPureModeGuideUrl();
                        if (!TextUtils.isEmpty(pureModeGuideUrl)) {
                            HyBirdRouter.openUrl(AppUpgradeActivity.this, pureModeGuideUrl);
                        }
                        finish();
                        KLog.i("AppUpgradeActivity", "click check pure mode guide");
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ISurgeon localISurgeon = $surgeonFlag;
                        if (InstrumentAPI.support(localISurgeon, "1")) {
                            localISurgeon.surgeon$dispatch("1", new Object[]{this, dialog, which});
                            return;
                        }
                        KLog.i("AppUpgradeActivity", "click close upgrade");
                        finish();
                    }
                });
            } else {
                builder.setNegativeButton("下次再说", new DialogInterface.OnClickListener() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ISurgeon localISurgeon = $surgeonFlag;
                        if (InstrumentAPI.support(localISurgeon, "1")) {
                            localISurgeon.surgeon$dispatch("1", new Object[]{this, dialog, which});
                            return;
                        }
                        KLog.i("AppUpgradeActivity", "click close upgrade");
                        finish();
                    }
                });
            }
        }
        // Made non-cancelable like the result dialog, so under a forced upgrade on a non-special
        // ROM, "update" is the only way to leave it.
        AlertDialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        styleDialogButtons(dialog);
        PopupManager.getInstance().clear();
    }

    /**
     * Entry point for callers. It passes the upgrade info as the "upgradeInfo" serializable extra
     * that onCreate reads back.
     */
    public static void start(Context context, AppUpgradeInfo upgradeInfo) {
        ISurgeon localISurgeon = $surgeonFlag;
        if (InstrumentAPI.support(localISurgeon, "1")) {
            localISurgeon.surgeon$dispatch("1", new Object[]{context, upgradeInfo});
            return;
        }
        Intent intent = new Intent(context, AppUpgradeActivity.class);
        intent.putExtra("upgradeInfo", upgradeInfo);
        // Starting an activity from a non-activity context such as an application or service
        // requires NEW_TASK. An activity caller instead gets the custom transition animations set
        // on it.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } else {
            ((Activity) context).overridePendingTransition(AnimResources.hb_image_in_anim, AnimResources.hb_image_out_anim);
        }
        context.startActivity(intent);
    }

    private void startDownload() {
        ISurgeon localISurgeon = $surgeonFlag;
        if (InstrumentAPI.support(localISurgeon, "4")) {
            localISurgeon.surgeon$dispatch("4", new Object[]{this});
            return;
        }
        // A new progress dialog is made on every call, including each retry. The listener below
        // captures it so that it can update and dismiss that dialog.
        final ProgressDialog2 progressDialog = new ProgressDialog2(this);
        progressDialog.setTitle("正在下载更新…");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        // The item carries the expected MD5 and size from the upgrade info alongside the URL.
        // bizId tags the request as "AppUpgrade" for the downloader.
        Item item = new Item(this.upgradeInfo.getDownloadUrl());
        item.md5 = this.upgradeInfo.getMd5();
        item.size = this.upgradeInfo.getSize();
        DownloadRequest downloadRequest = new DownloadRequest();
        downloadRequest.downloadList.add(item);
        downloadRequest.downloadParam.bizId = "AppUpgrade";
        Downloader.getInstance().download(downloadRequest, new DownloadListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onNetworkLimit(int dialogType, Param param, DownloadListener.NetworkLimitCallback callback) {
                Object[] arrayOfObject = new Object[4];
                arrayOfObject[0] = this;
                arrayOfObject[1] = dialogType;
                arrayOfObject[2] = param;
                arrayOfObject[3] = callback;
                ISurgeon localISurgeon = $surgeonFlag;
                if (InstrumentAPI.support(localISurgeon, "6")) {
                    localISurgeon.surgeon$dispatch("6", arrayOfObject);
                }
            }

            @Override
            public void onDownloadStateChange(String url, boolean downloading) {
                Object[] arrayOfObject = new Object[3];
                arrayOfObject[0] = this;
                arrayOfObject[1] = url;
                arrayOfObject[2] = downloading;
                ISurgeon localISurgeon = $surgeonFlag;
                if (InstrumentAPI.support(localISurgeon, "4")) {
                    localISurgeon.surgeon$dispatch("4", arrayOfObject);
                }
            }

            @Override
            public void onFinish(boolean result) {
                Object[] arrayOfObject = new Object[2];
                arrayOfObject[0] = this;
                arrayOfObject[1] = result;
                ISurgeon localISurgeon = $surgeonFlag;
                if (InstrumentAPI.support(localISurgeon, "5")) {
                    localISurgeon.surgeon$dispatch("5", arrayOfObject);
                }
            }

            @Override
            public void onDownloadProgress(final int progress) {
                Object[] arrayOfObject = new Object[2];
                arrayOfObject[0] = this;
                arrayOfObject[1] = Integer.valueOf(progress);
                ISurgeon localISurgeon = $surgeonFlag;
                if (InstrumentAPI.support(localISurgeon, "1")) {
                    localISurgeon.surgeon$dispatch("1", arrayOfObject);
                    return;
                }
                // Feeds the downloader's progress value straight to the progress dialog.
                progressDialog.setProgress(progress);
            }

            @Override
            public void onDownloadFinish(final String taskid, final String filePath) {
                Object[] arrayOfObject = new Object[3];
                arrayOfObject[0] = this;
                arrayOfObject[1] = taskid;
                arrayOfObject[2] = filePath;
                ISurgeon localISurgeon = $surgeonFlag;
                if (InstrumentAPI.support(localISurgeon, "3")) {
                    localISurgeon.surgeon$dispatch("3", arrayOfObject);
                    return;
                }
                // The result is handled through runOnUiThread, because it dismisses one dialog and
                // shows another.
                runOnUiThread(new Runnable() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public void run() {
                        ISurgeon localISurgeon = $surgeonFlag;
                        if (InstrumentAPI.support(localISurgeon, "1")) {
                            localISurgeon.surgeon$dispatch("1", new Object[]{this});
                            return;
                        }
                        progressDialog.dismiss();
                        // Passing the downloaded path with a null error selects the "download
                        // succeeded" branch of showDownloadResult.
                        showDownloadResult(filePath, null);
                    }
                });
            }

            @Override
            public void onDownloadError(final String taskid, final int errorCode, final String errorMessage) {
                Object[] arrayOfObject = new Object[4];
                arrayOfObject[0] = this;
                arrayOfObject[1] = taskid;
                arrayOfObject[2] = Integer.valueOf(errorCode);
                arrayOfObject[3] = errorMessage;
                ISurgeon localISurgeon = $surgeonFlag;
                if (InstrumentAPI.support(localISurgeon, "2")) {
                    localISurgeon.surgeon$dispatch("2", arrayOfObject);
                    return;
                }
                runOnUiThread(new Runnable() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public void run() {
                        ISurgeon localISurgeon = $surgeonFlag;
                        if (InstrumentAPI.support(localISurgeon, "1")) {
                            localISurgeon.surgeon$dispatch("1", new Object[]{this});
                            return;
                        }
                        progressDialog.dismiss();
                        // Passing a null path selects the failure branch, with the downloader's
                        // error message as the dialog text. The error code is not used.
                        showDownloadResult(null, errorMessage);
                    }
                });
            }
        });
    }

    /**
     * Recolours an already shown dialog. The title and positive button become the blue #004DB3,
     * and the negative and neutral buttons become gray. Each view is looked up and skipped when it
     * is absent, since dialogs here carry only some of the three buttons.
     */
    private void styleDialogButtons(AlertDialog dialog) {
        ISurgeon localISurgeon = $surgeonFlag;
        if (InstrumentAPI.support(localISurgeon, "6")) {
            localISurgeon.surgeon$dispatch("6", new Object[]{this, dialog});
            return;
        }
        int titleColor = Color.parseColor("#004DB3");
        // getIdentifier returns 0 when the platform has no "alertTitle" id, which the check below
        // guards against.
        int titleId = getResources().getIdentifier("alertTitle", "id", "android");
        if (titleId > 0) {
            TextView titleView = (TextView) dialog.findViewById(titleId);
            if (titleView != null) {
                titleView.setTextColor(titleColor);
            }
        }

        Button positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        if (positiveButton != null) {
            positiveButton.setTextColor(titleColor);
        }

        Button negativeButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        if (negativeButton != null) {
            negativeButton.setTextColor(Color.GRAY);
        }

        Button neutralButton = dialog.getButton(AlertDialog.BUTTON_NEUTRAL);
        if (neutralButton != null) {
            neutralButton.setTextColor(Color.GRAY);
        }
    }

    /**
     * Plays the same transition animations on exit that start sets on entry.
     */
    @Override
    public void finish() {
        ISurgeon localISurgeon = $surgeonFlag;
        if (InstrumentAPI.support(localISurgeon, "9")) {
            localISurgeon.surgeon$dispatch("9", new Object[]{this});
            return;
        }
        super.finish();
        overridePendingTransition(AnimResources.hb_image_in_anim, AnimResources.hb_image_out_anim);
    }

    @Override
    @SuppressLint("SourceLockedOrientationActivity")
    protected void onCreate(Bundle savedInstanceState) {
        Object[] arrayOfObject = new Object[2];
        arrayOfObject[0] = this;
        arrayOfObject[1] = savedInstanceState;
        ISurgeon localISurgeon = $surgeonFlag;
        if (InstrumentAPI.support(localISurgeon, "2")) {
            localISurgeon.surgeon$dispatch("2", arrayOfObject);
            return;
        }
        // Only API 26 is left free to rotate. Every other level is locked to portrait before
        // super.onCreate.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            // 禁止横屏切换
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onCreate(savedInstanceState);
        // The extra written by start. A missing extra or an empty download URL closes the screen
        // at once, without showing any dialog.
        AppUpgradeInfo upgradeInfo = (AppUpgradeInfo) getIntent().getSerializableExtra("upgradeInfo");
        if ((upgradeInfo == null) || TextUtils.isEmpty(upgradeInfo.getDownloadUrl())) {
            finish();
        } else {
            // Stored before showUpgradeDialog, which reads the forced-upgrade flag from this
            // field.
            this.upgradeInfo = upgradeInfo;
            // 0x90 alpha over black, about 56% opacity, dims whatever is behind the dialogs, since
            // this activity shows no layout of its own.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#90000000")));
            showUpgradeDialog(upgradeInfo);
        }
    }

    /**
     * Beyond the dispatch check this sets up no layout, which is why only the dialogs and the
     * dimmed window background appear.
     */
    @Override
    protected void initLayout() {
        ISurgeon localISurgeon = $surgeonFlag;
        if (InstrumentAPI.support(localISurgeon, "8")) {
            localISurgeon.surgeon$dispatch("8", new Object[]{this});
        }
    }
}
