/*
 * The click hands all navigation to ProScreenDismissListener through showInterstitial. The same
 * dismiss path therefore runs whether or not an ad appears.
 */
package ads;

import android.view.View;

import com.bradator.secure.ioscamera.ui.activities.ProScreenActivity;

import app.camera.handlers.ProScreenDismissListener;
import config.AppConfig;

/**
 * The pro screen's close button: passes the back-from-pro interstitial, then goes to the
 * dashboard.
 */
public final class ProScreenClickListener implements View.OnClickListener {

    public final ProScreenActivity activity;
    public final int mode;

    public ProScreenClickListener(ProScreenActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        // An ad may show only when the AppConfig.backFromProInterstitial key contains "am", an
        // interstitial is loaded and no purchase is recorded.
        AdConfig.AdDisplayHelper.showInterstitial(AppConfig.backFromProInterstitial, activity, new ProScreenDismissListener(activity));
    }
}
