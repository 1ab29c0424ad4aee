package voice.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.idst.nui.NativeNui;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.config4.AppContext2;
import app.sound.SoundManager;
import app.speech.SpeedInfo;
import app.speech.SpeedInfoProvider;
import bridge.BridgePlugin;
import me.ele.android.oblevel.ObleVelBuilder;
import me.ele.android.oblevel.ObleVelInitializer;
import me.ele.android.oblevel.PageHost;
import me.ele.hb.voice.HBVoiceNewSpiImpl;
import me.ele.omniknight.f_2;
import me.ele.shopcenter.dynamic.DynamicModuleInitializer;
import voicespi.IHBVoiceNewSpi;

/**
 * A card page speaks through its "voicePlayTts" action, which the shop's card module registers
 * when it is configured.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CardVoiceActionTest {

    @Test
    @SuppressWarnings("unchecked")
    public void cardActionSpeaksTheText() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext2.setApplication(app);
        AppContext2.setContext(app);
        me.ele.foundation.Application.setApplicationContext(app);
        Field services = f_2.class.getDeclaredField("services");
        services.setAccessible(true);
        ((Map<Class<?>, Object>) services.get(f_2.e())).put(IHBVoiceNewSpi.class, new HBVoiceNewSpiImpl());
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        SoundManager.init(app);
        SoundManager.getInstance().setVoiceEnabled(true);
        SoundManager.getInstance().setTtsEnabled(true);
        SpeedInfoProvider.report(new SpeedInfo.Builder(app).setConfig("{}").setVersion("2.0")
                .setChannel("aijia").setAppVersion("1.26").setPlatform("25").build());

        new DynamicModuleInitializer().configure(app, ObleVelBuilder.create(app, "shop", "main"));

        BridgePlugin action = ObleVelInitializer.getApiCenter().getAction("voicePlayTts");
        assertNotNull(action);
        JSONObject params = new JSONObject();
        params.put("tag", "card_tip");
        params.put("text", "请尽快出餐");
        action.execute(null, params, new HashMap<>(), null);

        List<String> spoken = NativeNui.GetInstance().getSpokenTexts();
        assertEquals("请尽快出餐", spoken.get(spoken.size() - 1));
    }

    @Test
    public void recognizeWithoutKeywordsIsRefusedAfterOneWithKeywords() {
        final List<Object> errors = new ArrayList<>();
        BridgePlugin.ActionCallback callback = new BridgePlugin.ActionCallback() {
            @Override
            public void onSuccess(PageHost host, Object result, Map<String, Object> extra) {
            }

            @Override
            public void onError(PageHost host, Object error, Map<String, Object> extra) {
                errors.add(error);
            }
        };
        voice.action2.PlayTtsRecognizeAction action = new voice.action2.PlayTtsRecognizeAction();
        JSONObject first = new JSONObject();
        first.put("tag", "");
        first.put("text", "请确认出餐");
        JSONArray keyWords = new JSONArray();
        keyWords.add("确认");
        first.put("keyWords", keyWords);
        action.execute(null, first, new HashMap<>(), callback);

        JSONObject second = new JSONObject();
        second.put("tag", "meal_ready");
        second.put("text", "请确认出餐");
        action.execute(null, second, new HashMap<>(), callback);

        assertEquals(2, errors.size());
    }
}
