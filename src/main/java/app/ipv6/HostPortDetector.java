/*
 * Resolves the host and port used as the IPv6 target. It starts from a built-in default host, then
 * applies the "utanalytics_tnet_host_port_ipv6" value from SettingsReader, then the same key from
 * SharedSettings. Each non-empty, well-formed value overwrites the previous one, so the shared
 * setting wins. When either source is non-empty the target counts as custom and is always
 * returned. Otherwise getHostPort returns null while NetworkState reports active.
 */
package app.ipv6;

import android.content.Context;
import android.text.TextUtils;

import app.util2.SettingsReader;
import app.util2.SharedSettings;

import app.network.ConnectionTarget;
import app.network.NetworkState;

import app.core.AppContextHolder;

public class HostPortDetector {

    /**
     * Single mutable target object. applyHostPort updates it in place, and getHostPort hands out
     * this same instance.
     */
    private ConnectionTarget hostPort = new ConnectionTarget();

    /**
     * Set for any non-empty configured value, even one that later fails to parse, in which case
     * the default host is kept but still returned as custom.
     */
    private boolean hasCustomHost = false;

    /**
     * Any exception, including NumberFormatException from a bad port, ends the constructor
     * silently. A malformed first value therefore stops the shared setting from being read.
     */
    public HostPortDetector() {
        hostPort.setHost("v6-stats.example");
        hostPort.setType(1);
        try {
            Context context = AppContextHolder.getInstance().getContext();
            String config = SettingsReader.read(context, "utanalytics_tnet_host_port_ipv6");
            if (!TextUtils.isEmpty(config)) {
                hasCustomHost = true;
            }
            applyHostPort(config);
            String hostPort = SharedSettings.getString(context, "utanalytics_tnet_host_port_ipv6");
            if (!TextUtils.isEmpty(hostPort)) {
                hasCustomHost = true;
            }
            applyHostPort(hostPort);
        } catch (Throwable e) {
            // ignore
        }

    }

    /**
     * Splits at the first colon, so "a.example:443" sets host "a.example" and port 443. A value
     * with no colon changes nothing. An empty host or a port of 0 or less is ignored. A
     * non-numeric port throws.
     */
    private synchronized void applyHostPort(String hostPort) {
        if (!TextUtils.isEmpty(hostPort)) {
            String trim = hostPort.trim();
            int ix = trim.indexOf(":");
            if (ix != -1) {
                String host = trim.substring(0, ix);
                int port = Integer.parseInt(trim.substring(ix + 1, trim.length()));
                if (!TextUtils.isEmpty(host) && port > 0) {
                    this.hostPort.setHost(host);
                    this.hostPort.setPort(port);
                }
            }
        }
    }

    public ConnectionTarget getHostPort() {
        if (hasCustomHost) {
            return hostPort;
        }
        NetworkState state = NetworkState.getInstance();
        if (state.isActive()) {
            return null;
        }
        return hostPort;
    }
}
