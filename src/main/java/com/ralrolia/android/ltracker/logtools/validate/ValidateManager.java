/*
 * Runs log validation mode: startValidate registers a ValidateTask as a tracker listener so every
 * dispatched event is uploaded, replacing any earlier task. It may also save its parameters in
 * shared preferences under a key stamped with the current day. init must run first to supply the
 * context, and at startup it restarts validation from options saved on the same day. Both paths
 * require the ltracker_switch_validate switch.
 */
package com.ralrolia.android.ltracker.logtools.validate;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ralrolia.android.ltracker.UTMonitor.LTracker;
import com.ralrolia.android.ltracker.listener.LTrackerListenerMgr;
import com.ralrolia.android.ltracker.switcher.UTMonitorSwitcher;
import com.ralrolia.android.ltracker.utils.SharedPreUtils;

import app.util2.StringUtils2;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ValidateManager {

    private Context context;

    /**
     * Created eagerly, so instance() never returns null.
     */
    private static ValidateManager validateHolder = new ValidateManager();

    private ValidateTask validateTask;

    private ValidateManager() {}

    public static ValidateManager instance() {
        return validateHolder;
    }

    private String getValidateKey() {
        // The key changes each day, so saved options are found again only on the day they were
        // written.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
        String today = dateFormat.format(new Date(System.currentTimeMillis()));
        return today + "_validate_params";
    }

    private void saveValidateOptions(JSONObject params) {
        // Only params with persistence set to YES are kept; otherwise today's entry is overwritten
        // with an empty string, which init treats as nothing to restore.
        if (null == params || params.isEmpty() || !"YES".equals(params.getString("persistence"))) {
            SharedPreUtils.putData(context, getValidateKey(), "");
            return;
        }
        SharedPreUtils.putData(context, getValidateKey(), params.toJSONString());
    }

    private void stopValidateTask() {
        if (null != validateTask) {
            LTrackerListenerMgr.instance.unregisterLTrackerListener(validateTask.listenerName());
            validateTask = null;
        }
    }

    public void init(Context context) {
        this.context = context;

        if (!UTMonitorSwitcher.isLTrackerEnable("ltracker_switch_validate")) {
            return;
        }

        String validateParams = SharedPreUtils.getStringData(this.context, getValidateKey());
        if (StringUtils2.isNotEmpty(validateParams)) {
            startValidate(JSON.parseObject(validateParams));
        }

    }

    public boolean startValidate(JSONObject params) {
        if (null == params || params.isEmpty()) {
            return false;
        }
        String validateId = params.getString("validateId");
        String uploadUrl = params.getString("uploadUrl");

        // Both values must be non-empty and the switch must be on; otherwise no task is touched
        // and false is returned.
        if (StringUtils2.isNotEmpty(validateId) && StringUtils2.isNotEmpty(uploadUrl)
            && UTMonitorSwitcher.isLTrackerEnable("ltracker_switch_validate")) {
            // The old task is unregistered by its listener name before the new one replaces it,
            // and the inspector listener is removed as well, so only this task receives events.
            stopValidateTask();
            validateTask = new ValidateTask(validateId, uploadUrl);
            LTrackerListenerMgr instance = LTrackerListenerMgr.instance;
            instance.unregisterLTrackerListener("ltracker_validate_inspector");
            instance.registerLTrackerListener(validateTask);
            LTracker.trackExpo(null, "startLogValidate", null);
            saveValidateOptions(params);
            return true;
        }
        return false;
    }

}
