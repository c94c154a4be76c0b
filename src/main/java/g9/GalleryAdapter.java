/*
 * Shows a list of files as thumbnails and reports taps on them. Each bind loads the file's image
 * with Glide, toggles a play badge, and attaches a FileClickListener that reads back the same
 * files list and listener at click time to call onFileSelected with the file and its position.
 */
package g9;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.ioscamera.ioscam.selfiecamera.oscam.R;
import com.bradator.secure.ioscamera.ui.activities.GalleryViewerActivity.GalleryViewerListener;

import java.io.File;
import java.util.ArrayList;

import l9.FileSelectionListener;

public final class GalleryAdapter extends RecyclerView.Adapter {
    public Context context;
    /**
     * Shared by reference with FileClickListener, which looks up files.get(position) on each tap;
     * its size alone sets getItemCount.
     */
    public ArrayList<File> files;
    public FileSelectionListener listener;
    // Constructor for GalleryAdapter
    public GalleryAdapter(Context cntxt, ArrayList<File> myList, GalleryViewerListener listener) {
        ca.e_2.e(cntxt, "cntxt");
        ca.e_2.e(myList, "myList");
        this.context = cntxt;
        this.files = myList;
        this.listener = listener;
    }

    // The count of items in the adapter
    @Override
    public final int getItemCount() {
        return files.size();
    }

    // Binding the viewHolder with the data
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GalleryViewHolder galleryViewHolder = (GalleryViewHolder) holder;
        // Glide loads into the gallery_image view on each bind, so a recycled cell gets the new
        // file's image in place of the old one.
        com.bumptech.glide.Glide.with(this.context).load(files.get(position)).into((ImageView) galleryViewHolder.itemView.findViewById(R.id.gallery_image));
        // The play icon is shown only when the file name contains "mp4"; otherwise it
        // is GONE and takes no space in the cell.
        if (files.get(position).getName().contains("mp4")) {
            galleryViewHolder.itemView.findViewById(R.id.play_icon).setVisibility(View.VISIBLE);
        } else {
            galleryViewHolder.itemView.findViewById(R.id.play_icon).setVisibility(View.GONE);
        }
        // The listener keeps the position from this bind; a new listener replaces the old one
        // whenever the cell is rebound.
        galleryViewHolder.itemView.setOnClickListener(new FileClickListener(this, position));
    }

    // Creating a new ViewHolder
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ca.e_2.e(parent, "parent");
        // attachToRoot is false because RecyclerView attaches the item view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gallery_view, parent, false);
        ca.e_2.d(view, "from(parent.context).inf…lery_view, parent, false)");
        return new GalleryViewHolder(view);
    }

    // The ViewHolder class
    public static final class GalleryViewHolder extends RecyclerView.ViewHolder {
        public GalleryViewHolder(View view) {
            super(view);
        }
    }
}
