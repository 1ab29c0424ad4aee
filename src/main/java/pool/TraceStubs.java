/*
 * Tracing entry points whose bodies are empty, so every call does nothing.
 */
package pool;

public final class TraceStubs {

  public static void logWithValue(String event, Object extra) {}

  public static void logWithValues(String event, Object name, Object extra, Object extra3) {}

  public static void logSimple(String event) {}

  public static void noop() {}
}
