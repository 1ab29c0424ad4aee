package update;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.update.datasource.local.UpdateInfo;

import app.config4.AppContext2;
import app.config4.AppInfo2;
import app.config4.EnvConfig;
import callback.UpdateCallback;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;

/**
 * Asks the publishing service (the MTOP call mtop.alibaba.emas.publish.update.get) whether a
 * newer build of the app is out, and answers on the main thread.
 */
public class AppHolder {

    static final String API = "mtop.alibaba.emas.publish.update.get";
    private static final AppHolder INSTANCE = new AppHolder();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static AppHolder getInstance() {
        return INSTANCE;
    }

    /**
     * background marks a check the user did not ask for, force one that ignores the last answer;
     * both are sent to the service, which decides.
     */
    public void startUpdate(final boolean background, final boolean force, final UpdateCallback callback) {
        new Thread(() -> {
            final UpdateInfo info = query(background, force);
            mainHandler.post(() -> {
                if (info == null || info.updateList.isEmpty()) {
                    callback.noUpdate();
                } else {
                    callback.hasUpdate(info);
                }
            });
        }, "app-update-check").start();
    }

    private UpdateInfo query(boolean background, boolean force) {
        JSONObject data = new JSONObject();
        data.put("appVersion", AppInfo2.getVersionName());
        data.put("group", EnvConfig.getDeviceType());
        data.put("ttid", EnvConfig.getEndpoint());
        data.put("background", background);
        data.put("force", force);
        MtopRequest request = new MtopRequest();
        request.setApiName(API);
        request.setVersion("1.0");
        request.setData(data.toJSONString());
        MtopResponse response = Mtop.instance(AppContext2.getContext()).send(request, MethodEnum.POST, null);
        if (!response.isApiSuccess() || response.getDataJsonObject() == null) {
            return null;
        }
        JSONObject answer = JSON.parseObject(response.getDataJsonObject().toString());
        UpdateInfo info = new UpdateInfo();
        for (String key : answer.keySet()) {
            JSONObject value = answer.getJSONObject(key);
            if (value != null) {
                info.updateList.put(key, new UpdateInfo.UpdateData(value));
            }
        }
        return info;
    }
}
