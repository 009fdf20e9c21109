package com.norlavik.skinsforgirls.ui.views.grav;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A plain view that fills its place in the preview layout.
 */
public class GravView extends View {

    public GravView(Context context) {
        super(context);
    }

    public GravView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GravView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
