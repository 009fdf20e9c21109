/*
 * Loads one app open ad and shows it over the given activity, driving MainActivity's splash and
 * banner hooks from the ad callbacks. fetchAd requests an ad only when none is held. Its load
 * callback calls showAdIfAvailable at once while the activity is a MainActivity that isn't
 * finishing. Showing sets the static isShowingAd flag, which all instances share and only
 * destroyAds clears, so after one show showAdIfAvailable does nothing until destroyAds runs.
 */
package com.norlavik.skinsforgirls.utils;

import android.app.Activity;
import android.util.Log;

import androidx.annotation.NonNull;

import com.norlavik.skinsforgirls.MyApp;
import com.norlavik.skinsforgirls.ui.activities.MainActivity;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

/**
 * Loads and shows app open ads.
 */
public class AppOpenManager {
    /**
     * Holds the loaded ad from load until dismissal or destroyAds; isAdAvailable checks only this
     * reference.
     */
    private AppOpenAd appOpenAd = null;
    private static boolean isShowingAd = false;
    private final MyApp myApplication;
    private AppOpenAd.AppOpenAdLoadCallback loadCallback;

    public AppOpenManager(MyApp myApplication) {
        this.myApplication = myApplication;
    }

    /**
     * Shows the ad if one isn't already showing, otherwise requests one.
     */
    public void showAdIfAvailable(@NonNull final Activity activity) {
        // Only show ad if there is not already an app open ad currently showing
        // and an ad is available.
        if (!isShowingAd && isAdAvailable()) {
            FullScreenContentCallback fullScreenContentCallback = new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    // Set the reference to null so isAdAvailable() returns false.
                    AppOpenManager.this.appOpenAd = null;

                    // isShowingAd stays true here, so later showAdIfAvailable calls neither show
                    // nor fetch until destroyAds runs.
                    MainActivity mainActivity = (MainActivity) activity;
                    if (mainActivity != null) {
                        mainActivity.dismissSplash();
                        mainActivity.allowShowBanner();
                        mainActivity.showAppodealBanner();
                    }
                }

                @Override
                public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                    MainActivity mainActivity = (MainActivity) activity;
                    if (mainActivity != null) {
                        mainActivity.allowShowBanner();
                        mainActivity.showAppodealBanner();
                    }
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    MainActivity mainActivity = (MainActivity) activity;
                    if (mainActivity != null) {
                        mainActivity.blockSplash();
                    }

                    AppOpenManager.isShowingAd = true;
                }
            };
            appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
            appOpenAd.show(activity);
            // Set right after show(), so a second call made before the showed callback fires sees
            // an ad in progress and returns without showing or fetching.
            isShowingAd = true;
        } else {
            // A request is made only when no ad is loaded and none is showing; while one is
            // showing, nothing happens.
            if (!isShowingAd) {
                fetchAd(activity);
            }
        }
    }

    /**
     * Request an ad.
     */
    public void fetchAd(final Activity activity) {
        // Have unused ad, don't fetch another.
        if (isAdAvailable()) {
            return;
        }

        loadCallback =
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        super.onAdLoaded(ad);
                        // Called when an app open ad has loaded.
                        AppOpenManager.this.appOpenAd = ad;

                        // A loaded ad is shown at once only for a MainActivity that is still
                        // running; otherwise it is kept for the next showAdIfAvailable call.
                        if (activity instanceof MainActivity && !activity.isFinishing()) {
                            showAdIfAvailable(activity);
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        // Called when an app open ad has failed to load.
                        MainActivity mainActivity = (MainActivity) activity;
                        if (mainActivity != null) {
                            mainActivity.allowShowBanner();
                            mainActivity.showAppodealBanner();
                        }
                    }
                };
        AdRequest request = MyConfig.getAds();

        AppOpenAd.load(
                myApplication, "YOUR_APP_OPEN_AD_UNIT_ID", request,
                loadCallback);
    }

    /**
     * Utility method that checks if ad exists and can be shown.
     */
    public boolean isAdAvailable() {
        return appOpenAd != null;
    }

    /**
     * Resets both the shared showing flag and the held ad, so the next showAdIfAvailable call can
     * fetch again.
     */
    public void destroyAds() {
        isShowingAd = false;
        appOpenAd = null;
        Log.e("CHECK SHOWEN", "Destroy");
    }
}
