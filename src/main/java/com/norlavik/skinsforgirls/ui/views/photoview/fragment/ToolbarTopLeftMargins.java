/*
 * A global-layout listener that gives the PreviewPhoto toolbar the navigation bar height as its
 * left margin and the status bar height as its top margin, with zero right and bottom margins. It
 * does not remove itself, so it runs on every layout pass.
 */
package com.norlavik.skinsforgirls.ui.views.photoview.fragment;

import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

class ToolbarTopLeftMargins implements ViewTreeObserver.OnGlobalLayoutListener {
    final PreviewPhoto preview;

    ToolbarTopLeftMargins(final PreviewPhoto preview) {
        this.preview = preview;
    }

    @Override
    public void onGlobalLayout() {
        RelativeLayout.LayoutParams marginLayoutParams = (RelativeLayout.LayoutParams) preview.mToolbar.getLayoutParams();
        marginLayoutParams.setMargins(preview.getNavigationBarHeight(), preview.getStatusBarHeight(), 0, 0);
        preview.mToolbar.setLayoutParams(marginLayoutParams);
    }
}
