/*
 * Checks the grid and frame adapters on Robolectric with native graphics, so decoded bitmaps have
 * real pixels. The photo test writes three one-pixel PNGs in red, green and blue and shows them
 * through DynamicAdapter in a three-column GridView. It then reads each cell's colour once Glide
 * has loaded it, both before and after a reorder. The other tests check a backwards reorder on the
 * list alone, and that Frameadapter shows the frame's drawable on a rounded border in the primary
 * colour.
 */
package xx.movie.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import xx.movie.maker.R;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AdaptersTest {
    /**
     * JUnit builds a new test instance for each test method, so every test gets its own activity.
     */
    private final Activity activity = Robolectric.setupActivity(Activity.class);

    /**
     * Reference bitmap for the placeholder and frame images; sameAs compares pixels, not identity.
     */
    private Bitmap icon128() {
        return BitmapFactory.decodeResource(activity.getResources(), R.mipmap.icon128);
    }

    /** The colour of the photo that Glide put in a cell, 0 while the placeholder shows. */
    private static int photoColor(ImageView image) {
        Drawable drawable = image.getDrawable();
        // When the cell holds a TransitionDrawable, layer 1 is the loaded photo and layer 0 the
        // placeholder, as the photo test asserts.
        if (drawable instanceof TransitionDrawable) {
            drawable = ((TransitionDrawable) drawable).getDrawable(1);
        }
        // getCurrent unwraps state or level containers. Anything but a GlideBitmapDrawable, such
        // as the placeholder, counts as not loaded yet.
        Drawable photo = drawable.getCurrent();
        return photo instanceof GlideBitmapDrawable ? ((GlideBitmapDrawable) photo).getBitmap().getPixel(0, 0) : 0;
    }

    private static int[] cellColors(GridView grid) throws InterruptedException {
        int[] colors = new int[grid.getChildCount()];
        for (int i = 0; i < colors.length; i++) {
            ImageView image = (ImageView) grid.getChildAt(i).findViewById(R.id.img_grid_item);
            // Glide loads off the main thread, so this polls up to 100 times. Each try sleeps 50
            // ms for the worker, then runs 100 ms of main-looper time so the result is delivered.
            // After about 5 s, whatever colour is there, possibly 0, goes to the assertion.
            for (int tries = 0; tries < 100 && photoColor(image) == 0; tries++) {
                Thread.sleep(50);
                shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            colors[i] = photoColor(image);
        }
        return colors;
    }

    @Test
    public void photoGridShowsSquareThumbnailsAndReorders() throws Exception {
        ArrayList<Uri> uris = new ArrayList<>();
        for (int color : new int[]{Color.RED, Color.GREEN, Color.BLUE}) {
            File file = File.createTempFile("photo", ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                // A 1x1 opaque bitmap saved as lossless PNG, so the pixel read back equals the
                // colour constant exactly.
                Bitmap.createBitmap(new int[]{color}, 1, 1, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            uris.add(Uri.fromFile(file));
        }
        // Copy of the starting order, because reorderItems changes uris itself.
        ArrayList<Uri> original = new ArrayList<>(uris);
        DynamicAdapter adapter = new DynamicAdapter(activity, uris, 3);
        GridView grid = new GridView(activity);
        // Three columns, matching the screen-width-divided-by-three cell side asserted below.
        grid.setNumColumns(adapter.getColumnCount());
        grid.setAdapter(adapter);
        activity.setContentView(grid);
        // Runs the pending layout so the grid has child views to inspect.
        shadowOf(getMainLooper()).idle();

        ImageView first = (ImageView) grid.getChildAt(0).findViewById(R.id.img_grid_item);
        // Integer division: on a 320-pixel-wide screen, each thumbnail must be 106 by 106.
        int side = activity.getResources().getDisplayMetrics().widthPixels / 3;
        assertEquals(side, first.getLayoutParams().width);
        assertEquals(side, first.getLayoutParams().height);
        assertArrayEquals(new int[]{Color.RED, Color.GREEN, Color.BLUE}, cellColors(grid));
        Drawable placeholder = ((TransitionDrawable) first.getDrawable()).getDrawable(0);
        assertTrue(icon128().sameAs(((BitmapDrawable) placeholder).getBitmap()));

        assertTrue(adapter.canReorder(0));
        // Moving index 0 to 2 turns [R,G,B] into [G,B,R], inside the caller's uris list.
        adapter.reorderItems(0, 2);
        assertEquals(Arrays.asList(original.get(1), original.get(2), original.get(0)), uris);
        // Lets the data-change notice relayout the grid before the cells are read again.
        shadowOf(getMainLooper()).idle();
        assertArrayEquals(new int[]{Color.GREEN, Color.BLUE, Color.RED}, cellColors(grid));
    }

    @Test
    public void reorderMovesAnItemBackwards() {
        ArrayList<Uri> uris = new ArrayList<>(Arrays.asList(Uri.parse("file:///a"), Uri.parse("file:///b"), Uri.parse("file:///c")));
        // Index 2 to 0 removes c and inserts it at the front.
        new DynamicAdapter(activity, uris, 3).reorderItems(2, 0);
        assertEquals(Arrays.asList(Uri.parse("file:///c"), Uri.parse("file:///a"), Uri.parse("file:///b")), uris);
    }

    @Test
    public void framesShowTheirDrawableWithARoundedBorder() {
        // Two frames, so position 1 is not the first row. A null convertView makes getView build a
        // fresh row.
        ArrayList<FrameModel> frames = new ArrayList<>(Arrays.asList(new FrameModel(R.mipmap.icon128), new FrameModel(R.mipmap.icon128)));
        View view = new Frameadapter(activity, frames).getView(1, null, new LinearLayout(activity));

        ImageView image = (ImageView) view.findViewById(R.id.img_theme);
        assertTrue(icon128().sameAs(((BitmapDrawable) image.getDrawable()).getBitmap()));
        // Both the image and its container R.id.linear must carry the same border.
        for (View bordered : new View[]{image, view.findViewById(R.id.linear)}) {
            GradientDrawable border = (GradientDrawable) bordered.getBackground();
            // Zero tolerance: the corner radius must be exactly 50.
            assertEquals(50f, border.getCornerRadius(), 0f);
            assertEquals(activity.getResources().getColor(R.color.colorPrimary), shadowOf(border).getStrokeColor());
        }
    }
}
