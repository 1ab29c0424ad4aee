/*
 * Finds an IPv4 address for a host and pings it with the system ping command on a ThreadPools
 * checker thread, reporting one labelled result to a PingListener. The address comes from the
 * first connection strategy StrategyCenter holds for the host. When there is none, it comes from
 * DNS, taking the first IPv4 entry. The worker and cancel share the listener, the Process field
 * and the hasResult flag. claimResult lets whichever of them arrives first report, and the other
 * stays silent.
 */
package ping;

import android.os.SystemClock;

import anet.channel.strategy.IConnStrategy;
import anet.channel.strategy.StrategyCenter;
import anet.channel.strategy.utils.Utils;

import app.thread.ThreadPools;
import util.Logger2;

import java.net.InetAddress;
import java.util.List;
import java.util.concurrent.Future;

import p.r.o.x.y.PrivacyApi;

public class IpPingTask implements PingTask {

    private String host;

    private int count;

    private Process process;

    private PingListener listener;

    private Future task;

    /**
     * Set once by claimResult and never reset, so a second start on the same instance reports
     * nothing.
     */
    private boolean hasResult = false;

    public IpPingTask(String host, int count) {
        this.host = host;
        this.count = count;
    }

    /**
     * Parses the ping summary line; see PingUtils for which field it takes. Missing output gives
     * -1.
     */
    private int pingIp(String task) {
        return PingUtils.parseAvgRtt(runPing(task));
    }

    private String runPing(String ip) {
        stopProcess();
        try {
            process = PingUtils.exec(PingUtils.buildCommand(count, ip));
            return PingUtils.readOutput(process, ip);
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            stopProcess();
        }
        return null;
    }

    /**
     * Synchronized so that the worker thread and a cancel caller test and set the flag atomically;
     * only the first caller gets true.
     */
    private synchronized boolean claimResult() {
        if (hasResult) {
            return false;
        }
        hasResult = true;
        return true;
    }

    private void stopProcess() {
        if (process != null) {
            process.destroy();
            process = null;
        }
    }

    @Override
    public void start(PingListener listener) {
        this.task = ThreadPools.submitChecker(new Runnable() {
            @Override
            public void run() {
                long startTime = SystemClock.uptimeMillis();
                // Only the first strategy is used, and its source number is passed through to the
                // label unchanged.
                List<IConnStrategy> strategies = StrategyCenter.getInstance().getConnStrategyListByHost(host);
                if (strategies != null && strategies.size() > 0) {
                    IConnStrategy strategy = strategies.get(0);
                    int ipSource = strategy.getIpSource();
                    String ip = strategy.getIp();
                    Logger2.log("checkTask", "amdc start ping ip:" + ip + ",source:" + ipSource);
                    int rtt = pingIp(ip);
                    // Claimed before the callback so that the worker and cancel() report only one
                    // result between them.
                    if (claimResult() && listener != null) {
                        listener.onResult("amdc ip " + ip + " source " + ipSource, rtt);
                    }
                    Logger2.log("checkTask", host + " amdc ping rtt=" + rtt + ",time:" + (SystemClock.uptimeMillis() - startTime));
                } else {
                    try {
                        InetAddress[] addresses = InetAddress.getAllByName(host);
                        // An empty address array reports "local no ip" with -1, if nothing has
                        // reported yet.
                        if (addresses == null || addresses.length <= 0) {
                            if (claimResult()) {
                                listener.onResult("local no ip", -1);
                            }
                            return;
                        }
                        // Only the first IPv4 address is pinged, then the loop breaks. If every
                        // address is IPv6, the loop ends without reporting and only a later cancel
                        // produces a result.
                        for (int i = 0; i < addresses.length; i++) {
                            String ip = PrivacyApi.getHostAddress(addresses[i]);
                            // 跳过IPv6
                            if (!Utils.isIPV4Address(ip)) {
                                continue;
                            }
                            int rtt = pingIp(ip);
                            if (claimResult() && listener != null) {
                                listener.onResult("local ip " + ip, rtt);
                            }
                            break;
                        }
                    } catch (Throwable e) {
                        // A resolution failure is only printed; no result is reported from this
                        // branch.
                        e.printStackTrace();
                    }
                }
            }
        });
        // Kept for cancel, which reports to the same listener the worker was given.
        this.listener = listener;
    }

    @Override
    public void cancel() {
        if (task != null) {
            // Destroying the process ends its output, so a worker blocked in readOutput can
            // return.
            stopProcess();
            // If the worker has already claimed the result, claimResult returns false here and no
            // second report is made; otherwise "amdc no result" with -1 wins, and the worker's
            // later claim fails.
            if (claimResult() && listener != null) {
                listener.onResult("amdc no result", -1);
            }
            task.cancel(true);
        }
    }
}
