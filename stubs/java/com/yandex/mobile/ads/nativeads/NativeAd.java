// Stand-in for the Yandex Mobile Ads SDK (a native ad whose texts name its ad unit).
package com.yandex.mobile.ads.nativeads;

import android.graphics.Color;

public class NativeAd {

    private final String adUnitId;

    NativeAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * Fills the binder's views with the ad's assets, as the SDK does.
     */
    public void bindNativeAd(NativeAdViewBinder binder) throws NativeAdException {
        binder.titleView.setText("Ad of " + adUnitId);
        binder.bodyView.setText("Native ad from ad unit " + adUnitId);
        binder.callToActionView.setText("Open " + adUnitId);
        binder.sponsoredView.setText("Ad");
        binder.ageView.setText("0+");
        binder.domainView.setText(adUnitId);
        binder.warningView.setText("");
        binder.mediaView.setBackgroundColor(Color.LTGRAY);
    }
}
