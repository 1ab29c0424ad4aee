// Stand-in for the PullToRefresh library's ILoadingLayout (com.handmark.pulltorefresh, not served).
package com.handmark.pulltorefresh.library;

import android.graphics.drawable.Drawable;

public interface ILoadingLayout {

    void setPullLabel(CharSequence pullLabel);

    void setRefreshingLabel(CharSequence refreshingLabel);

    void setReleaseLabel(CharSequence releaseLabel);

    void setLoadingDrawable(Drawable drawable);
}
