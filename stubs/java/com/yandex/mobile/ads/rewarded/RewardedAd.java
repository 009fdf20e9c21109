// Stand-in for the Yandex Mobile Ads SDK (rewarded ad; show() plays to the end).
package com.yandex.mobile.ads.rewarded;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.yandex.mobile.ads.common.AdError;

public class RewardedAd {

    private RewardedAdEventListener adEventListener;
    private boolean shown = false;

    RewardedAd() {
    }

    public void setAdEventListener(RewardedAdEventListener adEventListener) {
        this.adEventListener = adEventListener;
    }

    /**
     * After the caller returns: shown, impression, a reward of 1 and dismissed, as for a viewer who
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
            adEventListener.onRewarded(new Reward(1));
            adEventListener.onAdDismissed();
        });
    }
}
