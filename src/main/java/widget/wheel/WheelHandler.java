/*
 * Turns message codes posted by the scroll tasks into wheel calls on this handler's thread. Code
 * 1000 triggers a redraw, 2000 calls r with FLING, 3000 calls n, and any other code is ignored.
 */
package widget.wheel;

import android.os.Handler;
import android.os.Message;

import com.contrarywind.view.WheelView;

public final class WheelHandler  extends Handler{
    private final WheelView wheelView;
    public WheelHandler(WheelView wheelView) {
        this.wheelView = wheelView;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1000:
                wheelView.invalidate();
                break;

            case 2000:
                wheelView.r(WheelView.ACTION.FLING);
                break;

            case 3000:
                wheelView.n();
                break;
        }
    }
}
