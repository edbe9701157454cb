// Stand-in for CameraLibrary (not served by Maven Central): saves a photo as a JPEG under external storage.
package com.cjt2325.cameralibrary.util;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class FileUtil {

    /** Returns the saved file's path, or "" when it cannot be written. */
    public static String saveBitmap(String dir, Bitmap bitmap) {
        File folder = new File(Environment.getExternalStorageDirectory(), dir);
        folder.mkdirs();
        File file = new File(folder, "picture_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            return "";
        }
    }
}
