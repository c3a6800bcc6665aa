/*
 * Drives XX_movie_AdViewExitActivity on Robolectric against three ad sources. Two are the
 * native-ad and Heli loaders, fed through their static test lists. The third is the HTTP ad list
 * that AdServer serves from stubs/ads or from a temporary folder. Each test resets that shared
 * state in setUp, launches the screen and waits for background work. It then checks text, images,
 * dialogs, broadcasts and the intents the screen starts. The store-link tests use checkActivities,
 * which makes an unresolvable market: link fail, so the http store page must be opened instead.
 */
package xx.movie.maker;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.text.Html;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.heliinteradlib.HeliInitAd;
import com.example.heliinteradlib.InterItems;
import com.startapp.android.publish.ads.nativead.NativeAdDetails;
import com.startapp.android.publish.ads.nativead.StartAppNativeAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;

import adserver.AdServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ExitScreenTest {
    /**
     * The Robolectric application; its shadow records started activities and sent broadcasts for
     * the assertions.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Static lists outlive a test, so the held ad list and both test queues are emptied first.
        // Otherwise an entry added by one test would leak into the next.
        XX_movie_TapToStartActivity.AdData.setArrAdDataExit(new ArrayList<XX_movie_TapToStartActivity.AdData>());
        StartAppNativeAd.testAds.clear();
        HeliInitAd.testItems.clear();
        // Points the server back at stubs/ads after failedAdListLeavesTheGridEmpty switched
        // folders. Only the first call opens the port; later calls just change the folder.
        AdServer.start(new File("stubs/ads"));
    }

    private Activity launch() throws InterruptedException {
        // setup runs the whole lifecycle. The wait then lets the screen's background fetch finish
        // and deliver its result.
        Activity activity = Robolectric.buildActivity(XX_movie_AdViewExitActivity.class).setup().get();
        ExitScreenStart.awaitBackgroundTasks();
        return activity;
    }

    private Uri nextStartedUri() {
        // Pops the oldest activity start not yet read, so each call sees the next one. When there
        // is none it gives null, and getData then throws.
        return shadowOf(app).getNextStartedActivity().getData();
    }

    /** No app takes market: links; a browser takes the http store page of the package. */
    private void noStoreApp(String packageName) {
        // With checkActivities on, starting an intent that nothing resolves throws
        // ActivityNotFoundException instead of being recorded.
        shadowOf(app).checkActivities(true);
        Uri page = Uri.parse("http://play.google.com/store/apps/details?id=" + packageName);
        // An empty ResolveInfo is enough to make the http page resolvable.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, page), new ResolveInfo());
    }

    @Test
    public void noAdsAnswered() throws Exception {
        ActivityController<XX_movie_AdViewExitActivity> controller = Robolectric.buildActivity(XX_movie_AdViewExitActivity.class);
        // Only create has run, so this text is the state before the remaining lifecycle steps and
        // the background wait.
        TextView txtFreeApp = (TextView) controller.create().get().findViewById(R.id.txtFreeApp);
        assertEquals("Loading Native Ad...", txtFreeApp.getText().toString());
        controller.start().resume().visible();
        ExitScreenStart.awaitBackgroundTasks();

        // testAds is empty, so the native loader reports failure. The single AdView log line shows
        // the banner was asked to load once. With no Heli items, no dialog may appear.
        assertEquals("Error while loading Native Ad", txtFreeApp.getText().toString());
        assertEquals(1, ShadowLog.getLogsForTag("AdView").size());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void receivedAdsAreShown() throws Exception {
        // The bitmap is compared by reference below, so this exact object must end up in the image
        // view.
        NativeAdDetails ad = new NativeAdDetails("Free game", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        StartAppNativeAd.testAds.add(ad);
        HeliInitAd.testItems.add(new InterItems());
        Activity activity = launch();

        assertEquals("Free game", ((TextView) activity.findViewById(R.id.txtFreeApp)).getText().toString());
        ImageView imgFreeApp = (ImageView) activity.findViewById(R.id.imgFreeApp);
        assertEquals(ad.getImageBitmap(), ((BitmapDrawable) imgFreeApp.getDrawable()).getBitmap());
        ((View) imgFreeApp.getParent()).performClick();
        assertEquals(1, ad.impressions);
        assertEquals(1, ad.clicks);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void fetchedAdListIsShownAndOpensTheStore() throws Exception {
        RecyclerView grid = (RecyclerView) launch().findViewById(R.id.ad_inter_recycle_view);
        // Four columns, with three child rows built from the ad list in stubs/ads.
        assertEquals(4, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(3, grid.getChildCount());
        XX_movie_AdViewHolderView second = (XX_movie_AdViewHolderView) grid.findViewHolderForAdapterPosition(1);
        assertEquals("Green Music Player", second.appname.getText().toString());
        // The icon loads off the main thread, so this polls up to 100 times. Each try sleeps 50
        // ms, then runs 250 ms of main-looper time, for about 5 s at most.
        for (int i = 0; i < 100 && second.appicon.getDrawable() == null; i++) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(250));
        }
        assertEquals(0xFF388E3C, ((BitmapDrawable) second.appicon.getDrawable()).getBitmap().getPixel(0, 0));

        second.itemView.performClick();
        // checkActivities is off here, so the market: intent is recorded even though nothing
        // handles it.
        assertEquals(Uri.parse("market://details?id=example.green.player"), nextStartedUri());
    }

    @Test
    public void heldAdListIsShownWithoutFetching() throws Exception {
        XX_movie_TapToStartActivity.AdData held = new XX_movie_TapToStartActivity.AdData();
        held.setApp_name("Held app");
        held.setPackage_name("example.held");
        XX_movie_TapToStartActivity.AdData.getArrAdDataExit().add(held);
        // Makes market: unresolvable, so the row's click must open the http page instead.
        noStoreApp("example.held");

        RecyclerView grid = (RecyclerView) launch().findViewById(R.id.ad_inter_recycle_view);
        // Exactly one item: a non-empty held list is shown as it is, and the served list is not
        // used.
        assertEquals(1, grid.getAdapter().getItemCount());
        grid.getChildAt(0).performClick();
        assertEquals(Uri.parse("http://play.google.com/store/apps/details?id=example.held"), nextStartedUri());
    }

    @Test
    public void failedAdListLeavesTheGridEmpty() throws Exception {
        File folder = Files.createTempDirectory("ads").toFile();
        AdServer.start(folder);
        // Both a JSON failure flag and a non-JSON body must leave the grid with no adapter. Each
        // pass rewrites the served file and launches a fresh screen.
        for (String answer : new String[]{"{\"success\": 0}", "<html>Server error</html>"}) {
            Files.write(new File(folder, "getalladsnew.json").toPath(), answer.getBytes("UTF-8"));
            assertNull(((RecyclerView) launch().findViewById(R.id.ad_inter_recycle_view)).getAdapter());
        }
    }

    @Test
    public void yesClosesTheAppNoClosesTheScreenBackStays() throws Exception {
        // Three separate screens. Yes finishes and broadcasts ACTION_CLOSE, No only finishes, and
        // Back is ignored.
        Activity yes = launch();
        yes.findViewById(R.id.btn_yes).performClick();
        assertTrue(yes.isFinishing());
        assertEquals("ACTION_CLOSE", shadowOf(app).getBroadcastIntents().get(0).getAction());

        Activity no = launch();
        no.findViewById(R.id.btn_no).performClick();
        assertTrue(no.isFinishing());
        // Still one: the broadcast from the Yes screen, with none added by No.
        assertEquals(1, shadowOf(app).getBroadcastIntents().size());

        Activity back = launch();
        back.onBackPressed();
        assertFalse(back.isFinishing());
    }

    @Test
    public void rateOpensTheStorePage() throws Exception {
        View rate = launch().findViewById(R.id.support_app);
        rate.performClick();
        // The first click, made without checkActivities, records the market: link. After
        // noStoreApp, the same click must fall back to the http page.
        assertEquals(Uri.parse("market://details?id=xx.movie.maker"), nextStartedUri());

        noStoreApp("xx.movie.maker");
        rate.performClick();
        assertEquals(Uri.parse("http://play.google.com/store/apps/details?id=xx.movie.maker"), nextStartedUri());
    }

    @Test
    public void privacyLinkOpensThePolicyPage() throws Exception {
        launch().findViewById(R.id.ll_inter_privacy).performClick();
        Intent started = shadowOf(app).getNextStartedActivity();
        // The link starts Privacy_Policy_activity explicitly by class name.
        assertEquals(Privacy_Policy_activity.class.getName(), started.getComponent().getClassName());

        Activity policy = Robolectric.buildActivity(Privacy_Policy_activity.class, started).setup().get();
        // The activity's content is the WebView itself, the sole child of android.R.id.content.
        WebView page = (WebView) ((ViewGroup) policy.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(XX_movie_Const.PRIVACY_POLICY2, shadowOf(page).getLastLoadedUrl());

        // PRIVACY_POLICY is HTML whose first link must point to the same URL the policy screen
        // loads.
        Spanned link = Html.fromHtml(XX_movie_Const.PRIVACY_POLICY);
        assertEquals(XX_movie_Const.PRIVACY_POLICY2, link.getSpans(0, link.length(), URLSpan.class)[0].getURL());
    }
}
