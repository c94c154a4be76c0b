package g9;

import android.view.View;

import java.io.File;

import l9.FileSelectionListener;

/**
 * Click handler for one gallery cell; position is fixed when h() creates it.
 */
public final class FileClickListener implements View.OnClickListener {
    public final GalleryAdapter adapter;
    public final int position;

    // Constructor
    public FileClickListener(GalleryAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    // onClick method, which gets called when a view is clicked
    @Override
    public final void onClick(View view) {
        GalleryAdapter galleryAdapter = this.adapter;
        int position = this.position;

        // Checking if galleryAdapter is not null
        ca.e_2.e(galleryAdapter, "this$0");

        // Using the listener to call onFileSelected() method
        FileSelectionListener fileSelectionListener = galleryAdapter.listener;
        // files.get(position) throws IndexOutOfBoundsException if the list shrank after binding
        // without a rebind.
        Object obj = galleryAdapter.files.get(position);

        // Checking if the retrieved object is not null
        ca.e_2.d(obj, "myList[position]");
        fileSelectionListener.onFileSelected((File) obj, position);
    }
}
