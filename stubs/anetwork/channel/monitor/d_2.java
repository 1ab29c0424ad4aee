// Stand-in for the ANet network SDK: its network quality monitor; the stand-in measures nothing, so listeners are never called.
package anetwork.channel.monitor;

public final class d_2 {
    private static final d_2 INSTANCE = new d_2();

    private d_2() {
    }

    public static d_2 e() {
        return INSTANCE;
    }

    /** Listens to the quality of the whole network. */
    public void h(GlobalListener listener) {
    }

    /** Listens to the quality of one host. */
    public void g(String host, DomainListener listener) {
    }

    public interface GlobalListener {
        void onQuality(int level, double speed);
    }

    public interface DomainListener {
        void onQuality(String domain, int level, double speed, long slowRate);
    }
}
