package unnamed;

/**
 * Marker type for the vault fragments' album callback holders; it declares nothing.
 */
public interface PrivateAlbumCallback {
}
