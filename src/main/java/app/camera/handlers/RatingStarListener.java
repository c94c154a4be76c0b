/*
 * Fills in the rating stars when this star is tapped and records a score of 5 in the shared
 * IntCounter. The first four ImageViews get the filled drawable and the fifth gets the empty one.
 * The counter is then set to 5, which RatingSubmitListener checks when the rating is submitted.
 */
package app.camera.handlers;

import android.view.View;
import android.widget.ImageView;

import runtime.IntCounter;
import kotlinsupport.KotlinIntrinsics;
import com.ioscamera.ioscam.selfiecamera.oscam.R;
import com.bradator.secure.ioscamera.ui.activities.DashboardActivity;

public final class RatingStarListener implements View.OnClickListener {

    public final ImageView star5, star4, star3, star2, star1;
    /**
     * IntCounter is a mutable holder, so the value written here can be seen by other holders of
     * the same instance.
     */
    public final IntCounter count;
    public final DashboardActivity activity;

    public RatingStarListener(ImageView star1, DashboardActivity activity, ImageView star2, ImageView star3, ImageView star4, ImageView star5, IntCounter count) {
        this.star1 = star1;
        this.activity = activity;
        this.star2 = star2;
        this.star3 = star3;
        this.star4 = star4;
        this.star5 = star5;
        this.count = count;
    }


    @Override
    public final void onClick(View v) {
        KotlinIntrinsics.checkNotNullParameter(star1, "$star1");
        KotlinIntrinsics.checkNotNullParameter(activity, "this$0");
        KotlinIntrinsics.checkNotNullParameter(star2, "$star2");
        KotlinIntrinsics.checkNotNullParameter(star3, "$star3");
        KotlinIntrinsics.checkNotNullParameter(star4, "$star4");
        KotlinIntrinsics.checkNotNullParameter(star5, "$star5");
        KotlinIntrinsics.checkNotNullParameter(count, "$count");
        // Each star loads its drawable through the activity's Resources, so the same drawable IDs
        // work on whichever dialog the stars belong to.
        star1.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.ic_star_fill));
        star2.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.ic_star_fill));
        star3.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.ic_star_fill));
        star4.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.ic_star_fill));
        star5.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.ic_star_emp));
        // The value is fixed at 5 whatever the current rating is, so tapping this star again gives
        // the same result.
        count.value = 5;
    }
}
