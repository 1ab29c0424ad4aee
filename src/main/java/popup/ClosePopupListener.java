package popup;

import app.callback2.BaseCallback;
import me.ele.android.oblevel.PageHost;
import me.ele.android.oblevel.model.ClosePopupModel;
import me.ele.android.oblevel.model.OpenPopupModel;

/**
 * Takes over opening and closing a page's popups (registered with the page engine), e.g. to queue
 * them with the app's other popups.
 */
public interface ClosePopupListener extends BaseCallback {

    void openPopup(PageHost host, OpenPopupModel popupModel);

    void closePopup(PageHost host, ClosePopupModel popupModel);
}
