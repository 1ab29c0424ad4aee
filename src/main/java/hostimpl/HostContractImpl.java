package hostimpl;

import javax.inject.Singleton;

import app.config4.AppContext2;
import lifecycle2.IApp;
import me.ele.omniknight.annotation.Implementation;

/**
 * The shop app as the host (bound in RouteTable): the "paotui" channel on Android, identified by
 * its package name. The local build carries no cloud secret.
 */
@Singleton
@Implementation
public class HostContractImpl implements IApp {

    @Override
    public String getAppId() {
        return AppContext2.getContext().getPackageName();
    }

    @Override
    public String getAppKey() {
        return AppContext2.getContext().getPackageName();
    }

    @Override
    public String getSecret() {
        return "";
    }

    @Override
    public String getRegion() {
        return "cn";
    }

    @Override
    public String getEndpoint() {
        return "paotui";
    }

    @Override
    public String getDeviceType() {
        return "android";
    }

    @Override
    public String getChannel() {
        return "paotui";
    }
}
