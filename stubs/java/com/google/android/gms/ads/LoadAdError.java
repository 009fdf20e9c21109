// Stand-in for the Google Mobile Ads SDK (a load error; loads here always succeed).
package com.google.android.gms.ads;

public class LoadAdError extends AdError {

    public LoadAdError(String message) {
        super(message);
    }
}
