/*
 * Callback for a tapped file, given with its position in the list.
 */
package l9;

import java.io.File;

/**
 * Told which file of a list was tapped.
 */
public interface FileSelectionListener {

    void onFileSelected(File file, int position);
}
