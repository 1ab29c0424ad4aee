// Stand-in for the Taobao uikit image-save feature (a UI SDK, not served): only the activity-result
// hook that the app's ImageSaveFragment hands its results to. The feature's save flow is not in
// the tree, so no result has anything to finish here.
package com.taobao.uikit.feature.features;

import android.content.Intent;

public class ImageSaveFeature {
    public void D(int requestCode, int resultCode, Intent data) {
    }
}
