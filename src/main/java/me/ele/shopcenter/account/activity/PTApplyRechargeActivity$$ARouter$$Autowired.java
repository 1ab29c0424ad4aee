/*
 * Fills the target activity's rechargeFrom field from the "from" int extra of its launching
 * intent, keeping the field's current value when the extra is absent. It first looks up a
 * SerializationService through ARouter, unless the instrumentation hook supports dispatch "1", in
 * which case the hook gets the call and nothing else runs.
 */
package me.ele.shopcenter.account.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import com.alibaba.android.arouter.launcher.ARouter;

public class PTApplyRechargeActivity$$ARouter$$Autowired implements ISyringe {

    private static transient ISurgeon $surgeonFlag;

    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, target});
            return;
        }

        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        PTApplyRechargeActivity substitute = (PTApplyRechargeActivity) target;
        substitute.rechargeFrom = substitute.getIntent().getIntExtra("from", substitute.rechargeFrom);
    }
}
