/*
 * A CountDownLatch that drain can release at once by counting down to zero.
 */
package app.concurrent;

import java.util.concurrent.CountDownLatch;

public class DrainableLatch extends CountDownLatch {

    public DrainableLatch(int count) {
        super(count);
    }

    public void drain() {
        while (getCount() > 0) {
            countDown();
        }
    }
}
