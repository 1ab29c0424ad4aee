/*
 * On each remote config update, sets the production and testing upload URLs on the GandalfEnv
 * constants, keeping a URL unchanged when its key is absent.
 */
package me.ele.gandalf;

import me.ele.configmanager.ConfigManager;
import me.ele.configmanager.OnlineConfig;

class OnConfigChangeListener implements ConfigManager.OnChangedListener {
    @Override
    public void onChanged(OnlineConfig config) {
        GandalfEnv production = GandalfEnv.PRODUCTION;
        production.setUrl(config.getString("production_url", production.getUrl()));
        GandalfEnv testing = GandalfEnv.TESTING;
        testing.setUrl(config.getString("testing_url", testing.getUrl()));
    }
}
