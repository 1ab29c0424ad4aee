/*
 * Contract for a component that supplies views, receives named messages with two longs and a
 * payload, and takes a MediaToken.
 */
package com.uc.media;

import android.os.Bundle;
import android.view.View;

public interface MediaControllerView {
    View asView();

    View createView(int i, Bundle bundle);

    View getSuperToolbar();

    void onMessage(String name, long arg1, long arg2, Object payload);

    void setMediaListener(MediaToken mediaToken);
}
