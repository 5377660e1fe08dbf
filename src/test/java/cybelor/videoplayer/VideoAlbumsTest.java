package cybelor.videoplayer;

/** Job 11 (FragmentVideo) and job 13 for videos (AllVideoActivity): the tests of AlbumsTest on videos. */
public class VideoAlbumsTest extends AlbumsTest {
    public VideoAlbumsTest() {
        super(false);
    }
}
