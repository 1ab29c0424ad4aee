// Stand-in for the Phenix image library's animated drawable under its shipped short name (Taobao image SDK, not served): a still frame; animation calls have nothing to run.
package com.taobao.phenix.animate;

import android.graphics.drawable.BitmapDrawable;

public class b_2 extends BitmapDrawable {

    /** Starts the animation. */
    public void x() {
    }

    /** Shows the first frame without animating. */
    public void y() {
    }

    /** Sets the decoding priority. */
    public void w(int priority) {
    }
}
