// Stand-in for Firebase Cloud Messaging's client, which needs Google's servers and Play services:
// it makes this install's token once and keeps it, and records the topics the app subscribes to,
// both in the app's SharedPreferences.
package com.google.firebase.messaging;

import android.app.ActivityThread;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class FirebaseMessaging {
    private final SharedPreferences prefs;

    private FirebaseMessaging(Context context) {
        prefs = context.getSharedPreferences("firebase_messaging", Context.MODE_PRIVATE);
    }

    // All that it keeps is in the preferences, so every instance sees the same token and topics.
    public static FirebaseMessaging getInstance() {
        return new FirebaseMessaging(ActivityThread.currentApplication());
    }

    public Task<String> getToken() {
        synchronized (FirebaseMessaging.class) {
            String token = prefs.getString("token", null);
            if (token == null) {
                // Unlike the real client, whose token the FCM servers issue, this makes a random
                // UUID with its dashes removed, giving 32 hex characters that are kept until the
                // preferences are cleared.
                token = UUID.randomUUID().toString().replace("-", "");
                prefs.edit().putString("token", token).apply();
            }
            return Tasks.forResult(token);
        }
    }

    public Task<Void> subscribeToTopic(String topic) {
        synchronized (FirebaseMessaging.class) {
            Set<String> topics = new HashSet<>(prefs.getStringSet("topics", new HashSet<>()));
            topics.add(topic);
            prefs.edit().putStringSet("topics", topics).apply();
        }
        return Tasks.forResult(null);
    }
}
