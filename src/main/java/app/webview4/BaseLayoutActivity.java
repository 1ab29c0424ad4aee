/*
 * Base web Activity whose subclasses only supply a layout id; onCreate finishes the parent's
 * setup, then inflates that layout into the parent's title root view.
 */
package app.webview4;

import android.os.Bundle;
import android.view.View;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import me.ele.shopcenter.web.zenlarex.PTWVBaseWebActivity;

/**
 * 继承自Activity， 用于加载不同的视图布局。
 */
public abstract class BaseLayoutActivity extends PTWVBaseWebActivity {
    /**
     * Checked first in each method: when InstrumentAPI.support accepts the method's key,
     * surgeon$dispatch runs instead of the body.
     */
    private static transient ISurgeon $surgeonFlag;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ISurgeon changeQuickRedirect = $surgeonFlag;
        if (InstrumentAPI.support(changeQuickRedirect, "1")) {
            changeQuickRedirect.surgeon$dispatch("1", new Object[]{this, savedInstanceState});
            return;
        }
        super.onCreate(savedInstanceState);
        // Runs only after super.onCreate has finished.
        inflateContent();
    }

    private View inflateContent() {
        ISurgeon changeQuickRedirect = $surgeonFlag;
        if (InstrumentAPI.support(changeQuickRedirect, "2")) {
            return (View) changeQuickRedirect.surgeon$dispatch("2", new Object[]{this});
        }
        // Because the root is not null, View.inflate attaches the new views to getTitleRootView().
        return View.inflate(this, getLayoutId(), getTitleRootView());
    }

    public abstract int getLayoutId();
}
