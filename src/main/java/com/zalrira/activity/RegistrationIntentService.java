/*
 * Runs on the IntentService worker thread to obtain a GCM registration token for the configured
 * sender id, then posts it to the push server along with the telephony device id. onHandleIntent
 * requests the token, passes it to sendRegistrationToServer, and records SENT_TOKEN_TO_SERVER as
 * true when both return without throwing and false when either throws. The server's reply affects
 * only URL_GCM_SAVED, which stores the push URL when the reply equals SUCCESS, ignoring case.
 */
package com.zalrira.activity;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.google.android.gms.iid.InstanceID;
import com.belvovex.zalrira.android.activity.R;
import com.utils.Constant;
import com.utils.Helper;
import com.utils.WebService;

public class RegistrationIntentService extends IntentService {

    private static final String TAG = "RegIntentService";

    public RegistrationIntentService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        try {
            System.out.println("............1");
            InstanceID instanceID = InstanceID.getInstance(this);
            System.out.println("............2");
            // getToken blocks on network work, which is why it is called from onHandleIntent
            // instead of the main thread.
            String token = instanceID.getToken(getString(R.string.gcm_sender_id),
                    "GCM", null);
            System.out.println("............token received");
            Log.i(TAG, "GCM Registration Token received");

            sendRegistrationToServer(token);

            // Also reached when offline, because sendRegistrationToServer then returns without
            // posting anything.
            Helper.setBooleanValueinPrefs(this, Constant.SENT_TOKEN_TO_SERVER, true);
        } catch (Exception e) {
            Log.d(TAG, "Failed to complete token refresh", e);
            Helper.setBooleanValueinPrefs(this, Constant.SENT_TOKEN_TO_SERVER, false);
        }

    }

    private void sendRegistrationToServer(String token) {
        if(Helper.isConnected(this))
        {
            TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            String device_id = tm.getDeviceId();

            // PUSH_URL is a shared static field, so this assignment changes the value any other
            // code reads from Constant.
            Constant.PUSH_URL="https://push.example/NotificationSender/savePregnancyEnglishDevice?";

            System.out.println("......push URl = "+Constant.PUSH_URL);

            // The device id and token go in the request body over TLS, not in the URL.
            String gcmResponse 		= WebService.POST(Constant.PUSH_URL, "id=" + device_id + "&devicekey=" +
                    token);

            System.out.println("............gcmResponse = "+gcmResponse);


            System.out.println("GCM RESPONSE " + gcmResponse);
            Log.e("GCM ", gcmResponse);

            if(gcmResponse.equalsIgnoreCase("SUCCESS"))
            {
                Helper.saveStringValueInPrefs(this,Constant.URL_GCM_SAVED,Constant.PUSH_URL);
            }
        }


    }

}
