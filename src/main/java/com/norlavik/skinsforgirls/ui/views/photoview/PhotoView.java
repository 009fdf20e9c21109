/*
 * An AppCompatImageView whose image can be zoomed and panned. The constructor builds a
 * PhotoViewAttacher, switches the view to MATRIX scaling and registers the attacher for touches
 * and layout changes. The public setters and getters only forward to the attacher, and each new
 * drawable makes the attacher fit the image again.
 */
package com.norlavik.skinsforgirls.ui.views.photoview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

import com.norlavik.skinsforgirls.ui.views.photoview.interfaces.OnMatrixChangedListener;
import com.norlavik.skinsforgirls.ui.views.photoview.interfaces.OnSingleFlingListener;
import com.norlavik.skinsforgirls.ui.views.photoview.interfaces.OnViewDragListener;

/**
 * Zoomable image. The image matrix is driven by a PhotoViewAttacher, which also handles the
 * touches: callers that set their own touch listener pass the events on to getAttacher().
 */
public class PhotoView extends AppCompatImageView {

    private PhotoViewAttacher mAttacher;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mAttacher = new PhotoViewAttacher(this);
        // MATRIX mode makes the view draw with the matrix the attacher sets; other scale types
        // would ignore it.
        super.setScaleType(ScaleType.MATRIX);
        setOnTouchListener(mAttacher);
        addOnLayoutChangeListener(mAttacher);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // The super constructor may set a drawable before the attacher exists.
        if (mAttacher != null) {
            // update refits the image to the view and drops any zoom or pan.
            mAttacher.update();
        }
    }

    public PhotoViewAttacher getAttacher() {
        return mAttacher;
    }

    /**
     * Only changes the clamp limit; a current scale above it stays until the next scale step
     * clamps it.
     */
    public void setMaximumScale(float maximumScale) {
        mAttacher.setMaximumScale(maximumScale);
    }

    public float getScale() {
        return mAttacher.getScale();
    }

    /**
     * Scale 1 is the fitted size; values outside 1..max are clamped.
     */
    public void setScale(float scale, boolean animate) {
        mAttacher.setScale(scale, animate);
    }

    /**
     * The focal point is in view pixels and stays fixed on screen while zooming.
     */
    public void setScale(float scale, float focalX, float focalY, boolean animate) {
        mAttacher.setScale(scale, focalX, focalY, animate);
    }

    public void setZoomable(boolean zoomable) {
        mAttacher.setZoomable(zoomable);
    }

    public void setOnMatrixChangeListener(OnMatrixChangedListener listener) {
        mAttacher.setOnMatrixChangeListener(listener);
    }

    public void setOnDoubleTapListener(GestureDetector.OnDoubleTapListener listener) {
        mAttacher.setOnDoubleTapListener(listener);
    }

    public void setOnViewDragListener(OnViewDragListener listener) {
        mAttacher.setOnViewDragListener(listener);
    }

    public void setOnSingleFlingListener(OnSingleFlingListener listener) {
        mAttacher.setOnSingleFlingListener(listener);
    }
}
