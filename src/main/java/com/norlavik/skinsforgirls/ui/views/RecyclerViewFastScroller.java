/*
 * Keeps a draggable handle beside a RecyclerView in step with it both ways. Scroll events move the
 * handle through updateBubbleAndHandlePosition, while touch events place the handle under the
 * finger, scroll the list to the matching item and hold the MyApp image lock for the whole drag.
 * The height from onSizeChanged is the track length every position calculation uses, and
 * setRecyclerView must be called before the handle can follow or drive a list.
 */
package com.norlavik.skinsforgirls.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norlavik.skinsforgirls.MyApp;
import com.norlavik.skinsforgirls.databinding.RecyclerViewFastScrollerFastScrollerBinding;

/**
 * Fast scroll handle beside a RecyclerView. The handle follows the list, and dragging it scrolls
 * the list while the bubble shows the position. While dragging, Picasso loads are locked.
 */
public class RecyclerViewFastScroller extends LinearLayout {
    /**
     * Pixels from the bottom within which the handle snaps the list to its last item.
     */
    private static final int TRACK_SNAP_RANGE = 5;

    private TextView bubble;
    private View handle;
    private View track;
    private RecyclerView recyclerView;
    /**
     * View height in pixels, set in onSizeChanged; 0 before the first layout.
     */
    private int height;

    private final RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            updateBubbleAndHandlePosition();
        }
    };

    public RecyclerViewFastScroller(Context context) {
        super(context);
        init(context);
    }

    public RecyclerViewFastScroller(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RecyclerViewFastScroller(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        setClipChildren(false);
        RecyclerViewFastScrollerFastScrollerBinding binding = RecyclerViewFastScrollerFastScrollerBinding.inflate(LayoutInflater.from(context), this, true);
        track = binding.getRoot();
        bubble = binding.fastscrollerBubble;
        handle = binding.fastscrollerHandle;
        bubble.setVisibility(INVISIBLE);
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        // A previous list is unhooked so the scroller follows only one.
        if (this.recyclerView != null) this.recyclerView.removeOnScrollListener(onScrollListener);
        this.recyclerView = recyclerView;
        recyclerView.addOnScrollListener(onScrollListener);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        height = h;
        updateBubbleAndHandlePosition();
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Only a touch in the handle's column starts a drag.
                if (event.getX() < track.getX() + handle.getX() - handle.getPaddingLeft())
                    return false;
                handle.setSelected(true);
                bubble.setVisibility(VISIBLE);
                MyApp.setPicassoHolderLocker(true);
            // ACTION_DOWN falls through to here, so the first touch already moves the handle and
            // jumps the list.
            case MotionEvent.ACTION_MOVE:
                float y = event.getY();
                setBubbleAndHandlePosition(y);
                setRecyclerViewPosition(y);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                handle.setSelected(false);
                bubble.setVisibility(INVISIBLE);
                MyApp.setPicassoHolderLocker(false);
                // The rows bound while locked have no image, so the whole list is bound again.
                if (recyclerView != null && recyclerView.getAdapter() != null)
                    recyclerView.getAdapter().notifyDataSetChanged();
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void setRecyclerViewPosition(float y) {
        if (recyclerView == null || recyclerView.getAdapter() == null) return;
        int itemCount = recyclerView.getAdapter().getItemCount();
        float proportion;
        // Handle at the top gives the first item, handle within TRACK_SNAP_RANGE of the bottom the
        // last, otherwise the finger's share of the height.
        if (handle.getY() == 0)
            proportion = 0f;
        else if (handle.getY() + handle.getHeight() >= height - TRACK_SNAP_RANGE)
            proportion = 1f;
        else
            proportion = y / height;
        // Example: 200 items, height 1000 and the finger at 250 give 0.25 and item 50; a
        // proportion of 1 gives 200, clamped to 199.
        int targetPos = getValueInRange(0, itemCount - 1, (int) (proportion * itemCount));
        ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(targetPos, 0);
        bubble.setText(String.valueOf(targetPos));
    }

    private void updateBubbleAndHandlePosition() {
        // While dragging the handle follows the finger, not the list.
        if (recyclerView == null || handle.isSelected()) return;
        int verticalScrollOffset = recyclerView.computeVerticalScrollOffset();
        int verticalScrollRange = recyclerView.computeVerticalScrollRange();
        if (verticalScrollRange <= height) return;
        // Example: offset 3000, range 11000 and height 1000 give 3000 / 10000 = 0.3, so the handle
        // is centred at 300.
        float proportion = (float) verticalScrollOffset / ((float) verticalScrollRange - height);
        setBubbleAndHandlePosition(height * proportion);
    }

    private void setBubbleAndHandlePosition(float y) {
        int handleHeight = handle.getHeight();
        // The handle is centred on y and kept inside the view; the bubble's bottom sits at y, held
        // at least half a handle above the bottom.
        handle.setY(getValueInRange(0, height - handleHeight, (int) (y - handleHeight / 2)));
        int bubbleHeight = bubble.getHeight();
        bubble.setY(getValueInRange(0, height - bubbleHeight - handleHeight / 2, (int) (y - bubbleHeight)));
    }

    /**
     * Clamps value into min..max; if max is below min, max is returned.
     */
    private static int getValueInRange(int min, int max, int value) {
        return Math.min(Math.max(min, value), max);
    }
}
