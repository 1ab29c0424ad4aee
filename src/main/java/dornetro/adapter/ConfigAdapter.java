/*
 * Answers config lookups by delegating to ConfigReader. registerListener only logs the group and
 * keeps no listener, so change callbacks never fire.
 */
package dornetro.adapter;

import android.util.Log;

import config.ConfigReader;

import java.util.Map;

import provider.ConfigProvider;

public class ConfigAdapter implements ConfigProvider {

  @Override
  public String getConfig(String group, String name, String defaultValue) {
    return ConfigReader.getString(group, name, defaultValue);
  }

  @Override
  public Map<String, String> getConfigs(String group) {
    return ConfigReader.getAllConfigs(group);
  }

  @Override
  public void registerListener(String group, ConfigProvider.ConfigListener listener) {
    Log.d("[dornetro]ConfigAdapter", "registerListener: " + group);
  }
}
