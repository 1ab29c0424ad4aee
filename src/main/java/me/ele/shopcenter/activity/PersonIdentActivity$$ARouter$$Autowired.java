/*
 * Copies the "isrepeatCA" int extra from a PersonIdentActivity's launch intent into its
 * repeatCAFlag field, keeping the field's current value as the default when the extra is absent.
 */
package me.ele.shopcenter.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class PersonIdentActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PersonIdentActivity substitute = (PersonIdentActivity)target;
    substitute.repeatCAFlag = substitute.getIntent().getIntExtra("isrepeatCA", substitute.repeatCAFlag);
  }
}
