// Stand-in for the Google Mobile Ads SDK (native ad load listener).
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
