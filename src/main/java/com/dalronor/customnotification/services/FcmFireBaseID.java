package com.dalronor.customnotification.services;

import android.util.Log;

import intrinsics.KotlinIntrinsics;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;

import lambdas.ContinuationLambda;
import lambdas.StringContinuationLambda;

import core.AppHandle;

import metadata.AppMetadata;

public class FcmFireBaseID extends FirebaseMessagingService {
    public static final int DEFAULT_VALUE = 0;

    @Override
    public final void e(String p0) {
        KotlinIntrinsics.checkParameterNotNull(p0, "p0");
        Log.e("TAG", "onNewToken: " + p0);

        FirebaseTokenRefresher.refreshToken();
    }


    public static final class FirebaseTokenRefresher {
        /**
         * Any exception in the refresh is logged and swallowed, so callers never see it fail.
         */
        public static void refreshToken() {
            try {
                com.google.firebase.iid.a_2 lock = FirebaseInstanceId.j;
                FirebaseInstanceId firebaseInstanceId = FirebaseInstanceId.getInstance(AppHandle.getDefault());
                FirebaseInstanceId.c(firebaseInstanceId.b);
                String entity = AppMetadata.getDefaultEntity(firebaseInstanceId.b);
                com.google.firebase.iid.a_2 store = FirebaseInstanceId.j;
                AppHandle app = firebaseInstanceId.b;
                app.checkAlive();
                // The default app uses an empty key; any other app uses its storage key.
                String appKey = "[DEFAULT]".equals(app.name) ? "" : firebaseInstanceId.b.getStorageKey();
                com.google.firebase.iid.a_2.a_3 storedEntry;
                // The stored entry is read while holding the store's lock.
                synchronized (store) {
                    storedEntry = com.google.firebase.iid.a_2.a_3.b(store.a.getString(
                            com.google.firebase.iid.a_2.b(appKey, entity, "*"), null));
                }
                // Schedule a sync when the stored entry asks for one and none is pending.
                if (firebaseInstanceId.i(storedEntry)) {
                    synchronized (firebaseInstanceId) {
                        // Checking g and calling h under the instance lock keeps two threads from
                        // both scheduling.
                        if (!firebaseInstanceId.g) {
                            firebaseInstanceId.h(0L);
                        }
                    }
                }
                String id = firebaseInstanceId.e();
                KotlinIntrinsics.checkExpressionNotNull(id, "getInstance().id");
                // The follow-up work runs only when the id is non-empty.
                if (id.length() > DEFAULT_VALUE) {
                    com.google.firebase.messaging.a_2 lock2 = FirebaseMessaging.n;
                    FirebaseMessaging firebaseMessaging;
                    synchronized (FirebaseMessaging.class) {
                        firebaseMessaging = FirebaseMessaging.getInstance(AppHandle.getDefault());
                    }
                    // One continuation per string is chained onto j, each on a fresh instance
                    // lookup made under the class lock.
                    firebaseMessaging.j.onSuccessTask(new ContinuationLambda("com.example.lens", 17));

                    FirebaseMessaging firebaseMessaging2;
                    synchronized (FirebaseMessaging.class) {
                        firebaseMessaging2 = FirebaseMessaging.getInstance(AppHandle.getDefault());
                    }
                    firebaseMessaging2.j.onSuccessTask(new StringContinuationLambda("com.example.lens.debug", 12));
                }
            } catch (Exception e) {
                Log.e("FirebaseMessaging", e.toString());
            }
        }

    }
}
