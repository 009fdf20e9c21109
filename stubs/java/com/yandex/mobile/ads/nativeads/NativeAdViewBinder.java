// Stand-in for the Yandex Mobile Ads SDK (pairs native ad assets with views).
package com.yandex.mobile.ads.nativeads;

import android.widget.ImageView;
import android.widget.TextView;

public class NativeAdViewBinder {

    TextView ageView;
    TextView bodyView;
    TextView callToActionView;
    TextView warningView;
    MediaView mediaView;
    TextView sponsoredView;
    TextView titleView;
    TextView domainView;

    public static class Builder {

        private final NativeAdViewBinder binder = new NativeAdViewBinder();

        /**
         * The ad view is ignored in this stub; the SDK's binder keeps it as the container the ad
         * binds into.
         */
        public Builder(NativeAdView nativeAdView) {
        }

        public Builder setAgeView(TextView ageView) {
            binder.ageView = ageView;
            return this;
        }

        public Builder setBodyView(TextView bodyView) {
            binder.bodyView = bodyView;
            return this;
        }

        public Builder setCallToActionView(TextView callToActionView) {
            binder.callToActionView = callToActionView;
            return this;
        }

        /**
         * Icon and feedback views are dropped here, so binding leaves them untouched; the SDK
         * fills both.
         */
        public Builder setIconView(ImageView iconView) {
            return this;
        }

        public Builder setFeedbackView(ImageView feedbackView) {
            return this;
        }

        public Builder setWarningView(TextView warningView) {
            binder.warningView = warningView;
            return this;
        }

        public Builder setMediaView(MediaView mediaView) {
            binder.mediaView = mediaView;
            return this;
        }

        public Builder setSponsoredView(TextView sponsoredView) {
            binder.sponsoredView = sponsoredView;
            return this;
        }

        public Builder setTitleView(TextView titleView) {
            binder.titleView = titleView;
            return this;
        }

        public Builder setDomainView(TextView domainView) {
            binder.domainView = domainView;
            return this;
        }

        public NativeAdViewBinder build() {
            return binder;
        }
    }
}
