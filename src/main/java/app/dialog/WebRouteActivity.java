package app.dialog;

import android.app.Activity;
import android.os.Bundle;

import app.hybird.router.HyBirdRouter;

/**
 * Target of the lpd://web route: hands the "url" parameter to the hybrid web container and
 * closes.
 */
public class WebRouteActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        HyBirdRouter.openUrl(this, getIntent().getStringExtra("url"));
        finish();
    }
}
