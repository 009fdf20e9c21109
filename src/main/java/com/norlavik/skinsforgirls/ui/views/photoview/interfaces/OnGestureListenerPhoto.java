/*
 * Callback contract for drag deltas, fling start point and velocity, and scale factor with its
 * focus point.
 */
package com.norlavik.skinsforgirls.ui.views.photoview.interfaces;

public interface OnGestureListenerPhoto {

    void onDrag(float dx, float dy);

    void onFling(float startX, float startY, float velocityX,
                 float velocityY);

    void onScale(float scaleFactor, float focusX, float focusY);
}
