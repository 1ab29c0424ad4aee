/*
 * Receives a label for the address pinged and its round-trip time, which may be -1.
 */
package ping;

public interface PingListener {

    void onResult(String source, int rtt);
}
