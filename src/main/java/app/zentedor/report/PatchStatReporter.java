/*
 * Both callbacks take the same path. They resolve the zentedor pod name for AppHolder.sGroup, then
 * fetch the SLIDE updater and the ResultDO stored for that pod. If either is missing they return
 * silently. Otherwise they pass on the stat data, the first resource's digest, a code and the
 * error message.
 */
package app.zentedor.report;

import com.taobao.slide.model.ResultDO;

import patchstat.UpdateStatListener;

import update.PodNames;
import update.SlideUpdater;

import updatecore.AppHolder;
import updatecore.UpdateSource;

/**
 * Reports instant-patch download and use outcomes through the Slide stat API. The outcomes are
 * keyed by the result that the Slide updater holds for the zentedor pod.
 */
public class PatchStatReporter implements UpdateStatListener {
    @Override
    public void commitDownload(boolean isSuccess, String errorMsg) {
        String podName = PodNames.create(AppHolder.sGroup).getPodName("zentedor");
        UpdateSource updateSource = UpdateSource.SLIDE;
        SlideUpdater updater = (SlideUpdater) AppHolder.getInstance().getUpdater(updateSource);
        // A missing updater or pod entry means nothing was delivered through Slide, so there is
        // nothing to report.
        if (updater == null || updater.getmResultDos().get(podName) == null) {
            return;
        }
        ResultDO result = (ResultDO) updater.getmResultDos().get(podName);
        if (result == null) {
            return;
        }
        // The code is 0 on success and -1 on failure. resources.get(0) requires the result to hold
        // at least one resource.
        com.taobao.slide.api.a_2.k().h(result.statData, result.resources.get(0).digest, !isSuccess ? -1 : 0, errorMsg);
    }

    @Override
    public void commitUse(boolean isSuccess, String errorMsg) {
        String podName = PodNames.create(AppHolder.sGroup).getPodName("zentedor");
        UpdateSource updateSource = UpdateSource.SLIDE;
        SlideUpdater updater = (SlideUpdater) AppHolder.getInstance().getUpdater(updateSource);
        if (updater == null || updater.getmResultDos().get(podName) == null) {
            return;
        }
        ResultDO result = (ResultDO) updater.getmResultDos().get(podName);
        if (result == null) {
            return;
        }
        // Same arguments as commitDownload, sent to i instead of h.
        com.taobao.slide.api.a_2.k().i(result.statData, result.resources.get(0).digest, !isSuccess ? -1 : 0, errorMsg);
    }

}
