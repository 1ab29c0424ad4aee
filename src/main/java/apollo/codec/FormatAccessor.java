/*
 * Declares the minimal format operations implemented by both PlatformMediaFormat and
 * ApolloMediaFormat.
 */
package apollo.codec;

import java.nio.ByteBuffer;

public interface FormatAccessor {
    String getMime();

    boolean containsKey(String key);

    void setByteBuffer(String key, ByteBuffer buffer);

    void setInteger(String key, int value);

    int getInteger(String key);
}
