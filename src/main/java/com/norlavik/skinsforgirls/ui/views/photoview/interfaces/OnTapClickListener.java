/*
 * No-argument callback; PhotoAdapter uses it to forward confirmed single taps from its holders.
 */
package com.norlavik.skinsforgirls.ui.views.photoview.interfaces;

public interface OnTapClickListener {
    void onClick();
}
