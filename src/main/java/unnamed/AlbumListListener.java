/*
 * Callback interface that takes a list of MediaAlbum entries in one call.
 */
package unnamed;

import java.util.ArrayList;

public interface AlbumListListener {
	public void onAlbumsLoaded(ArrayList<MediaAlbum> data);
}
