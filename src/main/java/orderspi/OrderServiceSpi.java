package orderspi;

import android.content.Intent;

/**
 * The host app's part of the order module: the screen a logged-in user lands on.
 */
public interface OrderServiceSpi {

    Intent getMainActivityIntent();
}
