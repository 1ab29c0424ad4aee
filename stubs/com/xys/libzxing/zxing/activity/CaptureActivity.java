// Stand-in for the libzxing QR scan screen (xys libzxing, not served): with no camera scanner it closes at once without a result.
package com.xys.libzxing.zxing.activity;

import android.app.Activity;
import android.os.Bundle;

public class CaptureActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
