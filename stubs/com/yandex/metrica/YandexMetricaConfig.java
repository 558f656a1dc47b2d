// Stand-in for the Yandex Metrica analytics SDK: the settings handed to YandexMetrica.activate.
// Nothing reads them here, so the API key is not kept.
package com.yandex.metrica;

public class YandexMetricaConfig {

    private YandexMetricaConfig() {
    }

    public static Builder newConfigBuilder(String apiKey) {
        return new Builder();
    }

    public static class Builder {

        private Builder() {
        }

        public YandexMetricaConfig build() {
            return new YandexMetricaConfig();
        }
    }
}
