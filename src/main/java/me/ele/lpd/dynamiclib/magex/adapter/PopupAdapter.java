/*
 * Routes popup open and close requests from a page host into a queued popup wrapper when one can
 * be built. When no wrapper can be built, the popup opens directly through the host's current
 * child popup container. openPopup asks MagexPopupManager for a wrapper made from the style's
 * extraData and pushes it onto PopupManager; closePopup advances that same stored wrapper with
 * showNextWrap. Each method first checks InstrumentAPI.support with its own key and, if that is
 * true, hands the whole call to surgeon$dispatch instead.
 */
package me.ele.lpd.dynamiclib.magex.adapter;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.socks.library.KLog;

import me.ele.android.oblevel.PageHost;
import me.ele.android.oblevel.exception.ObleVelPopupException;
import me.ele.android.oblevel.model.ClosePopupModel;
import me.ele.android.oblevel.model.OpenPopupModel;
import me.ele.hb.popmanager.PopupManager;
import me.ele.lpd.dynamiclib.magex.popup.HBOblevelPopupWrap;
import me.ele.lpd.dynamiclib.magex.popup.MagexPopupManager;

import popup.ClosePopupListener;

public class PopupAdapter implements ClosePopupListener {
    private static transient ISurgeon $surgeonFlag;
    /**
     * Wrapper from the latest openPopup, or null when the style was missing or no wrapper was
     * created; each open overwrites it and closePopup reads it without clearing it.
     */
    private HBOblevelPopupWrap popupWrap;

    @Override // popup.ClosePopupListener
    public void openPopup(PageHost host, OpenPopupModel popupModel) {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "1")) {
            KLog.d("PopupAdapter", "openPopup.... start");
            if (popupModel != null) {
                try {
                    if (popupModel.style == null) {
                        this.popupWrap = null;
                    } else {
                        // The lambda lets the wrapper open the popup directly later; a null result
                        // takes the same direct path at once.
                        this.popupWrap = MagexPopupManager.getInstance().createPopup(popupModel.style.extraData, () -> openPopupFallback(host, popupModel));
                    }
                    if (this.popupWrap == null) {
                        openPopupFallback(host, popupModel);
                    } else {
                        PopupManager.getInstance().pushPopup(this.popupWrap);
                    }
                    KLog.d("PopupAdapter", "openPopup.... 是否加入队列:" + (this.popupWrap != null) + " popupInfo-> popupId:" + popupModel.popupId + " popupName:" + popupModel.popupName + " style:" + popupModel.style);
                } catch (Exception e) {
                    // Failures from building, queueing or the direct open are only logged, so the
                    // caller sees no error.
                    KLog.e("PopupAdapter", e);
                }
            }
        } else {
            surgeon.surgeon$dispatch("1", new Object[]{this, host, popupModel});
        }
    }

    private void openPopupFallback(PageHost host, OpenPopupModel popupModel) {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "3")) {
            try {
                // Only ObleVelPopupException is caught here; other exceptions reach the caller.
                host.getCurrentChild().getBridge().getPopupContainer().realOpenPopup(host, popupModel);
            } catch (ObleVelPopupException e) {
                e.printStackTrace();
            }
        } else {
            surgeon.surgeon$dispatch("3", new Object[]{this, host, popupModel});
        }
    }

    @Override // popup.ClosePopupListener
    public void closePopup(PageHost host, ClosePopupModel popupModel) {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "2")) {
            HBOblevelPopupWrap hBOblevelPopupWrap = this.popupWrap;
            if (hBOblevelPopupWrap != null) {
                hBOblevelPopupWrap.showNextWrap();
            }
        } else {
            surgeon.surgeon$dispatch("2", new Object[]{this, host, popupModel});
        }
    }
}
