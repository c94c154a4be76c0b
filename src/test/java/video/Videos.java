/*
 * Runs ffmpeg and ffprobe as child processes, taken from the PATH. make writes a 1 s, 30 fps,
 * 320×240 test pattern, and seconds reads a file's container duration. run fails the test on any
 * non-zero exit, with the combined output as the message.
 */
package video;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.charset.StandardCharsets;

/** Debian's ffmpeg and ffprobe for the video tests: make a test video, measure one. */
public final class Videos {

    /** A 1 s test pattern video, as a camera would record it. */
    public static void make(File video) throws Exception {
        run("ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i", "testsrc=duration=1:size=320x240:rate=30",
                "-pix_fmt", "yuv420p", video.getPath());
    }

    public static double seconds(File video) throws Exception {
        // The option -of csv=p=0 prints the bare number, which trim and parseDouble then read.
        return Double.parseDouble(run("ffprobe", "-v", "error", "-show_entries", "format=duration", "-of", "csv=p=0",
                video.getPath()).trim());
    }

    private static String run(String... command) throws Exception {
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        // All output, stderr included, is read before waitFor, so the child cannot stall on a full
        // pipe.
        String out = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertEquals(out, 0, process.waitFor());
        return out;
    }
}
