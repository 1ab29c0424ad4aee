// Stand-in for the Taobao ACCS push channel SDK, which no registry serves: keeps the IM on its own long link (no ACCS connection).
package com.taobao.accs.base;

import com.taobao.aranger.exception.IPCException;

public interface AccsConnectStateListener {
    void onConnected(TaoBaseService.ConnectInfo connectInfo) throws IPCException;

    void onDisconnected(TaoBaseService.ConnectInfo connectInfo) throws IPCException;
}
