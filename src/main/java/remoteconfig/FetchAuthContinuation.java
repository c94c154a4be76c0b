/*
 * Runs once installationIdTask and authTokenTask have both completed, failing with an
 * InstallationFetchException if either did not succeed and otherwise calling repository.a with the
 * id, token and fetchTime. A result whose a is nonzero is returned as it is. With a equal to 0,
 * its b config, a ConfigContainer, runs through a CacheCallable on the cache client's executor, is
 * then set as that client's cachedTask by CacheStoreContinuation, and the chain ends with a
 * DispatchContinuation on repository.c.
 */
package remoteconfig;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Date;

import app.camera.runtime.DispatchContinuation;
import configapi.CacheCallable;
import configapi.FetchException;
import configapi.InstallationFetchException;
import installations.AuthTokenResult;

/**
 * Checks the installation id and auth token tasks (or errors thereof), and then runs the config
 * fetch, passing a fetched config through the cache client.
 */
public final class FetchAuthContinuation implements Continuation {

    public final com.google.firebase.remoteconfig.internal.a_2 configClient;
    public final Task installationIdTask;
    public final Task authTokenTask;
    /**
     * The same Date that FetchThrottleContinuation compared against the throttle window, passed
     * unchanged as the third argument of repository.a.
     */
    public final Date fetchTime;

    public FetchAuthContinuation(
            com.google.firebase.remoteconfig.internal.a_2 repository,
            Task installationIdTask,
            Task authTokenTask,
            Date fetchTime) {
        this.configClient = repository;
        this.installationIdTask = installationIdTask;
        this.authTokenTask = authTokenTask;
        this.fetchTime = fetchTime;
    }

    @Override
    public Task then(Task unusedThrottleTask) {
        com.google.firebase.remoteconfig.internal.a_2 repository = configClient;
        Task installationIdTask = this.installationIdTask;
        Task authTokenTask = this.authTokenTask;
        Date fetchTime = this.fetchTime;
        // The id is checked first, so when both tasks failed only the id error is reported;
        // FetchThrottleContinuation chains this after Tasks.whenAllComplete on both tasks, so
        // getResult below never meets an unfinished task.
        if (!installationIdTask.isSuccessful()) {
            return Tasks.forException(
                    new InstallationFetchException(
                            "Firebase Installations failed to get installation ID for fetch.",
                            installationIdTask.getException()));
        } else if (authTokenTask.isSuccessful()) {
            String installationId = (String) installationIdTask.getResult();
            String authToken = ((AuthTokenResult) authTokenTask.getResult()).getToken();
            try {
                com.google.firebase.remoteconfig.internal.a_2.a_3 fetchResponse =
                        repository.a(
                                installationId, authToken, fetchTime);
                if (fetchResponse.a != 0) {
                    return Tasks.forResult(fetchResponse);
                }
                // pass the fetched config through the cache client before handing on the response
                ConfigCacheClient cacheClient = repository.f;
                ConfigContainer fetchedConfigs = fetchResponse.b;
                // Each onSuccessTask step runs only if the one before succeeded, so a failed
                // CacheCallable skips CacheStoreContinuation and DispatchContinuation and fails
                // the returned task with its exception.
                return Tasks.call(cacheClient.executor, new CacheCallable(1, cacheClient, fetchedConfigs))
                        .onSuccessTask(cacheClient.executor, new CacheStoreContinuation(cacheClient, fetchedConfigs))
                        .onSuccessTask(repository.c, new DispatchContinuation(fetchResponse, 16));
            } catch (FetchException firebaseRemoteConfigClientException) {
                // Returned as a failed task rather than thrown out of then.
                return Tasks.forException(firebaseRemoteConfigClientException);
            }
        } else {
            return Tasks.forException(
                    new InstallationFetchException(
                            "Firebase Installations failed to get installation auth token for fetch.",
                            authTokenTask.getException()));
        }
    }
}
