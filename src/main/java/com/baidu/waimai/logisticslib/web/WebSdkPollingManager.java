/*
 * Runs repeating timers for the web bridge on one Handler. Each registered listener name gets a
 * model holding a unique message code, its period in seconds and a callback name. Each time that
 * code fires, the handler reposts it and sends the callback through WMBridgeManager. Listeners are
 * removed one at a time by name, or stopPollingHandler drops all pending messages.
 */
package com.baidu.waimai.logisticslib.web;

import android.os.Handler;
import android.os.Message;

import com.baidu.waimai.logisticslib.utils.PTLoggerUtil;
import com.baidu.waimai.logisticslib.web.model.WebSdkPollingModel;
import com.baidu.waimai.websdk.WMBridgeManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class WebSdkPollingManager {
    /**
     * 轮询管理类构造方法
     */
    public WebSdkPollingManager(WMBridgeManager wmBridgeManager) {
        this.wmBridgeManager = wmBridgeManager;
    }

    WMBridgeManager wmBridgeManager;

    /**
     * Next message code. It only grows, so a removed listener's code is never reused.
     */
    int index = 0;
    List<WebSdkPollingModel> pollingList = new ArrayList<>();

    /**
     *
     * @param listenerName //监听器名称
     * @param delayMillis  //定时器延迟时间，单位秒
     * @param callBackName //定时器回调
     */
    public void addPollingHandler(String listenerName, long delayMillis, String callBackName){

        if (pollingList!=null) {
            // A name already in the list is ignored and keeps its original period and callback.
            for (int i = 0; i < pollingList.size(); i++) {//去重
                if (listenerName.equals(pollingList.get(i).getListenerName())) {
                    return;
                }
            }
            WebSdkPollingModel webSdkPollingModel = new WebSdkPollingModel(index,
                    listenerName, callBackName, delayMillis);
            pollingList.add(webSdkPollingModel);
            // The period is in seconds, so a delay of 3 posts the first tick after 3000 ms.
            mHandler.sendEmptyMessageDelayed(index, delayMillis * 1000);
            index ++;
        }

    }

    public void removePollingHandler(String listenerName){

        if (pollingList!=null) {
            for (int i = 0; i < pollingList.size(); i++) {
                if (listenerName.equals(pollingList.get(i).getListenerName())) {
                    int index = pollingList.get(i).getIndex();
                    pollingList.remove(pollingList.get(i));
                    cancelPollingHandler(index);
                    return;
                }
            }
        }

    }
    void cancelPollingHandler(int index){

        mHandler.removeMessages(index);

    }

    public void stopPollingHandler(){

        // Only pending messages are dropped and pollingList keeps its entries, so a later
        // addPollingHandler with a name still in the list returns early.
        mHandler.removeCallbacksAndMessages(null);

    }

    /**
     * The Handler is created while the manager is constructed, so it binds to that thread's
     * Looper, which must exist. All ticks run on that thread.
     */
    private final Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            if (pollingList!=null && pollingList.size()>0) {

                for (int i = 0; i < pollingList.size(); i++) {
                    if (msg.what == pollingList.get(i).getIndex()) {
                        PTLoggerUtil.logI("polling", "" + msg);
                        // The tick is reposted before the callback is sent, so each tick is
                        // scheduled a full period after the previous one fired. Returning false
                        // also lets the Handler's own handleMessage run.
                        mHandler.sendEmptyMessageDelayed(msg.what, pollingList.get(i).getDelayMillis() * 1000L);
                        wmBridgeManager.sendMessage(pollingList.get(i).getCallBaskName(), 1, new JSONObject());
                    }
                }

            }
            return false;
        }

    });

}
