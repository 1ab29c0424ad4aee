package screencapture.listener;

import me.ele.screencapture.model.SCExtendBottomModel;
import me.ele.screencapture.model.SCExtendTopModel;

/**
 * Supplies the extra app and account details shown with a screenshot.
 */
public interface CaptureListener {

    SCExtendTopModel getTopModel();

    SCExtendBottomModel getBottomModel();
}
