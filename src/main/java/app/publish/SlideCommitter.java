/*
 * Forwards the download and use results of the main update to the Slide statistics API. Both
 * methods resolve the "main" pod name for AppHolder.sGroup, fetch the SLIDE updater and look up
 * that pod's ResultDO. They pass its statData, the first resource digest, 0 for success or -1 for
 * failure, and the message. Nothing is reported when the updater or the result is absent.
 */
package app.publish;

import com.taobao.slide.model.ResultDO;
import com.taobao.update.apk.ApkUpdateContext;

import stats.UpdateStatListener;

import core.AppHolder;
import core.UpdateSource;

import update.PodNames;
import update.SlideUpdater;

public class SlideCommitter implements UpdateStatListener<ApkUpdateContext> {

    @Override
    public void commitDownload(boolean success, String msg) {
        var podName = PodNames.create(AppHolder.sGroup).getPodName("main");
        var updater = (SlideUpdater) AppHolder.getInstance().getUpdater(UpdateSource.SLIDE);
        if (updater != null && updater.getmResultDos().get(podName) != null) {
            ResultDO rdo = (ResultDO) updater.getmResultDos().get(podName);
            if (rdo != null) {
                // rdo.resources must hold at least one entry because get(0) is read.
                com.taobao.slide.api.a_2.k().h(rdo.statData, rdo.resources.get(0).digest, success ? 0 : -1, msg);
            }
        }
    }

    @Override
    public void commitUse(boolean success, String msg) {
        var podName = PodNames.create(AppHolder.sGroup).getPodName("main");
        var updater = (SlideUpdater) AppHolder.getInstance().getUpdater(UpdateSource.SLIDE);
        if (updater != null && updater.getmResultDos().get(podName) != null) {
            ResultDO rdo = (ResultDO) updater.getmResultDos().get(podName);
            if (rdo != null) {
                com.taobao.slide.api.a_2.k().i(rdo.statData, rdo.resources.get(0).digest, success ? 0 : -1, msg);
            }
        }
    }
}
