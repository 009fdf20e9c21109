// Stand-in for the Google Mobile Ads SDK (native ad loader; a load succeeds on the main looper).
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

/**
 * A builder-made loader whose loadAd always posts a native ad for its unit id to the main looper.
 */
public class AdLoader {

    private final String adUnitId;
    private NativeAd.OnNativeAdLoadedListener onNativeAdLoadedListener;

    private AdLoader(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest adRequest) {
        new Handler(Looper.getMainLooper()).post(() -> onNativeAdLoadedListener.onNativeAdLoaded(new NativeAd(adUnitId)));
    }

    public static class Builder {

        private final AdLoader adLoader;

        public Builder(Context context, String adUnitId) {
            adLoader = new AdLoader(adUnitId);
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener onNativeAdLoadedListener) {
            adLoader.onNativeAdLoadedListener = onNativeAdLoadedListener;
            return this;
        }

        /**
         * The listener is ignored here, unlike the SDK.
         */
        public Builder withAdListener(AdListener adListener) {
            return this;
        }

        public Builder withNativeAdOptions(NativeAdOptions nativeAdOptions) {
            return this;
        }

        public AdLoader build() {
            return adLoader;
        }
    }
}
