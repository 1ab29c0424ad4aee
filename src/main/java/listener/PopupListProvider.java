package listener;

import java.util.List;

import me.ele.hb.popmanager.BasePopup;

/**
 * The popups waiting in the queue.
 */
public interface PopupListProvider {

    List<BasePopup> providePopups();
}
