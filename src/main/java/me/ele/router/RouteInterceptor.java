/*
 * Defines the callbacks an interceptor receives: when it is attached, before routing to decide
 * interception, on errors, and to rewrite a request. It also provides a NO_OP instance whose
 * methods do nothing unless the dispatch hook supports their ids.
 */
package me.ele.router;

import android.content.Context;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

/**
 * 在路由时进行拦截处理，或者修改路由请求。
 */
public interface RouteInterceptor {

    /**
     * When the hook supports onAttach or onError it is called and its result ignored; otherwise
     * both methods return at once.
     */
    RouteInterceptor NO_OP = new RouteInterceptor() {
        // Surgeon 补丁分发
        private static transient ISurgeon $surgeonFlag;

        @Override
        public void onAttach(Context context) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "2")) {
                surgeon.surgeon$dispatch("2", new Object[]{this, context});
            }
        }

        @Override
        public boolean onIntercept(Context context, RouteRequest request) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                return (Boolean) surgeon.surgeon$dispatch("1", new Object[]{this, context, request});
            }
            // Without the dispatch hook, NO_OP never reports an interception.
            return false;
        }

        @Override
        public void onError(RouteRequest request, Throwable t) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "3")) {
                surgeon.surgeon$dispatch("3", new Object[]{this, request, t});
            }
        }

        @Override
        public RouteRequest onRewrite(RouteRequest request) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "4")) {
                return (RouteRequest) surgeon.surgeon$dispatch("4", new Object[]{this, request});
            }
            // NO_OP returns null rather than the request it was given.
            return null;
        }
    };

    /**
     * 绑定
     */
    void onAttach(Context context);

    /**
     * 拦截操作
     *
     * @param request 路由请求
     * @return true 为拦截, false 为未拦截
     */
    boolean onIntercept(Context context, RouteRequest request);

    /**
     * 路由请求错误时调用
     *
     * @param request 路由请求
     * @param t       异常
     */
    void onError(RouteRequest request, Throwable t);

    /**
     * 修改路由请求参数
     *
     * @param request 路由请求
     * @return 修改后的路由请求
     */
    RouteRequest onRewrite(RouteRequest request);

}
