/*
 * Finds the launcher activity by resolving a launcher intent for the package rather than by naming
 * a class, then runs its full setup. It then drains background work and prints every TextView's
 * text, depth-first, to standard output. awaitBackgroundTasks is shared with ExitScreenTest. Its
 * wait covers only work queued on AsyncTask's serial executor.
 */
package xx.movie.maker;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.concurrent.CountDownLatch;

import adserver.AdServer;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/** Starts the app as its launcher would, on Robolectric, with the stand-in ad server, and prints the screen. */
@RunWith(RobolectricTestRunner.class)
public class ExitScreenStart {

    @Test
    public void start() throws Exception {
        AdServer.start(new File("stubs/ads"));
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("xx.movie.maker");
        // resolveActivity gives null when no launcher entry matches the package, and the field
        // access then throws.
        ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launch, 0).activityInfo;
        // setup runs create, start, postCreate, resume and visible in turn, with the launch intent
        // attached as a real start would have.
        Activity activity = Robolectric.buildActivity(Class.forName(info.name).asSubclass(Activity.class), launch).setup().get();
        awaitBackgroundTasks();
        System.out.println("== " + info.name);
        print(activity.getWindow().getDecorView());
    }

    /** Waits for the AsyncTasks started so far, then runs what they hand to the main thread. */
    static void awaitBackgroundTasks() throws InterruptedException {
        final CountDownLatch done = new CountDownLatch(1);
        // The serial executor runs one task at a time, in order, so this marker counts down only
        // after every task queued before it has finished.
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        done.await();
        // Then runs what those tasks posted to the main thread, such as their onPostExecute
        // results.
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Walks depth-first. Views that are neither TextView nor ViewGroup print nothing, while
     * TextView subclasses such as Button print their label.
     */
    private static void print(View view) {
        if (view instanceof TextView) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
