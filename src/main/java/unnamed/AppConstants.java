package unnamed;

/**
 * The app's settings: its id and links (the links are replaced by those the backend sends), and
 * the base URLs of the backend and of the password recovery service.
 */
public class AppConstants {

    /** The id under which the backend knows this app (splash_32/, exit_32/). */
    public static String splashId = "cybelor.videoplayer";

    /**
     * These fields are not final, so each read sees the latest value assigned, which is the
     * backend's once it arrives.
     */
    public static String moreAppsLink = "market://search?q=pub:Cybelor";
    public static String privacyLink = "http://api.example/privacy.html";

    public static String appTitle = "Video Player";
    public static String creatorName = "Cybelor";

    /** ApiClient prefixes this to every path. */
    public static String apiBaseUrl = "http://api.example/";
    /** ForgetPassword sends the recovery request here. */
    public static String recoveryBaseUrl = "http://recovery-service.example/";
}
