/*
 * Sets a five-star rating control on the dashboard to two stars when tapped. Stars 1 and 2 get the
 * filled drawable, stars 3 to 5 get the empty one, and the IntCounter passed in receives 2. Every
 * tap redraws all five stars, so the result is the same whatever was shown before.
 */
package app.camera.handlers;

import android.view.View;
import android.widget.ImageView;

import com.ioscamera.ioscam.selfiecamera.oscam.R;
import com.bradator.secure.ioscamera.ui.activities.DashboardActivity;

import runtime.IntCounter;
import runtime.KotlinIntrinsics;

public final class Star2ClickListener implements View.OnClickListener {
    public final ImageView star1;
    public final DashboardActivity activity;
    public final ImageView star2;
    public final ImageView star3;
    public final ImageView star4;
    public final ImageView star5;
    public final IntCounter count;

    /**
     * The activity is the second argument, between star1 and star2. Swapping two ImageView
     * arguments still compiles but lights the wrong stars.
     */
    public Star2ClickListener(ImageView imageView, DashboardActivity dashboardActivity, ImageView imageView2, ImageView imageView3, ImageView imageView4, ImageView imageView5, IntCounter intCounter) {
        this.star1 = imageView;
        this.activity = dashboardActivity;
        this.star2 = imageView2;
        this.star3 = imageView3;
        this.star4 = imageView4;
        this.star5 = imageView5;
        this.count = intCounter;
    }

    @Override
    public final void onClick(View view) {
        ImageView star1 = this.star1;
        DashboardActivity dashboardActivity = this.activity;
        ImageView star2 = this.star2;
        ImageView star3 = this.star3;
        ImageView star4 = this.star4;
        ImageView star5 = this.star5;
        IntCounter count = this.count;
        KotlinIntrinsics.checkNotNullParameter(star1, "$star1");
        KotlinIntrinsics.checkNotNullParameter(dashboardActivity, "this$0");
        KotlinIntrinsics.checkNotNullParameter(star2, "$star2");
        KotlinIntrinsics.checkNotNullParameter(star3, "$star3");
        KotlinIntrinsics.checkNotNullParameter(star4, "$star4");
        KotlinIntrinsics.checkNotNullParameter(star5, "$star5");
        KotlinIntrinsics.checkNotNullParameter(count, "$count");
        // Drawables are looked up through the activity's Resources on every tap rather than
        // cached.
        star1.setImageDrawable(dashboardActivity.getResources().getDrawable(R.drawable.ic_star_fill));
        star2.setImageDrawable(dashboardActivity.getResources().getDrawable(R.drawable.ic_star_fill));
        star3.setImageDrawable(dashboardActivity.getResources().getDrawable(R.drawable.ic_star_emp));
        star4.setImageDrawable(dashboardActivity.getResources().getDrawable(R.drawable.ic_star_emp));
        star5.setImageDrawable(dashboardActivity.getResources().getDrawable(R.drawable.ic_star_emp));
        // The counter object is shared with whoever passed it in, so the 2 stored here is visible
        // through their reference; no preference is written.
        count.value = 2;
    }
}
