/*
 * Picks between two call factories: true gives the converter-equipped one, false the plain one;
 * both are built once per selector and then reused.
 */
package app.network2;

import app.network.call.CallFactory;
import app.network.call.CallFactoryProvider;

public class NetworkFactorySelector implements CallFactoryProvider {

    private final CallFactory defaultFactory = new DefaultNetworkFactory();
    private final CallFactory extendedFactory = new DefaultNetworkPlugins();

    @Override
    public CallFactory newCallFactory(boolean extended) {
        if (extended) {
            return extendedFactory;
        }
        return defaultFactory;
    }
}
