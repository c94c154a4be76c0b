/*
 * Handles two rating taps in one class. Mode 0 shows one filled star followed by four empty ones
 * and stores 1 in the shared IntCounter. Any other mode fills all five stars and stores 5.
 * Star2ClickListener and Star3ClickListener cover ratings 2 and 3 in the same way.
 */
package app.camera.handlers;

import android.view.View;
import android.widget.ImageView;

import com.ioscamera.ioscam.selfiecamera.oscam.R;
import com.bradator.secure.ioscamera.ui.activities.DashboardActivity;

import runtime.IntCounter;
import runtime.KotlinIntrinsics;

public final class StarRatingResetListener implements View.OnClickListener {
    /**
     * Only 0 is special; every other value selects the five-star branch.
     */
    public final int mode;
    public final DashboardActivity activity;
    public final ImageView star1;
    public final ImageView star2;
    public final ImageView star3;
    public final ImageView star4;
    public final ImageView star5;
    public final IntCounter count;

    /**
     * Argument order is star1, the activity, star2 to star5, the counter, and finally the mode.
     */
    public StarRatingResetListener(ImageView imageView, DashboardActivity dashboardActivity, ImageView imageView2, ImageView imageView3, ImageView imageView4, ImageView imageView5, IntCounter intCounter, int i) {
        this.mode = i;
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
        switch (this.mode) {
            case 0:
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
                // Star 1 is always filled, so the lowest rating this control shows is one star.
                // All five images are rewritten, so an earlier higher rating is cleared.
                star1.setImageDrawable(dashboardActivity.getResources().getDrawable(R.drawable.ic_star_fill));
                star2.setImageDrawable(dashboardActivity.getResources().getDrawable(R.drawable.ic_star_emp));
                star3.setImageDrawable(dashboardActivity.getResources().getDrawable(R.drawable.ic_star_emp));
                star4.setImageDrawable(dashboardActivity.getResources().getDrawable(R.drawable.ic_star_emp));
                star5.setImageDrawable(dashboardActivity.getResources().getDrawable(R.drawable.ic_star_emp));
                // count.value is assigned after the images, so an exception while loading a
                // drawable leaves the previous rating in the counter.
                count.value = 1;
                return;
            default:
                // Reads the same fields under new local names. It differs from mode 0 only in
                // which drawables are set and in the number stored.
                ImageView star12 = this.star1;
                DashboardActivity dashboardActivity2 = this.activity;
                ImageView star22 = this.star2;
                ImageView star32 = this.star3;
                ImageView star42 = this.star4;
                ImageView star52 = this.star5;
                IntCounter count2 = this.count;
                KotlinIntrinsics.checkNotNullParameter(star12, "$star1");
                KotlinIntrinsics.checkNotNullParameter(dashboardActivity2, "this$0");
                KotlinIntrinsics.checkNotNullParameter(star22, "$star2");
                KotlinIntrinsics.checkNotNullParameter(star32, "$star3");
                KotlinIntrinsics.checkNotNullParameter(star42, "$star4");
                KotlinIntrinsics.checkNotNullParameter(star52, "$star5");
                KotlinIntrinsics.checkNotNullParameter(count2, "$count");
                // Fills all five stars, overwriting any earlier partial rating.
                star12.setImageDrawable(dashboardActivity2.getResources().getDrawable(R.drawable.ic_star_fill));
                star22.setImageDrawable(dashboardActivity2.getResources().getDrawable(R.drawable.ic_star_fill));
                star32.setImageDrawable(dashboardActivity2.getResources().getDrawable(R.drawable.ic_star_fill));
                star42.setImageDrawable(dashboardActivity2.getResources().getDrawable(R.drawable.ic_star_fill));
                star52.setImageDrawable(dashboardActivity2.getResources().getDrawable(R.drawable.ic_star_fill));
                // 5 is the highest value that any of the star listeners stores.
                count2.value = 5;
                return;
        }
    }
}
