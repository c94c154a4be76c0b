// Stand-in for the Android ffmpeg command runner the app calls (its wrappers hold only Android .so
// files and are not served here): it hands each command to Debian's ffmpeg binary.
package videoedit;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class CommandRunner {
    /**
     * Runs {@code ffmpeg -y} and the command's arguments on a thread of its own; the callback runs
     * on the main looper. Every caller passes a duration of 0, so no progress is reported.
     */
    public static void execute(String cmd, long durationMs, CommandCallback callback) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> main.post(run(cmd) ? callback::onSuccess : callback::onFailure), "ffmpeg").start();
    }

    static boolean run(String cmd) {
        List<String> args = new ArrayList<>(Arrays.asList("ffmpeg", "-y"));
        args.addAll(Arrays.asList(cmd.trim().split("\\s+")));
        try {
            Process process = new ProcessBuilder(args).redirectOutput(ProcessBuilder.Redirect.DISCARD)
                    .redirectError(ProcessBuilder.Redirect.DISCARD).start();
            process.getOutputStream().close();
            return process.waitFor() == 0;
        } catch (IOException | InterruptedException e) {
            return false;
        }
    }
}
