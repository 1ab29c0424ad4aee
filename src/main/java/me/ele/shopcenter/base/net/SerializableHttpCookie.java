/*
 * Makes an OkHttp Cookie serializable by writing its fields by hand. writeObject stores nine
 * values in a fixed order, and readObject reads them back in that same order and rebuilds a Cookie
 * with Cookie.Builder. Both Cookie fields are transient, so the object stream holds only these
 * values. getCookies returns the rebuilt cookie when there is one, and otherwise the cookie passed
 * to the constructor.
 */
package me.ele.shopcenter.base.net;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import okhttp3.Cookie;

public class SerializableHttpCookie implements Serializable {
    private transient Cookie clientCookies;
    private final transient Cookie cookies;

    public SerializableHttpCookie(Cookie cookies) {
        this.cookies = cookies;
    }

    public Cookie getCookies() {
        Cookie bestCookies = cookies;
        // After deserialization the constructor field is not restored, so the rebuilt
        // clientCookies is the only cookie this instance holds.
        if (clientCookies != null) {
            bestCookies = clientCookies;
        }
        return bestCookies;
    }

    /**
     * The read and write order must match exactly, including the trailing persistent flag that
     * readObject skips over.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        out.writeObject(cookies.name());
        out.writeObject(cookies.value());
        out.writeLong(cookies.expiresAt());
        out.writeObject(cookies.domain());
        out.writeObject(cookies.path());
        out.writeBoolean(cookies.secure());
        out.writeBoolean(cookies.httpOnly());
        out.writeBoolean(cookies.hostOnly());
        out.writeBoolean(cookies.persistent());
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        String name = (String) in.readObject();
        String value = (String) in.readObject();
        long expiresAt = in.readLong();
        String domain = (String) in.readObject();
        String path = (String) in.readObject();
        boolean secure = in.readBoolean();
        boolean httpOnly = in.readBoolean();
        boolean hostOnly = in.readBoolean();
        // 最后一个字段读取后不使用
        in.readBoolean();
        Cookie.Builder builder = new Cookie.Builder();
        builder = builder
                .name(name)
                .value(value)
                .expiresAt(expiresAt);
        // hostOnly picks hostOnlyDomain so the rebuilt cookie keeps matching only its exact host
        // rather than subdomains too.
        builder = hostOnly
                  ? builder.hostOnlyDomain(domain)
                  : builder.domain(domain);
        builder = builder.path(path);
        builder = secure ? builder.secure() : builder;
        builder = httpOnly ? builder.httpOnly() : builder;
        clientCookies = builder.build();
    }
}
