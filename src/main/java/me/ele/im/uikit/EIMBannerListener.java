package me.ele.im.uikit;

import android.os.Bundle;

public interface EIMBannerListener {
    void onSlideUpdate(Bundle data);
}
