/*
 * Bound service that exposes a BridgeContract binder: each of its eight string-based entry points
 * passes the incoming data, together with one shared handler, to the matching static method on
 * BridgeActivity. The handler is built once per stub with this service as its argument, so every
 * remote call through this binder reuses it. Clients get the same binder whatever intent they bind
 * with.
 */
package me.ele.shopcenter.base.process.bridge;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.annotation.Nullable;

import me.ele.shopcenter.base.BridgeContract;

public class BridgeService extends Service {

    // Binder that forwards each remote call to BridgeActivity
    private BridgeContract.Stub bridgeStub =
            new BridgeContract.Stub() {
        // Built from the outer service instance and kept for the life of the stub, so all eight
        // entry points share it.
        private BridgeHandlers.BridgeHandler handler = new BridgeHandlers.BridgeHandlerImpl(BridgeService.this);

        @Override
        public void handleAction(String data) throws RemoteException {
            BridgeActivity.handleAction(handler, data);
        }

        @Override
        public void handleEvent(String data) throws RemoteException {
            BridgeActivity.handleEvent(handler, data);
        }

        @Override
        public void handleRequest(String data) throws RemoteException {
            BridgeActivity.handleRequest(handler, data);
        }

        @Override
        public void handleQuery(String data) throws RemoteException {
            BridgeActivity.handleQuery(handler, data);
        }

        @Override
        public void handleCommand(String data) throws RemoteException {
            BridgeActivity.handleCommand(handler, data);
        }

        @Override
        public void handleMessage(String data) throws RemoteException {
            BridgeActivity.handleMessage(handler, data);
        }

        @Override
        public void handleCallback(String data) throws RemoteException {
            BridgeActivity.handleCallback(handler, data);
        }

        @Override
        public void handleRequestWithArgs(String data, String [] json) throws RemoteException {
            // The only entry point that carries extra arguments; the string array is passed
            // through exactly as received.
            BridgeActivity.handleRequestWithArgs(handler, data, json);
        }
    };

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return bridgeStub.asBinder();
    }
}
