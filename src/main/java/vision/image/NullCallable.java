/*
 * Shared Callable, reached through INSTANCE, whose call returns null.
 */
package vision.image;

import java.util.concurrent.Callable;

public final class NullCallable implements Callable {
    public static final NullCallable INSTANCE = new NullCallable();

    private NullCallable() {
    }

    @Override
    public final Object call() {
        int state = ToastUtil.state;
        return null;
    }
}
