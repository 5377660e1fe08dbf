/*
 * Holds directory paths built once, when the class loads, from the external storage root, plus two
 * static indices that start at zero. Every path ends in a slash, so a file name can be appended
 * directly. galleryDir sits in a plain folder and the rest sit under a dot-prefixed folder;
 * imageDir, imageDirAlt, imageDirBackup and imageDirTemp hold the same path, and so do videoDir
 * and videoDirThumb.
 */
package unnamed;

import android.os.Environment;

import java.io.File;

public class StoragePaths {

    public static int selectedIndex = 0;

    public static String galleryDir = Environment.getExternalStorageDirectory()
            + File.separator + "PhotoGallery/";

    public static String imageDir = Environment.getExternalStorageDirectory()
            + File.separator + ".PhotoGallery1/image/";
    public static String videoDir = Environment.getExternalStorageDirectory()
            + File.separator + ".PhotoGallery1/video/";
    public static String imageDirAlt = Environment.getExternalStorageDirectory()
            + File.separator + ".PhotoGallery1/image/";

    public static String hiddenRootDir = Environment.getExternalStorageDirectory()
            + File.separator + ".PhotoGallery1/";
    public static String imageDirBackup = Environment.getExternalStorageDirectory()
            + File.separator + ".PhotoGallery1/image/";

    public static String imageDirTemp = Environment.getExternalStorageDirectory()
            + File.separator + ".PhotoGallery1/image/";
    public static String videoDirThumb = Environment.getExternalStorageDirectory()
            + File.separator + ".PhotoGallery1/video/";

    public static int currentIndex = 0;


}
