/*
 * Encodes plugins into a request payload and applies decoded responses back onto plugins looked up
 * by name.
 */
package protobuf;

import java.util.List;
import java.util.Map;

import app.sdk.core.SdkPlugin;

public interface DataProcessor {

  byte[] encode(List<SdkPlugin> plugins);

  void decode(byte[] data, Map<String, SdkPlugin> plugins);
}
