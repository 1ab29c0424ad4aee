/*
 * Hands the outcome of a call from one thread to another. Through CountDownLatch's guarantees,
 * fields written before signal() are visible to any thread that returns from latch.await().
 */
package me.ele.android.network.gateway;

import android.util.Pair;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.List;
import java.util.concurrent.CountDownLatch;

import me.ele.android.network.exception.NetworkException;

public class SyncWaiter {
    private static transient ISurgeon $surgeonFlag;
    public NetworkException exception;
    public volatile boolean finished;
    public CountDownLatch latch = new CountDownLatch(1);
    public volatile List<Pair<String, String>> headerFields;

    /**
     * The latch starts at one, so the first call releases the waiters; later calls find it at zero
     * and change nothing.
     */
    public void signal() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this});
            return;
        }
        latch.countDown();
    }
}
