package com.minevel.aiqua.sdk;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class QGFcmListenerService extends FirebaseMessagingService {

    /**
     * Consume FCM remote message.
     * handleRemoteMessage returns true for a valid QG message.
     * If content is not recognized by QG, it should be ignored.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        boolean queReceived = Coordinator.getInstance(getApplicationContext()).handleRemoteMessage(remoteMessage);
        if (!queReceived) {
            Utils.log(LogLevel.DEBUG, "QGFcmListenerService", "Received unexpected message: " + remoteMessage.getData());
        }
    }
}
