/*
 * Tracker subclass whose report calls listener.onRegisterVivo with the context, then registers a
 * MessageBoxReceiver for the unread message box action. The log methods do nothing.
 */
package app.push.vendor;

import android.content.IntentFilter;

import c2.LocalBroadcastManager;
import com.taobao.accs.utl.ALog;
import hf0.RegisterCallback;
import app.strategy2.Tracker;
import rf0.MessageBoxReceiver;

public class VivoOperator extends Tracker {
    @Override
    public void report(RegisterCallback listener) {
        listener.onRegisterVivo(this.context);
        // This runs after the listener call, so a failure here cannot block registration. Each
        // report call adds a new receiver, and any Throwable is only logged.
        try {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("msg.action.ACTION_MPM_MESSAGE_BOX_UNREAD");
            LocalBroadcastManager.getInstance(this.context).registerReceiver(new MessageBoxReceiver(), intentFilter);
        } catch (Throwable th) {
            ALog.e("VivoOperator", "onRegister err", th, new Object[0]);
        }
    }

    @Override
    public void logEvent(String tag) {
    }

    @Override
    public void logWarning(String tag) {
    }
}
