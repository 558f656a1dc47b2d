// Stand-in for the MoPub ad SDK: told once MoPub.initializeSdk has finished.
package com.mopub.common;

public interface SdkInitializationListener {

    void onInitializationFinished();
}
