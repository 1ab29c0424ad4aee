/*
 * Concrete factory that keeps the base adapter and header hooks unchanged.
 */
package app.network2;

public class DefaultNetworkFactory extends BaseNetworkFactory{
}
