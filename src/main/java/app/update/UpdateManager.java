package app.update;

/**
 * Holds the update configuration and the patch callback; the app's own upgrade check
 * (AppUpgradeManager) does the checking, so with autoStart off nothing starts here.
 */
public class UpdateManager {
    private static final UpdateManager INSTANCE = new UpdateManager();

    private UpdateConfig config;
    private PatchCallBack patchCallBack;

    public static UpdateManager getInstance() {
        return INSTANCE;
    }

    /** Asked before a patch is applied: true lets it go on. */
    public interface PatchCallBack {
        boolean canApplyPatch();
    }

    public void registerPatchCallBack(PatchCallBack callBack) {
        this.patchCallBack = callBack;
    }

    public void init(UpdateConfig config, boolean fromLaunch) {
        this.config = config;
    }
}
