package com.lorvalia.boboshow.base;

import android.app.Activity;

import java.util.Stack;

/**
 * Stack of the running activities: screens add themselves in onCreate and leave in onDestroy, so
 * the top of the stack is the screen in front.
 */
public class AppManager {
    private static AppManager instance;
    private final Stack<Activity> activityStack = new Stack<>();

    private AppManager() {
    }

    public static synchronized AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public synchronized void addActivity(Activity activity) {
        // Duplicates are kept out, so the single remove in finishActivity takes an activity fully
        // off the stack.
        if (!activityStack.contains(activity)) {
            activityStack.add(activity);
        }
    }

    /**
     * The activity last added that is still on the stack, or null when there is none.
     */
    public synchronized Activity currentActivity() {
        return activityStack.isEmpty() ? null : activityStack.lastElement();
    }

    /**
     * Takes the activity off the stack and finishes it unless it is finishing already (it is when
     * called from its own onDestroy).
     */
    public synchronized void finishActivity(Activity activity) {
        // remove returns false for an activity that is not on the stack, so such an activity is
        // neither removed nor finished here.
        if (activity != null && activityStack.remove(activity) && !activity.isFinishing()) {
            activity.finish();
        }
    }

    public synchronized void finishAllActivity() {
        while (!activityStack.isEmpty()) {
            // Pops from the top, so the front screen finishes first; the stack is empty
            // afterwards.
            Activity activity = activityStack.pop();
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    public synchronized int getActivitySize() {
        return activityStack.size();
    }
}
