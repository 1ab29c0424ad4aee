/*
 * Debug screen for the offline package cache, routing every button through one onClick that
 * branches on the view id. Results are appended to a multi-line text field that acts as a running
 * log, and errors surface as toasts. The buttons trigger a WebPackageManager refresh or init,
 * print the GlobalConfig JSON stored in the "sp_offline" preferences, and open DebugWebActivity on
 * a typed or hinted URL. Others list each file under the SpeedboatMonitor.appKey directory with
 * size, MD5 and modification time, or query and delete PackageDbHelper records, where "*" stands
 * for all records. Deleting local package files always goes through a confirmation dialog.
 */
package me.ele.libspeedboat.debug;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;

import java.io.File;
import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import entity.GlobalConfig;
import entity.ProtocolInfo;

import me.ele.libspeedboat.SpeedboatMonitor;
import me.ele.libspeedboat.Utils;
import me.ele.libspeedboat.WebPackageManager;

import offline.PackageDbHelper;
import offline.PackageLoader;

/**
 * Speedboat 离线包调试页面
 */
public class DebugActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Instrumentation hook; when it supports a method's key, that method hands its arguments to
     * the hook and returns without running its own body.
     */
    private static transient ISurgeon $surgeonFlag;

    private View fetchButton;
    private View configButton;
    private View loadButton;
    private View queryDbButton;
    private View fileButton;

    /**
     * urlEditText holds the page to open, contentEditText is the log output, and dbEditText holds
     * the database key or "*" used by both the query and the delete buttons.
     */
    private EditText urlEditText;
    private EditText contentEditText;
    private EditText dbEditText;
    private View queryDbAltButton;
    private View deleteDbButton;
    private View cleanTextButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, savedInstanceState});
            return;
        }
        super.onCreate(savedInstanceState);
        // Every view id looked up below must exist in this layout, since the findViewById results
        // are used without null checks.
        setContentView(LayoutIds.activity_speedboat_debug);
        setTitle("离线包调试页面(Speedboat)");

        fetchButton = findViewById(ViewIds.bt_fetch);
        configButton = findViewById(ViewIds.bt_config);
        loadButton = findViewById(ViewIds.bt_load);
        queryDbButton = findViewById(ViewIds.bt_query_db);
        fileButton = findViewById(ViewIds.bt_file);

        urlEditText = findViewById(ViewIds.et_url);
        contentEditText = findViewById(ViewIds.tv_content);
        dbEditText = findViewById(ViewIds.ev_db);
        queryDbAltButton = findViewById(ViewIds.bt_query_db);
        deleteDbButton = findViewById(ViewIds.bt_delete_db);
        cleanTextButton = findViewById(ViewIds.bt_clean_text);

        // bt_clear_cache has no field and is registered directly; every button shares this
        // activity as its listener, so onClick must handle each id.
        findViewById(ViewIds.bt_clear_cache).setOnClickListener(this);
        fetchButton.setOnClickListener(this);
        configButton.setOnClickListener(this);
        loadButton.setOnClickListener(this);
        queryDbButton.setOnClickListener(this);
        fileButton.setOnClickListener(this);
        queryDbAltButton.setOnClickListener(this);
        deleteDbButton.setOnClickListener(this);
        cleanTextButton.setOnClickListener(this);
    }

    private void clearInput() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{this});
            return;
        }
        // Resets the log to the speedboat_empty string resource and puts the caret at its end.
        contentEditText.setText(StringIds.speedboat_empty);
        contentEditText.setSelection(contentEditText.getText().length());
    }

    private void appendContent(String content) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, content});
            return;
        }
        // Each entry starts on a new line; moving the caret to the end keeps the newest output at
        // the insertion point.
        contentEditText.append("\n");
        contentEditText.append(content);
        contentEditText.setSelection(contentEditText.getText().length());
    }

    private String formatTime(long timestamp) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (String) surgeon.surgeon$dispatch("3", new Object[]{this, timestamp});
        }
        // A Long passed to SimpleDateFormat.format is read as epoch milliseconds and printed in
        // the default time zone, e.g. 0 gives 1970-01-01 00:00:00 on a device set to UTC.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(timestamp);
    }

    @Override
    public void onClick(View v) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, v});
            return;
        }
        // The id picks exactly one branch; an id with no branch ends in the final toast.
        int viewId = v.getId();

        if (viewId == ViewIds.bt_fetch) {
            WebPackageManager.getInstance().refresh();
        } else if (viewId == ViewIds.bt_config) {
            // The config is read from the private "sp_offline" preferences under "global_config"
            // and parsed with the shared Gson instance. If the key is absent, fromJson receives
            // null and returns null, so the toString call throws and the catch shows the same
            // error toast as for bad JSON.
            SharedPreferences speedboatSp = getSharedPreferences("sp_offline", Activity.MODE_PRIVATE);
            String config = speedboatSp.getString("global_config", null);
            try {
                appendContent(String.valueOf(SpeedboatMonitor.gson.fromJson(config, GlobalConfig.class).toString()));
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), "配置文件异常", Toast.LENGTH_SHORT).show();
            }
        } else if (viewId == ViewIds.bt_load) {
            Intent intent = new Intent(this, DebugWebActivity.class);

            // 有值取值 没值取hint
            String url = urlEditText.getText().toString();
            // An empty field falls back to the field's hint text, so the hint acts as a default
            // URL.
            intent.putExtra("data", TextUtils.isEmpty(url) ? urlEditText.getHint().toString() : url);
            startActivity(intent);
        } else if (viewId == ViewIds.bt_file) {
            // 查看全部离线包文件 计算md5
            File dir = new File(SpeedboatMonitor.appKey);
            // If the appKey directory does not exist or is not a directory, nothing is shown at
            // all, while an existing but empty or unlistable directory gives a toast.
            if (dir.exists() && dir.isDirectory()) {
                File[] fileList = dir.listFiles();
                if (fileList != null && fileList.length > 0) {
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < fileList.length; i++) {
                        File file = fileList[i];
                        try {
                            // Size is whole kilobytes by integer division, so a 1536-byte file
                            // shows 1 k and anything under 1024 bytes shows 0 k.
                            sb.append(
                                    String.format(Locale.CHINA, "file: %s, size: %d k, md5: %s,  updateTime: %s",
                                            file.getName(), file.length() / 1024, Utils.getFileMd5(file), formatTime(file.lastModified())));
                        } catch (IOException e) {
                            // An MD5 failure for one file only marks that entry as failed; the
                            // loop continues and the separator is still appended.
                            e.printStackTrace();
                            sb.append(String.format("file: %s 异常", file.getName()));
                        } catch (NoSuchAlgorithmException e) {
                            e.printStackTrace();
                            sb.append(String.format("file: %s 异常", file.getName()));
                        }
                        sb.append("\n__________\n");
                    }

                    appendContent(sb.toString());
                } else {
                    Toast.makeText(getApplicationContext(), "无本地离线包数据", Toast.LENGTH_SHORT).show();
                }
            }
        } else if (viewId == ViewIds.bt_query_db) {
            String url = dbEditText.getText().toString();
            // An empty key does nothing; "*" lists every record, while any other text is passed to
            // query as a single key.
            if (!TextUtils.isEmpty(url)) {
                List<ProtocolInfo> infos = null;
                if (url.equals("*")) {
                    infos = PackageDbHelper.getInstance(getApplicationContext()).queryAll();
                } else {
                    ProtocolInfo info = PackageDbHelper.getInstance(getApplicationContext()).query(url);
                    if (info != null) {
                        infos = new ArrayList<>();
                        infos.add(info);
                    }
                }

                // A null result from either lookup leaves the log untouched.
                if (infos != null) {
                    appendContent(infos.toString());
                }
            }
        } else if (viewId == ViewIds.bt_delete_db) {
            String url = dbEditText.getText().toString();
            if (!TextUtils.isEmpty(url)) {
                if (url.equals("*")) {
                    // All database records are removed immediately, before the dialog appears; the
                    // dialog only decides whether the appKey directory is deleted as well.
                    PackageDbHelper.getInstance(getApplicationContext()).deleteAll();
                    new AlertDialog.Builder(this)
                            .l("是否要删除所有离线包?")
                            .k("删除", new DialogInterface.OnClickListener() {
                                private static transient ISurgeon $surgeonFlag;

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    ISurgeon surgeon = $surgeonFlag;
                                    if (InstrumentAPI.support(surgeon, "1")) {
                                        surgeon.surgeon$dispatch("1", new Object[]{this, dialog, which});
                                        return;
                                    }
                                    // 删除本地离线包文件
                                    Utils.deleteFile(new File(SpeedboatMonitor.appKey));
                                    Toast.makeText(getApplicationContext(), "删除成功", Toast.LENGTH_SHORT).show();
                                    dialog.dismiss();
                                }
                            })
                            .h("取消", new DialogInterface.OnClickListener() {
                                private static transient ISurgeon $surgeonFlag;

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    ISurgeon surgeon = $surgeonFlag;
                                    if (InstrumentAPI.support(surgeon, "1")) {
                                        surgeon.surgeon$dispatch("1", new Object[]{this, dialog, which});
                                        return;
                                    }
                                    // Cancelling only dismisses; the database records removed
                                    // above stay removed.
                                    dialog.dismiss();
                                }
                            })
                            .m();
                } else {
                    // The key is looked up first so the matching ProtocolInfo can be passed to
                    // delete and used to find its package file.
                    ProtocolInfo dbInfo = PackageDbHelper.getInstance(getApplicationContext()).query(url);
                    if (dbInfo == null) {
                        Toast.makeText(getApplicationContext(), "无此离线包", Toast.LENGTH_SHORT).show();
                    } else {
                        // delete returns the number of records removed; fewer than one means a
                        // record was found but not removed.
                        if (PackageDbHelper.getInstance(getApplicationContext()).delete(dbInfo) < 1) {
                            Toast.makeText(getApplicationContext(), "有数据库记录，删除失败", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getApplicationContext(), "删除成功", Toast.LENGTH_SHORT).show();
                            // The file dialog is offered only when getPackageFile returns an
                            // existing regular file for this record.
                            final File file = PackageLoader.getPackageFile(dbInfo);
                            // 尝试删除文件
                            if (file != null && file.isFile() && file.exists()) {
                                new AlertDialog.Builder(this)
                                        .l("本地有对应的离线包，是否要删除?")
                                        .k("删除", new DialogInterface.OnClickListener() {
                                            private static transient ISurgeon $surgeonFlag;

                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                ISurgeon surgeon = $surgeonFlag;
                                                if (InstrumentAPI.support(surgeon, "1")) {
                                                    surgeon.surgeon$dispatch("1", new Object[]{this, dialog, which});
                                                    return;
                                                }
                                                // The file is captured as final so this listener can
                                                // delete it later, after onClick has returned.
                                                Utils.deleteFile(file);
                                                Toast.makeText(getApplicationContext(), "文件删除成功", Toast.LENGTH_SHORT).show();
                                                dialog.dismiss();
                                            }
                                        })
                                        .h("取消", new DialogInterface.OnClickListener() {
                                            private static transient ISurgeon $surgeonFlag;

                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                ISurgeon surgeon = $surgeonFlag;
                                                if (InstrumentAPI.support(surgeon, "1")) {
                                                    surgeon.surgeon$dispatch("1", new Object[]{this, dialog, which});
                                                    return;
                                                }
                                                dialog.dismiss();
                                            }
                                        })
                                        .m();
                            }
                        }
                    }
                }
            }

        } else if (viewId == ViewIds.bt_clear_cache) {
            // The clear-cache button is wired to WebPackageManager.init.
            WebPackageManager.getInstance().init();
        } else if (viewId == ViewIds.bt_clean_text) {
            // 清空日志输出
            clearInput();
        } else {
            // Reached only by a registered view whose id has no branch above.
            Toast.makeText(getApplicationContext(), "无该响应事件", Toast.LENGTH_SHORT).show();
        }
    }
}
