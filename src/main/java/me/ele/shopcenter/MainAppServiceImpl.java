/*
 * Router-registered app service that builds an intent to bring back the current screen and
 * registers the shop push handler. Both getMainAppIntent and openMainApp depend on
 * TopActivityHolder: with no top activity, the intent falls back to the order service's default
 * intent and openMainApp does nothing.
 */
package me.ele.shopcenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.facade.annotation.Route;

import me.ele.shopcenter.base.context.TopActivityHolder;
import me.ele.shopcenter.base.push.PushOperateFactory;
import me.ele.shopcenter.base.router.MainAppService;
import me.ele.shopcenter.base.router.ModuleManager;
import me.ele.shopcenter.push.ShopPushOperate;

@Route(path = "/module_service_app/app")
public class MainAppServiceImpl implements MainAppService {

    @Override
    public Intent getMainAppIntent() {
        if (TopActivityHolder.getTopActivity() != null) {
            Activity topActivity = TopActivityHolder.getTopActivity();
            // The intent targets the top activity's own class, and FLAG_ACTIVITY_SINGLE_TOP makes
            // that activity receive it instead of stacking a second copy when it is already on
            // top.
            Intent intent = new Intent(topActivity, topActivity.getClass());
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            return intent;
        }
        return ModuleManager.getOrderService().getDefaultIntent();
    }

    @Override
    public void init(Context context) {
        PushOperateFactory.addPushMessageOperate(new ShopPushOperate());
    }

    @Override
    public void openMainApp() {
        // Does nothing without a top activity; otherwise the top activity starts the intent built
        // above, which re-targets its own class.
        if (TopActivityHolder.getTopActivity() != null) {
            TopActivityHolder.getTopActivity().startActivity(getMainAppIntent());
        }
    }
}
