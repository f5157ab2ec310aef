/*
 * Builds the app's folder path under the external storage root and creates that folder if it is
 * missing.
 */
package app.model;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class StorageHelper {

    public static String getAppDirectory(Context context) {

        // The path is returned whether or not mkdirs manages to create the folder.
        String appPath = Environment.getExternalStorageDirectory() + "/" + "NameRingtone";
        File file = new File(appPath);
        if (!file.exists())
            file.mkdirs();


        return appPath;

    }
}
