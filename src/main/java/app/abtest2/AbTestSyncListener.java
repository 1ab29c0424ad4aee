/*
 * On a user-data event, re-syncs experiments through the experiment service, then also through the
 * push service when the configured method is Push; both calls pass true and "user".
 */
package app.abtest2;

import com.alibaba.ut.abtest.UTABMethod;

import app.abtest.ABContext;
import app.abtest.event.Event;
import app.abtest.event.EventListener;
import app.abtest.event.UserData;

public class AbTestSyncListener implements EventListener<UserData> {
    @Override
    public void onEvent(Event<UserData> event) {
        ABContext.getInstance().getExperimentService().syncExperiments(true, "user");
        if (ABContext.getInstance().getMethod() == UTABMethod.Push) {
            ABContext.getInstance().getPushService().syncExperiments(true, "user");
        }
    }
}
