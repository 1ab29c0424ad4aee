/*
 * Interface that returns a string-to-string configuration map for a given namespace.
 */
package contracts;

import java.util.Map;

public interface ConfigProvider {
    Map<String, String> getConfigs(String namespace);
}
