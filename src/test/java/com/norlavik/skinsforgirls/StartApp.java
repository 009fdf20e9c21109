/*
 * Runs the app once under Robolectric with native graphics, against the local skins server. It
 * waits for the splash to close and the first grid image to load, then takes a screenshot. It taps
 * that image, waits for the preview dialog to fill in its view count and takes a second
 * screenshot.
 */
package com.norlavik.skinsforgirls;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.norlavik.skinsforgirls.ui.activities.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/** The start command (README): the app against the local skins server, with screenshots in target/. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Before public void setUp() throws Exception { AppRun.start(); }
    @After public void tearDown() { AppRun.stop(); }

    @Test
    public void start() throws Exception {
        ActivityController<MainActivity> controller = AppRun.startMain();
        MainActivity activity = controller.get();
        RecyclerView grid = activity.findViewById(R.id.recycle);
        // The grid can have rows before Picasso has set an image, so the wait also needs a
        // drawable in the first row's image view.
        AppRun.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("splash") == null
                && grid.getChildCount() > 0
                && ((ImageView) grid.getChildAt(0).findViewById(R.id.image_skin)).getDrawable() != null);
        screenshot(activity.getWindow().getDecorView(), "target/start-main.png");
        grid.getChildAt(0).findViewById(R.id.image_skin).performClick();
        AppRun.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("preview") != null);
        DialogFragment preview = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("preview");
        // The count text is only checked for being non-empty, so the screenshot is taken once any
        // count has been written into it.
        AppRun.waitFor(() -> ((TextView) preview.getDialog().findViewById(R.id.count_views_card_item)).getText().length() > 0);
        screenshot(preview.getDialog().getWindow().getDecorView(), "target/start-preview.png");
        // The activity is taken through its lifecycle to the end here, before tearDown clears the
        // work manager delegate.
        controller.pause().stop().destroy();
    }

    private static void screenshot(View view, String file) throws Exception {
        // The bitmap takes the view's laid-out size; createBitmap throws if the width or height is
        // zero, as for a view not yet laid out.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file);
    }
}
