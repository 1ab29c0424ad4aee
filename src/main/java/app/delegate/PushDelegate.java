/*
 * Prepares push handling. It initializes the Baxia utility and the location helper with the
 * application, then attaches a listener to the push MessageManager. Each incoming message's text
 * is parsed as a BasePushMessageModel, and PushOperateFactory picks the operation that acts on it.
 */
package app.delegate;

import android.util.Log;

import com.socks.library.KLog;

import me.ele.mt.push.impl.MessageManager;
import me.ele.mt.push.interceptor.NewMessageListener;
import me.ele.mt.push.message.BaseMessage;
import me.ele.shopcenter.base.push.PushMessageOperate;
import me.ele.shopcenter.base.push.PushOperateFactory;
import me.ele.shopcenter.base.push.model.BasePushMessageModel;

import amap.AMapLocationHelper;
import app.http.BaxiaUtil;
import app.util10.JsonUtils2;
import app.launch2.DefaultLaunchTask;

public class PushDelegate extends DefaultLaunchTask {

    private PushDelegate() {
    }

    private static class SingletonHolder {
        static PushDelegate instance = new PushDelegate();
    }

    public static PushDelegate getInstance() {
        return PushDelegate.SingletonHolder.instance;
    }

    public void initPushSdk() {
        Log.d("PushUtil", "initBaxia");
        BaxiaUtil.init(application);
        AMapLocationHelper.getInstance().initialize(application);
        MessageManager.getInstance().getNewMessageListeners().add(new NewMessageListener() {
            @Override
            public void onNewMessage(BaseMessage msg) {
                String message = msg.getMessage();
                // Any Throwable from parsing or handling is caught and logged together with the
                // raw text, so one bad message does not break the listener for later ones.
                try {
                    KLog.i("app", "PushUtil", "msg==" + message);
                    BasePushMessageModel messageModel = JsonUtils2.fromJson(message, BasePushMessageModel.class);
                    PushMessageOperate operate = PushOperateFactory.createMessageOperate(messageModel);
                    // When the factory returns null, the message is ignored without any log.
                    if (operate != null) {
                        operate.operate(messageModel);
                    }
                } catch (Throwable e) {
                    KLog.i("app", "PushUtil", "msg==" + message + ";e" +e.getMessage());
                }

            }
        });
    }

}
