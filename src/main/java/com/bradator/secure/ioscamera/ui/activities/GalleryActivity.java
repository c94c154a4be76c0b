/*
 * Shows the saved files one per page, starting at the index passed in. Favourites are loaded once
 * from the shared preferences into favList. showFavorite recomputes isFavorite and the heart icon
 * for each page selected. The action buttons get listeners built with this activity and an index.
 * The binding is static so those listeners can reach the views, and PageAdapter reads
 * AppState.files directly, so a page's index is also its index in that list.
 */
package com.bradator.secure.ioscamera.ui.activities;

import android.media.AudioManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.ioscamera.ioscam.selfiecamera.oscam.R;

import java.io.File;
import java.util.ArrayList;

import ads.AdConfig;
import app.camera.handlers.ActionClickListener;
import app.camera.handlers.BottomSheetHideClickListener;
import app.camera.handlers.GalleryActionClickListener;
import app.camera.handlers.GalleryClickListener;
import app.camera.handlers.ShareClickListener;
import config.AppConfig;
import json.JsonHelper;
import state.AppState;
import viewbinding.GalleryBinding;

/**
 * Pages through the one file list (AppState.files) from the extra "position": details, mute,
 * favourite, delete, share and back act on the page shown. The binding is one object under every
 * name the listeners use.
 */
public class GalleryActivity extends AppCompatActivity {

    /**
     * Holds the binding of the most recently created gallery; each onCreate replaces it, and
     * cachedBinding is set to the same object.
     */
    public static GalleryBinding binding;
    public static GalleryBinding cachedBinding;

    public static final class Companion {
        public static GalleryBinding getBinding() {
            return binding;
        }
    }

    public static final class GalleryCompanion {
        public static GalleryBinding getBinding() {
            return binding;
        }
    }

    /**
     * Starts from the media stream volume in onCreate.
     */
    public boolean isMuted;
    public AudioManager mAudioManager;
    /**
     * Whether the page shown is in favList; showFavorite keeps it in step with the heart icon.
     */
    public boolean isFavorite;
    /** The favourite paths, stored as a JSON array under "favFiles". */
    public ArrayList<String> favList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = GalleryBinding.inflate(getLayoutInflater());
        cachedBinding = binding;
        setContentView(binding.root);
        mAudioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        // Mute is judged from the media stream's current volume: exactly 0 counts as muted, any
        // other level as on.
        isMuted = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC) == 0;
        binding.volumeButton.setImageResource(isMuted ? R.drawable.ic_vol_off : R.drawable.ic_vol_onn);
        JsonHelper json = new JsonHelper();
        // A missing "favFiles" key falls back to the JSON of an empty list, so favList starts
        // empty rather than null. The TypeToken's type tells the parser to build a list of
        // strings.
        favList = (ArrayList<String>) json.fromJson(DashboardActivity.sharedPeref.getString("favFiles",
                json.toJson(new ArrayList<String>())), new GalleryActivity$onCreate$7$1().type);

        // The adapter pages over AppState.files itself, so page indexes match list indexes, which
        // showFavorite relies on.
        binding.viewPager.setAdapter(new PageAdapter(AppState.files));
        // Jumps without animation. ViewPager2 clamps the value to the list's range, so a position
        // past the end opens the last page.
        binding.viewPager.setCurrentItem(getIntent().getIntExtra("position", 0), false);
        // The page callback is registered after the jump and does not fire for it, so the first
        // page's heart is set here.
        showFavorite(binding.viewPager.getCurrentItem());
        // The heart follows the page shown.
        binding.viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                showFavorite(position);
            }
        });

        // Each listener gets this activity and an index that picks its action.
        binding.detailsButton.setOnClickListener(new GalleryClickListener(this, 0));
        binding.volumeButton.setOnClickListener(new GalleryClickListener(this, 1));
        binding.favoriteButton.setOnClickListener(new ActionClickListener(this, 0));
        binding.deleteButton.setOnClickListener(new GalleryActionClickListener(this, 0));
        binding.backButton.setOnClickListener(new GalleryActionClickListener(this, 1));
        binding.shareButton.setOnClickListener(new ShareClickListener(this, 2));
        // Tapping the overlay and the details close button both go to the same hide listener.
        binding.overlay.setOnClickListener(new BottomSheetHideClickListener());
        binding.details.closeButton.setOnClickListener(new BottomSheetHideClickListener());
    }

    private void showFavorite(int position) {
        // The bounds check covers an empty list: position 0 with no files gives false instead of
        // throwing. Favourites are matched by absolute path.
        isFavorite = position < AppState.files.size()
                && favList.contains(AppState.files.get(position).getAbsolutePath());
        binding.favoriteButton.setImageResource(isFavorite ? R.drawable.ic_fav_yes : R.drawable.ic_heart);
    }

    @Override
    public void onBackPressed() {
        // finish is passed to the interstitial helper rather than calling super.onBackPressed, so
        // leaving goes through that helper.
        AdConfig.AdDisplayHelper.showInterstitial(AppConfig.backBtnImageInterstitial, this, this::finish);
    }

    /** One page a file: the photo, or a video's first frame with a play mark that plays it. */
    static final class PageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * The list given, kept as it is rather than copied.
         */
        private final ArrayList<File> files;

        PageAdapter(ArrayList<File> files) {
            this.files = files;
        }

        @Override
        public int getItemCount() {
            return files.size();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gallery_page, parent, false);
            // ViewHolder is abstract, so an empty anonymous subclass wraps the page view.
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            File file = files.get(position);
            ImageView image = holder.itemView.findViewById(R.id.page_image);
            VideoView video = holder.itemView.findViewById(R.id.page_video);
            View play = holder.itemView.findViewById(R.id.page_play);
            // Glide loads the file whether it is a photo or a video; for a video this gives the
            // still shown under the play mark.
            Glide.with(image).load(file).into(image);
            // A recycled page may still be playing the video it showed before. Stopping it and
            // resetting visibility returns the page to its still state.
            video.stopPlayback();
            video.setVisibility(View.GONE);
            image.setVisibility(View.VISIBLE);
            // Only names ending in mp4 get the play mark. The test is case-sensitive, so CLIP.MP4
            // stays a still.
            play.setVisibility(file.getName().endsWith("mp4") ? View.VISIBLE : View.GONE);
            // Set again on every bind so the click plays this binding's file, not the file an
            // earlier binding showed.
            play.setOnClickListener(v -> {
                play.setVisibility(View.GONE);
                image.setVisibility(View.GONE);
                video.setVisibility(View.VISIBLE);
                video.setVideoPath(file.getAbsolutePath());
                video.start();
            });
        }
    }
}
