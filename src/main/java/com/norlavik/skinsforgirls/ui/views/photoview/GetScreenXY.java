/*
 * Reads the screen's pixel size from two sources: the height from the activity's default display,
 * and the width from the context's resource display metrics.
 */
package com.norlavik.skinsforgirls.ui.views.photoview;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen size in pixels.
 */
public class GetScreenXY {

    public static int getHeight(Activity activity) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.heightPixels;
    }

    public static int getWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
