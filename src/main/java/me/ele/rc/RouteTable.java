package me.ele.rc;

import account.service.AccountServiceImpl;

import action.ActionProvider;

import activitystate.ActivityStateCallbacksImpl;

import app.account.AccountService;
import app.services.LocationChooser;
import services.OrderService;
import service.SettingsService;
import orderspi.OrderServiceSpi;
import app.service.MainAppService;
import service.WebRouter;

import app.bridge.impl.ActionRegistry;
import app.bridge.impl.IptUserInfoApiImpl;
import app.bridge.impl.LifecycleForwarder;

import cache.CacheCleaner;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import config.ConfigService;

import app.config2.HBConfigServiceImpl;

import hborder.IHBOrderController;

import tracking.TrackService;

import app.lifecycle3.ForegroundStarter;

import lifecycle2.IApp;

import hostimpl.HostContractImpl;

import java.util.HashMap;
import java.util.Map;

import floatlayer.FloatOblevelController;

import app.oblevel.fragment.MistPageRouteHandler;

import app.locationpick.LocationPickerImpl;

import app.login.LoginService;

import app.route3.LpdWebRoute;

import infowindow.InfoWindowContract;

import me.ele.hb.hybird.ui.HBWebActivity;
import me.ele.hb.voice.HBVoiceConfigSpiImpl;
import me.ele.hb.voice.HBVoiceNewSpiImpl;
import me.ele.hb.weex.DorneTroActivity;
import me.ele.lpd.dynamiclib.magex.HBCommonMagexActivity;
import me.ele.lpd.dynamiclib.magex.HBPopupActivity;
import me.ele.lpdfoundation.ui.image.ImageSelectActivity;
import me.ele.shopcenter.account.activity.ConcealActivity;
import me.ele.shopcenter.account.activity.MerchantVerifyActivity;
import me.ele.shopcenter.account.activity.account.LogoutActivity;
import me.ele.shopcenter.account.activity.account.SafeSetActivity;
import me.ele.shopcenter.base.model.TestModel;
import me.ele.shopcenter.biz.page.BatchSendOrdersOblevelActivity;
import me.ele.shopcenter.biz.page.FNOrderOblevelActivity;
import me.ele.shopcenter.biz.page.FNSearchOrderOblevelActivity;
import me.ele.shopcenter.biz.page.MyOrderOblevelActivity;
import me.ele.shopcenter.biz.page.SearchOrderOblevelActivity;
import me.ele.shopcenter.biz.router.AgentRegisterRouter;
import me.ele.shopcenter.biz.router.ChainStoreRouter;
import me.ele.shopcenter.biz.router.ConfirmOrderRouter;
import me.ele.shopcenter.biz.router.HomeRouter;
import me.ele.shopcenter.biz.router.OrderDetailRouter;
import me.ele.shopcenter.biz.router.RechargeRouter;
import me.ele.shopcenter.biz.router.SessionRouter;
import me.ele.shopcenter.biz.router.SystemWebviewRouter;
import me.ele.shopcenter.biz.router.UserCenterRouter;
import me.ele.shopcenter.biz.router.WithdrawRouter;
import me.ele.shopcenter.dynamic.DynamicModuleInitializer;
import me.ele.shopcenter.sendorder.activity.SendOrderOcrActivity;
import me.ele.shopcenter.sendorder.JalvaVelServiceImpl;
import me.ele.shopcenter.sendorderservice.api.jalvavel.JalvaVelService;
import me.ele.shopcenter.settings.activity.SystemSetActivity;

import app.order2.OrderNavigatorImpl;

import app.bridge.LoginServiceImpl;
import app.bridge.SendOrderRouter;
import app.bridge.WeexMapInfoWindowImpl;

import route.listener.RouteOverlayListener;

import permission.PermissionProvider;

import shop.service.PermissionProviderImpl;

import lifecycle2.ActivityStateCallbacks;
import platform.PlatformContract;

import platformimpl.PlatformContractImpl;

import settings.nav.SettingsNavigator;

import shop.ShopServiceImpl;

import app.resources.SplashIntentProvider;

import themis.ThemisActivity;

import update.AppUpdateService;

import updateimpl.AppUpdateServiceImpl;
import updateimpl.EventServiceImpl;

import voicespi.IHBVoiceConfigSpi;
import voicespi.IHBVoiceNewSpi;

import me.ele.shopcenter.web.zenlarex.PTWVBaseWebActivity;
import app.dialog.WebRouteActivity;

import app.navigation.WebPageRouter;

public final class RouteTable {
    /**
     * Read by getRouteTable. When InstrumentAPI.support accepts this object for id "1", the lookup
     * result comes from surgeon$dispatch instead of ROUTE_TABLES.
     */
    private static transient ISurgeon $surgeonFlag;
    private static final Map LEGACY_ROUTES;
    /**
     * Raw map from table name (a String) to an inner HashMap. Raw types let one map hold tables
     * with String keys and a table with Class keys, which is why getRouteTable returns Map<Object,
     * Class>.
     */
    private static final Map ROUTE_TABLES;

    static {
        LEGACY_ROUTES = new HashMap();
        ROUTE_TABLES = new HashMap();
        //路由
        Map addOriginalRouter = new HashMap();
        // HashMap.get matches keys exactly, so case counts: "//MyCoupon" is found but "//mycoupon"
        // is not. A repeated key in these puts would silently replace the earlier class, because
        // put overwrites.
        addOriginalRouter.put("//MyCoupon", SessionRouter.class);
        addOriginalRouter.put("//accountSecurity", SafeSetActivity.class);
        addOriginalRouter.put("//batch_send_orders", BatchSendOrdersOblevelActivity.class);
        addOriginalRouter.put("//common_gallery", ImageSelectActivity.class);
        addOriginalRouter.put("//confirm_order", ConfirmOrderRouter.class);
        addOriginalRouter.put("//fn_order", FNOrderOblevelActivity.class);
        addOriginalRouter.put("//fn_search_order", FNSearchOrderOblevelActivity.class);
        addOriginalRouter.put("//hb_web", HBWebActivity.class);
        addOriginalRouter.put("//home_page", HomeRouter.class);
        addOriginalRouter.put("//oblevel", MistPageRouteHandler.class);
        addOriginalRouter.put("//login_merchant_store", AgentRegisterRouter.class);
        addOriginalRouter.put("//login_shipping_store", ChainStoreRouter.class);
        addOriginalRouter.put("//logout", LogoutActivity.class);
        addOriginalRouter.put("//magex", HBCommonMagexActivity.class);
        addOriginalRouter.put("//magex_popup", HBPopupActivity.class);
        addOriginalRouter.put("//merchantCa", MerchantVerifyActivity.class);
        addOriginalRouter.put("//my_order", MyOrderOblevelActivity.class);
        addOriginalRouter.put("//old_lpdweb", LpdWebRoute.class);
        addOriginalRouter.put("//oldwvweb", PTWVBaseWebActivity.class);
        addOriginalRouter.put("//order_detail", OrderDetailRouter.class);
        addOriginalRouter.put("//privacyCenter", ConcealActivity.class);
        addOriginalRouter.put("//recharge", RechargeRouter.class);
        addOriginalRouter.put("//search_order", SearchOrderOblevelActivity.class);
        addOriginalRouter.put("//send_order", SendOrderRouter.class);
        addOriginalRouter.put("//send_order_ocr", SendOrderOcrActivity.class);
        addOriginalRouter.put("//systemSetting", SystemSetActivity.class);
        addOriginalRouter.put("//system_web", SystemWebviewRouter.class);
        addOriginalRouter.put("//themis", ThemisActivity.class);
        addOriginalRouter.put("//user_center", UserCenterRouter.class);
        addOriginalRouter.put("//web", WebRouteActivity.class);
        addOriginalRouter.put("//weex", DorneTroActivity.class);
        addOriginalRouter.put("//withdraw", WithdrawRouter.class);
        ROUTE_TABLES.put("router", addOriginalRouter);

        //添加路由的模型
        Map routeModelMap = new HashMap();
        // The table holds one entry, so a lookup of "rewardinfo" gives TestModel.class and any
        // other key gives null.
        routeModelMap.put("rewardinfo", TestModel.class);
        ROUTE_TABLES.put("route_model", routeModelMap);

        //模块接口
        Map map = new HashMap();
        // Keys are Class objects, so a lookup must pass ConfigService.class itself; a String such
        // as the class name finds nothing. Values are classes, not instances. Creating an object
        // from them is left to whoever reads this table. The table holds 24 pairs.
        map.put(IApp.class, HostContractImpl.class);
        map.put(ConfigService.class, HBConfigServiceImpl.class);
        map.put(PlatformContract.class, PlatformContractImpl.class);
        map.put(ActivityStateCallbacks.class, ActivityStateCallbacksImpl.class);
        map.put(CacheCleaner.class, ForegroundStarter.class);
        map.put(IHBVoiceNewSpi.class, HBVoiceNewSpiImpl.class);
        map.put(IHBVoiceConfigSpi.class, HBVoiceConfigSpiImpl.class);
        map.put(InfoWindowContract.class, WeexMapInfoWindowImpl.class);
        map.put(FloatOblevelController.class, LifecycleForwarder.class);
        map.put(IHBOrderController.class, DynamicModuleInitializer.class);
        map.put(PermissionProvider.class, PermissionProviderImpl.class);
        map.put(AccountService.class, AccountServiceImpl.class);
        map.put(LocationChooser.class, LocationPickerImpl.class);
        map.put(MainAppService.class, SplashIntentProvider.class);
        map.put(OrderService.class, OrderNavigatorImpl.class);
        map.put(JalvaVelService.class, JalvaVelServiceImpl.class);
        map.put(OrderServiceSpi.class, ShopServiceImpl.class);
        map.put(SettingsService.class, SettingsNavigator.class);
        map.put(WebRouter.class, WebPageRouter.class);
        map.put(RouteOverlayListener.class, IptUserInfoApiImpl.class);
        map.put(ActionProvider.class, ActionRegistry.class);
        map.put(LoginService.class, LoginServiceImpl.class);
        map.put(TrackService.class, EventServiceImpl.class);
        map.put(AppUpdateService.class, AppUpdateServiceImpl.class);
        // Stored under "ok_implements"; callers must use this exact name to get the table back.
        ROUTE_TABLES.put("ok_implements", map);

        //原始页面跳转
        Map original = new HashMap();
        original.put("eleme-lpd://common_gallery", ImageSelectActivity.class);
        original.put("eleme-lpd://hb_web", HBWebActivity.class);
        original.put("eleme-lpd://old_lpdweb", LpdWebRoute.class);
        original.put("eleme-lpd://oldwvweb", PTWVBaseWebActivity.class);
        original.put("lpd://MyCoupon", SessionRouter.class);
        original.put("lpd://accountSecurity", SafeSetActivity.class);
        original.put("lpd://batch_send_orders", BatchSendOrdersOblevelActivity.class);
        original.put("lpd://confirm_order", ConfirmOrderRouter.class);
        original.put("lpd://fn_order", FNOrderOblevelActivity.class);
        original.put("lpd://fn_search_order", FNSearchOrderOblevelActivity.class);
        original.put("lpd://home_page", HomeRouter.class);
        original.put("lpd://oblevel", MistPageRouteHandler.class);
        original.put("lpd://login_merchant_store", AgentRegisterRouter.class);
        original.put("lpd://login_shipping_store", ChainStoreRouter.class);
        original.put("lpd://logout", LogoutActivity.class);
        original.put("lpd://magex", HBCommonMagexActivity.class);
        original.put("lpd://magex_popup", HBPopupActivity.class);
        original.put("lpd://merchantCa", MerchantVerifyActivity.class);
        original.put("lpd://my_order", MyOrderOblevelActivity.class);
        original.put("lpd://order_detail", OrderDetailRouter.class);
        original.put("lpd://privacyCenter", ConcealActivity.class);
        original.put("lpd://recharge", RechargeRouter.class);
        original.put("lpd://search_order", SearchOrderOblevelActivity.class);
        original.put("lpd://send_order", SendOrderRouter.class);
        original.put("lpd://send_order_ocr", SendOrderOcrActivity.class);
        original.put("lpd://systemSetting", SystemSetActivity.class);
        original.put("lpd://system_web", SystemWebviewRouter.class);
        original.put("lpd://themis", ThemisActivity.class);
        original.put("lpd://user_center", UserCenterRouter.class);
        original.put("lpd://web", WebRouteActivity.class);
        original.put("lpd://weex", DorneTroActivity.class);
        original.put("lpd://withdraw", WithdrawRouter.class);
        ROUTE_TABLES.put("routerOriginal", original);
    }

    /**
     * Returns the table stored under name, or null for an unknown name, because HashMap.get yields
     * null for a missing key. The map returned is the stored instance, so every caller shares it.
     * The method is static synchronized, so calls serialize on RouteTable.class.
     */
    public static synchronized Map<Object, Class> getRouteTable(String name) {
        // Copies the static flag into a local once, so the support check and the dispatch below
        // act on the same object.
        ISurgeon surgeon = $surgeonFlag;
        // When support accepts id "1", ROUTE_TABLES is not consulted at all. Whatever
        // surgeon$dispatch returns is cast to Map without a type check.
        if (InstrumentAPI.support(surgeon, "1")) {
            return (Map) surgeon.surgeon$dispatch("1", new Object[]{name});
        }
        // Example: getRouteTable("router").get("//home_page") gives HomeRouter.class.
        // getRouteTable("routes") gives null, and chaining .get on that throws
        // NullPointerException.
        return (Map) ROUTE_TABLES.get(name);
    }
}
