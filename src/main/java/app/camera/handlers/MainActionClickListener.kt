/*
 * Routes clicks from the main camera screen to one of several behaviours, chosen by the integer
 * action fixed when the listener is built, so one listener class serves many views. Each branch
 * works directly on the shared MainActivity.binding, the global AppState and preferences held by
 * DashboardActivity, so those must be set up before any click arrives. Recording and timelapse
 * first check camera, storage and microphone permission, and otherwise send the user to a
 * permission screen or ask the system. The effect branches record a first-use flag, set an effect
 * mode and reapply the filter.
 */
package app.camera.handlers

import android.app.ActivityManager
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import app.camera.CaptureControl
import config.AppConfig
import state.AppState
import resources.ColorResources
import com.ioscamera.ioscam.selfiecamera.oscam.R
import com.bradator.secure.ioscamera.ui.activities.DashboardActivity
import com.bradator.secure.ioscamera.ui.activities.MainActivity
import com.bradator.secure.ioscamera.ui.activities.PermissionActivity

/**
 * The action value picks the branch in onClick: 0 toggles recording, 1 to 3 pick an effect, 4
 * copies the recognised text, 5 switches camera, 6 resets the result panels, and any other value,
 * negative ones included, takes the timelapse path.
 */
class MainActionClickListener(private val activity: MainActivity, private val action: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            0 -> {
                // All three permissions are needed; if any one is missing, the click does not
                // start recording.
                if (activity.hasCameraPermission() && activity.hasStoragePermission() && activity.hasMicrophonePermission()) {
                    CaptureControl.CaptureActions.toggleRecording(activity, MainActivity.binding, false, false)
                } else if (AppConfig.isPermissionScreenOn) {
                    Toast.makeText(activity, "This feature require some permissions!", Toast.LENGTH_SHORT).show()
                    activity.startActivity(Intent(activity, PermissionActivity::class.java).putExtra("isCamera", true).putExtra("isStorage", true).putExtra("isMicrophone", true))
                    activity.finish()
                } else {
                    activity.requestAllPermissions(true, true)
                }
            }
            1 -> {

                // The isEffecter flag is written only while it is still false, so
                // onFirstEffectSelected runs only on the first effect pick for as long as that
                // preference stays stored; apply() saves it asynchronously.
                if (DashboardActivity.sharedPeref.getBoolean("isEffecter", false)) {
                } else {
                    DashboardActivity.sharedPerefEditor.putBoolean("isEffecter", true)
                    DashboardActivity.sharedPerefEditor.apply()
                    activity.onFirstEffectSelected()
                }
                // The mode and the title are both set before applyFilter is called.
                AppState.effectMode = 10
                MainActivity.binding.titleText.text = "Color Inverter"
                activity.applyFilter()
            }
            2 -> {

                // Uses the same first-use handling as action 1; only the mode value and the title
                // differ.
                if (DashboardActivity.sharedPeref.getBoolean("isEffecter", false)) {
                } else {
                    DashboardActivity.sharedPerefEditor.putBoolean("isEffecter", true)
                    DashboardActivity.sharedPerefEditor.apply()
                    activity.onFirstEffectSelected()
                }
                AppState.effectMode = 1
                MainActivity.binding.titleText.text = "Saturated"
                activity.applyFilter()
            }
            3 -> {

                if (DashboardActivity.sharedPeref.getBoolean("isEffecter", false)) {
                } else {
                    DashboardActivity.sharedPerefEditor.putBoolean("isEffecter", true)
                    DashboardActivity.sharedPerefEditor.apply()
                    activity.onFirstEffectSelected()
                }
                AppState.effectMode = 5
                MainActivity.binding.titleText.text = "GrayScale"
                activity.applyFilter()
            }

            4 -> {
                val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // The clip carries whatever AppState.ocrText holds at click time, under the label
                // OS16Camera.
                val clip = ClipData.newPlainText("OS16Camera", AppState.ocrText)
                clipboard.setPrimaryClip(clip)
                Toast.makeText(activity, "Successfully copied!", Toast.LENGTH_SHORT).show()

                AppState.overlayEnabled = true

                // Hides the scrolling result and the banner, then resets the two panel tints;
                // action 6 repeats these same four lines.
                MainActivity.binding.contentScroll.visibility = View.INVISIBLE
                MainActivity.binding.bannerPanel.visibility = View.GONE
                MainActivity.binding.detailsPanel.backgroundTintList = ColorResources.getColorStateList(activity, R.color.white)
                MainActivity.binding.resultPanel.backgroundTintList = ColorResources.getColorStateList(activity, R.color.gray_200)
            }
            5 -> {
                // Delegates entirely to the activity.
                activity.switchCamera()
            }
            6 -> {


                // This does the same panel reset as action 4 and still resumes recognition, but it
                // puts nothing on the clipboard.
                AppState.overlayEnabled = true

                MainActivity.binding.contentScroll.visibility = View.INVISIBLE
                MainActivity.binding.bannerPanel.visibility = View.GONE
                MainActivity.binding.detailsPanel.backgroundTintList = ColorResources.getColorStateList(activity, R.color.white)
                MainActivity.binding.resultPanel.backgroundTintList = ColorResources.getColorStateList(activity, R.color.gray_200)
            }
            else -> {

                // Fills activity.memoryInfo in place, and the check below reads totalMem from that
                // same object.
                val activityManager = activity.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager

                activityManager.getMemoryInfo(activity.memoryInfo)

                // Timelapse is only offered on devices with more than 5 GB of RAM
                if (activity.memoryInfo.totalMem.toDouble() / (1024 * 1024 * 1024) > 5.0) {
                    if (activity.hasCameraPermission() && activity.hasStoragePermission() && activity.hasMicrophonePermission()) {
                        // Unlike action 0, the third argument is true here, and recording is
                        // toggled before the delay setting is read.
                        CaptureControl.CaptureActions.toggleRecording(activity, MainActivity.binding, true, false)

                        // This is the stored delay, or 6000 when none has been saved.
                        val selectedItem = DashboardActivity.sharedPeref.getInt("timelapse_time", 6000)

                        // A delay of 0 hides the overlay and leaves the action panel clickable,
                        // and the animation is not played.
                        if (selectedItem == 0) {
                            MainActivity.binding.loadingAnimation.speed = 2.5f
                            MainActivity.binding.overlayPanel.visibility = View.GONE
                            MainActivity.binding.actionPanel.isClickable = true
                        } else {
                            // The speed follows the delay: 9000 gives 1.6, 12000 gives 1.25, and
                            // 6000 or any other nonzero value gives 2.5.
                            MainActivity.binding.loadingAnimation.speed = when (selectedItem) {
                                9000 -> 1.6f
                                12000 -> 1.25f
                                else -> 2.5f
                            }

                            MainActivity.binding.loadingAnimation.playAnimation()

                            // The overlay is shown and the action panel stops taking clicks.
                            MainActivity.binding.overlayPanel.visibility = View.VISIBLE
                            MainActivity.binding.actionPanel.isClickable = false
                        }

                    } else {
                        // This is the same permission fallback as action 0.
                        if (AppConfig.isPermissionScreenOn) {
                            Toast.makeText(activity, "This feature require some permissions!", Toast.LENGTH_SHORT).show()
                            activity.startActivity(Intent(activity, PermissionActivity::class.java).putExtra("isCamera", true).putExtra("isStorage", true).putExtra("isMicrophone", true))
                            activity.finish()
                        } else {
                            activity.requestAllPermissions(true, true)
                        }
                    }
                } else {

                    // Devices at or below the memory threshold get an error dialog built from
                    // dialog_error instead of a timelapse.
                    val builder = AlertDialog.Builder(activity)

                    val dialogView: View = activity.layoutInflater.inflate(R.layout.dialog_error, null)
                    builder.setView(dialogView)

                    val alertDialog = builder.create()
                    val window = alertDialog.window
                    // A transparent window background leaves only the inflated layout's own
                    // drawing visible.
                    window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    alertDialog.apply {
                        setCancelable(false)
                        setCanceledOnTouchOutside(true)
                    }

                    val close: ConstraintLayout = dialogView.findViewById(R.id.exit_btn_close)
                    val feedback: ConstraintLayout = dialogView.findViewById(R.id.exit_btn_feedbak)

                    // Both buttons receive the dialog so their listeners can act on it, and the
                    // close listener is also given the value 2.
                    close.setOnClickListener(AlertDismissListener(alertDialog, 2))
                    feedback.setOnClickListener(FeedbackEmailListener(alertDialog, activity))

                    alertDialog.show()
                }
            }
        }
    }
}
