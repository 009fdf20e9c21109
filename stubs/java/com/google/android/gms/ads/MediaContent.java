// Stand-in for the Google Mobile Ads SDK (a native ad's media: one still image, no video).
package com.google.android.gms.ads;

import android.graphics.drawable.Drawable;

public class MediaContent {

    private final Drawable mainImage;

    public MediaContent(Drawable mainImage) {
        this.mainImage = mainImage;
    }

    public Drawable getMainImage() {
        return mainImage;
    }

    public boolean hasVideoContent() {
        return false;
    }
}
