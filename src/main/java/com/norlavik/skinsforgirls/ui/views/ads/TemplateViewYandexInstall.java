/*
 * Binds a Yandex Mobile Ads native ad to the install-style layout that every constructor inflates.
 * setNativeAd finds each asset view by id, wraps them in a NativeAdViewBinder rooted at the
 * NativeAdView, and asks the ad to bind to it. Filling the views is left to the SDK. A binding
 * failure is swallowed without any output.
 */
package com.norlavik.skinsforgirls.ui.views.ads;

import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.norlavik.skinsforgirls.R;
import com.yandex.mobile.ads.nativeads.NativeAd;
import com.yandex.mobile.ads.nativeads.NativeAdException;
import com.yandex.mobile.ads.nativeads.NativeAdViewBinder;

public class TemplateViewYandexInstall extends FrameLayout {


    public TemplateViewYandexInstall(Context context) {
        super(context);
        init();
    }

    public TemplateViewYandexInstall(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TemplateViewYandexInstall(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Every call looks the views up again and builds a fresh binder over them.
     */
    public void setNativeAd(NativeAd nativeAd) {
        TextView bodyView = findViewById(R.id.ter);

        // Makes body text that overflows the view scrollable inside it.
        bodyView.setMovementMethod(new ScrollingMovementMethod());

        // Each asset role is tied to a view id in yandex_native_install, including the age,
        // warning, feedback, sponsored and domain labels.
        NativeAdViewBinder nativeAdViewBinder = new NativeAdViewBinder.Builder(findViewById(R.id.native_ad_view))
                .setAgeView(findViewById(R.id.age))
                .setBodyView(bodyView)
                .setCallToActionView(findViewById(R.id.cta))
                .setIconView(findViewById(R.id.icon_yandex))
                .setFeedbackView(findViewById(R.id.feedback))
                .setWarningView(findViewById(R.id.warning))
                .setMediaView(findViewById(R.id.media_yandex))
                .setSponsoredView(findViewById(R.id.ad_yandex))
                .setTitleView(findViewById(R.id.primary))
                .setDomainView(findViewById(R.id.domain))
                .build();
        // When bindNativeAd throws NativeAdException, the exception is dropped without logging, so
        // a failed bind leaves no trace and the call simply returns.
        try {
            nativeAd.bindNativeAd(nativeAdViewBinder);
        } catch (NativeAdException ignored) {
        }
    }

    /**
     * Attaches the install layout as a child of this view; setNativeAd depends on the ids it
     * contains.
     */
    private void init() {
        inflate(getContext(), R.layout.yandex_native_install, this);
    }

    /**
     * Resolves a theme attribute with references followed and returns TypedValue.data, the ARGB
     * value when the attribute resolves to a color.
     */
    private int resolveColor(int resId) {
        TypedValue typedValue = new TypedValue();
        getContext().getTheme().resolveAttribute(
                resId, typedValue, true);
        return typedValue.data;
    }
}
