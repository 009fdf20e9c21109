// Stand-in for the Appodeal SDK (banner view and rewarded video; loads succeed, videos play to the end).
package com.appodeal.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class Appodeal {

    public static final int BANNER_VIEW = 64;
    public static final int REWARDED_VIDEO = 128;

    private static String appKey;
    private static int loadedTypes = 0;
    private static RewardedVideoCallbacks rewardedVideoCallbacks;
    private static BannerView bannerView;

    /**
     * The given ad types load on the main looper after the caller returns.
     */
    public static void initialize(Context context, String appKey, int adTypes) {
        Appodeal.appKey = appKey;
        new Handler(Looper.getMainLooper()).post(() -> loaded(adTypes));
    }

    private static void loaded(int adTypes) {
        loadedTypes |= adTypes;
        if ((adTypes & REWARDED_VIDEO) != 0 && rewardedVideoCallbacks != null) {
            rewardedVideoCallbacks.onRewardedVideoLoaded(false);
        }
    }

    public static boolean isLoaded(int adTypes) {
        return (loadedTypes & adTypes) == adTypes;
    }

    public static void setRewardedVideoCallbacks(RewardedVideoCallbacks callbacks) {
        rewardedVideoCallbacks = callbacks;
    }

    /**
     * A new banner view; the next show of BANNER_VIEW fills it.
     */
    public static BannerView getBannerView(Context context) {
        bannerView = new BannerView(context);
        return bannerView;
    }

    /**
     * BANNER_VIEW fills the last banner view; a loaded REWARDED_VIDEO plays to the end (shown,
     * finished with a reward of 1, closed), after which the next one loads. Callbacks run on the
     * main looper after the caller returns.
     */
    public static boolean show(Activity activity, int adTypes) {
        Handler handler = new Handler(Looper.getMainLooper());
        if (adTypes == BANNER_VIEW && bannerView != null) {
            final BannerView view = bannerView;
            handler.post(() -> view.showAd("Appodeal banner of app key " + appKey));
            return true;
        }
        if (adTypes == REWARDED_VIDEO && isLoaded(REWARDED_VIDEO)) {
            loadedTypes &= ~REWARDED_VIDEO;
            handler.post(() -> {
                if (rewardedVideoCallbacks != null) {
                    rewardedVideoCallbacks.onRewardedVideoShown();
                    rewardedVideoCallbacks.onRewardedVideoFinished(1, "reward");
                    rewardedVideoCallbacks.onRewardedVideoClosed(true);
                }
                loaded(REWARDED_VIDEO);
            });
            return true;
        }
        return false;
    }
}
