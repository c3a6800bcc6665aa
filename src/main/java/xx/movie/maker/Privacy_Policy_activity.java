/*
 * Shows the privacy-policy page full-screen in a WebView built in code with no layout file,
 * loading XX_movie_Const.PRIVACY_POLICY2.
 */
package xx.movie.maker;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

public class Privacy_Policy_activity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl(XX_movie_Const.PRIVACY_POLICY2);
    }
}
