// Stand-in for Firebase Cloud Messaging's client, com.google.firebase.messaging.FirebaseMessaging: its tokens come
// from a Google server that cannot be reached here, and no registry here serves the client. It hands out one
// token per app install, made on first use and kept in the app's own preferences until its data is cleared.
package com.google.firebase.messaging;

import android.app.ActivityThread;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class FirebaseMessaging {
    private static final String KEY_TOKEN = "token";
    private final SharedPreferences prefs;

    private FirebaseMessaging() {
        prefs = ActivityThread.currentApplication().getSharedPreferences("com.google.firebase.messaging", Context.MODE_PRIVATE);
    }

    public static FirebaseMessaging getInstance() {
        return new FirebaseMessaging();
    }

    public Task<String> getToken() {
        synchronized (FirebaseMessaging.class) {
            String token = prefs.getString(KEY_TOKEN, null);
            if (token == null) {
                // Unlike Firebase, whose token comes from its server, this random token is made
                // locally.
                token = UUID.randomUUID().toString().replace("-", "") + ":" + UUID.randomUUID();
                prefs.edit().putString(KEY_TOKEN, token).apply();
            }
            return Tasks.forResult(token);
        }
    }
}
