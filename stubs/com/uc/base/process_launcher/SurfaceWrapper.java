// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package com.uc.base.process_launcher;

import android.os.Parcel;

public class SurfaceWrapper {
    public void writeToParcel(Parcel p0, int p1) {}

    public static class CREATOR {
        public static com.uc.base.process_launcher.SurfaceWrapper createFromParcel(Parcel p0) { return null; }
    }
}
