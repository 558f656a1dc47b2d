// Stand-in for Firebase Cloud Messaging: the service that push messages arrive at
// (FcmMessagingService extends it). No message ever arrives here; it cannot be bound.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
