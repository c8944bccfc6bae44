package me.bravanex.android.devkit.act;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/** The activities alive in this process, oldest first (filled by the lifecycle callbacks). */
public class ActivityStack {
    public static final ActivityStack instance = new ActivityStack();
    private final List<Activity> activities = new ArrayList<>();

    public static ActivityStack getInstance() {
        return instance;
    }

    public synchronized void add(Activity activity) {
        activities.add(activity);
    }

    public synchronized void remove(Activity activity) {
        activities.remove(activity);
    }

    /** A copy, so callers may finish activities while walking it. */
    public synchronized List<Activity> getActivity() {
        return new ArrayList<>(activities);
    }
}
