// Stand-in: the Android ffmpeg command runner (videoedit.CommandRunner, not served here) under the
// second name the recording listener calls.
package a;

import processing.ProcessingListener;
import videoedit.CommandRunner;

public final class a_2 {
    public static void a(String cmd, long durationMs, ProcessingListener callback) {
        CommandRunner.execute(cmd, durationMs, callback);
    }
}
