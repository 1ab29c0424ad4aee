/*
 * Implements d_2 by forwarding each of the seven methods it overrides, unchanged, to a wrapped
 * d_2. A subclass can override one of them, call super to keep the forward, and add its own
 * handling. A null delegate is allowed: each forward is skipped and the method does nothing.
 */
package dornetro.monitor;

import com.taobao.android.weex_framework.MUSDKInstance;
import com.taobao.android.weex_framework.d_2;
import com.taobao.android.weex_framework.j_2;

public class WeexRenderListenerDelegate implements d_2 {
    /**
     * Set once by the constructor and possibly null, which is why every method checks it before
     * forwarding.
     */
    private d_2 delegate;

    /**
     * 事件透传，允许再增加一层监控
     *
     * @param delegate 提供原始/不同类型的监听delegate，一般继承WeexRenderListenerDelegate
     */
    public WeexRenderListenerDelegate(d_2 delegate) {
        this.delegate = delegate;
    }

    @Override
    public void u(j_2 instance) {
        if (null != delegate) {
            delegate.u(instance);
        }
    }

    @Override
    public void f0(MUSDKInstance instance) {
        if (null != delegate) {
            delegate.f0(instance);
        }
    }

    @Override
    public void A(j_2 instance) {
        if (null != delegate) {
            delegate.A(instance);
        }
    }

    @Override
    public void n0(j_2 instance) {
        if (null != delegate) {
            delegate.n0(instance);
        }
    }

    @Override
    public void l(j_2 instance, int errCode, String errMsg, boolean isFromFallback) {
        if (null != delegate) {
            delegate.l(instance, errCode, errMsg, isFromFallback);
        }
    }

    @Override
    public void e(j_2 instance, int errCode, String errMsg) {
        if (null != delegate) {
            delegate.e(instance, errCode, errMsg);
        }
    }

    @Override
    public void q(j_2 instance, int errCode, String errMsg, boolean isFromFallback) {
        if (null != delegate) {
            delegate.q(instance, errCode, errMsg, isFromFallback);
        }
    }
}
