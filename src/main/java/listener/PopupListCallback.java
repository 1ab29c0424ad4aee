package listener;

import java.util.List;

import me.ele.hb.popmanager.BasePopup;

/**
 * Receives the popups read back from the cache.
 */
public interface PopupListCallback {

    void onLoaded(List<BasePopup> popups);
}
