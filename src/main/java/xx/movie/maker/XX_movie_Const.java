/*
 * Holds app-wide settings as mutable statics: the ad toggle the exit screen checks, a StartApp id,
 * a share link, and the privacy policy both as an HTML anchor and as a bare URL.
 */
package xx.movie.maker;

public class XX_movie_Const {

    public static boolean isActive_adMob = true;
    public static String StartApp_id = "YOUR_STARTAPP_APP_ID";
    public static String SHARE_APP = "https://play.google.com/store/apps/developer?id=example+developer";
    public static String PRIVACY_POLICY = "<a href='http://privacy.example/privacy-policy.html'>User Protocol</a>";
    public static String PRIVACY_POLICY2 = "http://privacy.example/privacy-policy.html";

}
