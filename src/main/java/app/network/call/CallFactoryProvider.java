/*
 * Contract for obtaining a CallFactory, given the isMist flag.
 */
package app.network.call;

public interface CallFactoryProvider {
    CallFactory newCallFactory(boolean isMist);
}
