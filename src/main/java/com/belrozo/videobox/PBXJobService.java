package com.belrozo.videobox;

import android.app.job.JobParameters;
import android.app.job.JobService;

import com.belrozo.videobox.sip.server.CmmAvayaNosManager;

/**
 * Runs the PBX push calls queued while the main board was not up.
 */
public class PBXJobService extends JobService {
    @Override
    public boolean onStartJob(JobParameters params) {
        CmmAvayaNosManager.getInstance().processPendingCall();
        // Returning false tells the system the work finished inside this call, so jobFinished is
        // never needed.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // Returning false means a stopped job is not rescheduled.
        return false;
    }
}
