package listener;

import me.ele.hb.popmanager.BasePopup;

/**
 * Picks the queued popups to drop.
 */
public interface PopupFilter {

    boolean matches(BasePopup popup);
}
