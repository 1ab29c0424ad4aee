/*
 * Runs proxy auto-config work on a native processor whose handle comes from NetworkStackFactory
 * when the object is built. Script loading, proxy lookups and teardown pass that handle plus this
 * object to native. setNetwork also keeps a ConnectivityManager callback registered while a
 * network is set. It then reports the network's handle and link addresses to native, or 0 and an
 * empty list when there is none. applyLinkProperties reports in the same way for a given processor
 * and properties.
 */
package org.chromium.android_webview;

import android.annotation.TargetApi;
import android.net.ConnectivityManager;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkRequest;
import android.os.Build;

import com.uc.webview.J.N;

import org.chromium.base.ContextUtils;
import org.chromium.base.annotations.UsedByReflection;

import p.r.o.x.y.PrivacyApi;

@TargetApi(Build.VERSION_CODES.P)
@UsedByReflection
public class AwPacProcessor {
    /**
     * Taken once per instance, before any setter runs; every native call of this class passes this
     * handle.
     */
    private long nativeProcessor = NetworkStackFactory.instance().nativeHandle();
    Network network;
    private ConnectivityManager.NetworkCallback networkCallback;


    @UsedByReflection
    public Network getNetwork() {
        return this.network;
    }

    /**
     * Returns native's answer, passing this object along with the script text.
     */
    @UsedByReflection
    public boolean setProxyScript(String script) {
        long nativeProcessor = this.nativeProcessor;
        boolean result;
        try {
            result = N.MEjwJwuS(nativeProcessor, this, script);
        } catch (UnsatisfiedLinkError e) {
            result = N.MEjwJwuS(nativeProcessor, this, script);
        }
        return result;
    }

    @UsedByReflection
    public String makeProxyRequest(String url) {
        long nativeProcessor = this.nativeProcessor;
        String proxy;
        try {
            proxy = N.ME9i0MKK(nativeProcessor, this, url);
        } catch (UnsatisfiedLinkError e) {
            proxy = N.ME9i0MKK(nativeProcessor, this, url);
        }
        return proxy;
    }

    /**
     * The network callback is unregistered before native teardown, and the field is cleared so a
     * later setNetwork(null) does not unregister it twice.
     */
    @UsedByReflection
    public void destroy() {
        if (this.networkCallback != null) {
            ((ConnectivityManager) ContextUtils.getAppContext().getSystemService("connectivity")).unregisterNetworkCallback(this.networkCallback);
            this.networkCallback = null;
        }
        long nativeProcessor = this.nativeProcessor;
        try {
            N.M_7y1FCn(nativeProcessor, this);
        } catch (UnsatisfiedLinkError e) {
            N.M_7y1FCn(nativeProcessor, this);
        }
    }

    @UsedByReflection
    public void setNetwork(Network network) {
        this.network = network;
        if (network != null) {
            // Only one callback is registered per instance, however often a non-null network is
            // set; the request built with no capabilities is passed as is.
            if (this.networkCallback == null) {
                this.networkCallback = new PacNetworkCallback(this);
                ((ConnectivityManager) ContextUtils.getAppContext().getSystemService("connectivity")).registerNetworkCallback(new NetworkRequest.Builder().build(), this.networkCallback);
            }
        } else if (this.networkCallback != null) {
            ((ConnectivityManager) ContextUtils.getAppContext().getSystemService("connectivity")).unregisterNetworkCallback(this.networkCallback);
            this.networkCallback = null;
        }
        // Looked up even when network is null; the check below then takes the empty-report branch.
        LinkProperties linkProperties = ((ConnectivityManager) ContextUtils.getAppContext().getSystemService("connectivity")).getLinkProperties(network);
        if (network != null && linkProperties != null) {
            // Each link address is turned into a host string through PrivacyApi.getHostAddress, so
            // one entry per address, in the list's order.
            String[] hostAddresses = (String[]) linkProperties.getLinkAddresses().stream().map(LinkAddress::getAddress).map(PrivacyApi::getHostAddress).toArray(String[]::new);
            long networkHandle = network.getNetworkHandle();
            long nativeProcessor = this.nativeProcessor;
            try {
                N.MN$L7RbV(nativeProcessor, networkHandle, hostAddresses);
            } catch (UnsatisfiedLinkError e) {
                N.MN$L7RbV(nativeProcessor, networkHandle, hostAddresses);
            }
            return;
        }
        // No network or no properties means native receives handle 0 and an empty address array.
        String[] hostAddresses = new String[0];
        long nativeProcessor = this.nativeProcessor;
        try {
            N.MN$L7RbV(nativeProcessor, 0L, hostAddresses);
        } catch (UnsatisfiedLinkError e) {
            N.MN$L7RbV(nativeProcessor, 0L, hostAddresses);
        }
    }

    /**
     * Sends the same report as the tail of setNetwork, but for properties supplied by the caller
     * rather than fetched, and without touching the callback registration.
     */
    static void applyLinkProperties(AwPacProcessor view, Network network, LinkProperties linkProperties) {
        if (network != null && linkProperties != null) {
            String[] hostAddresses = (String[]) linkProperties.getLinkAddresses().stream().map(LinkAddress::getAddress).map(PrivacyApi::getHostAddress).toArray(String[]::new);
            long networkHandle = network.getNetworkHandle();
            long nativeProcessor = view.nativeProcessor;
            try {
                N.MN$L7RbV(nativeProcessor, networkHandle, hostAddresses);
            } catch (UnsatisfiedLinkError e) {
                N.MN$L7RbV(nativeProcessor, networkHandle, hostAddresses);
            }
            return;
        }
        String[] hostAddresses = new String[0];
        long nativeProcessor = view.nativeProcessor;
        try {
            N.MN$L7RbV(nativeProcessor, 0L, hostAddresses);
        } catch (UnsatisfiedLinkError e) {
            N.MN$L7RbV(nativeProcessor, 0L, hostAddresses);
        }
    }
}
