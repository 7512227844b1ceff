// Stands in for Firebase's FirebaseInstanceId (Google's push-token service cannot be had here): a random token for this install.
package com.google.firebase.iid;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();
    private String token;

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    // kept in the app's preferences when the application is reachable, else for this process
    public synchronized String getToken() {
        if (token != null) return token;
        SharedPreferences prefs = null;
        try {
            Context app = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            if (app != null) prefs = app.getSharedPreferences("instance_id", Context.MODE_PRIVATE);
        } catch (Exception ignored) {
        }
        token = prefs != null ? prefs.getString("token", null) : null;
        if (token == null) {
            token = UUID.randomUUID().toString();
            if (prefs != null) prefs.edit().putString("token", token).apply();
        }
        return token;
    }
}
