// Stand-in for Firebase Installations' InstallationTokenResult, part of the Remote Config
// replacement (Remote Config's backend is not reachable here): an auth token for a fetch.
package installations;

public final class AuthTokenResult {

    public final String token;

    public AuthTokenResult(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
