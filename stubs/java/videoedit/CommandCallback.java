// Stand-in for the callback of the Android ffmpeg command runner the app calls (not served here).
package videoedit;

public interface CommandCallback {
    void onSuccess();

    void onFailure();

    /** The share of the command done, 0 to 1. */
    void onProgress(float progress);
}
