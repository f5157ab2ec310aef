/*
 * Provides static helpers that turn a path into its last segment and a directory into a list of
 * full child paths.
 */
package app.model;

import android.util.Log;

import java.io.File;
import java.util.ArrayList;

public class FileHelper {
    private static final String TAG = "JNP__" + FileHelper.class.getSimpleName();

    public static String getFileName(String url) {
        // If there is no slash, lastIndexOf gives -1 and the +1 makes it 0, so the whole string
        // comes back; "/a/b.mp3" gives "b.mp3".
        return url.substring(url.lastIndexOf("/") + 1);
    }

    /**
     * Returns an empty list when the directory is missing or list() returns null; otherwise the
     * names come in the order list() returns them, unsorted.
     */
    public static ArrayList<String> listFiles(String directory) {
        Log.v(":::filehelper",directory+"");
        ArrayList<String> file_list = new ArrayList<String>();
        File file = new File(directory);
        String[] files = null;
        if (file.exists())
            files = file.list();
        if (files != null) {
            Log.v(":::filehelper",directory+"");
            for (String name : files) {
                Log.v(":::filehelper",file+"");
                // Each entry is rebuilt as the directory path, a slash and the child name.
                file_list.add(file.getPath() + "/" + name);
            }
        } else {

            Log.v(":::filehelper","else");
        }

        return file_list;
    }
}
