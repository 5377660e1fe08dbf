/*
 * Callback interface whose single method receives a list of Image objects.
 */
package unnamed;

import cybelor.videoplayer.model.Image;

import java.util.ArrayList;

public interface VideoListCallback {
    public void onImagesFiltered(ArrayList<Image> data);
}
