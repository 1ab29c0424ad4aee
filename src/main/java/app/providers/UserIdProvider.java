package app.providers;

import app.expression.ValueProvider;
import me.ele.android.oblevel.ObleVelController;

/**
 * ${userId} in a scene's request: the signed-in user's id, from the pages' global data.
 */
public class UserIdProvider implements ValueProvider {

    @Override
    public String provideValue() {
        Object userId = ObleVelController.globalData.get("userId");
        return userId != null ? String.valueOf(userId) : null;
    }
}
