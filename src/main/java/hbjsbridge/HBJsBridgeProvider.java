package hbjsbridge;

/**
 * Holds the app's implementation behind the HB JS bridges; bridges fetch it when they are made.
 */
public class HBJsBridgeProvider {

    private static final HBJsBridgeProvider INSTANCE = new HBJsBridgeProvider();

    private IHBJsBridge jsBridgeImp;

    public static HBJsBridgeProvider getInstance() {
        return INSTANCE;
    }

    public IHBJsBridge getJsBridgeImp() {
        return jsBridgeImp;
    }

    public void setJsBridgeImp(IHBJsBridge jsBridgeImp) {
        this.jsBridgeImp = jsBridgeImp;
    }
}
