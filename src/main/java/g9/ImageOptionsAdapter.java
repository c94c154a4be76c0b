/*
 * Lays out a row of option images from a string array and reports which one was tapped. Binding
 * sets each image's visibility, a gold tint for one fixed slot, and a tag holding the option
 * string. The tap goes through ItemClickListener with kind 0, which looks up options[position] and
 * passes it to the listener's onOptionSelected.
 */
package g9;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.RecyclerView;

import com.ioscamera.ioscam.selfiecamera.oscam.R;

import l9.ItemSelectionListener;
import app.camera.handlers.ImageOptionsCallback;

public final class ImageOptionsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    /**
     * Not final: ItemClickListener reads options[position] at click time, so reassigning this
     * array changes what a tap reports; getItemCount follows its length.
     */
    public String[] options;
    public ItemSelectionListener listener;

    public static final class ImageViewHolder extends RecyclerView.ViewHolder {
        public ImageViewHolder(View view) {
            super(view);
        }
    }

    public ImageOptionsAdapter(Context cntxt, String[] myList, ImageOptionsCallback listener) {
        ca.e_2.e(cntxt, "cntxt");
        ca.e_2.e(myList, "myList");
        this.context = cntxt;
        this.options = myList;
        this.listener = listener;
    }

    @Override
    public final int getItemCount() {
        return options.length;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ImageViewHolder imageViewHolder = (ImageViewHolder) holder;
        // The literal "nill" hides the image as INVISIBLE, which keeps its slot in the layout,
        // unlike GONE.
        if (ca.e_2.a(options[position], "nill")) {
            imageViewHolder.itemView.findViewById(R.id.opt_img_view).setVisibility(View.INVISIBLE);
        } else {
            imageViewHolder.itemView.findViewById(R.id.opt_img_view).setVisibility(View.VISIBLE);
        }
        // Only index 22 is tinted golden; a recycled view at any other position loses the tint.
        if (position == 22) {
            imageViewHolder.itemView.findViewById(R.id.opt_img_view).setBackgroundTintList(AppCompatResources.getColorStateList(this.context, R.color.golden));
        } else {
            imageViewHolder.itemView.findViewById(R.id.opt_img_view).setBackgroundTintList(null);
        }
        // Stores the option string as the image view's tag; it is reset on every bind, so a
        // recycled view never keeps the tag of an earlier option.
        imageViewHolder.itemView.findViewById(R.id.opt_img_view).setTag(options[position]);
        // Kind 0 selects the ImageOptionsAdapter branch of ItemClickListener; any other kind would
        // cast this adapter to ModeOptionsAdapter.
        imageViewHolder.itemView.setOnClickListener(new ItemClickListener(this, position, 0));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ca.e_2.e(parent, "parent");
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_eposure, parent, false);
        ca.e_2.d(view, "from(parent.context).inf…m_eposure, parent, false)");
        return new ImageViewHolder(view);
    }
}
