/*
 * Routes clicks for three screens by mode. Mode 0 sends the gallery viewer back, mode 1 leaves the
 * loading screen, and any other mode starts a purchase on the pro screen behind a loader dialog.
 * The held activity is cast per mode, so the mode must match the activity passed in.
 */
package app.camera.handlers;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.ioscamera.ioscam.selfiecamera.oscam.R;
import com.bradator.secure.ioscamera.ui.activities.DashboardActivity;
import com.bradator.secure.ioscamera.ui.activities.GalleryViewerActivity;
import com.bradator.secure.ioscamera.ui.activities.LoadingActivity;
import com.bradator.secure.ioscamera.ui.activities.ProScreenActivity;

import ads.AdConfig;
import config.AppConfig;
import extensions.RecyclerViewUtils;
import scopes.CoroutineScopes;

public final class ActivityClickListener implements View.OnClickListener {
    public final int mode;
    public final AppCompatActivity activity;

    public ActivityClickListener(AppCompatActivity appCompatActivity, int mode) {
        this.mode = mode;
        this.activity = appCompatActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                GalleryViewerActivity galleryViewerActivity = (GalleryViewerActivity) this.activity;
                galleryViewerActivity.onBackPressed();
                return;
            case 1:
                // Purchased users go straight on; others see an ad first
                LoadingActivity loadingActivity = (LoadingActivity) this.activity;
                // A missing purchasedStatus flag counts as not purchased, so the ad path is the
                // default.
                SharedPreferences sharedPreferences = loadingActivity.getSharedPreferences("ioscamera", 0);
                if (sharedPreferences.getBoolean("purchasedStatus", false)) {
                    loadingActivity.startActivity(new Intent(loadingActivity, DashboardActivity.class));
                    // finish() removes the loading screen so Back from the dashboard does not
                    // return to it.
                    loadingActivity.finish();
                    return;
                }
                // Non-purchased users see the loading interstitial, and what follows is left to
                // the LoadingDismissListener given to it.
                AdConfig.AdDisplayHelper.showInterstitial(AppConfig.loadingInterstitial, loadingActivity, new LoadingDismissListener(loadingActivity));
                return;
            default:
                // Show a blocking loader, then start the purchase flow if billing is ready
                ProScreenActivity proScreenActivity = (ProScreenActivity) this.activity;
                // The dialog is stored on the activity so other code, such as ProScreenRunnable,
                // can dismiss the same one later.
                proScreenActivity.alertDialog = new Dialog(proScreenActivity);
                View inflate = proScreenActivity.getLayoutInflater().inflate(R.layout.custom_loader_dialog, (ViewGroup) null);
                Window window = proScreenActivity.getAlertDialog().getWindow();
                if (window != null) {
                    // A transparent background leaves only the inflated loader layout visible.
                    window.setBackgroundDrawable(new ColorDrawable(0));
                }
                // No title bar. The dialog ignores Back and outside touches, so it stays until
                // code dismisses it.
                proScreenActivity.getAlertDialog().requestWindowFeature(1);
                proScreenActivity.getAlertDialog().setCancelable(false);
                proScreenActivity.getAlertDialog().setCanceledOnTouchOutside(false);
                proScreenActivity.getAlertDialog().setContentView(inflate);
                proScreenActivity.getAlertDialog().show();
                if (proScreenActivity.billingReady) {
                    // The purchase work runs in the global coroutine scope through
                    // OnCreateContinuation, which is given the activity.
                    RecyclerViewUtils.launch(CoroutineScopes.global, new OnCreateContinuation(proScreenActivity, null));
                    return;
                } else {
                    // When billing is not ready, the loader closes at once and a short toast asks
                    // the user to retry.
                    proScreenActivity.getAlertDialog().dismiss();
                    Toast.makeText(proScreenActivity, "Please check your internet connection and try again.", 0).show();
                    return;
                }
        }
    }
}
