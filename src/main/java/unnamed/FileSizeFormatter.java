package unnamed;

import android.content.Context;
import android.text.format.Formatter;

import java.io.File;
import java.io.IOException;

/**
 * File helpers for the album dialogs and the move/copy tasks.
 */
public class FileSizeFormatter {

    /**
     * A readable size such as "1.2 MB".
     */
    public static String formatSize(Context context, long size) {
        return Formatter.formatFileSize(context, size);
    }

    /**
     * The text after the last ".", e.g. "jpg" for "a.jpg"; the whole name when there is none.
     */
    public static String getFileType(String path) {
        // The whole path is searched, so a dot in a folder name counts: "x.y/file" gives "y/file".
        return path.substring(path.lastIndexOf(".") + 1);
    }

    /**
     * Passes only the name, so dots in folder names play no part here.
     */
    public static String getFileType(File file) {
        return getFileType(file.getName());
    }

    /**
     * Copies src to the file dst (its folder is created) and returns dst.
     */
    public static File copyFile(File src, File dst) throws IOException {
        // An existing dst is overwritten.
        org.apache.commons.io.FileUtils.copyFile(src, dst);
        return dst;
    }

    /**
     * Moves src to the file dst and returns dst. Throws when dst already exists.
     */
    public static File moveFile(File src, File dst) throws IOException {
        org.apache.commons.io.FileUtils.moveFile(src, dst);
        return dst;
    }
}
