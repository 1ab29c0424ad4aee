// Part of the stand-in for the app's server: the modules the server starts with. A part of the app adds its module here.
package server;

import server.account.AccountModule;
import server.home.HomeModule;
import server.web.WebModule;

final class Modules {

    private Modules() {
    }

    static Module[] all() {
        return new Module[]{
                new AccountModule(),
                new HomeModule(),
                new WebModule(),
        };
    }
}
