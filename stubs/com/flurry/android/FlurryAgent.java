// Stand-in for the Flurry analytics SDK: building the agent records nothing and does nothing.
package com.flurry.android;

import android.content.Context;

public class FlurryAgent {

    private FlurryAgent() {
    }

    public static class Builder {

        public Builder() {
        }

        public Builder withLogEnabled(boolean logEnabled) {
            return this;
        }

        public void build(Context context, String apiKey) {
        }
    }
}
