// Stand-in for the Yandex Mobile Ads SDK (interstitial ad; show() plays to the end).
package com.yandex.mobile.ads.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.yandex.mobile.ads.common.AdError;

public class InterstitialAd {

    private InterstitialAdEventListener adEventListener;
    private boolean shown = false;

    InterstitialAd() {
    }

    public void setAdEventListener(InterstitialAdEventListener adEventListener) {
        this.adEventListener = adEventListener;
    }

    /**
     * After the caller returns: shown, impression and dismissed, as for a viewer who
     * watches to the end. An ad is shown once; a second show fails.
     */
    public void show(Activity activity) {
        final boolean again = shown;
        shown = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adEventListener == null) return;
            if (again) {
                adEventListener.onAdFailedToShow(new AdError("The ad has already been shown."));
                return;
            }
            adEventListener.onAdShown();
            adEventListener.onAdImpression(null);
            adEventListener.onAdDismissed();
        });
    }
}
