// Part of the stand-in for the app's server: the calls of one part of the app, registered by path or mtop API name.
package server;

public interface Module {

    void register(AppServer server);
}
