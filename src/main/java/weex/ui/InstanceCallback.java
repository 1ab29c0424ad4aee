/*
 * Main-thread callback that receives the WeexInstanceImpl once it is attached.
 */
package weex.ui;

import androidx.annotation.MainThread;

import com.taobao.android.weex.WeexInstanceImpl;

public interface InstanceCallback {
    @MainThread
    void onInstanceAttached(WeexInstanceImpl instance);
}
