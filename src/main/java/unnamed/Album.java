/*
 * Public fields that describe one media folder and its image paths.
 */
package unnamed;

import java.util.ArrayList;

public class Album {
	public String name;
	public String path;
	public String coverPath;
	public String id;
	public String bucketId;
	public ArrayList<String> imagePaths;
}
