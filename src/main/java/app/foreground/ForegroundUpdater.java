/*
 * When the app comes to the foreground, this starts an update through the AppHolder singleton, but
 * only if the settings' foregroundRequest flag is set.
 */
package app.foreground;

import config.ActivityStack;
import update.AppHolder;

import expression.ExpressionGroup;

/**
 *
 * 切到前台时，按前台请求标记触发更新
 */
public class ForegroundUpdater extends ExpressionGroup {

    private ActivityStack settings;

    public ForegroundUpdater(ActivityStack settings) {
        this.settings = settings;
    }

    @Override
    public void onForeground() {
        if (settings.foregroundRequest) {
            AppHolder.getInstance().startUpdate(true, true);
        }
    }
}
