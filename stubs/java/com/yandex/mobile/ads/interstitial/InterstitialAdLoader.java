// Stand-in for the Yandex Mobile Ads SDK (interstitial ad loader; a load succeeds on the main looper).
package com.yandex.mobile.ads.interstitial;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.yandex.mobile.ads.common.AdRequestConfiguration;

public class InterstitialAdLoader {

    private InterstitialAdLoadListener adLoadListener;

    public InterstitialAdLoader(Context context) {
    }

    public void setAdLoadListener(InterstitialAdLoadListener adLoadListener) {
        this.adLoadListener = adLoadListener;
    }

    public void loadAd(AdRequestConfiguration adRequestConfiguration) {
        new Handler(Looper.getMainLooper()).post(() -> adLoadListener.onAdLoaded(new InterstitialAd()));
    }
}
