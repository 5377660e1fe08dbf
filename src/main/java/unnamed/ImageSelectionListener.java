/*
 * Callback interface that hands over a list of Image objects as the selection.
 */
package unnamed;

import cybelor.videoplayer.model.Image;

import java.util.ArrayList;

public interface ImageSelectionListener {
	public void onImagesSelected(ArrayList<Image> images);
}
