package privacy;

import com.alibaba.wireless.aliprivacy.ApException;
import com.alibaba.wireless.aliprivacy.AuthStatus;
import com.alibaba.wireless.aliprivacy.AuthType;

import java.util.Locale;

/**
 * Kinds and states of permissions as the web and Weex bridges name them ("camera", "granted"...).
 */
public class AuthConverter {

    public static AuthType toAuthType(String type) throws ApException {
        if (type != null) {
            try {
                return AuthType.valueOf(type.trim().toUpperCase(Locale.US));
            } catch (IllegalArgumentException ignored) {
            }
        }
        throw new ApException("unsupported type: " + type);
    }

    public static String fromAuthStatus(AuthStatus status) {
        if (status == null) {
            return "unknown";
        }
        switch (status) {
            case GRANTED:
                return "granted";
            case DENIED:
                return "denied";
            case FIRST_TIME_OR_NEVER_AGAIN:
                return "notDetermined";
            default:
                return "unknown";
        }
    }
}
