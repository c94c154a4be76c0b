// Stand-in for Firebase Remote Config's FirebaseRemoteConfigFetchThrottledException (Remote Config
// is not served here): a fetch asked for while the client is in backoff.
package configapi;

public final class FetchThrottledException extends FetchException {

    public FetchThrottledException(String message) {
        super(message);
    }
}
