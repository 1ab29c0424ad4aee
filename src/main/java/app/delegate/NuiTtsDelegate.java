/*
 * Sets up text-to-speech once per process for a logged-in session and retries that setup whenever
 * the session refreshes. initSound calls initSynthesizer right away and then adds a
 * SessionListener that calls it again on each refresh, so a user who logs in later still gets
 * speech. initSynthesizer needs a logged-in session and then the static once-only flag. It
 * initializes SoundManager, turns voice and TTS on, and reports a SpeedInfo whose config is a JSON
 * string built partly from values read out of the SecurityGuard static data store.
 */
package app.delegate;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.wireless.security.open.SecException;
import com.alibaba.wireless.security.open.SecurityGuardManager;
import com.alibaba.wireless.security.open.staticdatastore.IStaticDataStoreComponent;
import com.socks.library.KLog;
import com.ut.device.UTDevice;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

import app.init.component.SoundComponent;
import app.launch2.DefaultLaunchTask;
import app.session2.SessionListener;
import app.session2.SessionManager;
import app.sound.SoundManager;
import app.speech.SpeedInfo;
import app.speech.SpeedInfoProvider;
import me.ele.wp.apfanswers.VelveTro;

public class NuiTtsDelegate extends DefaultLaunchTask implements SoundComponent {

    /**
     * Created on the first getInstance call and returned on every later one.
     */
    private static NuiTtsDelegate instance;

    /**
     * The guard is static, so it covers the whole class. Nothing here resets it, so a logout
     * followed by a new login does not run the setup again.
     */
    private static final AtomicInteger initialized = new AtomicInteger(0); // 加锁防止重复初始化

    public static NuiTtsDelegate getInstance(@NonNull Application application) {
        if (instance == null) {
            instance = new NuiTtsDelegate();
        }
        return instance;
    }

    /**
     * Returns an empty string when the manager or component is null, and it passes an empty
     * default to getExtraData. On a SecException it also returns empty, after logging the message
     * and tracking it as the nuivoice_sec_ex event.
     */
    private String getSecureStoreValue(Context context, String key) {
        String extra = "";
        try {
            SecurityGuardManager securityGuardManager = SecurityGuardManager.getInstance(context);
            if (securityGuardManager != null) {
                IStaticDataStoreComponent component = securityGuardManager.getStaticDataStoreComp();
                if (component != null) {
                    extra = component.getExtraData(key, "");
                }
            }
        } catch (SecException e) {
            KLog.d("SoundDelegateX", "getExtraData error:" + e.getMessage());
            HashMap<String, Object> errMap = new HashMap<>();
            errMap.put("msg", e.getMessage());
            VelveTro.getInstance().trackEventWithParams("nuivoice_sec_ex", errMap, null);
        }
        return extra;
    }

    /**
     * 构建配置参数
     */
    private String buildSynthesizeConfig() {
        // The config stays empty if building the JSON throws, so SpeedInfo receives an empty
        // config instead of the exception.
        String config = "";
        try {
            String deviceId = "JHS_" + UTDevice.getUtdid(application);
            JSONObject configObj = new JSONObject();
            configObj.put("ak_id", getSecureStoreValue(application, "NUI_TTS_AK_ID"));
            configObj.put("ak_secret", getSecureStoreValue(application, "NUI_TTS_AK_SECRET"));
            configObj.put("app_key", "YOUR_APP_KEY");
            configObj.put("token", "YOUR_TOKEN");
            configObj.put("device_id", deviceId);
            configObj.put("sdk_code", "software_nls_tts_offline");
            configObj.put("url", "wss://nls-gateway-inner.aliyuncs.com:443/ws/v1");
            configObj.put("mode_type", "0");
            config = configObj.toString();
        } catch (Throwable e) {
            KLog.d("SoundDelegateX", "initSynthesize--> exception:" + e.getMessage());
        }
        return config;
    }

    /**
     * 初始化 Synthesize
     */
    private void initSynthesizer() {
        // The login check comes before the flag. A call made while logged out leaves the flag at
        // 0, so a later session refresh can still run the setup.
        if (!SessionManager.getInstance().isLoggedIn()) return;
        if (!initialized.compareAndSet(0, 1)) return;
        SoundManager.init(application);
        SoundManager instance = SoundManager.getInstance();
        instance.setVoiceEnabled(true);
        instance.setTtsEnabled(true);
        instance.setSystemTtsFallback(false);
        SpeedInfoProvider.report(new SpeedInfo.Builder(application)
            .setConfig(buildSynthesizeConfig())
            .setVersion("2.0")
            .setChannel("aijia")
            .setAppVersion("1.26")
            .setPlatform("25")
            .build()
        );
    }

    @Override
    public void initSound() {
        Log.d("SoundDelegateX", "initSound");
        initSynthesizer();
        // After the setup has run once, the flag makes every later refresh return early, so this
        // listener only matters until the first successful setup.
        SessionManager.getInstance().addListener(new SessionListener() {
            @Override
            public void onRefresh() {
                initSynthesizer();
            }

            @Override
            public void clear() {}

        });
    }
}
