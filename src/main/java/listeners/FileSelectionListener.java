package listeners;

import com.bradator.secure.ioscamera.ui.activities.GalleryViewerActivity;

/**
 * The file listener under the name the gallery list screen implements.
 */
public interface FileSelectionListener extends GalleryViewerActivity.GalleryViewerListener {
}
