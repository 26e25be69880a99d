// Stand-in for the AppMetrica SDK's YandexMetricaConfig (com.yandex.android:mobmetricalib): the AppMetrica service
// and an API key for it can't be had here (the code names a placeholder key, which the SDK refuses). It holds the
// API key that YandexMetrica.activate is given.
package com.yandex.metrica;

public final class YandexMetricaConfig {

    public final String apiKey;

    private YandexMetricaConfig(String apiKey) {
        this.apiKey = apiKey;
    }

    public static Builder newConfigBuilder(String apiKey) {
        return new Builder(apiKey);
    }

    public static final class Builder {
        private final String apiKey;

        Builder(String apiKey) {
            this.apiKey = apiKey;
        }

        public YandexMetricaConfig build() {
            return new YandexMetricaConfig(apiKey);
        }
    }
}
