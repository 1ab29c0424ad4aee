package net.eltaria;

import java.util.concurrent.CopyOnWriteArrayList;

import me.ele.android.network.entity.CallRecord;

/**
 * The calls in flight, each with the callback it reports to once one is attached.
 */
public final class CallRegistry {
    private static final CopyOnWriteArrayList<CallRecord> RECORDS = new CopyOnWriteArrayList<>();

    private CallRegistry() {
    }

    public static CopyOnWriteArrayList<CallRecord> getRecords() {
        return RECORDS;
    }

    public static void remove(CallRecord record) {
        RECORDS.remove(record);
    }
}
