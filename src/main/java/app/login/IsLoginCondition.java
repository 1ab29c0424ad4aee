/*
 * Reports whether the current user is logged in, under the bridge name "isLogin". execute first
 * requires a registered PageController service, then reads the flag from the UserSession
 * singleton, returns it and passes it to the optional callback.
 */
package app.login;

import session.UserSession;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.Map;

import me.ele.android.oblevel.ObleVelInitializer;
import me.ele.android.oblevel.PageHost;

import app.page.state.PageController;

import bridge.BridgePlugin;

public class IsLoginCondition implements BridgePlugin<Boolean> {
    private transient static  ISurgeon $surgeonFlag;

    @Override
    public Boolean execute(PageHost pageHost, Object condition, Map<String, Object> params, final ActionCallback callback) {
        // When InstrumentAPI reports support for id "2", the whole call goes to $surgeonFlag with
        // this and every argument, its result is cast to Boolean, and the body below is skipped.
        if(InstrumentAPI.support($surgeonFlag, "2")) {
            return (Boolean)$surgeonFlag.surgeon$dispatch("2",new Object[]{this,pageHost,condition,params,callback});
        }
        PageController pageController = ObleVelInitializer.getService(PageController.class);
        // With no PageController, the session is never read: the callback, if present, gets error
        // code NOT_FOUND_ADAPTER and false is returned.
        if (pageController == null) {
            if (callback != null) {
                callback.onError(pageHost, "NOT_FOUND_ADAPTER", null);
            }
            return false;
        }

        boolean isLogin = UserSession.getInstance().isLoggedIn();
        if (callback != null) {
            callback.onSuccess(pageHost, isLogin, params);
        }
        return isLogin;
    }

    @Override
    public String getName() {
        if(InstrumentAPI.support($surgeonFlag, "1")) {
            return (String)$surgeonFlag.surgeon$dispatch("1",new Object[]{this});
        }
        return "isLogin";
    }
}
