/*
 * Callback interface that takes a list of Image objects in one call.
 */
package unnamed;

import cybelor.videoplayer.model.Image;

import java.util.ArrayList;

public interface ImageListListener {
	public void onImagesLoaded(ArrayList<Image> data);
}
