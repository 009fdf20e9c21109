/*
 * Single-method callback receiving a scale factor and its focus coordinates.
 */
package com.norlavik.skinsforgirls.ui.views.photoview.interfaces;

public interface OnScaleChangedListener {
    void onScaleChange(float scaleFactor, float focusX, float focusY);
}
