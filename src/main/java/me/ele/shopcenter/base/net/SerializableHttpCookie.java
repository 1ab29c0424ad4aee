package me.ele.shopcenter.base.net;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import okhttp3.Cookie;

/**
 * Both fields are transient, so the cookie is carried only by writeObject and readObject.
 */
public class SerializableHttpCookie implements Serializable {
    private transient Cookie clientCookies;
    private final transient Cookie cookies;

    public SerializableHttpCookie(Cookie cookies) {
        this.cookies = cookies;
    }

    /**
     * Prefers the cookie rebuilt by deserialization and falls back to the one given to the
     * constructor.
     */
    public Cookie getCookies() {
        Cookie bestCookies = cookies;
        if (clientCookies != null) {
            bestCookies = clientCookies;
        }
        return bestCookies;
    }

    /**
     * Writes two strings, a long, two strings and four booleans. readObject must read them back in
     * exactly this order.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        out.writeObject(cookies.h());
        out.writeObject(cookies.t());
        out.writeLong(cookies.d());
        out.writeObject(cookies.b());
        out.writeObject(cookies.o());
        out.writeBoolean(cookies.r());
        out.writeBoolean(cookies.f());
        out.writeBoolean(cookies.e());
        out.writeBoolean(cookies.q());
    }

    /**
     * The rebuilt cookie goes into clientCookies because the final cookies field cannot be
     * reassigned here and stays null after deserialization.
     */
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
                .g(name)
                .j(value)
                .expiresAt(expiresAt);
        // The hostOnly flag decides which builder call receives the domain.
        builder = hostOnly
                  ? builder.e(domain)
                  : builder.b(domain);
        builder = builder.h(path);
        builder = secure ? builder.i() : builder;
        builder = httpOnly ? builder.f() : builder;
        clientCookies = builder.a();
    }
}
