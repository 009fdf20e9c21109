// Stand-in for the AppMetrica SDK (activation config; the API key is accepted and ignored).
package io.appmetrica.analytics;

public class AppMetricaConfig {

    public static Builder newConfigBuilder(String apiKey) {
        return new Builder();
    }

    public static class Builder {

        public AppMetricaConfig build() {
            return new AppMetricaConfig();
        }
    }
}
