package app.db;

import android.database.Cursor;
import android.provider.MediaStore;

public class CursorHelper {

    /**
     * Returns the _ID of the cursor's current row as text.
     */
    public static String readId(Cursor cursor) {
        return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID));
    }
}
