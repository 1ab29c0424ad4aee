/*
 * Builds the mist Config. setup assigns the inherited provider fields: client info; a router that
 * maps the "template", "image" and "file" resource types to their providers, wrapped in
 * RoutingResProvider; MD5 encryption; a monitor; and a logger. It returns this for chaining. Core
 * is reported as disabled, and debug mode follows AppInfo2.
 */
package me.ele.lpd.dynamiclib.config;

import android.app.Application;

import com.lorrezo.android.mist.api.Config;

import app.config4.AppInfo2;
import me.ele.android.oblevel.mist.RoutingResProvider;

public class DynamicConfig extends Config {


    /**
     * Each call builds fresh provider instances and replaces any set by an earlier call.
     */
    public DynamicConfig setup(Application application) {
        clientInfoProvider = new me.ele.lpd.dynamiclib.config.ClientInfoProvider(application);
        ResProviderRouter resProviderRouter = new ResProviderRouter();
        resProviderRouter.registerProvider("template", new TemplateResProvider(application));
        resProviderRouter.registerProvider("image", new ImageProvider(application));
        resProviderRouter.registerProvider("file", new DefaultFileProvider(application));
        resProvider = new RoutingResProvider(resProviderRouter);
        encryptProvider = new me.ele.lpd.dynamiclib.config.EncryptProvider();

        monitor = new MistMonitorReporter();
        logger = new MistSdkLogger();
        return this;
    }

    @Override
    public boolean isCoreEnable() {
        return false;
    }

    @Override
    public boolean isDebug() {
        return AppInfo2.isDebug();
    }
}
