package remoteconfig;

import android.text.format.DateUtils;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import app.camera.listeners.NativeAdLoadListener;
import configapi.FetchThrottledException;

/**
 * Checks whether a fetch is allowed right now (based on the minimum fetch
 * interval and the backoff window) and, if so, runs the installation-id +
 * auth-token + fetch pipeline.
 */
public final class FetchThrottleContinuation implements Continuation {

    public final com.google.firebase.remoteconfig.internal.a_2 configClient;
    public final long minIntervalSeconds;

    public FetchThrottleContinuation(com.google.firebase.remoteconfig.internal.a_2 repository, long minimumIntervalSeconds) {
        this.configClient = repository;
        this.minIntervalSeconds = minimumIntervalSeconds;
    }

    /**
     * Answers without fetching while the last fetch lies within the minimum interval, fails while
     * the client is in backoff, and otherwise starts a fetch.
     *
     * @param unusedGetTokenResultTask The preceding task; only whether it succeeded is checked.
     */
    @Override
    public Task then(Task unusedGetTokenResultTask) {
        // The current time is read once, so the interval check, the backoff check, the fetch and
        // the final continuation all use the same instant.
        Date now = new Date(configClient.d.currentTimeMillis());
        // When the preceding task failed, the interval check is skipped and only the backoff rule
        // applies.
        if (unusedGetTokenResultTask.isSuccessful()) {
            com.google.firebase.remoteconfig.internal.b_2 metadata = configClient.h;
            long minimumFetchIntervalInSeconds = minIntervalSeconds;
            Date lastSuccessfulFetchTime =
                    new Date(
                            metadata.a.getLong("last_fetch_time_in_millis", -1L));
            // A last fetch at 1000 ms with a 60 s interval skips fetching until 61000 ms. At
            // exactly 61000, before() is false, so the fetch goes ahead. No interval applies when
            // the stored time equals b_2.d.
            if (!lastSuccessfulFetchTime.equals(com.google.firebase.remoteconfig.internal.b_2.d)
                    && now.before(new Date(lastSuccessfulFetchTime.getTime()
                    + TimeUnit.SECONDS.toMillis(minimumFetchIntervalInSeconds)))) {
                // Ends in a completed task without requesting an installation id or a token.
                return Tasks.forResult(
                        new com.google.firebase.remoteconfig.internal.a_2.a_3(2, null, null));
            }
        }
        Date backoffEndTime = configClient.h.a().b;
        // A backoff end at or before now is cleared, so an expired window never throttles.
        if (!now.before(backoffEndTime)) {
            backoffEndTime = null;
        }
        Task fetchTask;
        // The message shows the remaining wait, e.g. 90000 ms left gives 90 s, formatted as
        // "01:30".
        if (backoffEndTime != null) {
            // client is still in backoff
            FetchThrottledException httpException =
                    new FetchThrottledException(
                            String.format(
                                    "Fetch is throttled. Please wait before calling fetch again: %s",
                                    DateUtils.formatElapsedTime(
                                            TimeUnit.MILLISECONDS.toSeconds(
                                                    backoffEndTime.getTime() - now.getTime()))));
            backoffEndTime.getTime();
            fetchTask = Tasks.forException(httpException);
        } else {
            com.google.firebase.remoteconfig.internal.a_2 repo = configClient;
            // Both requests start before either is awaited; whenAllComplete waits for both even if
            // one fails.
            Task installationIdsTask = repo.a.getId();
            Task authTokenTask = repo.a.a();
            fetchTask = Tasks.whenAllComplete(installationIdsTask, authTokenTask)
                    .continueWithTask(
                            repo.c, new FetchAuthContinuation(repo, installationIdsTask, authTokenTask, now));
        }
        // Throttled failures and real fetches both pass through this continuation with the same
        // timestamp.
        return fetchTask.continueWithTask(configClient.c, new NativeAdLoadListener(11, configClient, now));
    }
}
