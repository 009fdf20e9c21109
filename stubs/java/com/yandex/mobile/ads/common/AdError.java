// Stand-in for the Yandex Mobile Ads SDK (a show error, given when a full-screen ad is shown twice).
package com.yandex.mobile.ads.common;

public class AdError {

    private final String description;

    public AdError(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }
}
