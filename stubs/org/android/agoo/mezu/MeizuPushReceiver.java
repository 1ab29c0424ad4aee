// Stand-in for the Meizu (Flyme) push SDK, a vendor service this device does not have: registering does nothing.
package org.android.agoo.mezu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** The Flyme push receiver of the Agoo SDK; no Flyme push arrives here. */
public class MeizuPushReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
