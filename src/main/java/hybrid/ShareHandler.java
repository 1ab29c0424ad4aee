/*
 * A single callback that takes a ShareModel to share.
 */
package hybrid;

import me.ele.hb.jsbridge.model.ShareModel;

public interface ShareHandler {

    void share(ShareModel shareModel);
}
