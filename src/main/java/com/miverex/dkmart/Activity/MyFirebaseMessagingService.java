package com.miverex.dkmart.Activity;

import android.app.NotificationManager;
import android.content.Context;
import android.media.RingtoneManager;

import androidx.core.app.NotificationCompat;
import androidx.core.app.f_2;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.miverex.dkmart.R;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        String NOTIFICATION_CHANNEL_ID = "channel_id";

        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        //NotificationCompat is an object which glues everything together


        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID);
        mBuilder.b(remoteMessage.h().b());
        mBuilder.a(remoteMessage.h().a());
        mBuilder.d(0);
        mBuilder.setStyle(new f_2());
        mBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        mBuilder.e(R.drawable.logo);
        mBuilder.a(true);
        // the final notification is made by calling
        manager.notify(0, mBuilder.a());

    }
}
