/*
 * Page snapping for a RecyclerView, with a snap scroll speed set in the constructor and a callback
 * with the position of the page it rests on. attachToRecyclerView must run first, because it
 * stores the list that createScroller and snapToTargetExistingView use. It also adds the scroll
 * listener that reports each return to idle. Flings are driven by the LinearSmoothScroller made
 * here, which aims at the snap distance PagerSnapHelper computes.
 */
package com.norlavik.skinsforgirls.ui.views.photoview;

import android.util.DisplayMetrics;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Page snapping whose fling scroll takes `speed` milliseconds per inch, and which reports the
 * page it rests on each time the list comes to rest.
 */
public class MyPageSnap extends PagerSnapHelper {

    private final float mSpeed;
    private RecyclerView mRecyclerView;
    private SnapBlockCallback mSnapBlockCallback;

    public interface SnapBlockCallback {
        void onBlockSnap(int snapPosition);
    }

    public MyPageSnap(float speed) {
        mSpeed = speed;
    }

    public void setSnapBlockCallback(SnapBlockCallback snapBlockCallback) {
        mSnapBlockCallback = snapBlockCallback;
    }

    @Override
    public void attachToRecyclerView(@Nullable RecyclerView recyclerView) throws IllegalStateException {
        super.attachToRecyclerView(recyclerView);
        mRecyclerView = recyclerView;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Only the idle state reports, so a settled scroll gives one callback;
                // findSnapView picks the child nearest the list's centre.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && mSnapBlockCallback != null) {
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    View snapView = findSnapView(layoutManager);
                    if (snapView != null) {
                        mSnapBlockCallback.onBlockSnap(layoutManager.getPosition(snapView));
                    }
                }
            }
        });
    }

    @Override
    protected RecyclerView.SmoothScroller createScroller(@NonNull final RecyclerView.LayoutManager layoutManager) {
        return new LinearSmoothScroller(mRecyclerView.getContext()) {
            @Override
            protected void onTargetFound(View targetView, RecyclerView.State state, Action action) {
                int[] snapDistances = calculateDistanceToFinalSnap(layoutManager, targetView);
                int dx = snapDistances[0];
                int dy = snapDistances[1];
                // Timed on the longer axis; a zero distance gives zero time, and the action is
                // then left unchanged.
                int time = calculateTimeForDeceleration(Math.max(Math.abs(dx), Math.abs(dy)));
                if (time > 0) {
                    action.update(dx, dy, time, mDecelerateInterpolator);
                }
            }

            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // Milliseconds per pixel: a speed of 100 on a 440 dpi screen gives 100 / 440 ≈
                // 0.23 ms per pixel.
                return mSpeed / displayMetrics.densityDpi;
            }
        };
    }

    /**
     * Scrolls the page nearest the middle into place.
     */
    public void snapToTargetExistingView() {
        RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
        View snapView = findSnapView(layoutManager);
        if (snapView == null) {
            return;
        }
        int[] snapDistance = calculateDistanceToFinalSnap(layoutManager, snapView);
        if (snapDistance[0] != 0 || snapDistance[1] != 0) {
            // Uses RecyclerView.smoothScrollBy rather than the scroller made above, so the custom
            // speed plays no part here; the idle callback still fires when the scroll ends.
            mRecyclerView.smoothScrollBy(snapDistance[0], snapDistance[1]);
        }
    }
}
