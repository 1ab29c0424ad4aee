/*
 * Singleton facade over Token for push support checks, token requests and initialization. init
 * builds an InitConfig from the application context and runs setup on the main thread, inline if
 * the caller is already there. getToken submits a BannerPresenter built from the Token instance
 * and the callback, and passes the same callback alongside it.
 */
package task;

import android.content.Context;

public class PushClient2 {
    public static final PushClient2 INSTANCE = new PushClient2();

    public static PushClient2 getInstance() {
        return INSTANCE;
    }

    public boolean isSupported(Context context) {
        return Token.INSTANCE.isSupported(context);
    }

    public void getToken(Callback2<String> callback) {
        Token token = Token.INSTANCE;
        token.submit(new BannerPresenter(token, callback, false), callback);
    }

    public void init(Context context, boolean isDebug) {
        Token t = Token.INSTANCE;
        InitConfig initConfig = new InitConfig();
        // The application context is stored instead of the caller's, so a short-lived Activity is
        // not kept alive by the config.
        initConfig.context = context.getApplicationContext();
        InitConfig.apply(initConfig, isDebug);
        ExecutorHolder.runOnMainThread(new OrderLogger(t, initConfig));
    }
}
