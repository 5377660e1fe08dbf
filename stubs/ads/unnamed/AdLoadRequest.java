// Stand-in for the Google Mobile Ads ad request: no ad network here, loads never fill.
package unnamed;

public class AdLoadRequest {

    public static class Builder {

        public AdLoadRequest build() {
            return new AdLoadRequest();
        }
    }
}
