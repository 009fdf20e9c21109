/*
 * Single-method callback that hands an ImageView to the implementer.
 */
package com.norlavik.skinsforgirls.ui.views.photoview.interfaces;

import android.widget.ImageView;

public interface OnOutsidePhotoTapListener {
    void onOutsidePhotoTap(ImageView imageView);
}
