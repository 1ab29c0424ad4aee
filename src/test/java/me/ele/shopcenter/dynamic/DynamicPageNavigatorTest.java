package me.ele.shopcenter.dynamic;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import me.ele.android.oblevel.model.PageStateModel;
import me.ele.android.oblevel.model.SceneConfigModel;
import me.ele.android.oblevel.repository.impl.tasks.SceneConfigCheckTask;
import me.ele.shopcenter.account.activity.account.LoginFlow;

/** A card page that needs login loads for a user who is logged in. */
@RunWith(RobolectricTestRunner.class)
public class DynamicPageNavigatorTest {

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
    public void aLoggedInUserPassesTheSceneLoginCheck() throws Exception {
        flow.login("13912345678");
        SceneConfigModel config = new SceneConfigModel()
                .setLoginStrategy(new SceneConfigModel.LoginStrategy().setNeedLogin(true));
        PageStateModel state = PageStateModel.loading("hb-login-scene", Collections.emptyMap())
                .setSceneConfigModel(config);
        // Throws the login exception when the page engine takes the user for logged out.
        new SceneConfigCheckTask().accept(state);
    }
}
