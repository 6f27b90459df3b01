/*
 * Keeps one process-wide stack of activities in creation order. addActivity pushes and
 * removeActivity drops a given entry, currentActivity reads the top, and both finish methods
 * remove entries before or while calling finish on them.
 */
package com.lanrazo.cxktzxs.util;

import android.app.Activity;

import java.util.Iterator;
import java.util.Stack;

/**
 * 界面栈：BaseActivity 创建时入栈、销毁时出栈
 */
public class AppManager {

    /**
     * Eagerly created singleton; the private constructor leaves getAppManager as the only way in.
     */
    private static final AppManager INSTANCE = new AppManager();
    private final Stack<Activity> activityStack = new Stack<>();

    private AppManager() {
    }

    public static AppManager getAppManager() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /**
     * 栈顶（最后创建）的界面，没有时为 null
     */
    public Activity currentActivity() {
        return activityStack.isEmpty() ? null : activityStack.lastElement();
    }

    /**
     * 关闭该类的所有界面
     */
    public void finishActivity(Class<?> cls) {
        // Iterator removal avoids ConcurrentModificationException while deleting mid-loop;
        // matching is by exact class, so subclasses of cls are not finished.
        Iterator<Activity> it = activityStack.iterator();
        while (it.hasNext()) {
            Activity activity = it.next();
            if (activity.getClass().equals(cls)) {
                it.remove();
                activity.finish();
            }
        }
    }

    public void finishAllActivity() {
        while (!activityStack.isEmpty()) {
            // Pops before finishing, so a later removeActivity for the same activity finds nothing
            // and does nothing.
            activityStack.pop().finish();
        }
    }
}
