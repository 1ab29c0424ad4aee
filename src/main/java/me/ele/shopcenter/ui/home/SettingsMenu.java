package me.ele.shopcenter.ui.home;

import java.util.ArrayList;
import java.util.List;

import me.ele.shopcenter.config.AppConfig;
import me.ele.shopcenter.ui.widget.MenuDialog;

/**
 * The debug settings menu: switching the API host back to the release server.
 */
final class SettingsMenu {
    private SettingsMenu() {
    }

    static List<MenuDialog.Item> create() {
        List<MenuDialog.Item> items = new ArrayList<>();
        items.add(new MenuDialog.Item("release", new Runnable() {
            @Override
            public void run() {
                DebugModeActivity.setHost(AppConfig.DEFAULT_HOST);
            }
        }));
        return items;
    }
}
