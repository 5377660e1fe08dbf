package cybelor.videoplayer.model;

import android.graphics.Bitmap;

import java.util.ArrayList;

/**
 * One image or video, or a vault folder (isFolder) whose files are its children.
 */
public class Image {
    /**
     * For videos loaded by InnerVideoSelectActivity, this is the MediaStore _ID.
     */
    public long id;
    public String name;
    public String path;
    // Where the file was moved to, and that folder.
    public String newPath;
    public String folderPath;
    public boolean selected;
    public boolean isFolder;
    public String folderName;
    public String albumPath;
    public String parentPath;
    public long size;
    /**
     * Null until setChildren is called. getImages hands back this list itself, not a copy.
     */
    private ArrayList<Image> children;
    private Bitmap thumbnail;

    public Image() {
    }

    /**
     * isFolder, size and the name and path fields not listed here stay at their defaults (false,
     * 0, null).
     */
    public Image(long id, String name, String path, String newPath, String folderPath, boolean selected) {
        this.id = id;
        this.name = name;
        this.path = path;
        this.newPath = newPath;
        this.folderPath = folderPath;
        this.selected = selected;
    }

    public void setChildren(ArrayList<Image> children) {
        this.children = children;
    }

    public ArrayList<Image> getImages() {
        return children;
    }

    public void setThumbnail(Bitmap thumbnail) {
        this.thumbnail = thumbnail;
    }
}
