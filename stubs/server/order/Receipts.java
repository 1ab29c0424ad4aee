// Part of the stand-in for the app's server: the receipts a shop printed, which its receipt photos read as.
package server.order;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;

/** A photo of a receipt reads as the receipt the account's shop printed last, once. */
public class Receipts {

    public static class Receipt {
        public String name;
        public String phone;
        public String extTel = "";
        public String address;
        public String detailAddress = "";
        public double longitude;
        public double latitude;
        public int cityId;
        public String cityName;
    }

    private final Map<Long, Deque<Receipt>> printed = new HashMap<>();
    private long nextOcrId = 1;

    public synchronized void print(long accountId, Receipt receipt) {
        printed.computeIfAbsent(accountId, k -> new ArrayDeque<>()).push(receipt);
    }

    /** The receipt the next photo shows, or null when the shop printed none. */
    synchronized Receipt read(long accountId) {
        Deque<Receipt> receipts = printed.get(accountId);
        return receipts == null ? null : receipts.poll();
    }

    synchronized String nextOcrId() {
        return "ocr" + nextOcrId++;
    }
}
