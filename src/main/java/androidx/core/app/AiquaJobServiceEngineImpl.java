/*
 * Connects the platform JobServiceEngine to JobIntentService. onStartJob stores the job parameters
 * and starts the service's processor. dequeueWork pulls items from those parameters and wraps
 * them, and complete() reports each item as done. The parameters are shared state guarded by lock,
 * so once onStopJob clears them, dequeueing returns null and completion does nothing.
 */
package androidx.core.app;

import android.app.job.JobParameters;
import android.app.job.JobServiceEngine;
import android.app.job.JobWorkItem;
import android.content.Intent;
import android.os.IBinder;

import com.minevel.common.MinevelLogger;

public class AiquaJobServiceEngineImpl extends JobServiceEngine implements JobIntentService.CompatJobEngine {
    final JobIntentService service;
    final Object lock = new Object();
    /**
     * Null before onStartJob and after onStopJob; it is cleared under lock.
     */
    JobParameters params;

    final class JobWorkItemWrapper implements JobIntentService.GenericWorkItem {
        final JobWorkItem workItem;

        JobWorkItemWrapper(JobWorkItem jobWorkItem) {
            workItem = jobWorkItem;
        }
        public void complete() {
            synchronized (lock) {
                // Skips completion once the job has been stopped, because params is then null.
                if (params != null) {
                    try {
                        params.completeWork(workItem);
                    } catch(SecurityException exception) {
                        MinevelLogger.e(exception, "complete work security exception ");
                    } catch (IllegalArgumentException ex) {
                        MinevelLogger.e(ex, "dequeue work IllegalArgument exception");
                    }
                }
            }
        }
        public Intent getIntent() {
            return workItem.getIntent();
        }
    }

    AiquaJobServiceEngineImpl(JobIntentService jobIntentService) {
        super(jobIntentService);
        this.service = jobIntentService;
    }
    public IBinder compatGetBinder() {
        return getBinder();
    }
    public JobIntentService.GenericWorkItem dequeueWork() {
        JobWorkItem dequeueWork;
        synchronized (lock) {
            if (params == null) {
                return null;
            }
            JobWorkItem jobWorkItem = null;
            try {
                // A SecurityException here leaves dequeueWork null, so the caller sees an empty
                // queue.
                dequeueWork = params.dequeueWork();
            } catch(SecurityException exception) {
                MinevelLogger.e(exception, "dequeue work security exception");
                dequeueWork = jobWorkItem;
            }
        }
        if (dequeueWork != null) {
            // Lets the intent's extras be unpacked with the service's class loader; this runs
            // outside the lock.
            dequeueWork.getIntent().setExtrasClassLoader(service.getClassLoader());
            return new JobWorkItemWrapper(dequeueWork);
        }
        return null;
    }
    public boolean onStartJob(JobParameters jobParameters) {
        params = jobParameters;
        service.ensureProcessorRunningLocked(false);
        // Returning true tells the platform the job keeps running while queued work is processed.
        return true;
    }
    public boolean onStopJob(JobParameters jobParameters) {
        // The service stops its current work before params is cleared, and its answer is returned
        // to the platform as the reschedule request.
        boolean doStopCurrentWork = service.doStopCurrentWork();
        synchronized (lock) {
            params = null;
        }
        return doStopCurrentWork;
    }
}
