/*
 * A global-layout listener that sets the PreviewPhoto toolbar's top margin to the status bar
 * height and zeroes its other margins. It never removes itself, so it reapplies this on every
 * layout pass while registered.
 */
package com.norlavik.skinsforgirls.ui.views.photoview.fragment;

import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

class ToolbarTopMargin implements ViewTreeObserver.OnGlobalLayoutListener {
    final PreviewPhoto preview;

    ToolbarTopMargin(final PreviewPhoto preview) {
        this.preview = preview;
    }

    @Override
    public void onGlobalLayout() {
        RelativeLayout.LayoutParams marginLayoutParams = (RelativeLayout.LayoutParams) preview.mToolbar.getLayoutParams();
        marginLayoutParams.setMargins(0, preview.getStatusBarHeight(), 0, 0);
        preview.mToolbar.setLayoutParams(marginLayoutParams);
    }
}
