/*
 * Extends JobIntentService so that a SecurityException while dequeuing yields null, the same
 * result as an empty queue, and so that creation installs its own job engine.
 */
package androidx.core.app;

import com.minevel.aiqua.sdk.t;

public abstract class AiquaJobIntentService extends JobIntentService {
    String logTag = "AiquaJobIntentService";

    @Override
    JobIntentService.GenericWorkItem dequeueWork() {
        JobIntentService.GenericWorkItem dequeueWork = null;
        try {
            return super.dequeueWork();
        } catch (SecurityException e) {
            t.a(e, logTag, "dequeue work security exception");
            return dequeueWork;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned after super.onCreate(), so this engine overwrites any engine set there.
        mJobImpl = new AiquaJobServiceEngineImpl(this);
    }
}
