/*
 * Handles the event stream of one video recording by updating the camera screen. When a Finalize
 * event arrives, it either registers the saved clip as the newest media item or hands it to
 * post-processing that writes a time-lapse or slow-motion copy. The per-second counter is driven
 * through CaptureControl.handler, and Finalize clears everything pending on that handler. Output
 * names are fileName plus ".mp4": normal clips are looked up under CaptureControl.outputDir, while
 * time-lapse and slow-motion sources and results sit in a folder inside the public DCIM directory.
 * Event types other than Status, Start and Finalize, such as pause or resume, change nothing.
 */
package app.camera;

import android.app.Activity;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import com.ioscamera.ioscam.selfiecamera.oscam.R;
import com.bradator.secure.ioscamera.ui.activities.MainActivity;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.camera.video.Recording;
import androidx.camera.video.VideoRecordEvent;
import androidx.core.util.Consumer;

import com.bumptech.glide.Glide;

import kotlin.text.StringsKt;

import state.AppState;

import viewbinding.CameraScreenBinding;

import java.io.File;
import java.util.ArrayList;

/**
 * Drives the recording UI from events: Status and Finalize toggle the shade and counter tint,
 * Start schedules a CountDown, and Finalize also saves or post-processes the file.
 */
public final class VideoRecordListener implements Consumer
{

    public final CameraScreenBinding viewBinding;

    public final Activity activity;

    /**
     * Checked before isSlowMo, so when both are set only the time-lapse copy is made.
     */
    public final boolean isTimelapse;

    /**
     * Base name without extension; ".mp4" is appended to locate the recorded clip.
     */
    public final String fileName;

    public final boolean isSlowMo;

    /**
     * Handed to each RecordingTimerRunnable so the counter can work with the live recording.
     */
    public final Recording recording;

    @Override
    public final void accept(Object event)
    {
        final CameraScreenBinding viewBinding = this.viewBinding;
        Activity cntxt = this.activity;
        boolean isTimelapse = this.isTimelapse;
        String fileName = this.fileName;
        boolean isSlowMo = this.isSlowMo;
        final Recording recording = this.recording;
        // Any event that isn't a VideoRecordEvent throws ClassCastException here.
        VideoRecordEvent recordEvent = (VideoRecordEvent) event;

        ca.e_2.e(viewBinding, "$viewBinding");
        ca.e_2.e(cntxt, "$cntxt");
        // Status events repeat throughout a recording, so these view changes are reapplied on
        // every one.
        if (recordEvent instanceof VideoRecordEvent.Status)
        {
            viewBinding.shadeView.setVisibility(View.GONE);
            viewBinding.separatorView.setVisibility(View.VISIBLE);
            viewBinding.countText.setBackgroundTintList(AppCompatResources.getColorStateList(cntxt,
                    R.color.red));
        }
        else if (recordEvent instanceof VideoRecordEvent.Start)
        {
            Handler handler = CaptureControl.handler;

            if (handler != null)
            {
                // A new counter runnable is built per Start event, carrying the mode flags so it
                // can count in the right manner.
                RecordingTimerRunnable countDown = new RecordingTimerRunnable(viewBinding, isSlowMo, recording, isTimelapse);
                // Each Start event posts its own CountDown one second later; with no handler the
                // tick is dropped.
                handler.postDelayed(countDown, 1000L);
            }
        }
        else
        {
            if (recordEvent instanceof VideoRecordEvent.Finalize)
            {
                Handler handler = CaptureControl.handler;

                if (handler != null)
                {
                    // A null token removes every pending callback and message on this handler,
                    // which stops the counter chain and anything else posted there.
                    handler.removeCallbacksAndMessages(null);
                }

                VideoRecordEvent.Finalize stateFinalized = (VideoRecordEvent.Finalize) recordEvent;
                // A nonzero error is treated as failure: the active recording is closed and cleared,
                // and the overlay and capture button are restored as after a success.
                if (stateFinalized.getError() != 0)
                {
                    Log.e("logkey", "reaced else");
                    Recording activeRecording = CaptureControl.activeRecording;

                    if (activeRecording != null)
                    {
                        activeRecording.close();
                    }

                    // Cleared even when there was nothing to close, so later code sees no active
                    // recording.
                    CaptureControl.activeRecording = null;
                    viewBinding.overlayPanel.setVisibility(View.GONE);
                    MainActivity.MainCompanion.getBinding().captureButton.setClickable(true);

                    StringBuilder errorMessage = new StringBuilder();
                    errorMessage.append("Video capture ends with error: ");
                    errorMessage.append(stateFinalized.getError());
                    Log.e("TAG", errorMessage.toString());

                }
                else
                {
                    StringBuilder successMessage = new StringBuilder();
                    successMessage.append("Video capture succeeded: ");
                    successMessage.append(stateFinalized.getOutputResults().getOutputUri());
                    Log.d("TAG", successMessage.toString());


                    viewBinding.overlayPanel.setVisibility(View.GONE);

                    MainActivity.MainCompanion.getBinding().captureButton.setClickable(true);

                    if (isTimelapse)
                    {
                        Log.e("logkey", "reaced fast");
                        File extDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
                        File folder = new File(extDir, "OS16Camera");

                        // For example fileName "VID_1" locates "VID_1.mp4" in the DCIM folder.
                        String videoName = fileName + ".mp4";
                        File videoFile = new File(folder, videoName);

                        // The saving dialog is shown before processing starts; nothing in this
                        // method dismisses it.
                        if (CaptureControl.savingDialog != null)
                        {
                            CaptureControl.savingDialog.show();
                        }

                        File extDir2 = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
                        File tempFile = new File(extDir2, "OS16Camera");

                        String name = videoFile.getName();
                        ca.e_2.d(name, "path.name");

                        String[] split = new String[]{"."};
                        // Keeps the text before the first dot: "VID_1.mp4" becomes
                        // "VID_1_time_lapse.mp4", while "a.b.mp4" becomes "a_time_lapse.mp4".
                        String tempName = StringsKt.split(name, split, false, 0).get(0);
                        tempName = tempName + "_time_lapse";
                        tempName = tempName + ".mp4";

                        File newFile = new File(tempFile, tempName);
                        // FFmpeg-style arguments: setpts=PTS/4 plays four times faster, so a
                        // 60-second clip becomes about 15 seconds, re-encoded as mpeg4 at 60 fps
                        // and 2097k bitrate.
                        String ffmpeg = "-i " + videoFile + " -filter_complex setpts=PTS/4[v] -map [v] -b:v 2097k -r 60 -vcodec mpeg4 " + newFile;

                        // The callback receives both the source and the result file, so any work
                        // on either happens after processing, not here.
                        a.a_2.a(ffmpeg, 0L, new TimelapseSaveCallback(videoFile, newFile, cntxt));
                    }
                    else if (isSlowMo)
                    {
                        Log.e("logkey", "reaced slow");

                        File extDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
                        File folder = new File(extDir, "OS16Camera");

                        String videoName = fileName + ".mp4";
                        File videoFile = new File(folder, videoName);

                        if (CaptureControl.savingDialog != null)
                        {
                            CaptureControl.savingDialog.show();
                        }

                        File extDir2 = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
                        File tempFile = new File(extDir2, "OS16Camera");


                        String name = videoFile.getName();
                        ca.e_2.d(name, "path.name");

                        String[] split = new String[]{"."};
                        // Same first-dot rule as the time-lapse path, giving names like
                        // "VID_1_slow_mo.mp4".
                        String tempName = StringsKt.split(name, split, false, 0)
                                .get(0);

                        tempName = tempName + "_slow_mo";
                        tempName = tempName + ".mp4";

                        File newFile = new File(tempFile, tempName);
                        String ffmpeg;
                        // setpts=6.0*PTS stretches timing six times, so a 10-second clip becomes
                        // about 60 seconds.
                        ffmpeg = "-i " + videoFile + " -vf setpts=6.0*PTS " + newFile;

                        // Unlike the time-lapse callback, this one also gets the view binding.
                        a.a_2.a(ffmpeg, 0L, new VideoSaveCallback(videoFile, viewBinding, newFile, cntxt));

                    }
                    else
                    {
                        File outputDir = CaptureControl.outputDir;
                        String videoName = fileName + ".mp4";
                        File videoFile = new File(outputDir, videoName);

                        ArrayList<File> mediaFiles = AppState.mediaFiles;
                        // Appended before loading, so the last element used for the thumbnail is
                        // always this clip.
                        mediaFiles.add(videoFile);
                        Glide.with(cntxt).load(mediaFiles.get(mediaFiles.size() - 1))
                                .into(MainActivity.MainCompanion.getBinding().thumbnailView);
                    }
                }

                // Runs after every Finalize event, success or failure, undoing the UI changes made
                // on Status.
                viewBinding.shadeView.setVisibility(View.VISIBLE);
                viewBinding.separatorView.setVisibility(View.GONE);
                viewBinding.countText.setBackgroundTintList(AppCompatResources.getColorStateList(cntxt,
                        R.color.black));
            }
        }

    }

    /**
     * The activity is kept only as an Activity, which the handler needs for colour lookups and
     * Glide.
     */
    public VideoRecordListener(CameraScreenBinding viewBinding, MainActivity activity, boolean isTimelapse, String fileName,
            boolean isSlowMo, Recording recording)
    {
        this.viewBinding = viewBinding;
        this.activity = activity;
        this.isTimelapse = isTimelapse;
        this.fileName = fileName;
        this.isSlowMo = isSlowMo;
        this.recording = recording;
    }
}
