package lifecycle;

import android.os.Bundle;

import app.lifecycle2.BaseActivity2;

/**
 * A screen whose content is the layout it names; 0 leaves the content to the screen itself.
 */
public abstract class BaseActivity extends BaseActivity2 {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getLayoutId() != 0) {
            setContentView(getLayoutId());
        }
    }

    protected abstract int getLayoutId();
}
