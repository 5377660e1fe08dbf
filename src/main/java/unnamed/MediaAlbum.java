/*
 * One media folder as shown in the album grids: selected controls the highlight overlay, and the
 * size of imagePaths feeds the count label.
 */
package unnamed;

import java.util.ArrayList;

public class MediaAlbum {
    public String name;
	public String path;
    public String coverPath;
    /**
     * Read by the album adapters on every bind to show or hide the overlay.
     */
    public boolean selected;
	public String id;
    public String bucketId;
    public ArrayList<String> imagePaths;

    /**
     * @return path of the thumbnail representing this folder.
     */
    public String getCoverPath() {
        return coverPath;
    }

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;

    }
}
