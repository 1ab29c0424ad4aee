/*
 * Maps the network layer's current environment name to ENV on each call: PPE becomes PRE, DAILY
 * stays DAILY, and any other name becomes ONLINE, with the choice logged at error level.
 */
package me.ele.lpd.dynamiclib.magex.adapter;

import com.socks.library.KLog;

import me.ele.android.oblevel.adapter.IEnvAdapter;
import me.ele.lpdfoundation.network.NetworkManager;
import me.ele.lpdfoundation.network.TalarisEnv;

public class EnvironmentAdapter implements IEnvAdapter {

    @Override
    public ENV getCurrentEnv() {
        String currentEnvName = NetworkManager.getInstance().getCurrentEnvName();
        if (TalarisEnv.PPE.toString().equals(currentEnvName)) {
            KLog.e("EnvAdapter", "getCurrentEnv: PPE");
            return ENV.PRE;
        } else if (TalarisEnv.DAILY.toString().equals(currentEnvName)) {
            KLog.e("EnvAdapter", "getCurrentEnv: DAILY");
            return ENV.DAILY;
        } else {
            KLog.e("EnvAdapter", "getCurrentEnv: ONLINE");
            return ENV.ONLINE;
        }
    }
}
