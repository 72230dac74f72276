/*
 * Broadcast receiver for incoming SMS that turns the intent's PDUs into SmsMessage objects and
 * reads the body text of each one.
 */
package com.miverex.dkmart.Config;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Telephony;
import android.telephony.SmsMessage;

public class OTP_Receiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        SmsMessage[] messages = Telephony.Sms.Intents.getMessagesFromIntent(intent);
        for (SmsMessage message : messages) {
            String msg =message.getMessageBody();
        }
    }
}
