/*
 * Zoom and pan for an ImageView. Touches feed a ScaleGestureDetector, which scales about the pinch
 * focus, and a GestureDetector, whose scrolls pan the image and whose flings go only to a
 * listener. Every change passes through checkAndDisplayMatrix, which pulls the image back into
 * bounds, sets the view's matrix and reports the displayed rectangle. update must run whenever the
 * drawable or the view size changes. While the user drags, the parent is kept from intercepting
 * until the image can move no further sideways.
 */
package com.norlavik.skinsforgirls.ui.views.photoview;

import android.animation.ValueAnimator;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;

import com.norlavik.skinsforgirls.ui.views.photoview.interfaces.OnMatrixChangedListener;
import com.norlavik.skinsforgirls.ui.views.photoview.interfaces.OnSingleFlingListener;
import com.norlavik.skinsforgirls.ui.views.photoview.interfaces.OnViewDragListener;

/**
 * Zoom and pan for an ImageView in MATRIX mode. The shown matrix is a fit-center base matrix
 * followed by the user's supp matrix; the scale stays between 1 and the maximum, and the image is
 * kept centred or against the view's edges.
 */
public class PhotoViewAttacher implements View.OnTouchListener, View.OnLayoutChangeListener {

    private static final long ZOOM_DURATION = 200;
    /**
     * Scale 1 is the fit-center size from the base matrix, so the user cannot zoom out below it.
     */
    private static final float MIN_SCALE = 1.0f;

    private final ImageView mImageView;
    private final Matrix mBaseMatrix = new Matrix();
    /**
     * User zoom and pan; only uniform scales, translations, resets and equal X/Y scale writes are
     * applied to it, so its X and Y scales stay equal.
     */
    private final Matrix mSuppMatrix = new Matrix();
    /**
     * mBaseMatrix followed by mSuppMatrix, rebuilt on each display; the view is handed this same
     * object.
     */
    private final Matrix mDrawMatrix = new Matrix();
    private final RectF mDisplayRect = new RectF();
    /**
     * Scratch array for reading and writing matrix values, shared by getScale and scaleTo.
     */
    private final float[] mValues = new float[9];
    private final GestureDetector mGestureDetector;
    private final ScaleGestureDetector mScaleDetector;

    private float mMaxScale = 3.0f;
    private boolean mZoomEnabled = true;
    private OnMatrixChangedListener mMatrixChangeListener;
    private OnViewDragListener mOnViewDragListener;
    private OnSingleFlingListener mSingleFlingListener;

    public PhotoViewAttacher(ImageView imageView) {
        mImageView = imageView;
        mScaleDetector = new ScaleGestureDetector(imageView.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // For example, at scale 2.9 a pinch factor of 1.1 gives 3.19, which is clamped to
                // the 3.0 maximum.
                float scale = clamp(getScale() * detector.getScaleFactor());
                scaleTo(scale, detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        // A double tap goes to the double tap listener only, not into a quick scale.
        mScaleDetector.setQuickScaleEnabled(false);
        mGestureDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Scroll distances are the previous position minus the current one, so they are
                // negated to move the image with the finger.
                onDrag(-distanceX, -distanceY);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (mSingleFlingListener != null) {
                    // Flings go only to the listener; the image itself has no fling motion.
                    return mSingleFlingListener.onFling(e1, e2, velocityX, velocityY);
                }
                return false;
            }
        });
    }

    public void setMaximumScale(float maximumScale) {
        mMaxScale = maximumScale;
    }

    public float getScale() {
        mSuppMatrix.getValues(mValues);
        return mValues[Matrix.MSCALE_X];
    }

    public void setScale(float scale, boolean animate) {
        setScale(scale, mImageView.getWidth() / 2f, mImageView.getHeight() / 2f, animate);
    }

    public void setScale(float scale, final float focalX, final float focalY, boolean animate) {
        final float target = clamp(scale);
        if (animate) {
            // Animates from the current scale, calling scaleTo on each frame about the same focal
            // point.
            ValueAnimator animator = ValueAnimator.ofFloat(getScale(), target);
            animator.setDuration(ZOOM_DURATION);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // The last frame lands exactly on the target, so callers may compare it with ==.
                    float value = animation.getAnimatedFraction() < 1f ? (float) animation.getAnimatedValue() : target;
                    scaleTo(value, focalX, focalY);
                }
            });
            animator.start();
        } else {
            scaleTo(target, focalX, focalY);
        }
    }

    public void setZoomable(boolean zoomable) {
        mZoomEnabled = zoomable;
    }

    public void setOnMatrixChangeListener(OnMatrixChangedListener listener) {
        mMatrixChangeListener = listener;
    }

    public void setOnDoubleTapListener(GestureDetector.OnDoubleTapListener listener) {
        mGestureDetector.setOnDoubleTapListener(listener);
    }

    public void setOnViewDragListener(OnViewDragListener listener) {
        mOnViewDragListener = listener;
    }

    public void setOnSingleFlingListener(OnSingleFlingListener listener) {
        mSingleFlingListener = listener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false leaves the touch to the view's other handling when zoom is off or there
        // is no image.
        if (!mZoomEnabled || mImageView.getDrawable() == null) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Keep the pager out until a drag shows the image is at its edge.
            setParentIntercept(false);
        }
        // The scale detector sees each event first, so isInProgress is current when the gesture
        // detector's scroll reaches onDrag.
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        return true;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (left != oldLeft || top != oldTop || right != oldRight || bottom != oldBottom) {
            update();
        }
    }

    /**
     * Fits the drawable into the view again and drops the user's zoom.
     */
    void update() {
        Drawable drawable = mImageView.getDrawable();
        if (drawable == null) {
            return;
        }
        // Fit-center: a 200x100 drawable in a 1000x1000 view is scaled by 5 and moved down 250 to
        // centre it.
        mBaseMatrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                new RectF(0, 0, mImageView.getWidth(), mImageView.getHeight()), Matrix.ScaleToFit.CENTER);
        mSuppMatrix.reset();
        checkAndDisplayMatrix();
    }

    private void onDrag(float dx, float dy) {
        if (mOnViewDragListener != null) {
            mOnViewDragListener.onDrag(dx, dy);
        }
        mSuppMatrix.postTranslate(dx, dy);
        checkAndDisplayMatrix();
        if (!mScaleDetector.isInProgress()) {
            // A drag the image cannot follow any further sideways is left to the pager.
            int width = mImageView.getWidth();
            // Example: in a view 1000 wide with the image shown from 0 to 2000, a finger moving
            // right (dx ≥ 1) finds the left edge at 0, so the parent may take the drag.
            boolean fits = Math.round(mDisplayRect.width()) <= width;
            boolean atLeft = Math.round(mDisplayRect.left) >= 0 && dx >= 1f;
            boolean atRight = Math.round(mDisplayRect.right) <= width && dx <= -1f;
            if (fits || atLeft || atRight) {
                setParentIntercept(true);
            }
        }
    }

    private void scaleTo(float scale, float focusX, float focusY) {
        float factor = scale / getScale();
        mSuppMatrix.postScale(factor, factor, focusX, focusY);
        // The post-scale moves the translation so the focus stays in place; the scale entries are
        // then overwritten with the exact target so repeated factors cannot drift.
        mSuppMatrix.getValues(mValues);
        mValues[Matrix.MSCALE_X] = scale;
        mValues[Matrix.MSCALE_Y] = scale;
        mSuppMatrix.setValues(mValues);
        checkAndDisplayMatrix();
    }

    private float clamp(float scale) {
        return Math.max(MIN_SCALE, Math.min(mMaxScale, scale));
    }

    private void checkAndDisplayMatrix() {
        Drawable drawable = mImageView.getDrawable();
        if (drawable == null) {
            return;
        }
        updateDisplayRect(drawable);
        // Bounds are checked on the composed display rectangle, then the correction goes into the
        // supp matrix and the rectangle is recomputed.
        mSuppMatrix.postTranslate(boundDelta(mDisplayRect.left, mDisplayRect.right, mImageView.getWidth()),
                boundDelta(mDisplayRect.top, mDisplayRect.bottom, mImageView.getHeight()));
        updateDisplayRect(drawable);
        mImageView.setImageMatrix(mDrawMatrix);
        if (mMatrixChangeListener != null) {
            // The listener gets a copy, so it cannot alter mDisplayRect.
            mMatrixChangeListener.onMatrixChanged(new RectF(mDisplayRect));
        }
    }

    private void updateDisplayRect(Drawable drawable) {
        mDrawMatrix.set(mBaseMatrix);
        mDrawMatrix.postConcat(mSuppMatrix);
        mDisplayRect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        mDrawMatrix.mapRect(mDisplayRect);
    }

    /**
     * Shift that centres a span smaller than the view, or else closes a gap at either end.
     */
    private static float boundDelta(float start, float end, float size) {
        // Example: a span of 100..700 in a 1000 view gives (1000 - 600) / 2 - 100 = 100, which
        // moves it to 200..800.
        if (end - start <= size) {
            return (size - (end - start)) / 2 - start;
        }
        if (start > 0) {
            return -start;
        }
        if (end < size) {
            return size - end;
        }
        return 0;
    }

    private void setParentIntercept(boolean allow) {
        ViewParent parent = mImageView.getParent();
        if (parent != null) {
            // allow true clears the disallow flag so the parent, such as a pager, may take over
            // the gesture.
            parent.requestDisallowInterceptTouchEvent(!allow);
        }
    }
}
