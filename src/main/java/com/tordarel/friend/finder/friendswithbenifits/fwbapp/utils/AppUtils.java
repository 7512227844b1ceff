/*
 * Reads facts about the app and device: its package and version name, whether its process is in
 * the foreground, and whether an up network interface looks like a VPN tunnel. Every method is
 * static and keeps no state; the VPN check needs no Context, only the system's list of interfaces.
 */
package com.tordarel.friend.finder.friendswithbenifits.fwbapp.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

public class AppUtils {

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An empty string comes back when the package manager cannot find this package.
            return "";
        }
    }

    /** True when no process of this app is in the foreground. */
    public static boolean isBackground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> list = am.getRunningAppProcesses();
        if (list != null) {
            for (ActivityManager.RunningAppProcessInfo info : list) {
                // Only the process named exactly as the package counts; any other process of the
                // app under another name is passed over.
                if (info.processName.equals(context.getPackageName())) {
                    // Any importance other than IMPORTANCE_FOREGROUND, even a visible one, counts
                    // as background.
                    return info.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                }
            }
        }
        // A null list, or no process with the package's name, is taken as background.
        return true;
    }

    /** True when an up network interface is a VPN tunnel (tun / ppp). */
    public static boolean isDeviceInVPN() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                // The name is matched by prefix, so "tun0" or "ppp0" count, and only while the
                // interface is up.
                if (ni.isUp() && (ni.getName().startsWith("tun") || ni.getName().startsWith("ppp"))) {
                    return true;
                }
            }
        } catch (Exception e) {
        }
        // An error while listing interfaces also ends here with false.
        return false;
    }
}
