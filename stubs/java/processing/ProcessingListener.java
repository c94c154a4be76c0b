// Stand-in: the Android ffmpeg command runner's callback (videoedit.CommandCallback, not served
// here) under the second name and method names the recording callbacks use.
package processing;

import videoedit.CommandCallback;

public interface ProcessingListener extends CommandCallback {
    void onSaved();

    void onFailed();

    default void onSuccess() {
        onSaved();
    }

    default void onFailure() {
        onFailed();
    }
}
