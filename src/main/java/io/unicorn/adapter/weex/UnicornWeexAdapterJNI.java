/*
 * Singleton Java bridge to native Unicorn engine queries for Weex pages. Each query first checks
 * through UnicornAdapterJNI that the native library is loaded, and returns -1 or null otherwise.
 * The render action pointer is fetched once by setWeexRenderActionPtr and cached, so
 * getWeexRenderActionPtr returns 0 until that setter has run after the library loaded.
 */
package io.unicorn.adapter.weex;

import io.unicorn.adapter.UnicornAdapterJNI;

import java.util.HashMap;

public class UnicornWeexAdapterJNI {

  private static final String TAG = "UnicornWeexAdapterJNI";

  public static final String UNICORN_WEEX_RENDER_ACTION_PTR = "unicorn_weex_render_action_ptr";

  /**
   * The holder class defers creation until the first call, and JVM class initialization guarantees
   * a single instance.
   */
  public static UnicornWeexAdapterJNI instance() {
    return InstanceHolder.instance;
  }

  private UnicornWeexAdapterJNI() {
    mUnicornWeexRenderActionPtr = 0;
  }

  /**
   * Fetches only while the cached value is 0 and the library is loaded; a call made before loading
   * leaves 0, so a later call can retry, but a nonzero pointer is never refreshed.
   */
  public void setWeexRenderActionPtr() {
    if (mUnicornWeexRenderActionPtr == 0 &&
        UnicornAdapterJNI.instance().libraryLoaded()) {
      mUnicornWeexRenderActionPtr = nativeUnicornWeexRenderActionPtr();
    }
  }

  public long getWeexRenderActionPtr() {
    return mUnicornWeexRenderActionPtr;
  }

  /**
   * The first-screen getters return -1 as a sentinel when the native library is not loaded.
   */
  public long getUnicornFirstScreenTimeStamp(String instance_id) {
    if (UnicornAdapterJNI.instance().libraryLoaded()) {
      return nativeGetUnicornFirstScreenTimeStamp(instance_id);
    }
    return -1;
  }

  public long getUnicornFirstScreenAreaCoverage(String instance_id) {
    if (UnicornAdapterJNI.instance().libraryLoaded()) {
      return nativeGetUnicornFirstScreenAreaCoverage(instance_id);
    }
    return -1;
  }

  public long getUnicornFirstScreenTimeInterval(String instance_id) {
    if (UnicornAdapterJNI.instance().libraryLoaded()) {
      return nativeGetUnicornFirstScreenTimeInterval(instance_id);
    }
    return -1;
  }

  public String getEngineTimeline(String instance_id) {
    if (UnicornAdapterJNI.instance().libraryLoaded()) {
      return nativeGetEngineTimeline(instance_id);
    }
    return null;
  }

  /**
   * Package-private, and null when the native library is not loaded.
   */
  HashMap<String, String> getFirstScreenInfo(String instance_id) {
    if (UnicornAdapterJNI.instance().libraryLoaded()) {
      return nativeGetUnicornFirstScreenInfo(instance_id);
    }
    return null;
  }

  private static final class InstanceHolder {
    private static final UnicornWeexAdapterJNI instance = new UnicornWeexAdapterJNI();
  }

  /**
   * Zero means the pointer has not been fetched yet.
   */
  private long mUnicornWeexRenderActionPtr;

  private static native long nativeUnicornWeexRenderActionPtr();

  private static native HashMap<String, String> nativeGetUnicornFirstScreenInfo(String instance_id);

  private static native long nativeGetUnicornFirstScreenTimeStamp(String instance_id);

  private static native long nativeGetUnicornFirstScreenAreaCoverage(String instance_id);

  private static native long nativeGetUnicornFirstScreenTimeInterval(String instance_id);

  private static native String nativeGetEngineTimeline(String instance_id);

}
