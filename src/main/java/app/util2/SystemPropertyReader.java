/*
 * Reads an Android system property by name by reflecting on android.os.SystemProperties.get,
 * invoked through PrivacyApi.invoke; any exception leaves the empty string as the result.
 */
package app.util2;

import java.lang.reflect.Method;

import p.r.o.x.y.PrivacyApi;

public class SystemPropertyReader {
    public static String getSystemProperty(String name) {
        String value = "";
        try {
            Class cls = Class.forName("android.os.SystemProperties");
            Method method = cls.getMethod("get", new Class[]{String.class});
            value = (String) PrivacyApi.invoke(method, cls, name);
        } catch (Exception e) {
        }
        return value;
    }
}
