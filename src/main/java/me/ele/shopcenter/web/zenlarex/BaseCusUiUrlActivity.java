/*
 * Base for web containers that add their own layout: after the parent's onCreate has run, it
 * inflates the subclass's getLayoutId layout into the parent's content root.
 */
package me.ele.shopcenter.web.zenlarex;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

/**
 * 特殊的容器的基类
 */
public abstract class BaseCusUiUrlActivity extends PTWVBaseWebActivity {

    private View inflateView() {
        return View.inflate(this, getLayoutId(), (ViewGroup) getContentRoot());
    }

    public abstract int getLayoutId();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateView();
    }

}
