package me.ele.android.oblevel;

import java.util.Map;

import app.callback2.BaseCallback;

/**
 * The global properties card templates see (registered with the page engine).
 */
public interface PropertiesProvider extends BaseCallback {

    Map<String, Object> getProperties();
}
