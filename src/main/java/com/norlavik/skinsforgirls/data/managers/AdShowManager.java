/*
 * Broadcasts ad-display requests to observers through one app-wide LiveData holding IMMEDIATELY,
 * STANDARD or RESET.
 */
package com.norlavik.skinsforgirls.data.managers;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

public class AdShowManager {
    public enum STATUS {IMMEDIATELY, STANDARD, RESET}

    private static MutableLiveData<STATUS> mShowAds = new MutableLiveData<>();

    public static LiveData<STATUS> getShowAds() {
        return mShowAds;
    }

    /**
     * setValue must run on the main thread; showAdsPost uses postValue instead, for calls from
     * background threads.
     */
    public static void showAds(STATUS status) {
        mShowAds.setValue(status);
    }

    public static void showAdsPost(STATUS status) {
        if (mShowAds != null) {
            mShowAds.postValue(status);
        }
    }

    public static void resetAds() {
        mShowAds.setValue(STATUS.RESET);
    }

}
