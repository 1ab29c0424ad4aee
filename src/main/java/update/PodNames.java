/*
 * Builds dotted pod names from a fixed prefix, a suffix and a pod name. The suffix is held by a
 * lazily created single instance.
 */
package update;

public class PodNames {
    private PodNames(String mSuffix) {
        suffix = mSuffix;
    }

    private String suffix;
    static private PodNames instance = null;

    static public PodNames create(String mSuffix) {
        // Only the first call's suffix is kept; later calls return that instance and ignore their
        // argument.
        if (instance == null)
            instance = new PodNames(mSuffix);
        return instance;
    }

    public String getPodName(String name) {
        return "com.alibaba.mtl.mudp." + suffix + "." + name;
    }

    /**
     * Four pod names: main, dynamic, zentedor and dexpatch.
     */
    public String[] getPodNames() {
        return new String[]{
                "com.alibaba.mtl.mudp." + suffix + ".main",
                "com.alibaba.mtl.mudp." + suffix + ".dynamic",
                "com.alibaba.mtl.mudp." + suffix + ".zentedor",
                "com.alibaba.mtl.mudp." + suffix + ".dexpatch"};
    }
}
