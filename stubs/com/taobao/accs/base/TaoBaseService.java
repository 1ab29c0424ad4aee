// Stand-in for the Taobao ACCS push channel SDK, which no registry serves: keeps the IM on its own long link (no ACCS connection).
package com.taobao.accs.base;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.io.Serializable;
import java.util.Map;

public abstract class TaoBaseService extends Service {

    public enum ExtHeaderType {
        TYPE_BUSINESS,
        TYPE_SID,
        TYPE_USERID,
        TYPE_COOKIE,
        TYPE_TAG
    }

    public static class ExtraInfo implements Serializable {
        public Map<ExtHeaderType, String> extHeader;
    }

    public static class ConnectInfo implements Serializable {
        public String host;
        public boolean isInapp;
        public boolean connected;
        public int errorCode;
        public String errordetail;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public abstract void onData(String userId, String serviceId, String dataId, byte[] data, ExtraInfo extraInfo);

    public abstract void onBind(String serviceId, int errorCode, ExtraInfo extraInfo);

    public abstract void onUnbind(String serviceId, int errorCode, ExtraInfo extraInfo);

    public abstract void onSendData(String serviceId, String dataId, int errorCode, ExtraInfo extraInfo);

    public abstract void onResponse(String serviceId, String dataId, int errorCode, byte[] response, ExtraInfo extraInfo);

    public abstract void onConnected(ConnectInfo connectInfo);

    public abstract void onDisconnected(ConnectInfo connectInfo);
}
