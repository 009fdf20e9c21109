/*
 * Turns touch drags into rotations of the renderer's model: horizontal movement adds to the Y
 * angle and vertical movement to the X angle, each divided by the density. This class's
 * setRenderer must be used, so that the renderer and density are known before touches arrive.
 */
package com.norlavik.skinsforgirls.ui.views.minecraftskinrender;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Shows a MinecraftSkinRenderer; a drag turns the model one degree per dp.
 */
public class SkinGLSurfaceView extends GLSurfaceView {

    private MinecraftSkinRenderer mRenderer;
    private float mDensity;
    private float mPreviousX, mPreviousY;

    public SkinGLSurfaceView(Context context) {
        super(context);
    }

    public SkinGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRenderer(MinecraftSkinRenderer renderer, float density) {
        mRenderer = renderer;
        mDensity = density;
        super.setRenderer(renderer);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // At density 3, a 30-pixel move to the right adds 10 degrees.
            mRenderer.setYRotate(mRenderer.getYRotation() + (x - mPreviousX) / mDensity);
            mRenderer.setXRotate(mRenderer.getXRotation() + (y - mPreviousY) / mDensity);
        }
        mPreviousX = x;
        mPreviousY = y;
        return true;
    }
}
