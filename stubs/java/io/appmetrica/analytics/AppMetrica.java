// Stand-in for the AppMetrica SDK (analytics calls accept their arguments and do nothing).
package io.appmetrica.analytics;

import android.content.Context;

public class AppMetrica {

    public static void activate(Context context, AppMetricaConfig config) {
    }

    public static void reportEvent(String eventName) {
    }
}
