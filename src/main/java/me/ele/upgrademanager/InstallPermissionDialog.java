/*
 * Asks the user, through a modal alert, to grant install permission, and feeds the answer into a
 * PermissionChain, which decides what happens next.
 */
package me.ele.upgrademanager;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

public class InstallPermissionDialog {
    public void showInstallPermissionDialog(Context context, final DownloadedApk apk,
                                            final PermissionChain chain) {
        new AlertDialog.Builder(context)
                .setTitle("提示")
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // Back press or a touch outside ends the chain: cancel marks it cancelled
                        // and runs its finish callback.
                        chain.cancel();
                    }
                })
                .setMessage("APP需要允许安装权限,点击跳转获取权限")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Confirming marks the chain granted and runs its next queued step.
                        chain.allow();
                    }
                })
                .show();
    }
}
