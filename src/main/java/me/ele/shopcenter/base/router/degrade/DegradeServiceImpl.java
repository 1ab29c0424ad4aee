/*
 * Registered at "/degrade/global" as ARouter's global DegradeService, which ARouter calls when a
 * navigation finds no matching route. Both methods only hand the call to $surgeonFlag when
 * InstrumentAPI.support accepts their key; otherwise they return without doing anything.
 */
package me.ele.shopcenter.base.router.degrade;

import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.service.DegradeService;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

@Route(path = "/degrade/global")
public class DegradeServiceImpl implements DegradeService {
    private static transient ISurgeon $surgeonFlag;

    @Override
    public void onLost(Context context, Postcard postcard) {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            $surgeonFlag.surgeon$dispatch("1", new Object[]{this, context, postcard});
            return;
        }
    }

    @Override
    public void init(Context context) {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            $surgeonFlag.surgeon$dispatch("2", new Object[]{this, context});
            return;
        }

    }
}
