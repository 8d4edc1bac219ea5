package com.welmerix.headsetmenu.utils.helpers;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class ApplicationHelper {

    /**
     * The package part of a flattened "package/activity" component name; a name without a slash
     * is returned as it is.
     */
    public static String getPackageName(String componentName) {
        int slash = componentName.indexOf('/');
        return slash < 0 ? componentName : componentName.substring(0, slash);
    }

    /**
     * True when none of this app's screens is in front, that is when the top task belongs to
     * another package or there is no task at all.
     */
    public static boolean isApplicationSentToBackground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        return tasks.isEmpty() || tasks.get(0).topActivity == null
                || !tasks.get(0).topActivity.getPackageName().equals(context.getPackageName());
    }
}
