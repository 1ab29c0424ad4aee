/*
 * Holds OAuth-style client settings in one process-wide instance; the private constructor leaves
 * getInstance as the only way to obtain it.
 */
package app.config3;

import java.util.Set;

public class AppConfig {

    private Set<String> scopes;
    private String clientSecret;
    private String clientId;

    private AppConfig() {
    }

    public static AppConfig getInstance() {
        return InstanceHolder.INSTANCE;
    }



    public Set<String> getScopes() {
        return scopes;
    }


    public String getClientSecret() {
        return clientSecret;
    }

    public String getClientId() {
        return clientId;
    }

    /**
     * The instance is built when this nested class is first loaded, on the first getInstance call,
     * with JVM class initialization guarding it.
     */
    private static class InstanceHolder {
        private static final AppConfig INSTANCE = new AppConfig();
    }
}
