/*
 * Fills a PTWVBaseWebActivity's url field from the "url" string extra of its launching Intent, and
 * also fetches a SerializationService through ARouter first; this is the injector that ARouter's
 * inject call runs for that activity.
 */
package me.ele.shopcenter.web.zenlarex;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import com.alibaba.android.arouter.launcher.ARouter;

public class PTWVBaseWebActivity$$ARouter$$Autowired implements ISyringe {
  private static transient ISurgeon $surgeonFlag;
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    ISurgeon surgeon = $surgeonFlag;
    // When an ISurgeon hook is installed and supports "1", the whole call goes to it and no field
    // is filled.
    if (InstrumentAPI.support(surgeon, "1")) {
      surgeon.surgeon$dispatch("1",new Object[]{this,target});
      return;
    }
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PTWVBaseWebActivity substitute = (PTWVBaseWebActivity)target;
    substitute.url = substitute.getIntent().getStringExtra("url");
  }
}
