/*
 * Builds the root View for a given MUSDKInstance.
 */
package weex.ui;

import android.view.View;

import com.taobao.android.weex_framework.MUSDKInstance;

public interface MusViewFactory {
    View createView(MUSDKInstance instance);
}
