// Stand-in for Firebase Remote Config's FirebaseRemoteConfigClientException (Remote Config is not
// served here): a fetch that failed on this side.
package configapi;

public class FetchException extends Exception {

    public FetchException(String message, Throwable cause) {
        super(message, cause);
    }

    public FetchException(String message) {
        super(message);
    }
}
