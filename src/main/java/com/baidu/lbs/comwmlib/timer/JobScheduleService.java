/*
 * Runs as a JobScheduler job: on start it asks the inner TimerScheduleClient instance, if one
 * exists, to run its schedule.
 */
package com.baidu.lbs.comwmlib.timer;

import android.app.job.JobParameters;
import android.app.job.JobService;

/**
 * Only Above Android L ,can it be take on use
 */
public class JobScheduleService extends JobService {

    @Override
    public boolean onStartJob(final JobParameters params) {
        TimerScheduleClient timerScheduleClient = TimerScheduleClient.getInstanceInner();
        if (timerScheduleClient != null) {
            timerScheduleClient.doSchedule();
        }
        // Returning false tells the system the work is already done, so jobFinished is never
        // needed.
        return false;
    }

    @Override
    public boolean onStopJob(final JobParameters params) {
        return false;
    }
}
