/*
 * Forwards a tap on an icon cell bound in mode 1 of ModeOptionsAdapter to the adapter's listener
 * as that cell's option string.
 */
package g9;

import android.view.View;

public final class ButtonClickListener implements View.OnClickListener {

    public final ModeOptionsAdapter adapter;
    public final int position;


    public ButtonClickListener(ModeOptionsAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    // onClick for buttons
    @Override
    public final void onClick(View view) {

        ModeOptionsAdapter modeOptionsAdapter = this.adapter;
        int position = this.position;
        ca.e_2.e(modeOptionsAdapter, "this$0");

        // Indexes the adapter's current options array at click time, not a copy taken at bind.
        String str = modeOptionsAdapter.options[position];
        modeOptionsAdapter.listener.onOptionSelected(str);
    }
}
