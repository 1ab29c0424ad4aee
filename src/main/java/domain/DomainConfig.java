package domain;

/**
 * The host the hybrid pages' relative links and cookies belong to.
 */
public class DomainConfig {

    private static volatile String authority;

    public static void setAuthority(String value) {
        authority = value;
    }

    public static String getAuthority() {
        return authority;
    }
}
