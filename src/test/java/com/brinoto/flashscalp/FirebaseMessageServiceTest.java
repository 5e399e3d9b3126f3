/*
 * Checks that the app declares FirebaseMessageService for the messaging event action inside its
 * own package. It also checks that the service, once created under Robolectric, takes an empty
 * message without throwing.
 */
package com.brinoto.flashscalp;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;

import com.brinoto.flashscalp.helperClass.FirebaseMessageService;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class FirebaseMessageServiceTest {

    @Test
    public void declaredServiceTakesAMessage() {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(context.getPackageName());
        List<ResolveInfo> services = context.getPackageManager().queryIntentServices(intent, 0);
        // Only the first match is compared, and get(0) fails with an index error if no service is
        // declared at all.
        assertEquals(FirebaseMessageService.class.getName(), services.get(0).serviceInfo.name);

        // An empty Bundle gives a message with no data and no notification, the barest input
        // onMessageReceived can receive.
        Robolectric.buildService(FirebaseMessageService.class, intent).create().get().onMessageReceived(new RemoteMessage(new Bundle()));
    }
}
