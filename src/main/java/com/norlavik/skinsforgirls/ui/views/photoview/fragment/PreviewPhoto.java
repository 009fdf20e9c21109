/*
 * Shows a list of image URLs as a full-screen dialog of horizontally paged photos, starting at a
 * given index, with a page counter, a close button and a share button. newInstance packs the URLs
 * and start index into arguments, and onCreate reads them back along with the screen height and
 * dismiss threshold. onCreateView wires the views, the inset-driven toolbar margins, a layout
 * manager that scales pages by their distance from center, a snap helper that keeps mPos and the
 * counter current, and an item touch listener. That listener shares drag state through fields
 * across DOWN, MOVE and UP or CANCEL, and clearAnimPhoto resets it. Sharing loads the current
 * image with Picasso, saves it as a JPEG in Downloads and offers it through a chooser.
 */
package com.norlavik.skinsforgirls.ui.views.photoview.fragment;

import android.Manifest;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norlavik.skinsforgirls.R;
import com.norlavik.skinsforgirls.data.managers.AdShowManager;
import com.norlavik.skinsforgirls.ui.views.photoview.GetScreenXY;
import com.norlavik.skinsforgirls.ui.views.photoview.MyPageSnap;
import com.norlavik.skinsforgirls.ui.views.photoview.PhotoView;
import com.norlavik.skinsforgirls.ui.views.photoview.interfaces.PhotoCallbacks;
import com.norlavik.skinsforgirls.utils.RequestPermission;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Full-screen swipeable photo viewer shown as a dialog. Dragging the list vertically fades the
 * backdrop, and a release with the fade past mDismissThreshold dismisses the dialog.
 */
public class PreviewPhoto extends AppCompatDialogFragment {

    private AppCompatImageButton mClose;
    private AppCompatImageButton mShare;
    private RecyclerView mImageRecycle;
    private LinearLayout mMainLayout;
    private TextView mTitle;
    /**
     * Index into urls of the page shown. It is set from arguments, restored state and every snap,
     * and read by share, zoom control and the counter.
     */
    private int mPos;
    /**
     * Screen height in pixels from GetScreenXY, read once in onCreate; both fade formulas divide
     * by it.
     */
    private int mHeightScreen;
    /**
     * Package-private, which lets the ToolbarTop* listener classes in this package read and
     * relayout it.
     */
    RelativeLayout mToolbar;

    /**
     * When true the toolbar is hidden and the system bars go immersive. A single tap flips it, and
     * it survives recreation under the key "full".
     */
    private boolean mFullScreen;
    private LinearLayoutCompat mCountLayout;
    /**
     * Resting alpha of the backdrop layout and the upper cap on the drag fade.
     */
    private static final float DEFAULT_ALPHA = 0.83f;

    private int mWidth;
    /**
     * Set when the current photo's scale is not 1 at the start of a vertical drag, which keeps the
     * list from moving vertically; the snap callback and clearAnimPhoto reset it.
     */
    private boolean mZoomed;

    /**
     * Raw finger position from the last DOWN or MOVE. Each MOVE compares against it to choose
     * horizontal or vertical, then overwrites it, so the choice rests on per-event deltas.
     */
    private float startX;
    private float startY;
    /**
     * Latched true once a vertical drag starts on an unzoomed photo, and while set every MOVE
     * moves the list's y; only clearAnimPhoto clears it.
     */
    private boolean isPhotoMoveY;

    private float mDismissThreshold;
    /**
     * With these values, a page whose center is at least 0.9 of half the list width from the
     * middle is scaled to 1 - 0.25 = 0.75.
     */
    private final float mShrinkAmount = 0.25f;
    private final float mShrinkDistance = 0.9f;
    /**
     * Latest backdrop alpha from the drag, compared with mDismissThreshold on UP or CANCEL.
     */
    private float mDiss;
    private PhotoAdapter mAdapter;
    private ArrayList<String> urls;
    /**
     * While false, canScrollHorizontally returns false and paging is blocked. A vertical drag or
     * an edge pull clears it, and clearAnimPhoto sets it again.
     */
    private boolean mScrollHorizontal;
    private MyPageSnap mSnapHelper;
    private Target shareTarget;
    /**
     * Offset from the finger's raw position to the list's position at DOWN, so during a MOVE the
     * list keeps its place under the finger, for example y = rawY + mDeltaY.
     */
    float mDeltaY;
    float mDeltaX;
    float mEdge;
    /**
     * Resting position of the list, captured on the first DOWN only and used as the target by
     * clearAnimPhoto.
     */
    private float mFirstY;
    private float mFirstX;

    public PreviewPhoto() {
        this.urls = new ArrayList<>();
        this.mScrollHorizontal = true;
        // -1 marks the resting positions as not yet captured.
        this.mFirstY = -1;
        this.mFirstX = -1;
    }

    /**
     * Stores the arguments under "items" and "pos", the keys onCreate reads.
     */
    public static PreviewPhoto newInstance(ArrayList<String> photoUrls, int currentPos) {
        PreviewPhoto frag = new PreviewPhoto();
        Bundle args = new Bundle();
        args.putStringArrayList("items", photoUrls);
        args.putInt("pos", currentPos);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Stretches the dialog window to match its parent in both directions.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        return dialog;
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
            // Cancelling the dialog sends the same immediate ad request as the close button and a
            // drag dismiss.
            AdShowManager.showAds(AdShowManager.STATUS.IMMEDIATELY);
        super.onCancel(dialog);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets mDismissThreshold, so it must run before any touch handling.
        setDismissThreshold(getActivity());
        // setStyle has to run before the dialog is built, which DialogFragment does after
        // onCreate.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.PhotoViewStyles);
        // Requires arguments set by newInstance.
        this.urls = getArguments().getStringArrayList("items");
        this.mPos = getArguments().getInt("pos");
        mHeightScreen = GetScreenXY.getHeight(getActivity());
    }

    @Override
    public void onStart() {
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            // FLAG_DIM_BEHIND is set with a dim amount of 0, so the window behind is not darkened;
            // the visible backdrop comes from mMainLayout's alpha instead.
            params.dimAmount = 0;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            params.flags = params.flags | WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            window.setAttributes(params);
        }
        super.onStart();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.preview_photo, container, false);
        setCancelable(true);
        this.mCountLayout = v.findViewById(R.id.photo_items_back_count);
        mMainLayout = v.findViewById(R.id.preview_main);
        // The backdrop starts at DEFAULT_ALPHA, and the vertical drag lowers it from there.
        mMainLayout.setAlpha(DEFAULT_ALPHA);
        mClose = v.findViewById(R.id.close_preview);
        mShare = v.findViewById(R.id.share_button);
        mImageRecycle = v.findViewById(R.id.photo_recycle);
        mTitle = v.findViewById(R.id.title_photo);
        mToolbar = v.findViewById(R.id.container_toolbar_photo);
        mWidth = GetScreenXY.getWidth(getContext());
        // Captured once as a final so the inset listener can branch on it later.
        final int orientation = getResources().getConfiguration().orientation;

        // Each time insets arrive, the listener schedules a one-shot global-layout listener that
        // removes itself and then sets the toolbar, and sometimes the counter, margins from those
        // insets.
        ViewCompat.setOnApplyWindowInsetsListener(v, new OnApplyWindowInsetsListener() {
            @Override
            public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
                final int statusBar = insets.getSystemWindowInsetTop();
                if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
                    // Only rotations 90 and 270 are handled; landscape at 0 or 180 matches no case
                    // and leaves the margins as they are.
                    switch (wm.getDefaultDisplay().getRotation()) {
                        case Surface.ROTATION_90:
                            mToolbar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                @Override
                                public void onGlobalLayout() {
                                    mToolbar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                    RelativeLayout.LayoutParams marginLayoutParams = (RelativeLayout.LayoutParams) mToolbar.getLayoutParams();
                                    // The top margin is the status inset and the right margin is
                                    // the right system inset.
                                    marginLayoutParams.setMargins(0, statusBar, insets.getSystemWindowInsetRight(), 0);
                                    mToolbar.setLayoutParams(marginLayoutParams);
                                    RelativeLayout.LayoutParams layoutCount = (RelativeLayout.LayoutParams) mCountLayout.getLayoutParams();
                                    int dependOnCutOut = 0;
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P &&
                                            insets.getDisplayCutout() != null) {
                                        // The height of the first cutout rectangle becomes the
                                        // counter's left margin; without a cutout, or before API
                                        // 28, the margin is 0.
                                        dependOnCutOut = insets.getDisplayCutout().getBoundingRects().get(0).height();
                                        layoutCount.setMargins(dependOnCutOut, 0, 0, 0);
                                    } else {
                                        layoutCount.setMargins(dependOnCutOut, 0, 0, 0);
                                    }
                                    mCountLayout.setLayoutParams(layoutCount);
                                }
                            });
                            break;
                        case Surface.ROTATION_270:
                            mToolbar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                @Override
                                public void onGlobalLayout() {
                                    mToolbar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                    RelativeLayout.LayoutParams marginLayoutParams = (RelativeLayout.LayoutParams) mToolbar.getLayoutParams();
                                    // The left system inset and the status inset become the
                                    // toolbar's left and top margins.
                                    marginLayoutParams.setMargins(insets.getSystemWindowInsetLeft(), statusBar, 0, 0);
                                    mToolbar.setLayoutParams(marginLayoutParams);
                                    RelativeLayout.LayoutParams layoutCount = (RelativeLayout.LayoutParams) mCountLayout.getLayoutParams();
                                    int dependOnCutOut = 0;
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P &&
                                            insets.getDisplayCutout() != null) {
                                        dependOnCutOut = insets.getDisplayCutout().getBoundingRects().get(0).height();
                                    }
                                    // In this rotation the counter's margins are all set to 0.
                                    layoutCount.setMargins(0, 0, 0, 0);
                                    mCountLayout.setLayoutParams(layoutCount);
                                }
                            });
                            break;
                    }
                } else {
                    mToolbar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            mToolbar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            RelativeLayout.LayoutParams marginLayoutParams = (RelativeLayout.LayoutParams) mToolbar.getLayoutParams();
                            // In portrait only the top margin is set, to the status inset.
                            marginLayoutParams.setMargins(0, statusBar, 0, 0);
                            mToolbar.setLayoutParams(marginLayoutParams);
                        }
                    });
                }
                ViewCompat.onApplyWindowInsets(v, insets);
                // The insets pass on to the view's default handling and are returned unconsumed.
                return insets;
            }
        });


        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdShowManager.showAds(AdShowManager.STATUS.IMMEDIATELY);
                // Dismisses without requiring state, so it works even after the state has been
                // saved.
                dismissAllowingStateLoss();
            }
        });
        mShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Shares the page at mPos, skipping null entries.
                if (urls.get(mPos) != null) {
                    shareItem(urls.get(mPos));
                }
            }
        });
        // Saved state takes priority over the arguments read in onCreate, for the URLs, the
        // position and the full-screen flag.
        if (savedInstanceState != null) {
            this.urls = savedInstanceState.getStringArrayList("urls");
            this.mPos = savedInstanceState.getInt("pos");
            this.mFullScreen = savedInstanceState.getBoolean("full");
        }
        // Applies the current mFullScreen with no animation, duration 0.
        toggleFullScreenMode(0);

        // The counter reads mPos + 1, the from string and the list size, separated by spaces, so
        // mPos 2 of 10 URLs puts 3 and 10 on either side of that string.
        mTitle.setText((mPos + 1) + " " + getString(R.string.from) + " " + String.valueOf(this.urls.size()));
        mAdapter = new PhotoAdapter(urls, new PhotoCallbacks() {
            @Override
            public void onSingleTapConfirmed() {
                mFullScreen = !mFullScreen;
                // A confirmed single tap toggles full screen with a 200 ms toolbar fade.
                toggleFullScreenMode(200L);
            }
        });

        mImageRecycle.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
                if (getOrientation() == RecyclerView.HORIZONTAL) {
                    // The scroll happens first, and then every attached child is rescaled from its
                    // new position.
                    int scrolled = super.scrollHorizontallyBy(dx, recycler, state);
                    // Pages shrink the further their center is from the middle of the list
                    float mid = getWidth() / 2.0f;
                    float d0 = 0;
                    float d1 = mShrinkDistance * mid;
                    float s0 = 1.0f;
                    float s1 = 1.0f - mShrinkAmount;
                    for (int i = 0; i < getChildCount(); i++) {
                        View child = getChildAt(i);
                        float childMid = (getDecoratedLeft(child) + getDecoratedRight(child)) / 2.0f;
                        float d = Math.min(d1, Math.abs(mid - childMid));
                        // With d0 at 0 this is 1 - 0.25 * d / d1. For a width of 1000, mid is 500
                        // and d1 is 450, so a child centered at 725 has d 225 and scale 0.875, and
                        // one 450 or more away gets 0.75.
                        float scale = s0 + (s1 - s0) * (d - d0) / (d1 - d0);
                        child.setScaleX(scale);
                        child.setScaleY(scale);
                    }
                    return scrolled;
                } else {
                    return 0;
                }
            }

            @Override
            public boolean canScrollHorizontally() {
                // Blocks horizontal paging while a vertical drag or edge pull is active.
                if (!mScrollHorizontal) {
                    return mScrollHorizontal;
                } else {
                    return super.canScrollHorizontally();
                }
            }
        });
        // mEdge is 2 dp in pixels, e.g. 6 px at density 3. It divides the edge pull below.
        mEdge = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());

        mImageRecycle.setAdapter(mAdapter);
        float speed;
        // MyPageSnap gets 35 in landscape and 70 in portrait.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            speed = 35;
        } else {
            speed = 70;
        }

        mSnapHelper = new MyPageSnap(speed) {
        };
        mSnapHelper.attachToRecyclerView(mImageRecycle);

        mSnapHelper.setSnapBlockCallback(new MyPageSnap.SnapBlockCallback() {
            @Override
            public void onBlockSnap(int snapPosition) {
                // Skips the update once the fragment is detached.
                if (isAdded()) {
                    if (mPos != snapPosition) {
                        // When the page changes, the page being left is zoomed back to scale 1
                        // with animation, so it is not still zoomed if the user swipes back.
                        final PhotoViewHolder holder = (PhotoViewHolder) mImageRecycle.findViewHolderForAdapterPosition(mPos);
                        if (holder != null) {
                            PhotoView photoView = holder.photo;
                            float scale = photoView.getScale();
                            if (scale != 1.0F) {
                                photoView.setScale(1.0F, true);
                            }
                            mZoomed = false;
                        }
                    }
                    // mPos follows the snapped page, which the share, zoom and scale helpers all
                    // read.
                    mPos = snapPosition;
                    mTitle.setText((mPos + 1) + " " + getString(R.string.from) + " " + String.valueOf(urls.size()));

                }
            }

        });
        mImageRecycle.setOverScrollMode(View.OVER_SCROLL_NEVER);
        final RecyclerView.OnItemTouchListener onItemTouchListener = new RecyclerView.OnItemTouchListener() {

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }

            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent event) {

                int action = event.getActionMasked();

                // With three or more pointers the drag is reset, and returning true claims the
                // gesture for this listener, whose onTouchEvent does nothing with it.
                if (event.getPointerCount() > 2) {
                    clearAnimPhoto();
                    return true;
                }
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        startX = event.getRawX();
                        startY = event.getRawY();
                        // Resetting the fade to DEFAULT_ALPHA means a tap without movement
                        // releases above mDismissThreshold and never dismisses.
                        mDiss = DEFAULT_ALPHA;
                        mDeltaY = rv.getY() - event.getRawY();
                        mDeltaX = rv.getX() - event.getRawX();
                        // The resting position is captured only once, so a DOWN during a return
                        // animation cannot record a shifted position.
                        if (mFirstY == -1) {
                            mFirstY = rv.getY();
                        }
                        if (mFirstX == -1) {
                            mFirstX = rv.getX();
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:

                        // Separate formulas apply below and above the rest position, and both give
                        // the most alpha at y 0. Above it, with mHeightScreen 2000 and y -400,
                        // diss is (2000 - 1400) / 2000 = 0.3, the same 0.498 as y 400.
                        if (rv.getY() > mFirstY) {
                            // The fade depends on how far the list sits from y = 0. With
                            // mHeightScreen 2000 and y 400, diss is (2000 - 1400) / 2000 = 0.3,
                            // giving alpha min(0.83, 0.3 * 1.66) = 0.498. At y 500 it gives 0.415,
                            // which is below the portrait mDismissThreshold. mHeightScreen / 2 uses
                            // integer division.
                            float diss = (mHeightScreen - (rv.getY() + mHeightScreen / 2)) / mHeightScreen;
                            float alpha = Math.min(DEFAULT_ALPHA, diss * 2 * DEFAULT_ALPHA);
                            mDiss = alpha;
                            mMainLayout.setAlpha(alpha);

                        } else {
                            float diss = (mHeightScreen - (mHeightScreen / 2 - rv.getY())) / mHeightScreen;
                            float alpha = Math.min(DEFAULT_ALPHA, diss * 2 * DEFAULT_ALPHA);
                            mDiss = alpha;
                            mMainLayout.setAlpha(alpha);
                        }

                        float rawX = event.getRawX();
                        float rawY = event.getRawY();
                        // A mostly horizontal step matters only at the first or last page, and
                        // only while the RecyclerView itself is dragging.
                        if (Math.abs(rawX - startX) > Math.abs(rawY - startY)) {

                            if (rv.getScrollState() == RecyclerView.SCROLL_STATE_DRAGGING) {
                                if (mPos == urls.size() - 1) {
                                    // At the last page the list follows the finger divided by
                                    // mEdge, so a 120 px pull from x 0 moves it 20 px at density
                                    // 3. A leftward step then turns paging off.
                                    rv.setX((event.getRawX() + mDeltaX) / mEdge);
                                    float dx = rawX - startX;
                                    if (dx < 0)
                                        mScrollHorizontal = false;
                                }
                                if (mPos == 0) {
                                    // Same pull on the first page, where a rightward step turns
                                    // paging off.
                                    rv.setX((event.getRawX() + mDeltaX) / mEdge);
                                    float dx = rawX - startX;
                                    if (dx > 0)
                                        mScrollHorizontal = false;
                                }
                            }
                        } else {
                            // A mostly vertical step, taken while the list is not dragging
                            // horizontally, checks the zoom only on the first such step, since
                            // mScrollHorizontal is cleared right after.
                            if (rv.getScrollState() != RecyclerView.SCROLL_STATE_DRAGGING) {
                                if (mScrollHorizontal) {
                                    float scale = getScale();
                                    if (scale != 1.0F) {
                                        mZoomed = true;
                                    } else {
                                        mZoomed = false;
                                    }
                                    if (!mZoomed) {
                                        isPhotoMoveY = true;
                                        // An unzoomed photo starts the vertical move and has
                                        // zooming turned off until clearAnimPhoto.
                                        setZoomEnabled(false);
                                    }
                                }
                                mScrollHorizontal = false;
                            }
                        }
                        if (isPhotoMoveY) {
                            // Moves the list vertically under the finger using the offset from
                            // DOWN.
                            rv.setY(event.getRawY() + mDeltaY);
                        }

                        // Stores this event's position so the next MOVE compares against it.
                        startX = rawX;
                        startY = rawY;
                        break;
                    case MotionEvent.ACTION_UP:
                        // The snap to the nearest page runs 100 ms after release, on a new Handler
                        // bound to the current thread's looper.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mSnapHelper.snapToTargetExistingView();
                            }
                        }, 100);

                        // A fade below mDismissThreshold on release closes the viewer. Otherwise the
                        // list animates back and the fade and flags reset.
                        if (mDiss < mDismissThreshold) {
                            AdShowManager.showAds(AdShowManager.STATUS.IMMEDIATELY);
                            dismissAllowingStateLoss();
                        } else {
                            clearAnimPhoto();
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mSnapHelper.snapToTargetExistingView();
                            }
                        }, 100);
                        Log.e("Action_UP", "CANCEL");
                        // CANCEL ends the gesture the same way as UP, including the dismiss check.
                        if (mDiss < mDismissThreshold) {
                            AdShowManager.showAds(AdShowManager.STATUS.IMMEDIATELY);
                            dismissAllowingStateLoss();
                        } else {
                            clearAnimPhoto();
                        }
                        break;
                }
                // All other paths return false, so the RecyclerView keeps handling the touches
                // normally.
                return false;
            }

            @Override
            public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
            }
        };
        mImageRecycle.addOnItemTouchListener(onItemTouchListener);
        // Jumps to the start page only on first creation; position 0 needs no scroll.
        if (mPos != 0 && savedInstanceState == null)
            mImageRecycle.scrollToPosition(mPos);

        return v;
    }


    private void clearAnimPhoto() {
        // Animates the list back to its captured resting position over 200 ms, then resets the
        // fade, the paging and zoom flags and the vertical-move latch.
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(mImageRecycle, "y", mFirstY);
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(mImageRecycle, "x", mFirstX);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(animatorX, animatorY);
        set.setDuration(200);
        set.start();
        mDiss = 0;
        mMainLayout.setAlpha(DEFAULT_ALPHA);
        mScrollHorizontal = true;
        mZoomed = false;
        isPhotoMoveY = false;
        // Turns zoom back on for the photo at mPos.
        setZoomEnabled(true);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Saves the state under the keys that onCreateView reads back.
        super.onSaveInstanceState(outState);
        outState.putStringArrayList("urls", this.urls);
        outState.putBoolean("full", this.mFullScreen);
        outState.putInt("pos", this.mPos);
    }


    /**
     * Picks the dismiss threshold from the current orientation. Both rotation branches give the
     * same value: 0.48823527 in portrait and 166/400 = 0.415 in landscape. Any other orientation
     * value leaves mDismissThreshold at 0.
     */
    private void setDismissThreshold(Activity act) {
         WindowManager wm = act.getWindowManager();
        int rotation = wm.getDefaultDisplay().getRotation();
        int orientation = act.getResources().getConfiguration().orientation;
        switch (orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                switch (rotation) {
                    case Surface.ROTATION_0:
                    case Surface.ROTATION_180:
                    case Surface.ROTATION_270:
                        mDismissThreshold = 0.48823527f;
                        break;
                    default:
                        mDismissThreshold = 0.48823527f;
                        break;
                }
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                switch (rotation) {
                    case Surface.ROTATION_0:
                    case Surface.ROTATION_180:
                        mDismissThreshold = 166f / 400f;
                        break;
                    case Surface.ROTATION_90:
                    case Surface.ROTATION_270:
                        mDismissThreshold = 166f / 400f;
                        break;
                }
                break;

        }
    }

    private void shareItem(String url) {
        // Without write permission the share only requests it and returns, so the user has to tap
        // share again after granting it.
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            RequestPermission.setWriteExternalPermission(getActivity());
            return;
        }
        // Picasso holds a target weakly, so the field keeps it until the image arrives.
        Picasso.get().load(url).into(shareTarget = new Target() {
            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
            }

            @Override
            public void onBitmapFailed(Exception e, Drawable errorDrawable) {
            }

            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                // The viewer may have closed while the image was loading.
                if (!isAdded()) return;
                // Writes the bitmap to a file, and a null URI means the write failed.
                Uri uri = getLocalBitmapUri(bitmap);
                if (uri == null) {
                    Toast.makeText(getContext(), R.string.error, Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("image/*");
                intent.putExtra(Intent.EXTRA_STREAM, uri);
                // The chooser lists apps that accept ACTION_SEND with an image stream.
                startActivity(Intent.createChooser(intent, "Share Image"));

            }
        });
    }

    private Uri getLocalBitmapUri(Bitmap bmp) {
        Uri bmpUri = null;
        try {
            // Every share writes a new file in public Downloads, named by the current time in
            // milliseconds.
            File file = new File(Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DOWNLOADS), "share_image_" + System.currentTimeMillis() + ".jpg");
            file.getParentFile().mkdirs();
            FileOutputStream out = new FileOutputStream(file);
            // JPEG at quality 100, with the stream closed before the URI is built.
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                bmpUri = FileProvider.getUriForFile(getContext(), "com.norlavik.skinsforgirls.provider", file);
            } else {
                bmpUri = Uri.fromFile(file);
            }

        } catch (IOException e) {
            // On IOException the method returns null, and the caller shows an error toast.
            e.printStackTrace();
        }
        return bmpUri;
    }

    /**
     * Returns the scale of the photo at mPos, or 1, which counts as unzoomed, when there is no
     * snap helper or no bound holder.
     */
    private float getScale() {
        if (mSnapHelper != null) {
            PhotoViewHolder holder = (PhotoViewHolder) mImageRecycle.findViewHolderForAdapterPosition(mPos);
            if (holder != null) {
                PhotoView photoView = holder.photo;
                return photoView.getScale();
            }

        }
        return 1.0f;
    }

    /**
     * Reads the platform's status_bar_height dimension, or returns 0 when it is not found; the
     * ToolbarTop* listeners use it.
     */
    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Reads the platform's navigation_bar_height dimension the same way, returning 0 when it is
     * not found.
     */
    public int getNavigationBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }


    /**
     * Does nothing when the holder at mPos is not bound.
     */
    private void setZoomEnabled(boolean zoomEnabled) {
        if (mSnapHelper != null) {
            PhotoViewHolder holder = (PhotoViewHolder) mImageRecycle.findViewHolderForAdapterPosition(mPos);
            if (holder != null) {
                PhotoView photoView = holder.photo;
                photoView.setZoomable(zoomEnabled);
            }

        }
    }

    @SuppressLint("CheckResult")
    private void toggleFullScreenMode(long time) {
        if (mFullScreen) {
            mToolbar.animate().alpha(0.0f).setDuration(time);
            getDialog().getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_IMMERSIVE);


        } else {
            mToolbar.animate().alpha(1.0f).setDuration(time);
            getDialog().getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        }
    }


}
