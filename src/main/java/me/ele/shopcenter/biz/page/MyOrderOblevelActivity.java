/*
 * A routable page whose screen comes entirely from HBCommonMagexActivity; @Required names
 * scene_name and mist_page for the router, and onCreate logs once after delegating to the parent.
 */
package me.ele.shopcenter.biz.page;

import android.os.Bundle;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.socks.library.KLog;

import me.ele.lpd.dynamiclib.magex.HBCommonMagexActivity;
import me.ele.router.Required;
import me.ele.router.Route;

/**
 * 我的订单
 */
@Required({":s{scene_name}", ":b{mist_page}"})
@Route
public class MyOrderOblevelActivity extends HBCommonMagexActivity {
    private static transient ISurgeon $surgeonFlag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ISurgeon surgeon = $surgeonFlag;
        // Supported key "1" hands onCreate to the dispatcher with this activity and the saved
        // state, returning before super.onCreate and the log line.
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, savedInstanceState});
            return;
        }
        super.onCreate(savedInstanceState);
        KLog.i("MyOrderOblevelActivity", "onCreate");
    }
}
