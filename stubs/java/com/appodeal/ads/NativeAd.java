// Stand-in for the Appodeal SDK (a native ad's texts; nothing loads Appodeal native ads).
package com.appodeal.ads;

public interface NativeAd {

    String getTitle();

    String getDescription();

    float getRating();

    String getCallToAction();
}
