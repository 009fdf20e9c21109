/*
 * Single-method callback receiving a View and an x, y pair.
 */
package com.norlavik.skinsforgirls.ui.views.photoview.interfaces;

import android.view.View;

public interface OnViewTapListener {

    void onViewTap(View view, float x, float y);
}
