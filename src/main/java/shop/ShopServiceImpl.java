package shop;

import android.content.Intent;

import javax.inject.Singleton;

import app.config4.AppContext2;
import me.ele.omniknight.annotation.Implementation;
import me.ele.shopcenter.biz.HomeActivity;
import orderspi.OrderServiceSpi;

/**
 * The shop app's main screen for the order module (bound in RouteTable): the home screen.
 */
@Singleton
@Implementation
public class ShopServiceImpl implements OrderServiceSpi {

    @Override
    public Intent getMainActivityIntent() {
        Intent intent = new Intent(AppContext2.getContext(), HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
