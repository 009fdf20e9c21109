/*
 * Single callback that PhotoAdapter fires when a holder confirms a single tap.
 */
package com.norlavik.skinsforgirls.ui.views.photoview.interfaces;

public interface PhotoCallbacks {
    void onSingleTapConfirmed();
}
