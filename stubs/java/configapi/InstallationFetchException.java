// Stand-in for Firebase Remote Config's exception for a missing installation id or token
// (Remote Config is not served here).
package configapi;

public final class InstallationFetchException extends FetchException {

    public InstallationFetchException(String message, Throwable cause) {
        super(message, cause);
    }
}
