/*
 * Reacts to a new messaging token by logging it and refreshing topic subscriptions. refreshToken
 * reads the instance id and, only when it is non-empty, subscribes to one topic and unsubscribes
 * from the debug topic. Any exception from these calls is caught and logged instead of thrown.
 */
package com.dalronor.customnotification.services;

import android.util.Log;

import intrinsics.KotlinIntrinsics;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;

public class FcmFireBaseID extends FirebaseMessagingService {
    public static final int DEFAULT_VALUE = 0;

    @Override
    public final void onNewToken(String p0) {
        KotlinIntrinsics.checkParameterNotNull(p0, "p0");
        Log.e("TAG", "onNewToken: " + p0);

        // Runs after logging, for every token the service receives.
        FirebaseTokenRefresher.refreshToken();
    }


    public static final class FirebaseTokenRefresher {
        public static void refreshToken() {
            try {
                String id = FirebaseInstanceId.getInstance().getId();
                KotlinIntrinsics.checkExpressionNotNull(id, "getInstance().id");
                // DEFAULT_VALUE is 0, so this only checks that the id is non-empty.
                if (id.length() > DEFAULT_VALUE) {
                    FirebaseMessaging firebaseMessaging;
                    synchronized (FirebaseMessaging.class) {
                        firebaseMessaging = FirebaseMessaging.getInstance();
                    }
                    // Each topic call is made on a fresh instance lookup made under the class lock.
                    firebaseMessaging.subscribeToTopic("com.example.lens");

                    FirebaseMessaging firebaseMessaging2;
                    synchronized (FirebaseMessaging.class) {
                        firebaseMessaging2 = FirebaseMessaging.getInstance();
                    }
                    firebaseMessaging2.unsubscribeFromTopic("com.example.lens.debug");
                }
            } catch (Exception e) {
                Log.e("FirebaseMessaging", e.toString());
            }
        }

    }
}
