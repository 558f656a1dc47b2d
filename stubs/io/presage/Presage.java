// Stand-in for the Presage ad SDK: starting it does nothing here.
package io.presage;

import android.content.Context;

public class Presage {

    private static final Presage INSTANCE = new Presage();

    private Presage() {
    }

    public static Presage getInstance() {
        return INSTANCE;
    }

    public void start(String apiKey, Context context) {
    }
}
