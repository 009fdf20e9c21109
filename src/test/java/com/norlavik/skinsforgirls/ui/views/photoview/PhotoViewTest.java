/*
 * Robolectric tests of PhotoView zoom limits, pinch, a custom double-tap listener, and MyPageSnap
 * paging in a horizontal RecyclerView. Touches go straight to the attacher's onTouch, bypassing
 * view dispatch. The main looper is idled so posted animations and smooth scrolls finish before
 * the assertions.
 */
package com.norlavik.skinsforgirls.ui.views.photoview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PhotoViewTest {

    private PhotoView photo(int size) {
        PhotoView photo = new PhotoView(RuntimeEnvironment.getApplication());
        photo.setImageBitmap(Bitmap.createBitmap(50, 100, Bitmap.Config.ARGB_8888));
        // A 50×100 image sits in a square view. Calling layout gives the view its size without a
        // parent.
        photo.layout(0, 0, size, size);
        return photo;
    }

    /**
     * xy holds one x,y pair per pointer, and pointers get ids 0..n-1. Down time is always 0, and
     * time sets only the event time.
     */
    private static void touch(PhotoView p, long time, int action, float... xy) {
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        p.getAttacher().onTouch(p, MotionEvent.obtain(0, time, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    @Test
    public void setScaleStaysBetweenOneAndMaximum() {
        PhotoView p = photo(100);
        p.setMaximumScale(4);
        // 10 is above the maximum and clamps to 4. Below, 0.2 clamps up to 1.
        p.setScale(10, false);
        assertEquals(4f, p.getScale(), 0f);
        p.setScale(0.2f, 30, 30, false);
        assertEquals(1f, p.getScale(), 0f);
    }

    @Test
    public void pinchStopsAtMaximum() {
        PhotoView p = photo(1000);
        p.setMaximumScale(2);
        touch(p, 0, MotionEvent.ACTION_DOWN, 400, 500);
        // The second pointer goes down at index 1, encoded in the action's pointer-index bits.
        touch(p, 10, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 400, 500, 600, 500);
        touch(p, 20, MotionEvent.ACTION_MOVE, 300, 500, 700, 500);
        // The fingers go from 200 to 1000 pixels apart, five times the span, yet the scale must
        // stop at 2.
        touch(p, 30, MotionEvent.ACTION_MOVE, 0, 500, 1000, 500);
        assertEquals(2f, p.getScale(), 0f);
    }

    @Test
    public void doubleTapGoesThroughListener() {
        final PhotoView p = photo(100);
        // Raised so the listener's 2.5 lies within range.
        p.setMaximumScale(48);
        p.setOnDoubleTapListener(new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Toggles between 1 and 2.5, animated, around the tap point.
                p.setScale(p.getScale() == 1f ? 2.5f : 1f, e.getX(), e.getY(), true);
                return true;
            }
        });
        doubleTap(p, 0);
        assertEquals(2.5f, p.getScale(), 0f);
        // Started 5 s later so the second gesture is not read as part of the first.
        doubleTap(p, 5000);
        assertEquals(1f, p.getScale(), 0f);
    }

    private static void doubleTap(PhotoView p, long t) {
        touch(p, t, MotionEvent.ACTION_DOWN, 30, 40);
        touch(p, t + 50, MotionEvent.ACTION_UP, 30, 40);
        // The second down comes 150 ms after the first, inside Android's default 300 ms double-tap
        // timeout.
        touch(p, t + 150, MotionEvent.ACTION_DOWN, 30, 40);
        touch(p, t + 200, MotionEvent.ACTION_UP, 30, 40);
        // One second lets the animated zoom run to its end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void snapReportsRestingPage() {
        // setup() brings the activity to resumed, so its content view gets laid out.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView rv = new RecyclerView(activity);
        rv.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        rv.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View v = new View(parent.getContext());
                v.setLayoutParams(new RecyclerView.LayoutParams(-1, -1));
                return new RecyclerView.ViewHolder(v) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                // Three pages, each as wide as the list because of the match-parent layout params.
                return 3;
            }
        });
        activity.setContentView(rv);
        MyPageSnap snap = new MyPageSnap(70);
        snap.attachToRecyclerView(rv);
        final List<Integer> pages = new ArrayList<>();
        snap.setSnapBlockCallback(pages::add);
        shadowOf(Looper.getMainLooper()).idle();

        // Scrolls 70% of the way to page 1, then asks the snap helper to settle. The smooth scroll
        // then gets two seconds to finish.
        rv.scrollBy(rv.getWidth() * 7 / 10, 0);
        snap.snapToTargetExistingView();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(rv.getWidth(), rv.computeHorizontalScrollOffset());
        // The last reported page must be 1, resting at an offset of one page width.
        assertEquals(Integer.valueOf(1), pages.get(pages.size() - 1));
    }
}
