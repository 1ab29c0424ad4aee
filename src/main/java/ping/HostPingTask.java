/*
 * Pings one host with the system ping command on a thread from ThreadPools.submitChecker. It
 * reports the smallest reply time to a PingListener under the label "ping <host>". start submits
 * the job and keeps its Future. The worker runs runPing, which owns the single Process field, and
 * parseMinRtt turns the output into milliseconds or -1. cancel destroys that process and cancels
 * the Future but reports nothing itself.
 */
package ping;

import android.os.SystemClock;

import app.thread.ThreadPools;
import util.Logger2;

import java.util.concurrent.Future;

public class HostPingTask implements PingTask {

    private final String host;
    private final int count;
    private Process process = null;
    private Future task;

    public HostPingTask(String host, int count) {
        this.host = host;
        this.count = count;
    }

    /**
     * Replies of 13.5 and 20.1 ms give 14; empty or unparsable output gives -1.
     */
    private int pingHost() {
        return PingUtils.parseMinRtt(runPing());
    }

    /**
     * Any earlier process is destroyed first, so each task runs one at a time. The finally clears
     * the field once output is read or exec throws, and any throwable yields null.
     */
    private String runPing() {
        stopProcess();
        try {
            process = PingUtils.exec(PingUtils.buildCommand(count, host));
            return PingUtils.readOutput(process, host);
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            stopProcess();
        }
        return null;
    }

    private void stopProcess() {
        if (process != null) {
            process.destroy();
            process = null;
        }
    }

    @Override
    public void cancel() {
        // Before start the Future is null, so cancel does nothing.
        if (task != null) {
            stopProcess();
            task.cancel(true);
        }
    }

    @Override
    public void start(PingListener listener) {
        task = ThreadPools.submitChecker(new Runnable() {
            @Override
            public void run() {
                long startTime = SystemClock.uptimeMillis();
                Logger2.log("checkTask", host + " start ping");
                // Blocks this worker until the ping output ends.
                int rtt = pingHost();
                if (listener != null) {
                    listener.onResult("ping " + host, rtt);
                }
                Logger2.log("checkTask", host + " ping rtt=" + rtt + ",time:" + (SystemClock.uptimeMillis() - startTime));
            }
        });
    }
}
