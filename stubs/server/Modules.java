// Part of the stand-in for the app's server: the modules the server starts with. A part of the app adds its module here.
package server;

import server.account.AccountModule;
import server.account.ChainstoreVerifyModule;
import server.account.DeliveryServiceModule;
import server.account.MerchantVerifyModule;
import server.account.PartnerLoginModule;
import server.bd.BdBindModule;
import server.bd.BdListsModule;
import server.bd.BdModule;
import server.bd.BdVerifyModule;
import server.home.HomeModule;
import server.im.ImModule;
import server.order.CardPagesModule;
import server.order.OrderModule;
import server.pay.PayModule;
import server.web.WebModule;

final class Modules {

    private Modules() {
    }

    static Module[] all() {
        return new Module[]{
                new AccountModule(),
                new PartnerLoginModule(),
                new DeliveryServiceModule(),
                new MerchantVerifyModule(),
                new ChainstoreVerifyModule(),
                new BdModule(),
                new BdListsModule(),
                new BdBindModule(),
                new BdVerifyModule(),
                new HomeModule(),
                new ImModule(),
                new OrderModule(),
                new CardPagesModule(),
                new PayModule(),
                new WebModule(),
        };
    }
}
