/*
 * Maps the base option listener's two methods onto the names the mode strip's listener implements.
 * Implementers write only onItemSelected and onTextReceived.
 */
package listeners;

import android.widget.TextView;

/**
 * The option listener with its methods under the names the mode strip's listener uses.
 */
public interface ItemSelectionListener extends l9.ItemSelectionListener {

    void onItemSelected(TextView textView, int position);

    void onTextReceived(String text);

    /**
     * Both defaults just forward, so a caller using the base interface reaches the same code as
     * one using these names.
     */
    @Override
    default void onItemBound(TextView textView, int position) {
        onItemSelected(textView, position);
    }

    @Override
    default void onOptionSelected(String option) {
        onTextReceived(option);
    }
}
