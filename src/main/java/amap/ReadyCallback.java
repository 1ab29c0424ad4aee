/*
 * Callback interface with one no-argument method, onReady.
 */
package amap;

public interface ReadyCallback {
  void onReady();
}
