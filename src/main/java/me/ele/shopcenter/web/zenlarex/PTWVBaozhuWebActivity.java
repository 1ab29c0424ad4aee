/*
 * Web activity that, on creation, sets the status bar color, calls v_2.g with the name
 * PTBaozhuBridge and PTBaozhuBridge.class only when v_2.d returns null for that name, and hides
 * the title bar.
 */
package me.ele.shopcenter.web.zenlarex;

import android.os.Bundle;
import android.taobao.windvane.jsbridge.v_2;

import app.resources.ColorIds;

import me.ele.shopcenter.web.zenlarex.jsbridge.baozhu.PTBaozhuBridge;

public class PTWVBaozhuWebActivity extends PTWVBaseWebActivity  {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarColor(ColorIds.black_33);
        if (v_2.d("PTBaozhuBridge") == null) {
            v_2.g("PTBaozhuBridge", PTBaozhuBridge.class);
        }
        setTitleBarVisible(false);
    }
}
