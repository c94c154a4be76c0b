package g9;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Click handler shared by both option adapters; kind decides the adapter type, and position is
 * fixed when the handler is created at bind time.
 */
public final class ItemClickListener implements View.OnClickListener {
    public final int kind;
    public final RecyclerView.Adapter adapter;
    public final int position;

    // Constructor for the class
    public ItemClickListener(RecyclerView.Adapter adapter, int position, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.position = position;
    }

    // Method to handle the onClick event
    @Override
    public final void onClick(View view) {
        // Switch statement to check the kind of adapter
        switch (this.kind) {
            // Kind 0 must be paired with an ImageOptionsAdapter and any other kind with a
            // ModeOptionsAdapter; a mismatch throws ClassCastException on click.
            case 0:
                // Casting the adapter to ImageOptionsAdapter and checking that it is not null
                ImageOptionsAdapter imageOptionsAdapter = (ImageOptionsAdapter) this.adapter;
                int position = this.position;
                ca.e_2.e(imageOptionsAdapter, "this$0");
                imageOptionsAdapter.listener.onOptionSelected(imageOptionsAdapter.options[position]);
                return;
            default:
                // Casting the adapter to ModeOptionsAdapter and checking that it is not null. Default case for other kinds.
                ModeOptionsAdapter modeOptionsAdapter = (ModeOptionsAdapter) this.adapter;
                int position2 = this.position;
                ca.e_2.e(modeOptionsAdapter, "this$0");
                modeOptionsAdapter.listener.onOptionSelected(modeOptionsAdapter.options[position2]);
                return;
        }
    }
}
