/*
 * Base for request classes. It builds GET or POST NetRequest builders from the host, protocol and
 * port in PassManager's configuration. Requests then run either asynchronously through a BaseTask,
 * whose result reaches the CallBack on the main thread, or synchronously through BaseTask.produce.
 */
package com.baidu.waimai.pass.http;

import android.content.Context;

import com.baidu.waimai.pass.PassManager;
import com.baidu.waimai.pass.model.NetRequest;

import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class BaseNetInterface {

    /**
     * One cached pool is shared by all tasks, so requests run in parallel instead of on
     * AsyncTask's serial default, and idle threads are reused.
     */
    static final Executor EXECUTOR = Executors.newCachedThreadPool();

    protected final Context mContext;

    public BaseNetInterface(Context mContext) {
        this.mContext = mContext;
    }

    // 创建GET请求
    protected NetRequest.Builder createGetBuilder(String uri) {
        // The configuration is read on every call, so a changed host, protocol or port applies to
        // builders made afterwards.
        return new NetRequest.Builder(PassManager.getInstance().getConfiguration().getHost(), uri)
                .protocol(PassManager.getInstance().getConfiguration().getProtocol(),
                          PassManager.getInstance().getConfiguration().getPort())
                          .method("GET");
    }

    // 创建POST请求
    protected NetRequest.Builder createPostBuilder(String uri) {
        return new NetRequest.Builder(PassManager.getInstance().getConfiguration().getHost(), uri)
                .protocol(PassManager.getInstance().getConfiguration().getProtocol(),
                          PassManager.getInstance().getConfiguration().getPort())
                          .method("POST");
    }

    // 异步执行
    public static void execute(NetRequest request, CallBack callback) {
        new BaseTask(request, callback).executeOnExecutor(EXECUTOR);
    }

    // 异步执行(附带请求属性, 使用配置的重试次数)
    public static void execute(NetRequest request, CallBack callback, Map<String, String> properties) {
        // Both execute overloads retry up to the configured limit; this one also hands the
        // properties map to every HTTP attempt.
        new BaseTask(request, callback, PassManager.getInstance().getConfiguration().getRetryLimit(), properties).executeOnExecutor(EXECUTOR);
    }

    /* 同步执行, 建议在子线程中执行
       将BaseTask的静态方法produce作为本类的静态方法, 方便调用*/
    static String syncExecute(NetRequest request) {
        // Blocks the calling thread until produce returns, using the configured retry limit and no
        // properties.
        return BaseTask.produce(request);
    }

}
