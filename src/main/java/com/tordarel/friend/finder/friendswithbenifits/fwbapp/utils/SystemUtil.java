package com.tordarel.friend.finder.friendswithbenifits.fwbapp.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;

import java.util.UUID;

public class SystemUtil {

    public static boolean isNetworkConnect(Context context) {
        return NetworkUtils.isConnected(context);
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getPhoneModel() {
        return Build.MODEL;
    }

    /** No IMEI can be read: this is the device's ANDROID_ID, or else an id made once per install. */
    public static String getIMEI(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (id != null && id.length() > 0) {
            return id;
        }
        SharedPreferences sp = context.getSharedPreferences("device_mark", Context.MODE_PRIVATE);
        id = sp.getString("mark", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            sp.edit().putString("mark", id).apply();
        }
        return id;
    }

    /** Brand, model and Android version, e.g. "samsung SM-G991B, Android 13". */
    public static String device_info(Context context) {
        return Build.BRAND + " " + Build.MODEL + ", Android " + Build.VERSION.RELEASE;
    }
}
