// Stand-in for the Honor push SDK, a vendor service this device does not have: registering does nothing.
package org.android.agoo.honor;

import android.content.Context;

public class HonorRegister {
    public static void register(Context context) {
    }
}
