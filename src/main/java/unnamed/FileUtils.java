/*
 * Returns the text after the last slash; with no slash, lastIndexOf gives -1 and the whole path
 * comes back.
 */
package unnamed;

public class FileUtils {
    public static String tag = "Utilities";

    

    public static String getFileName(String path) {
        return path.substring(path.lastIndexOf("/") + 1, path.length());
    }

}
