/*
 * Handles a tap on a text cell of ModeOptionsAdapter in mode 0 by finding that cell's text_view
 * and passing it with the bound position to the adapter listener's onItemBound.
 */
package g9;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ioscamera.ioscam.selfiecamera.oscam.R;

import l9.ItemSelectionListener;

public final class TextClickListener implements View.OnClickListener {
    public final ModeOptionsAdapter adapter;
    public final ModeOptionsAdapter.OptionViewHolder holder;
    public final int position;


    public TextClickListener(ModeOptionsAdapter adapter, ModeOptionsAdapter.OptionViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {

        ModeOptionsAdapter modeOptionsAdapter = this.adapter;
        RecyclerView.ViewHolder viewHolder = this.holder;
        int position = this.position;

        ca.e_2.e(modeOptionsAdapter, "this$0");
        ca.e_2.e(viewHolder, "$holder");

        ItemSelectionListener itemSelectionListener = modeOptionsAdapter.listener;
        // The holder's itemView is searched on each tap, so the listener gets whatever TextView
        // the cell holds at that moment.
        View findViewById = viewHolder.itemView.findViewById(R.id.text_view);

        // Get the text View with id text_view
        ca.e_2.d(findViewById, "holder.itemView.findView…TextView>(R.id.text_view)");
        // Unlike the icon listeners, this reports the view and index rather than
        // options[position].
        itemSelectionListener.onItemBound((TextView) findViewById, position);
    }
}
