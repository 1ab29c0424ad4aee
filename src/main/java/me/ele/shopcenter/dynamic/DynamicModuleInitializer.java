package me.ele.shopcenter.dynamic;

import android.app.Application;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import javax.inject.Singleton;

import bootstrap.ModuleBootstrap;
import hborder.IHBOrderController;
import me.ele.android.oblevel.ObleVelBuilder;
import me.ele.android.oblevel.ObleVelInitializer;
import me.ele.lpd.dynamiclib.magex.adapter.SendPizzaAdapter;
import me.ele.omniknight.annotation.Implementation;
import voice.action.VoiceActionRegistry;

/**
 * Registered as the IHBOrderController implementation. It wires this module's adapters, page
 * delegate, navigator and item controller into ObleVel.
 */
@Singleton
@Implementation
public class DynamicModuleInitializer implements IHBOrderController {
    private static transient ISurgeon $surgeonFlag;

    @Override
    public void configure(Application application, ObleVelBuilder obleVelBuilder) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, application, obleVelBuilder});
            return;
        }
        // This adapter goes to the global API center, not to the builder passed in.
        ObleVelInitializer.getApiCenter().registerAdapter(new SendPizzaAdapter());
        obleVelBuilder.registerComponent(new DynamicPageDelegate());
        obleVelBuilder.registerComponent(new PTCommonUIAdapter());
        obleVelBuilder.registerComponent(new DynamicPageNavigator());
        // ObleVel creates item controllers from this class, and each one resolves its services in
        // its constructor.
        obleVelBuilder.setItemControllerClass(PTItemController.class);
        ModuleBootstrap.init();
        // The card pages' voice actions, once the API center stands.
        VoiceActionRegistry.registerAll();
    }
}
