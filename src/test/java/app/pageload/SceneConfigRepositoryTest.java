package app.pageload;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import me.ele.android.oblevel.model.PageStateModel;
import me.ele.android.oblevel.model.SceneConfigModel;
import me.ele.shopcenter.account.activity.account.LoginFlow;

/** A scene config the app does not hold yet is downloaded from the server the app is set to. */
@RunWith(RobolectricTestRunner.class)
public class SceneConfigRepositoryTest {

    private LoginFlow flow;

    @Before
    public void startServer() throws Exception {
        flow = new LoginFlow();
    }

    @After
    public void tearDown() throws Exception {
        flow.stop();
    }

    @Test
    public void aMissingSceneConfigComesFromTheServer() throws Exception {
        byte[] config = "{\"sceneName\":\"hb-remote-pt\",\"version\":0,\"request\":{\"main\":{\"type\":\"mtop\"}}}".getBytes(StandardCharsets.UTF_8);
        flow.server.route("hb-remote-pt", call -> config);
        // Downloads run off the main thread only (on it an empty config is answered at once).
        AtomicReference<Object> loaded = new AtomicReference<>();
        Thread loader = new Thread(() -> {
            try {
                loaded.set(SceneConfigRepository.getSceneConfig(false, "hb-remote-pt", Collections.emptyMap(), null, null));
            } catch (Throwable t) {
                loaded.set(t);
            }
        });
        loader.start();
        loader.join(10000);
        assertEquals("hb-remote-pt", ((SceneConfigModel) loaded.get()).sceneName);
    }

    @Test
    public void aSceneConfigWithoutAVersionStillLoads() throws Exception {
        byte[] config = "{\"sceneName\":\"hb-remote-plain\",\"request\":{\"main\":{\"type\":\"mtop\"}}}".getBytes(StandardCharsets.UTF_8);
        flow.server.route("hb-remote-plain", call -> config);
        AtomicReference<Object> loaded = new AtomicReference<>();
        Thread loader = new Thread(() -> {
            try {
                loaded.set(SceneConfigRepository.getSceneConfig(false, "hb-remote-plain", Collections.emptyMap(), null, null));
            } catch (Throwable t) {
                loaded.set(t);
            }
        });
        loader.start();
        loader.join(10000);
        assertEquals("hb-remote-plain", ((SceneConfigModel) loaded.get()).sceneName);
    }

    @Test
    public void aPageStateWithNoHostLoadsItsSceneConfig() throws Exception {
        byte[] config = "{\"sceneName\":\"hb-remote-state\",\"version\":0,\"request\":{\"main\":{\"type\":\"mtop\"}}}".getBytes(StandardCharsets.UTF_8);
        flow.server.route("hb-remote-state", call -> config);
        PageStateModel state = PageStateModel.loading("hb-remote-state", Collections.emptyMap());
        SceneConfigModel loaded = SceneConfigRepository.getInstance().execute(null, state).blockingGet();
        assertEquals("hb-remote-state", loaded.sceneName);
    }
}
