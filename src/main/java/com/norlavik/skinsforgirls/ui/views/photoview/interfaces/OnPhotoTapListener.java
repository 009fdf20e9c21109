/*
 * Single-method callback receiving an ImageView and an x, y pair.
 */
package com.norlavik.skinsforgirls.ui.views.photoview.interfaces;

import android.widget.ImageView;

public interface OnPhotoTapListener {

    void onPhotoTap(ImageView view, float x, float y);
}
