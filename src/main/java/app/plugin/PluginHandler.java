/*
 * Declares what a plugin handler supplies: binding to a PageHost with a Message2, the actions and
 * permissions it lists, and intent handling.
 */
package app.plugin;

import android.content.Context;
import android.content.Intent;

import java.util.List;

import me.ele.android.oblevel.PageHost;

import app.event.Message2;

public interface PluginHandler {
    void bind(PageHost pageHost, Message2 message);

    List<String> getActions();

    List<String> getPermissions();

    void handleIntent(Context context, Intent intent);
}
