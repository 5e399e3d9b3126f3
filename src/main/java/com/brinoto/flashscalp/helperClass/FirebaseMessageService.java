/*
 * Receives Firebase Cloud Messaging messages without adding any handling of its own.
 */
package com.brinoto.flashscalp.helperClass;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class FirebaseMessageService extends FirebaseMessagingService {

       @Override
       public void onMessageReceived(RemoteMessage message) {
              // Passes each message to the base class, so it gets only the library's default
              // handling.
              super.onMessageReceived(message);
       }

}
