/*
 * Single-method callback receiving horizontal and vertical drag deltas as floats.
 */
package com.norlavik.skinsforgirls.ui.views.photoview.interfaces;

public interface OnViewDragListener {
    void onDrag(float dx, float dy);
}
