package cybelor.videoplayer;

/** Job 12 (FragmentPhoto) and job 13 for photos (AllImageActivity): the tests of AlbumsTest on photos. */
public class PhotoAlbumsTest extends AlbumsTest {
    public PhotoAlbumsTest() {
        super(true);
    }
}
