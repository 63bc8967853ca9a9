/*
 * Runs as a scheduled job. It checks geofences using a location provider, then asks the
 * Coordinator to fetch user server data, passing the geofence result along. All of this happens
 * synchronously inside onStartJob. Any exception is logged, and the job is then reported as having
 * no work still running.
 */
package com.minevel.aiqua.sdk;

import android.annotation.TargetApi;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.os.Build;

import com.minevel.aiqua.geofence.GeofenceChecker;
import com.minevel.aiqua.sdk.location.LocationProvider;
import com.minevel.common.MinevelLogger;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class JobSchedulerService extends JobService {

    public JobSchedulerService() {

    }

    @Override
    public boolean onStartJob(JobParameters params) {
        try {
            Utils.log(LogLevel.DEBUG, "JobSchedulerService", "starting intent for fetching campaigns");
            LocationProvider l = new LocationProvider(this);
            GeofenceChecker c = new GeofenceChecker(this, l);
            // check returns a boxed Boolean that is handed on unchanged, so a null result reaches
            // fetchUserServerData as null.
            Boolean geofenceResult = c.check();
            Coordinator
                    .getInstance(getApplication())
                    .fetchUserServerData(true, geofenceResult, null);
            jobFinished(params, true);
            return true;
        } catch (Exception e) {
            MinevelLogger.e("Exception in starting intent for fetching user server data and notification : " + e);
            return false;
        }
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // Returning false tells the scheduler not to reschedule a job it stops early.
        return false;
    }
}
