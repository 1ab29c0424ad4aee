/*
 * Schedules repeated starts of a Service for each pollingId and picks the mechanism by screen
 * state. While the screen is on, a Handler posts one delayed message per pollingId that starts the
 * service with extra from=handler. While it is off, PollingUtil sets a repeating AlarmManager
 * alarm instead. The singleton registers a screen broadcast receiver and an observer on
 * CommonMessageManager, and onEvent moves every job in pollingMap from one mechanism to the other
 * on SCREEN_ON and SCREEN_OFF messages.
 */
package com.baidu.waimai.logisticslib.polling;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;

import com.baidu.waimai.logisticslib.message.CommonMessage;
import com.baidu.waimai.logisticslib.message.CommonMessageManager;
import com.baidu.waimai.logisticslib.receiver.CommonScreenReceiver;
import com.baidu.waimai.logisticslib.utils.Util;

import java.util.HashMap;
import java.util.Map;

public class PollingHelper {
    private static PollingHelper instance;

    Application application;

    CommonScreenReceiver screenReceiver;

    private IntentFilter screenFilter;

    /**
     * 每个service的alarm job
     */
    Map<Integer, PollingModel> pollingMap = new HashMap<Integer, PollingModel>();

    /**
     * 定时的handler
     */
    private final Handler mAlarmHandler = new Handler(new Handler.Callback() {
        // The Handler takes the Looper of the thread that builds the instance, so the first
        // getInstance call must run on a thread with a Looper. msg.obj carries the PollingModel;
        // each message starts the service once and is not posted again here.
        public boolean handleMessage(Message msg) {
            try {
                PollingModel model = (PollingModel) msg.obj;
                Intent intent = new Intent(application, model.getCls());
                intent.setAction(model.getAction_name());
                intent.putExtra("from", "handler");
                application.startService(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }
    });

    private PollingHelper(Application application) {
        this.application = application;
        CommonMessageManager.getInstance().registerObserver(this);

        registerScreenChangeReceiver();
    }

    /**
     * Creates the instance lazily; later calls return it and ignore their application argument.
     */
    public static PollingHelper getInstance(Application application) {
        if (instance == null) {
            instance = new PollingHelper(application);
        }
        return instance;
    }


    private void registerScreenChangeReceiver() {
        screenFilter = new IntentFilter();
        screenFilter.addAction(Intent.ACTION_SCREEN_OFF);
        screenFilter.addAction(Intent.ACTION_SCREEN_ON);

        screenReceiver = new CommonScreenReceiver();
        registerReceiver(screenReceiver, screenFilter);
    }

    /**
     * 在外部请以下方式关闭alarm
     * Intent intent = new Intent(service, cls);//cls为拉取数据的service对象
     * intent.setAction(action_name);//和startPolling中一致
     * PendingIntent pendingIntent = PendingIntent.getService(service, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
     * service.getSystemService(ALARM_SERVICE)).cancel(pendingIntent);
     * <p/>
     * pollingId为业务Id以区分不同的polling闹钟
     */
    public void startPolling(int triggerMill, int delayMill, Class<?> cls, String action_name, int pollingId) {
        // Only the first model for a pollingId is stored. A later call with the same id schedules
        // now with its new values, but screen changes go on using the stored ones.
        PollingModel model = new PollingModel(action_name, cls, triggerMill, delayMill);
        if (!pollingMap.containsKey(pollingId)) {
            pollingMap.put(pollingId, model);
        }


        // delayMill is used as seconds in both paths, and triggerMill only as the first alarm
        // offset in milliseconds. Example: delayMill 30 gives a handler delay of 30000 ms, or an
        // alarm interval of 30000 ms after triggerMill.
        if (Util.isScreenOn(application)) {
            setPollingHandler(model, pollingId);
        } else {
            PollingUtil.startPollingService(application, triggerMill, delayMill, cls, action_name);
        }
    }

    /**
     * Cancels every handler message and every alarm, then detaches the receiver and observer.
     * pollingMap is not cleared; the next getInstance call creates a new instance.
     */
    public void stopPolling() {
        stopPollingHandler();

        if (pollingMap != null) {
            for (Integer pollId : pollingMap.keySet()) {
                PollingModel model = pollingMap.get(pollId);

                if (model != null) {
                    PollingUtil.stopPollingService(application, model.cls, model.action_name);
                }
            }
        }

        unregisterReceiver(screenReceiver);

        CommonMessageManager.getInstance().unRegisterObserver(this);

        // Cleared only while this is still the singleton, so stopping an older instance does not
        // drop a newer one.
        if (instance == this) {
            instance = null;
        }
    }

    public void setPollingHandler(PollingModel model, int pollingId) {
        // Removes any pending message with what equal to pollingId first, so each id has at most
        // one pending start.
        cancelPollingHandler(pollingId);

        Message m = new Message();
        m.obj = model;
        m.what = pollingId;
        // The product is computed in int, so delays above 2147483 seconds overflow before the
        // value is widened to long.
        mAlarmHandler.sendMessageDelayed(m, model.getDelayMillis() * 1000);
    }

    public void cancelPollingHandler(int pollingId) {
        mAlarmHandler.removeMessages(pollingId);
    }

    public void stopPollingHandler() {
        // Passing null removes every message and callback on this handler, for every pollingId.
        mAlarmHandler.removeCallbacksAndMessages(null);
    }

    public void onEvent(CommonMessage message) {
        if (message != null) {
            switch (message.getType()) {
                case SCREEN_ON:
                    // Each job's alarm is cancelled before its handler message is posted, so one
                    // id is not driven by both mechanisms.
                    for (Integer pollingId : pollingMap.keySet()) {
                        PollingModel model = pollingMap.get(pollingId);
                        if (model != null) {
                            PollingUtil.stopPollingService(application, pollingMap.get(pollingId).getCls(), pollingMap.get(pollingId).getAction_name());
                            setPollingHandler(model, pollingId);
                        }
                    }
                    break;

                case SCREEN_OFF:
                    if (pollingMap != null) {
                        // Handler messages for all ids are cancelled before any alarm is started.
                        for (Integer pollingId : pollingMap.keySet()) {
                            cancelPollingHandler(pollingId);
                        }

                        for (Integer pollingId : pollingMap.keySet()) {
                            PollingModel model = pollingMap.get(pollingId);
                            if (model != null) {
                                PollingUtil.startPollingService(application, model.getTriggerMillis(), model.delayMillis, pollingMap.get(pollingId).getCls(), pollingMap.get(pollingId).getAction_name());
                            }
                        }
                    }
                    break;
            }
        }
    }

    public void registerReceiver(final BroadcastReceiver receiver, final IntentFilter filter) {
        Util.runSafe(new Runnable() {
            @Override
            public void run() {
                application.registerReceiver(receiver, filter);
            }
        });
    }

    /**
     * Exceptions are swallowed, such as the IllegalArgumentException Android throws when the
     * receiver is not registered.
     */
    public void unregisterReceiver(final BroadcastReceiver receiver) {
        if (receiver != null) {
            try {
                application.unregisterReceiver(receiver);
            } catch (Exception e) {
            }
        }
    }

}
