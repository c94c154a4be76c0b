// Stand-in for a Firebase Remote Config lambda (merged by R8 under this name; Remote Config is not
// served here): records the time of a fetch that reached the backend, which the next fetch's
// minimum interval counts from, and hands on the fetch's task.
package app.camera.listeners;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.internal.a_2;

import java.util.Date;

public final class NativeAdLoadListener implements Continuation<a_2.a_3, Task<a_2.a_3>> {

    public final int kind;
    public final a_2 fetchHandler;
    public final Date fetchTime;

    public NativeAdLoadListener(int kind, a_2 fetchHandler, Date fetchTime) {
        this.kind = kind;
        this.fetchHandler = fetchHandler;
        this.fetchTime = fetchTime;
    }

    @Override
    public Task<a_2.a_3> then(Task<a_2.a_3> fetchTask) {
        if (fetchTask.isSuccessful() && fetchTask.getResult().a == 0) {
            fetchHandler.h.setLastFetchTime(fetchTime);
        }
        return fetchTask;
    }
}
