// Stand-in for the Yandex Mobile Ads SDK (native ad loader; a load succeeds on the main looper).
package com.yandex.mobile.ads.nativeads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class NativeAdLoader {

    private NativeAdLoadListener nativeAdLoadListener;

    public NativeAdLoader(Context context) {
    }

    public void setNativeAdLoadListener(NativeAdLoadListener nativeAdLoadListener) {
        this.nativeAdLoadListener = nativeAdLoadListener;
    }

    public void loadAd(NativeAdRequestConfiguration nativeAdRequestConfiguration) {
        new Handler(Looper.getMainLooper()).post(() -> nativeAdLoadListener.onAdLoaded(new NativeAd(nativeAdRequestConfiguration.getAdUnitId())));
    }
}
