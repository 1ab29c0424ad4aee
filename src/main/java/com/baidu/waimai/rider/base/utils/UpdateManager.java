/*
 * Downloads an update APK from a URL into app storage while a non-cancelable dialog shows
 * progress, then opens the system installer on the file. The constructor fixes the save location,
 * and checkUpdateInfo shows the dialog and starts a worker thread. The thread reports progress,
 * completion or failure to mHandler by message code, and the handler updates the views, installs
 * the file or shows a toast. The thread and the handler share progress, and interceptFlag, set by
 * the cancel button, ends the read loop. mHandler binds to the looper of the thread that
 * constructs this object, so construction must happen on the UI thread.
 */
package com.baidu.waimai.rider.base.utils;

import me.ele.shopcenter.base.utils.TypeUtil;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.waimai.rider.base.R;
import com.baidu.waimai.rider.base.widge.BearProgressBar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * 下载更新安装包
 */
public class UpdateManager {

    /* 下载中 */
    private static final int DOWN_UPDATE = 1;
    /* 下载结束 */
    private static final int DOWN_OVER = 2;
    /* 下载失败 */
    private static final int DOWN_FAIL = 3;
    private TextView mSizeTextView;
    Context mContext;
    /* 下载保存路径 */
    private File savePath = null;
    /**
     * Always named bdrider.apk inside savePath; the worker thread writes it and mHandler passes it
     * to installApk.
     */
    private File saveFile = null;
    /* 记录进度条数量 */
    private int progress;
    /* 是否取消更新 */
    boolean interceptFlag = false;
    private String apkUrl;
    /**
     * Total size in megabytes as text: shown as-is and parsed with TypeUtil.parseFloat to estimate
     * how much has been downloaded.
     */
    private String size;
    /* 进度条 */
    private BearProgressBar mProgressBar;
    Dialog downLoadDialog;
    private Thread downLoadThread;

    /**
     * The path is chosen here, before any download, so saveFile is already set when the thread
     * starts.
     */
    public UpdateManager(Context context, String apkUrl, String size) {
        this.mContext = context;
        this.apkUrl = apkUrl;
        this.size = size;
        initPath();
    }

    private void initPath() {
        // Uses the app's external files directory when external storage is mounted, otherwise the
        // app's internal files directory.
        if (checkSdcard()) {
            // 判断是否插入了SD卡
            savePath = new File(mContext.getExternalFilesDir(null)
                    .getPath()
                    + "/");
            saveFile = new File(savePath.getPath(), "bdrider.apk");
        } else {
            // 否则路径为手机内置内存路径

            savePath = new File(mContext.getFilesDir().getPath());
            saveFile = new File(savePath.getPath(), "/bdrider.apk");

            // Makes the internal file readable and writable by every user; waitFor blocks until
            // the shell command ends, and any failure is only printed.
            try {
                // 给apk添加666权限
                Process proc = Runtime.getRuntime().exec(
                        "chmod 666 " + mContext.getFilesDir().getPath() + "/bdrider.apk");
                try {
                    // 等待命令执行结束
                    proc.waitFor();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Each call inflates a new dialog and starts a new download thread.
     */
    public void checkUpdateInfo() {
        showDownLoadDialog();
    }

    /**
     * False until checkUpdateInfo has created the dialog.
     */
    public boolean isShowDialog() {
        return downLoadDialog != null ? downLoadDialog.isShowing() : false;
    }

    /**
     * 显示下载进度条
     */
    private void showDownLoadDialog() {
        View dialogView = View.inflate(mContext, R.layout.dialog_progress, null);
        downLoadDialog = new Dialog(mContext, R.style.dialog);
        downLoadDialog.setContentView(dialogView,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
        downLoadDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        mProgressBar = (BearProgressBar) dialogView.findViewById(R.id.progress);
        mSizeTextView = (TextView) dialogView.findViewById(R.id.download_size);
        // Starts at zero, e.g. size "12.5" gives "(0.0M/12.5M)".
        mSizeTextView.setText("(0.0M/" + size + "M)");

        // Cancel dismisses the dialog, sets the flag that stops the read loop after its current
        // chunk, exits the app and calls MessageManager.notify(1).
        dialogView.findViewById(R.id.cancel_update).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (downLoadDialog != null) {
                    downLoadDialog.dismiss();
                }
                interceptFlag = true;
                Util.exitAPP(mContext);
                MessageManager.getInstance().notify(1);
            }
        });
        // The back key cannot close the dialog; only the cancel button, completion or failure
        // dismisses it.
        downLoadDialog.setCancelable(false);
        downLoadDialog.show();
        downloadApk();
    }

    /**
     * 启动下载apk的线程
     */
    private void downloadApk() {
        downLoadThread = new Thread(mdownApkRunnable);
        downLoadThread.start();
    }

    /**
     * 下载apk的线程
     */
    private Runnable mdownApkRunnable = new Runnable() {
        private FileOutputStream fos;
        private InputStream inputStream;

        public void run() {
            try {
                URL url = new URL(apkUrl);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.connect();
                // Total byte count used as the denominator of the percentage.
                int length = conn.getContentLength();
                inputStream = conn.getInputStream();

                if (!savePath.exists()) {
                    savePath.mkdir();
                }
                if (!saveFile.exists()) {
                    saveFile.createNewFile();
                }

                fos = new FileOutputStream(saveFile);
                int count = 0;
                byte[] buffer = new byte[1024];
                do {
                    int numread = inputStream.read(buffer);
                    count += numread;
                    // Percent of bytes read so far, e.g. 512000 of 1024000 bytes gives 50.
                    progress = (int) (((float) count / length) * 100);
                    // 更新进度
                    mHandler.sendEmptyMessage(DOWN_UPDATE);
                    // read returns -1 at end of stream; then DOWN_OVER is posted and the loop
                    // ends. A DOWN_UPDATE is posted before this check on every pass.
                    if (numread <= 0) {
                        // 下载完成
                        mHandler.sendEmptyMessage(DOWN_OVER);
                        break;
                    }
                    fos.write(buffer, 0, numread);
                } while (!interceptFlag);
            } catch (MalformedURLException e) {
                e.printStackTrace();
                // Both a bad URL and any I/O error end in DOWN_FAIL, which closes the dialog and
                // shows a toast.
                mHandler.sendEmptyMessage(DOWN_FAIL);
            } catch (IOException e) {
                e.printStackTrace();
                mHandler.sendEmptyMessage(DOWN_FAIL);
            } finally {
                try {
                    fos.close();
                    inputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * 进度条更新的Handler
     */
    private final Handler mHandler = new Handler(new Handler.Callback() {

        // Runs on the looper thread, so touching the dialog's views here is allowed.
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case DOWN_UPDATE:
                    mProgressBar.setProgress(progress);
                    // Estimated megabytes downloaded to one decimal, e.g. progress 50 and size
                    // "12.0" give "(6.0M/12.0M)".
                    mSizeTextView.setText("("
                            + String.format("%.1f", progress / 100.0f
                            * TypeUtil.parseFloat(size)) + "M/" + size
                            + "M)");
                    break;
                case DOWN_OVER:
                    if (downLoadDialog != null) {
                        downLoadDialog.dismiss();
                    }
                    installApk(saveFile);
                    break;
                case DOWN_FAIL:
                    if (downLoadDialog != null) {
                        downLoadDialog.dismiss();
                    }
                    Toast.makeText(mContext, "下载失败", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }

            // Returning false lets the Handler's own handleMessage run as well.
            return false;
        }
    });

    /**
     * 安装APK内容
     */
    private void installApk(File file) {
        // If the file is missing, nothing happens and no message is shown.
        if (!file.exists()) {
            return;
        }
        // FLAG_ACTIVITY_NEW_TASK lets startActivity work when mContext is not an Activity.
        Intent intent = new Intent();
        // 执行动作
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        // 执行的数据类型

        intent.setDataAndType(Uri.fromFile(file),
                "application/vnd.android.package-archive");
        // A file Uri with the package-archive MIME type opens the system package installer.
        mContext.startActivity(intent);
    }

    /**
     * 判断是否插入SD卡
     */
    private boolean checkSdcard() {
        // True only for MEDIA_MOUNTED; a read-only mount counts as no card.
        String status = Environment.getExternalStorageState();
        if (status.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

}
