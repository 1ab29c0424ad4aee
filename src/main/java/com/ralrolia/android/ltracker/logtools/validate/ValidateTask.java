/*
 * Listener that uploads each tracked event while validation is active. onEventDispatch wraps the
 * event fields in a Log, and commitLog posts its content, together with the validateId and a fixed
 * UT log type, to an address made by inserting uploadUrl into a fixed template.
 */
package com.ralrolia.android.ltracker.logtools.validate;

import com.ralrolia.android.ltracker.listener.LTrackerListener;
import com.ralrolia.android.ltracker.logtools.net.HttpRequest;
import com.ralrolia.android.ltracker.logtools.validate.logbuilder.Log;

import java.util.HashMap;
import java.util.Map;

public class ValidateTask extends LTrackerListener {
    private String validateId;
    private String uploadUrl;
    private final String UPLOADURL_FORMAT = "https:%s/bdi.omni/api/v1/check/insertRtLog";

    public ValidateTask(String validateId, String uploadUrl) {
        this.validateId = validateId;
        this.uploadUrl = uploadUrl;
    }

    private void commitLog(String logText) {
        Map<String, String> params = new HashMap<>();
        params.put("validateId", validateId);
        params.put("logText", logText);
        params.put("logType", "UT");
        // No callback is passed, so the upload result is not observed here.
        HttpRequest.instance.request(String.format(UPLOADURL_FORMAT, uploadUrl), params, null);
    }

    /**
     * ValidateManager unregisters the task by this name, so the name must stay stable.
     */
    @Override
    public String listenerName() {
        return "ltracker_validate";
    }

    @Override
    public void onEventDispatch(String eventType, String nextPage, String control, String pageName, String arg,
        Map<String, String> args) {
        Log log = new Log(eventType, nextPage, control, pageName, arg, args);
        commitLog(log.getContent());
    }

}
