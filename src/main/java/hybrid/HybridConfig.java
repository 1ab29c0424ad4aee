/*
 * Settings for hybrid pages: enable and debug switches, URL and rule checks, and title, subtitle
 * and user-agent strings, each of which may be null.
 */
package hybrid;

import androidx.annotation.Nullable;

public interface HybridConfig {

    boolean isEnabled();

    boolean isAllowedUrl(String url);

    boolean matchesRule(String service, String httpMethod, String serviceMethod, String params);

    boolean isDebug();

    @Nullable
    String getTitle();

    @Nullable
    String getUserAgent();

    @Nullable
    String getSubtitle();
}
