// Stand-in for the house-ad library's job service: each job polls tracked installs and sends the queued events.
package com.appbrain;

import android.app.job.JobParameters;
import android.app.job.JobService;

import ad.interstitial.InstallLog;
import ads.ui.DispatchTask;

public class AppBrainJobService extends JobService {
    @Override
    public boolean onStartJob(JobParameters params) {
        new DispatchTask(InstallLog.reporter, 3, (Runnable) () -> jobFinished(params, false)).run();
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return true;
    }
}
