package callback;

import com.taobao.update.datasource.local.UpdateInfo;

/**
 * The answer of an update check: the update found, or none.
 */
public interface UpdateCallback {

    void hasUpdate(UpdateInfo updateInfo);

    void noUpdate();
}
