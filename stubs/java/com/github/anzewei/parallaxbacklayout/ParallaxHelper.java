// Stands in for ParallaxBackLayout's ParallaxHelper: tracks the activity stack and wraps @ParallaxBack activities in a ParallaxBackLayout.
package com.github.anzewei.parallaxbacklayout;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.github.anzewei.parallaxbacklayout.widget.ParallaxBackLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class ParallaxHelper implements Application.ActivityLifecycleCallbacks {
    private static final ParallaxHelper INSTANCE = new ParallaxHelper();
    private static final List<Activity> activities = new ArrayList<>();
    private static final Map<Activity, ParallaxBackLayout> layouts = new WeakHashMap<>();

    public static ParallaxHelper getInstance() {
        return INSTANCE;
    }

    public static ParallaxBackLayout getParallaxBackLayout(Activity activity, boolean create) {
        ParallaxBackLayout layout = layouts.get(activity);
        if (layout == null && (create || activity.getClass().isAnnotationPresent(ParallaxBack.class))) {
            // The annotation's edge and layout values are never read here, so each layout keeps
            // its defaults, whereas the library's helper applies both values to the layout it
            // creates.
            layout = new ParallaxBackLayout(activity);
            layout.attachToActivity();
            layouts.put(activity, layout);
        }
        return layout;
    }

    // the nearest live activity below this one; the layout draws it behind the sliding content
    public static Activity getPreviousActivity(Activity activity) {
        for (int i = activities.indexOf(activity) - 1; i >= 0; i--) {
            if (!activities.get(i).isFinishing()) return activities.get(i);
        }
        return null;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (activity.getClass().isAnnotationPresent(ParallaxBack.class)) getParallaxBackLayout(activity, true);
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
        layouts.remove(activity);
    }
}
