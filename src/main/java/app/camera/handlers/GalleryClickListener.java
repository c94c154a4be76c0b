/*
 * Handles two gallery buttons by mode. Mode 0 fills and expands the details sheet for the file the
 * pager currently shows, and any other mode toggles between muted and full media volume. Every
 * value in the sheet is read from CameraUtils.imageList at the pager's current position, so that
 * list and the pager must agree.
 */
package app.camera.handlers;

import android.media.AudioManager;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.ioscamera.ioscam.selfiecamera.oscam.R;
import com.bradator.secure.ioscamera.ui.activities.GalleryActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;

import text.StringSuffixKt;
import utils.CameraUtils;

public final class GalleryClickListener implements View.OnClickListener {
    public final GalleryActivity activity;
    public final int mode;

    public GalleryClickListener(GalleryActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                // Fill the details sheet for the file currently shown in the pager
                GalleryActivity galleryActivity = this.activity;
                // Date and time are formatted separately and joined with a space, giving text
                // shaped like dd/MM/yyyy HH:mm in the device's time zone.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");
                SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("HH:mm");
                ArrayList<File> imageList = CameraUtils.imageList;
                // lastModified() returns 0 for a file that no longer exists, which would show the
                // epoch date.
                String format = simpleDateFormat.format(Long.valueOf(imageList.get(GalleryActivity.Companion.getBinding().pager.getCurrentItem()).lastModified()));
                ArrayList<File> imageList2 = CameraUtils.imageList;
                String format2 = simpleDateFormat2.format(Long.valueOf(imageList2.get(GalleryActivity.Companion.getBinding().pager.getCurrentItem()).lastModified()));
                GalleryActivity.Companion.getBinding().details.dateText.setText(format + " " + format2);
                GalleryActivity.Companion.getBinding().details.nameText.setText(CameraUtils.imageList.get(GalleryActivity.Companion.getBinding().pager.getCurrentItem()).getName());
                GalleryActivity.Companion.getBinding().details.pathText.setText(CameraUtils.imageList.get(GalleryActivity.Companion.getBinding().pager.getCurrentItem()).getAbsolutePath());
                TextView textView = GalleryActivity.Companion.getBinding().details.sizeText;
                // Size uses decimal megabytes: 2,500,000 bytes / 1,000,000 = 2.5, shown as "2.50
                // MB" after the two-decimal format.
                Object[] objArr = {Double.valueOf((((double) CameraUtils.imageList.get(GalleryActivity.Companion.getBinding().pager.getCurrentItem()).length()) / 1000000.0d))};
                // String.format uses the default locale, so the decimal separator can be a comma.
                String format3 = String.format("%.2f", Arrays.copyOf(objArr, objArr.length));
                textView.setText(format3 + " MB");
                // Only names ending in mp4 get the video icon; every other file is shown with the
                // image icon.
                if (StringSuffixKt.endsWith(CameraUtils.imageList.get(GalleryActivity.Companion.getBinding().pager.getCurrentItem()).getName(), "mp4")) {
                    GalleryActivity.Companion.getBinding().details.typeIcon.setImageDrawable(galleryActivity.getResources().getDrawable(R.drawable.ic_round_ondemand_video_24));
                } else {
                    GalleryActivity.Companion.getBinding().details.typeIcon.setImageDrawable(galleryActivity.getResources().getDrawable(R.drawable.ic_outline_image_24));
                }
                // State 3 is expanded; the overlay shown with it is hidden again by
                // BottomSheetHideClickListener.
                BottomSheetBehavior.from(GalleryActivity.Companion.getBinding().details.bottomSheet).setState(3);
                GalleryActivity.Companion.getBinding().overlay.setVisibility(View.VISIBLE);
                return;
            default:
                // Toggle the media stream volume between muted and full
                GalleryActivity galleryActivity2 = this.activity;
                // isMuted is tracked here, not read from AudioManager, so a volume change made
                // elsewhere is not reflected in it.
                if (galleryActivity2.isMuted) {
                    galleryActivity2.isMuted = false;
                    AudioManager audioManager = galleryActivity2.mAudioManager;
                    // Stream 3 is the music stream, and flags 0 change the volume without showing
                    // the system volume UI.
                    audioManager.setStreamVolume(3, 100, 0);
                    GalleryActivity.Companion.getBinding().volumeButton.setImageDrawable(galleryActivity2.getResources().getDrawable(R.drawable.ic_vol_onn));
                    return;
                }
                galleryActivity2.isMuted = true;
                AudioManager audioManager2 = galleryActivity2.mAudioManager;
                audioManager2.setStreamVolume(3, 0, 0);
                GalleryActivity.Companion.getBinding().volumeButton.setImageDrawable(galleryActivity2.getResources().getDrawable(R.drawable.ic_vol_off));
                return;
        }
    }
}
