/*
 * Fills the `url` field of an `InstaWebviewActivity` from the launching intent's `url` string
 * extra. `inject` casts its target, so the target must be that activity, and it looks up a
 * `SerializationService` first.
 */
package me.ele.shopcenter.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class InstaWebviewActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    InstaWebviewActivity substitute = (InstaWebviewActivity)target;
    substitute.url = substitute.getIntent().getStringExtra("url");
  }
}
