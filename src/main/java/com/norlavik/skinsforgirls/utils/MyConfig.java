/*
 * Builds a default ad request and turns counts into short text. format divides a count down to
 * tenths of a thousand, million or billion, and oneDecimal writes those tenths, dropping a zero
 * tenth.
 */
package com.norlavik.skinsforgirls.utils;

import com.google.android.gms.ads.AdRequest;

public class MyConfig {

    public static AdRequest getAds() {
        return new AdRequest.Builder().build();
    }

    /**
     * Compact count text: 999 -> "999", 1500 -> "1.5K", 2000000 -> "2M". One decimal, cut rather
     * than rounded, and no ".0".
     */
    public static String format(int count) {
        if (count < 1000) {
            return String.valueOf(count);
        } else if (count < 1000000) {
            return oneDecimal(count / 100) + "K";
        } else if (count < 1000000000) {
            // Example: 1234567 / 100000 = 12 tenths, which oneDecimal writes as "1.2", giving
            // "1.2M".
            return oneDecimal(count / 100000) + "M";
        }
        return oneDecimal(count / 100000000) + "B";
    }

    private static String oneDecimal(int tenths) {
        if (tenths % 10 == 0) {
            return String.valueOf(tenths / 10);
        }
        return tenths / 10 + "." + tenths % 10;
    }
}
