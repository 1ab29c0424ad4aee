// Stand-in for the vivo push SDK, a vendor service this device does not have: registering does nothing.
package com.vivo.push;

public interface IPushActionListener {
    void onStateChanged(int state);
}
