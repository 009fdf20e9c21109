package com.norlavik.skinsforgirls.ui.views.photoview.interfaces;

import android.graphics.RectF;

/**
 * Single-method interface, so callers may register it as a lambda.
 */
public interface OnMatrixChangedListener {

    /**
     * Callback for when the Matrix displaying the Drawable has changed.
     *
     * @param rect - Rectangle displaying the updated Matrix bounds
     */
    void onMatrixChanged(RectF rect);
}
