package scene;

import me.ele.android.oblevel.PageHost;

/**
 * A screen that hosts a card page.
 */
public interface SceneHost {

    PageHost getObleVelContext();
}
