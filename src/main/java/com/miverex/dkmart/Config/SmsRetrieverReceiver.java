/*
 * Receives the SMS Retriever broadcast and turns its status into a call on the registered
 * listener. Success passes on the message text and timeout calls onTimeout. Error, network error
 * and API-not-connected each call onFailure with a fixed message. Other actions and status codes
 * are ignored.
 */
package com.miverex.dkmart.Config;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

public class SmsRetrieverReceiver extends BroadcastReceiver {

    public interface SmsListener {
        public void onSmsReceived(String s);
        public void onTimeout();
        public void onFailure(String failure);
    }

    /**
     * Optional. While it is unset every result is dropped, because each branch checks it for null.
     */
    private SmsListener listener;

    /**
     * Replaces any earlier listener, so only one is notified.
     */
    public void setSmsListener(SmsListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction())) {
            Bundle extras = intent.getExtras();
            Status status = (Status) extras.get(SmsRetriever.EXTRA_STATUS);

            switch (status.getStatusCode()) {

                case CommonStatusCodes.SUCCESS:
                    // Get SMS message contents
                    String message = (String) extras.get(SmsRetriever.EXTRA_SMS_MESSAGE);
                    if (listener != null)
                        listener.onSmsReceived(message);
                    break;

                case CommonStatusCodes.TIMEOUT:
                    if (listener != null) {
                        listener.onTimeout();
                    }
                    break;
                case CommonStatusCodes.ERROR:
                    if (listener != null) {
                        listener.onFailure("SOME THING WENT WRONG");
                    }
                    break;
                case CommonStatusCodes.NETWORK_ERROR:
                    if (listener != null) {
                        listener.onFailure("NETWORK ERROR");
                    }

                    break;
                case CommonStatusCodes.API_NOT_CONNECTED:
                    if (listener != null) {
                        listener.onFailure("API NOT CONNECTED");
                    }
                    break;
                default:
                    break;
            }
        }
    }


}
