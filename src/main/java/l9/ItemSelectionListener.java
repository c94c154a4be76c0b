/*
 * Callback for an option strip, with one method for a label view at a position and one for an
 * option named by text.
 */
package l9;

import android.widget.TextView;

/**
 * Told what was picked in an option strip: a mode label (by its view and position) or an option
 * name.
 */
public interface ItemSelectionListener {

    void onItemBound(TextView textView, int position);

    void onOptionSelected(String option);
}
