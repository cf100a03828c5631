/*
 * Keeps one process-wide list of weakly referenced activities. Activities register with
 * addActivity, and a later finishActivity closes every held instance of one exact class.
 */
package com.gartelor.android.util;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Holds the activities of the wallet backup flow so they can be closed together. Weak references,
 * so activities already destroyed are simply skipped.
 */
public class ApplicationManager {

    private static final ApplicationManager INSTANCE = new ApplicationManager();

    /**
     * Entries are pruned only inside finishActivity. Adding the same activity twice holds it
     * twice, and a single call removes both entries.
     */
    private final List<WeakReference<Activity>> activities = new ArrayList<>();

    private ApplicationManager() {
    }

    public static ApplicationManager getInstance() {
        return INSTANCE;
    }

    /**
     * Synchronized with finishActivity so the list never changes while it is being iterated.
     */
    public synchronized void addActivity(Activity activity) {
        activities.add(new WeakReference<>(activity));
    }

    /**
     * Finishes every held activity of that class, and drops it and any already collected entry.
     */
    public synchronized void finishActivity(Class<?> cls) {
        Iterator<WeakReference<Activity>> it = activities.iterator();
        while (it.hasNext()) {
            Activity activity = it.next().get();
            if (activity == null) {
                it.remove();
            } else if (activity.getClass().equals(cls)) {
                it.remove();
                // Skips activities that are already finishing, so finish is not called twice.
                if (!activity.isFinishing()) {
                    activity.finish();
                }
            }
        }
    }
}
