/*
 * Keeps open activities on one static stack shared across the app, newest on top. Activities join
 * through addActivity; finishing removes an activity from the stack and then calls finish, and
 * lookups read from the top down.
 */
package com.tordarel.friend.finder.friendswithbenifits.fwbapp.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tordarel.friend.finder.friendswithbenifits.fwbapp.MainActivity;

import java.util.ArrayList;
import java.util.Stack;

/**
 * Stack of the open activities: starts, finishes and finds them.
 */
public class AppManager {
    private static final Stack<Activity> activityStack = new Stack<>();
    private static final AppManager instance = new AppManager();

    private AppManager() {
    }

    public static AppManager getInstance() {
        return instance;
    }

    public void addActivity(Activity activity) {
        // Adding the same activity twice leaves two entries, and a later remove takes out only the
        // first.
        activityStack.add(activity);
    }

    public Activity currentActivity() {
        return activityStack.isEmpty() ? null : activityStack.lastElement();
    }

    public void jumpActivity(Activity activity, Class<?> cls, Bundle extras) {
        Intent intent = new Intent(activity, cls);
        if (extras != null) {
            intent.putExtras(extras);
        }
        activity.startActivity(intent);
    }

    /** Finishes the top activity. */
    public void finishActivity() {
        // Does nothing when the stack is empty, since currentActivity then gives null.
        finishActivity(currentActivity());
    }

    public static void finishActivity(Activity activity) {
        if (activity != null) {
            activityStack.remove(activity);
            activity.finish();
        }
    }

    public void finishActivity(Class<?> cls) {
        // Iterates a copy because finishActivity removes from the stack, which would make an
        // iterator over the stack itself throw ConcurrentModificationException.
        for (Activity activity : new ArrayList<>(activityStack)) {
            if (activity.getClass().equals(cls)) {
                finishActivity(activity);
            }
        }
    }

    /** Finishes every activity except those of class cls. */
    public static void finishOthersActivity(Class<?> cls) {
        for (Activity activity : new ArrayList<>(activityStack)) {
            if (!activity.getClass().equals(cls)) {
                finishActivity(activity);
            }
        }
    }

    public MainActivity getMainActivity() {
        // Walks from the top, so the most recently added MainActivity is returned; null when there
        // is none.
        for (int i = activityStack.size() - 1; i >= 0; i--) {
            if (activityStack.get(i) instanceof MainActivity) {
                return (MainActivity) activityStack.get(i);
            }
        }
        return null;
    }
}
