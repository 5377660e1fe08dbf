package unnamed;

public class FileUtils {
    public static String tag = "Utilities";

    

    /**
     * Returns the text after the last "/", or the whole string when there is none.
     */
    public static String getFileName(String folderPath) {
        return folderPath.substring(folderPath.lastIndexOf("/") + 1, folderPath.length());
    }

}
