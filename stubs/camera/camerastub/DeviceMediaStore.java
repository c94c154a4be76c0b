// Stand-in for Android's media provider (test support only; not app code, not a library copy):
// registered by CameraStub.install() under the "media" authority.
package camerastub;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

/**
 * Android's media provider: an entry's file is where the device puts it, the public
 * storage root + relative_path + _display_name (renamed "name (1).ext" only on a clash).
 * Robolectric's own media provider keeps files elsewhere and always renames them.
 */
public final class DeviceMediaStore extends ContentProvider {
    static final String[] COLUMNS = {"_id", "_display_name", "relative_path", "mime_type", "_data", "is_pending"};
    private final List<ContentValues> rows = new ArrayList<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        ContentValues row = new ContentValues(values);
        String name = values.getAsString("_display_name");
        String mime = values.getAsString("mime_type");
        if (!name.contains(".")) name += mime.startsWith("video") ? ".mp4" : ".jpg";
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getParentFile(),
                values.getAsString("relative_path"));
        dir.mkdirs();
        File file = new File(dir, name);
        for (int n = 1; file.exists(); n++) {
            file = new File(dir, name.replaceFirst("(\\.[^.]*)$", " (" + n + ")$1"));
        }
        row.put("_display_name", file.getName());
        row.put("_data", file.getPath());
        row.put("_id", rows.size() + 1);
        rows.add(row);
        return ContentUris.withAppendedId(uri, rows.size());
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        MatrixCursor cursor = new MatrixCursor(COLUMNS);
        boolean video = uri.equals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        for (ContentValues row : rows) {
            if (row.getAsString("mime_type").startsWith("video") == video) {
                Object[] values = new Object[COLUMNS.length];
                for (int i = 0; i < COLUMNS.length; i++) values[i] = row.get(COLUMNS[i]);
                cursor.addRow(values);
            }
        }
        return cursor;
    }

    @Override
    public synchronized int update(Uri uri, ContentValues values, String selection, String[] args) {
        rows.get((int) ContentUris.parseId(uri) - 1).putAll(values);
        return 1;
    }

    @Override
    public synchronized int delete(Uri uri, String selection, String[] args) {
        // Only the file is deleted; the row stays and keeps its _id, whereas Android's provider
        // removes the row as well.
        return new File(rows.get((int) ContentUris.parseId(uri) - 1).getAsString("_data")).delete() ? 1 : 0;
    }

    @Override
    public synchronized ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        File file = new File(rows.get((int) ContentUris.parseId(uri) - 1).getAsString("_data"));
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode) | ParcelFileDescriptor.MODE_CREATE);
    }

    @Override
    public synchronized String getType(Uri uri) {
        return rows.get((int) ContentUris.parseId(uri) - 1).getAsString("mime_type");
    }
}
