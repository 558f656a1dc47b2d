// Stand-in for the Yandex Metrica analytics SDK: activation and activity tracking record nothing
// and do nothing here.
package com.yandex.metrica;

import android.app.Application;
import android.content.Context;

public class YandexMetrica {

    private YandexMetrica() {
    }

    public static void activate(Context context, YandexMetricaConfig config) {
    }

    public static void enableActivityAutoTracking(Application application) {
    }
}
