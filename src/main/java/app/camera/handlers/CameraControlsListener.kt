/*
 * Routes clicks from the camera screen's controls to one of nine actions, picked by the integer
 * given when the listener is built. The actions read and cycle settings in
 * DashboardActivity.sharedPeref, set shared values in AppState and change views on the static
 * MainActivity.binding. Several actions first check camera, storage and sometimes microphone
 * permission; without it they either request access in place or open PermissionActivity and finish
 * the current activity. Timed shots post a countdown task and a delayed shutter task on two
 * Handlers. The crop action pauses live recognition and shows a cut-out of the last bitmap.
 */
package app.camera.handlers

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Environment
import android.os.Handler
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import app.camera.CaptureControl
import app.camera.FeedbackClickListener
import app.camera.runtime.DelayedShutterTask
import app.camera.runtime.DelayedShutterTask5
import app.camera.runtime.DelayedShutterTask10
import com.ioscamera.ioscam.selfiecamera.oscam.R
import com.bradator.secure.ioscamera.ui.activities.DashboardActivity
import com.bradator.secure.ioscamera.ui.activities.MainActivity
import com.bradator.secure.ioscamera.ui.activities.PermissionActivity
import config.AppConfig
import ads.AdConfig.AdDisplayHelper
import state.AppState
import java.io.File

/**
 * Each instance serves one control; type is fixed at construction and alone selects the action, so
 * the clicked view passed to onClick is never read.
 */
class CameraControlsListener(
    private val activity: MainActivity,
    private val type: Int
) : View.OnClickListener {

    /**
     * Values 0 to 7 map to their own handlers; 8 and every other value fall through to the timed
     * capture.
     */
    override fun onClick(v: View?) {
        when (type) {
            0 -> handleFlashClick()

            // Types 1 to 3 differ only in the effect number written to AppState.effectMode and the
            // title shown; for example type 2 sets mode 2 and shows "Hue".
            1 -> handleEffectChange(11, "Dilation")

            2 -> handleEffectChange(2, "Hue")

            3 -> handleEffectChange(6, "Saturated Blend")

            4 -> handleVideoRecording()

            5 -> handleCaptureButtonClick()

            6 -> handleGalleryClick()

            7 -> handleCropClick()

            else -> handleTimerCapture()
        }
    }

    /**
     * Despite its name, this starts a recording-style capture with a progress animation, but only
     * on devices reporting more than 5 GiB of total memory.
     */
    private fun handleFlashClick() {
        // Check for low-end devices before starting
        val am = activity.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // The MemoryInfo object is owned by the activity and filled in place by getMemoryInfo, so
        // totalMem is read only after that call.
        val memInfo = activity.memoryInfo
        am.getMemoryInfo(memInfo)

        // Converts bytes to GiB; a device reporting 6 GiB gives 6.0 and proceeds, while one
        // reporting exactly 5 GiB is not above 5 and gets the error dialog.
        if (memInfo.totalMem.toDouble() / (1024 * 1024 * 1024) > 5)
        {
            // All three permissions are needed here, unlike the photo paths, which skip the
            // microphone.
            if (activity.hasCameraPermission() && activity.hasStoragePermission() && activity.hasMicPermission()) {
                CaptureControl.CaptureActions.toggleRecording(
                    activity,
                    MainActivity.binding,
                    false,
                    true
                )
                // The stored duration is in milliseconds and defaults to 6000 when never set; 0
                // means the duration is off.
                val flashDuration = DashboardActivity.sharedPeref.getInt("slowmo_time", 6000)

                if (flashDuration != 0) {
                    // Calculate speed for animation
                    val speed = if (flashDuration == 9000) 1.6f
                    else if (flashDuration == 12000) 1.25f
                    else 2.5f

                    MainActivity.binding.loadingAnimation.apply {
                        this.speed = speed
                        playAnimation()
                    }
                    // While the animation runs, the overlay is shown and the action panel stops
                    // taking clicks; the zero branch puts both back and resets the speed.
                    MainActivity.binding.overlayPanel.visibility = View.VISIBLE
                    MainActivity.binding.actionPanel.isClickable = false
                } else {
                    MainActivity.binding.loadingAnimation.speed = 2.5f
                    MainActivity.binding.overlayPanel.visibility = View.GONE
                    MainActivity.binding.actionPanel.isClickable = true
                }
            } else {
                // With the permission screen enabled, the user leaves for PermissionActivity with
                // all three permission flags set and this activity is finished; otherwise access
                // is requested without leaving.
                if (AppConfig.isPermissionScreenOn) {
                    Toast.makeText(
                        activity,
                        "This feature require some permissions!",
                        Toast.LENGTH_SHORT
                    ).show()
                    activity.startActivity(
                        Intent(
                            activity,
                            PermissionActivity::class.java
                        ).putExtra("isCamera", true).putExtra("isStorage", true)
                            .putExtra("isMicrophone", true)
                    )
                    activity.finish()
                } else {
                    activity.requestCaptureAccess(true, true)
                }
            }
        }
        else
        {
            // Show error dialog if memory is low
            val dialogBuilder = AlertDialog.Builder(activity)
            val dialogErrorView =
                activity.layoutInflater.inflate(R.layout.dialog_error, null)

            dialogBuilder.setView(dialogErrorView)
            val noInternetDialog = dialogBuilder.create()

            noInternetDialog.window?.setBackgroundDrawable(
                android.graphics.drawable.ColorDrawable(Color.TRANSPARENT)
            )

            noInternetDialog.setCancelable(false)
            noInternetDialog.setCanceledOnTouchOutside(true)

            val noBtn = dialogErrorView.findViewById<ConstraintLayout>(R.id.exit_btn_close)
            val feedBtn = dialogErrorView.findViewById<ConstraintLayout>(R.id.exit_btn_feedbak)

            // The close and feedback buttons both receive the dialog and the mode value 1.
            noBtn.setOnClickListener(DialogDismissListener(noInternetDialog, 1))
            feedBtn.setOnClickListener(FeedbackClickListener(noInternetDialog, activity, 1))

            noInternetDialog.show()
        }
    }

    /**
     * The first effect change ever made flips the stored "isEffecter" flag and calls resetEffects
     * once; later calls only set the mode, set the title and refresh the preview.
     */
    private fun handleEffectChange(effectMode: Int, title: String) {
        if (!DashboardActivity.sharedPeref.getBoolean("isEffecter", false)) {
            DashboardActivity.sharedPerefEditor.putBoolean("isEffecter", true)
            DashboardActivity.sharedPerefEditor.apply()
            activity.resetEffects()
        }

        AppState.effectMode = effectMode
        MainActivity.binding.titleText.text = title
        activity.refreshPreview()
    }

    /**
     * Needs camera and storage only, so the permission screen is opened with the microphone flag
     * false; the activity is finished after launching it.
     */
    private fun handleVideoRecording() {
        if (activity.hasCameraPermission() && activity.hasStoragePermission()) {
            CaptureControl.CaptureActions.takePhoto(activity)
        } else {
            Toast.makeText(
                activity,
                "This feature require some permissions!",
                Toast.LENGTH_SHORT
            ).show()

            activity.startActivity(
                Intent(
                    activity,
                    PermissionActivity::class.java
                ).putExtra("isCamera", true).putExtra("isStorage", true)
                    .putExtra("isMicrophone", false)
            )
            activity.finish()
        }
    }

    /**
     * Each tap moves the setting for the current capture mode one step along a fixed cycle;
     * capture modes other than 0, 1 and 2 change nothing.
     */
    private fun handleCaptureButtonClick() {
        val cm = activity.captureMode

        when (cm)
        {
            // Time-lapse mode - changing capture interval
            0 -> {
                // The cycle runs 6000, 9000, 12000, 0, then back to 6000; the 6000 default and any
                // unexpected value go to 9000.
                when (DashboardActivity.sharedPeref.getInt("timelapse_time", 6000)) {
                    0 -> DashboardActivity.sharedPerefEditor.putInt("timelapse_time", 6000)
                    9000 -> DashboardActivity.sharedPerefEditor.putInt("timelapse_time", 12000)
                    12000 -> DashboardActivity.sharedPerefEditor.putInt("timelapse_time", 0)
                    else -> DashboardActivity.sharedPerefEditor.putInt("timelapse_time", 9000)
                }
            }
            // Video Mode - Changing recording quality
            2 -> {
                // Quality steps 0 to 5 and wraps to 0; any value outside 0 to 4, including 5,
                // resets to 0.
                when (DashboardActivity.sharedPeref.getInt("vidQuality", 0)) {
                    4 -> DashboardActivity.sharedPerefEditor.putInt("vidQuality", 5)
                    3 -> DashboardActivity.sharedPerefEditor.putInt("vidQuality", 4)
                    2 -> DashboardActivity.sharedPerefEditor.putInt("vidQuality", 3)
                    1 -> DashboardActivity.sharedPerefEditor.putInt("vidQuality", 2)
                    0 -> DashboardActivity.sharedPerefEditor.putInt("vidQuality", 1)
                    else -> DashboardActivity.sharedPerefEditor.putInt("vidQuality", 0)
                }

                // This branch commits and returns on its own because it must also refresh the
                // quality label, which the shared tail below does not do.
                DashboardActivity.sharedPerefEditor.apply()
                activity.refreshPreview()
                activity.refreshQualityLabel()
                return
            }
            // Slow Motion Mode - Changing slow-motion duration
            1 -> {
                // Follows the same 6000, 9000, 12000, 0 cycle as the time-lapse interval, on the
                // key that the capture path above reads for its animation speed.
                when (DashboardActivity.sharedPeref.getInt("slowmo_time", 6000)) {
                    0 -> DashboardActivity.sharedPerefEditor.putInt("slowmo_time", 6000)
                    9000 -> DashboardActivity.sharedPerefEditor.putInt("slowmo_time", 12000)
                    12000 -> DashboardActivity.sharedPerefEditor.putInt("slowmo_time", 0)
                    else -> DashboardActivity.sharedPerefEditor.putInt("slowmo_time", 9000)
                }
            }
            else -> return
        }
        // The putInt calls above are only staged on the shared editor; apply commits them before
        // the preview is rebuilt from the new value.
        DashboardActivity.sharedPerefEditor.apply()
        activity.refreshPreview()
    }

    /**
     * Rebuilds AppState.galleryFiles from the DCIM/OS16Camera folder, creating the folder first if
     * missing, and opens the gallery only when at least one file was found.
     */
    private fun handleGalleryClick() {
        val sdCardLoc =
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
        val ioCameraDir = File(sdCardLoc, "OS16Camera")

        if (!ioCameraDir.exists()) {
            ioCameraDir.mkdirs()
        }

        if (ioCameraDir.listFiles() != null) {
            AppState.galleryFiles.clear()
            for (storedFiles in ioCameraDir.listFiles()!!) {
                AppState.galleryFiles.add(storedFiles)
            }
        }

        // Reverses whatever order listFiles returned; the file system does not guarantee any
        // particular order.
        AppState.galleryFiles.reverse()

        if (AppState.galleryFiles.size > 0) {
            // GalleryNavigationListener is handed to the ad helper as the callback to run around
            // the interstitial.
            AdDisplayHelper.showInterstitial(
                AppConfig.openImageCameraInterstitial,
                activity,
                GalleryNavigationListener(activity)
            )
        } else {
            Toast.makeText(activity, "Empty Gallery", Toast.LENGTH_SHORT).show()
        }
    }

    private fun handleCropClick() {
        // Live text recognition pauses while the crop is shown; copy, search, close or a failure resume it.
        AppState.overlayEnabled = false
        // Clears the drawn box by dropping its rectangle and redrawing, then sets the paint up
        // again for later boxes.
        MainActivity.binding.boundingBoxView.apply {
            paint.reset()
            rect = null
            invalidate()
            initPaint()
        }

        Log.e("logkey", Unit.toString())
        // The black full-frame tint and golden crop tint mark the crop as selected; the catch
        // below puts back white and gray_200.
        MainActivity.binding.cropButton.visibility = View.VISIBLE
        MainActivity.binding.fullFrameButton.backgroundTintList =
            AppCompatResources.getColorStateList(activity, R.color.black)
        MainActivity.binding.cropButton.backgroundTintList =
            AppCompatResources.getColorStateList(activity, R.color.golden)

        // A null crop field fails its `!!` check, and a rectangle outside the bitmap makes
        // createBitmap throw. Either way the catch below resumes recognition and restores the tints.
        try {
            // The rectangle must lie inside the bitmap: on a 640-pixel-wide frame, left 600 with
            // width 100 ends 60 pixels past the edge.
            val newImg = Bitmap.createBitmap(
                AppState.lastBitmap!!,
                AppState.ocrLeft!!,
                AppState.ocrTop!!,
                AppState.ocrWidth!!,
                AppState.ocrHeight!!,
                null,
                false
            )
            MainActivity.binding.bannerImage.setImageBitmap(newImg)
            MainActivity.binding.bannerPanel.visibility = View.VISIBLE
        } catch (e: Exception) {
            e.printStackTrace()
            AppState.overlayEnabled = true

            MainActivity.binding.contentScroll.visibility = View.INVISIBLE
            MainActivity.binding.bannerPanel.visibility = View.GONE

            MainActivity.binding.fullFrameButton.backgroundTintList =
                AppCompatResources.getColorStateList(activity, R.color.white)
            MainActivity.binding.cropButton.backgroundTintList =
                AppCompatResources.getColorStateList(activity, R.color.gray_200)
        }
    }

    /**
     * Reads "timerValue" as seconds; 3, 5 and 10 start a countdown, and any other value, including
     * the default 0, takes the photo at once.
     */
    private fun handleTimerCapture() {
        if (activity.hasCameraPermission() && activity.hasStoragePermission()) {
            val tv = DashboardActivity.sharedPeref.getInt("timerValue", 0)

            when (tv) {
                3 -> {
                    MainActivity.binding.countText.visibility = View.VISIBLE
                    // The start time is stored before either task is posted, so it always comes
                    // earlier than the first tick.
                    AppState.startTime = System.currentTimeMillis()

                    // Handler() binds to the calling thread's Looper, here the main thread that
                    // delivered the click, so both tasks run on it.
                    val counter = Handler()
                    counter.postDelayed(Countdown3Ticker(counter), 1000)

                    val captureTask = Handler()
                    // The shutter fires at the full delay (3000 ms for 3 seconds) and receives the
                    // counter Handler that drives the ticks.
                    captureTask.postDelayed(DelayedShutterTask(counter, activity), 3000)
                }

                5 -> {
                    MainActivity.binding.countText.visibility = View.VISIBLE
                    AppState.startTime = System.currentTimeMillis()

                    val counter = Handler()
                    counter.postDelayed(Countdown5Ticker(counter), 1000)

                    val captureTask = Handler()
                    captureTask.postDelayed(DelayedShutterTask5(counter, activity), 5000)
                }

                10 -> {
                    MainActivity.binding.countText.visibility = View.VISIBLE
                    AppState.startTime = System.currentTimeMillis()

                    val counter = Handler()
                    counter.postDelayed(Countdown10Ticker(counter), 1000)

                    val captureTask = Handler()
                    captureTask.postDelayed(DelayedShutterTask10(counter, activity), 10000)
                }

                else -> {
                    CaptureControl.CaptureActions.takePhoto(activity)
                }
            }
        } else {
            Toast.makeText(
                activity,
                "This feature require some permissions!",
                Toast.LENGTH_SHORT
            ).show()

            activity.startActivity(
                Intent(
                    activity,
                    PermissionActivity::class.java
                ).putExtra("isCamera", true).putExtra("isStorage", true)
                    .putExtra("isMicrophone", false)
            )
            activity.finish()
        }
    }
}
