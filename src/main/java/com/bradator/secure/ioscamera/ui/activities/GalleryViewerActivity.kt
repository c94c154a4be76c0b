/*
 * Builds a photo list in the shared AppState.files and shows it in a one-column RecyclerView
 * through GalleryAdapter. The list comes from one of two sources. Mode 1 uses favorite paths
 * stored as JSON in DashboardActivity.sharedPeref. Any other mode uses the files in
 * DCIM/OS16Camera, sorted by modification time. Either list is then reversed. Tapping an item and
 * pressing back both go through an interstitial step, and the navigation runs only from its
 * dismiss callback. onResume places a banner in the top or bottom frame and re-syncs the adapter
 * with AppState.files.
 */
package com.bradator.secure.ioscamera.ui.activities

import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ioscamera.ioscam.selfiecamera.oscam.R
import g9.GalleryAdapter
import listeners.FileSelectionListener
import config.AppConfig
import state.AppState
import ads.AdConfig
import ads.AdManager
import ads.ApplovinAdManager
import ads.DismissCallback
import app.camera.handlers.ActivityClickListener
import viewbinding.GalleryViewerBinding
import java.io.File

class GalleryViewerActivity : AppCompatActivity() {

    /** The file listener under the name the gallery adapter takes. */
    interface GalleryViewerListener : l9.FileSelectionListener

    /**
     * Built by hand in onCreate from the views found in the inflated layout, so it is unusable
     * before onCreate.
     */
    private lateinit var binding: GalleryViewerBinding
    /**
     * Assigned at the end of onCreate by setupRecyclerView; onResume reads it, which relies on
     * onCreate having run first.
     */
    private lateinit var adapter: GalleryAdapter

    private fun setupRecyclerView() {
        binding.recyclerView.layoutManager = GridLayoutManager(this, 1)

        // The adapter receives the AppState.files list object that onCreate has just filled, so
        // the position passed to onFileSelected indexes that same list.
        adapter = GalleryAdapter(
            this,
            AppState.files,
            object : FileSelectionListener {
                override fun onFileSelected(file: File, position: Int) {
                    // Opens GalleryActivity at the tapped index of AppState.files
                    AdConfig.AdDisplayHelper.showInterstitial(
                        AppConfig.openImageCameraInterstitial,
                        this@GalleryViewerActivity,
                        object : DismissCallback {
                            override fun onDismiss() {
                                val intent = Intent(
                                    this@GalleryViewerActivity,
                                    GalleryActivity::class.java
                                )
                                // The index is into the reversed list, so in all-photos mode
                                // position 0 is the most recently modified file.
                                intent.putExtra("position", position)
                                startActivity(intent)
                            }
                        })
                }
            }
        )
        binding.recyclerView.adapter = adapter
    }

    /**
     * Starts empty, so if no preference value is read the favorites mode shows nothing.
     */
    private var favoritePaths = ArrayList<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated without a parent; the root must be a ConstraintLayout or the cast passed to
        // GalleryViewerBinding throws ClassCastException.
        val layoutInflater = layoutInflater.inflate(
            R.layout.activity_gallery_viewer,
            null,
            false
        )

        val back = layoutInflater.requireChild<ImageView>(R.id.back)
        // The result is discarded, but the lookup still throws if the view is absent, so the
        // layout must contain every id checked here.
        layoutInflater.requireChild<ConstraintLayout>(R.id.constraintLayout6)
        val emptyBox = layoutInflater.requireChild<ConstraintLayout>(R.id.empty_box)
        val frameLayoutBottom = layoutInflater.requireChild<FrameLayout>(R.id.frameLayout_bottom)
        val frameLayoutTop = layoutInflater.requireChild<FrameLayout>(R.id.frameLayout_top)
        val recyclerView = layoutInflater.requireChild<RecyclerView>(R.id.gallery_viewer_recyclerview)
        layoutInflater.requireChild<LottieAnimationView>(R.id.lottieAnimationView)
        layoutInflater.requireChild<TextView>(R.id.textView14)

        binding = GalleryViewerBinding(
            layoutInflater as ConstraintLayout,
            back,
            emptyBox,
            frameLayoutBottom,
            frameLayoutTop,
            recyclerView
        )

        setContentView(layoutInflater)

        // A value of 1 selects favorites; any other value, including a missing extra
        // (DEFAULT_CODE), selects the app folder.
        val mode = intent.getIntExtra("code", DEFAULT_CODE)
        // AppState.files is shared state, so it is cleared first or entries from an earlier visit
        // would remain.
        AppState.files.clear()

        val gson = Gson()
        // Gson serialises an empty list as "[]", so a missing key parses back to an empty list.
        val string = gson.toJson(arrayListOf<String>())
        DashboardActivity.sharedPeref.getString("favFiles", string)?.let {
            val type = object : TypeToken<ArrayList<String>>() {}.type
            favoritePaths = gson.fromJson(it, type)
        }

        if (mode == 1) {  // Favorites
            for (path in favoritePaths) {
                // Paths become File objects without checking that they still exist.
                AppState.files.add(File(path))
            }
        } else {  // All Photos App Images
            val dcimDir = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DCIM
            )
            val galleryDir = File(dcimDir, "OS16Camera")

            if (!galleryDir.exists()) {
                // Creating the folder lets listFiles return an empty array rather than null for a
                // new install.
                galleryDir.mkdirs()
            }

            // listFiles returns null on I/O error or a non-directory; the safe calls then add
            // nothing. Every entry is added, with no filter on file type.
            val imageFiles = galleryDir.listFiles()
            // A listing comes in no set order: sorted oldest first here, so the reverse below
            // puts the newest first.
            imageFiles?.sortBy { it.lastModified() }
            imageFiles?.forEach { file ->
                AppState.files.add(file)
            }
        }

        // Applies in both modes, so stored favorites [a, b, c] are shown as c, b, a.
        AppState.files.reverse()

        binding.back.setOnClickListener(
            ActivityClickListener(this, 0)
        )

        val files = AppState.files

        // The empty-state view is decided only here; the refresh in onResume does not update it.
        binding.emptyBox.visibility =
            if (files.size > 0) View.GONE else View.VISIBLE

        setupRecyclerView()
    }

    override fun onResume() {
        super.onResume()

        val adContainer =
            if (AppConfig.isGalleryBannerTop) binding.frameLayoutTop else binding.frameLayoutBottom

        if (AppConfig.isGalleryBannerOn) {
            // The AdManager banner is preferred; the ApplovinAdManager banner is used only when
            // AdManager.bannerAd is null.
            AdManager.bannerAd?.apply {

                adContainer.removeAllViews()
                // A view can have only one parent, so the banner is detached from its previous
                // container before addView. This removes every child of that container, not only
                // the banner.
                if (parent != null) (parent as ViewGroup).removeAllViews()

                adContainer.addView(this)
                adContainer.visibility = View.VISIBLE
            } ?: ApplovinAdManager.bannerAd?.apply {

                adContainer.removeAllViews()
                if (parent != null) (parent as ViewGroup).removeAllViews()
                adContainer.addView(this)
                adContainer.visibility = View.VISIBLE
            }
        }

        // Re-applied on every resume so the list shows whatever AppState.files holds at that
        // moment.
        adapter.files = AppState.files
        adapter.notifyDataSetChanged()
    }

    override fun onBackPressed() {
        // The activity finishes only from the dismiss callback, and super.onBackPressed is not
        // called.
        AdConfig.AdDisplayHelper.showInterstitial(
            AppConfig.backFromGalleryViewInterstitial,
            this@GalleryViewerActivity,
            object : DismissCallback {
                override fun onDismiss() {
                    finish()
                }
            })
    }

    // Finds a child of the inflated layout, failing the same way generated view bindings do
    private fun <T : View> View.requireChild(id: Int): T =
        findViewById(id)
            ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(id)
            )

    companion object {
        const val DEFAULT_CODE = 0
    }
}
