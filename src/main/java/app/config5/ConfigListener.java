/*
 * Receives config maps with a type code; getFlag selects which dispatches arrive.
 */
package app.config5;

import java.util.Map;

public interface ConfigListener {
    void onConfigChanged(int type, Map<String, String> config);
    int getFlag();
}
