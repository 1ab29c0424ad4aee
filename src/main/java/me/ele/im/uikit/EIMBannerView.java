package me.ele.im.uikit;

import android.os.Bundle;
import android.view.ViewGroup;

public interface EIMBannerView {
    void onAttach(ViewGroup parent, Bundle data, EIMBannerListener listener);

    void onDetach(ViewGroup parent);
}
