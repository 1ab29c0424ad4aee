/*
 * Given a PushMessage2, returns a map from header names to their values.
 */
package net.fenroto;

import message.PushMessage2;

import java.util.Map;

public interface HeaderProvider {
    Map<String, String> buildHeaders(PushMessage2 message);
}
